package com.calvotro.ibetter.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.calvotro.ibetter.ViewFinder;
import com.kndfdxg.dfdgjg.R;

public class MoreFragment_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
  }

  /**
   * Binds the three buttons, the wrapper that receives the upgrade card, and the upgrade
   * container. MoreFragment sets that container's height from its width and expects
   * view_child_container inside it.
   */
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    TextView buttonFeedback;
    TextView buttonSetting;
    TextView buttonShare;
    buttonSetting = ViewFinder.findRequiredViewAsType(source, R.id.button_setting, "field 'mButtonSetting'", TextView.class);
    target.mButtonSetting = (buttonSetting);
    buttonFeedback = ViewFinder.findRequiredViewAsType(source, R.id.button_feedback, "field 'mButtonFeedback'", TextView.class);
    target.mButtonFeedback = (buttonFeedback);
    buttonShare = ViewFinder.findRequiredViewAsType(source, R.id.button_share, "field 'mButtonShare'", TextView.class);
    target.mButtonShare = (buttonShare);
    target.mWarpper = ViewFinder.findRequiredViewAsType(source, R.id.warpper, "field 'mWarpper'", LinearLayout.class);
    target.mUpgradeView = ViewFinder.findRequiredViewAsType(source, R.id.view_upgrade, "field 'mUpgradeView'", ViewGroup.class);
  }
}
