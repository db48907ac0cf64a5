/*
 * Binds the three buttons, the card wrapper and the upgrade area of the more layout into a
 * MoreFragment's fields; any missing or mistyped view throws an exception naming its field.
 */
package com.calvotro.ibetter.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.kndfdxg.dfdgjg.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Nothing is released; the fields stay set.
   */
  @Override
  public void unbind() {
  }

  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    TextView buttonFeedback;
    TextView buttonSetting;
    TextView buttonShare;
    // Each button is found into a local and then copied to the target field, which has the same
    // effect as assigning it directly.
    buttonSetting = Utils.findRequiredViewAsType(source, R.id.button_setting, "field 'mButtonSetting'", TextView.class);
    target.mButtonSetting = (buttonSetting);
    buttonFeedback = Utils.findRequiredViewAsType(source, R.id.button_feedback, "field 'mButtonFeedback'", TextView.class);
    target.mButtonFeedback = (buttonFeedback);
    buttonShare = Utils.findRequiredViewAsType(source, R.id.button_share, "field 'mButtonShare'", TextView.class);
    target.mButtonShare = (buttonShare);
    // The wrapper must be a LinearLayout; MoreFragment appends its card to it.
    target.mWarpper = Utils.findRequiredViewAsType(source, R.id.warpper, "field 'mWarpper'", LinearLayout.class);
    target.mUpgradeView = Utils.findRequiredViewAsType(source, R.id.view_upgrade, "field 'mUpgradeView'", ViewGroup.class);
  }
}
