/*
 * Configures a single-item widget. initWidgetView inflates the single widget layout, marks the
 * widget info as type 0, and sizes it at a fixed 140 by 120 dp, centered with 24dp above and
 * below. fillSinglePreview fills an existing preview in place from one schedule's name and icon,
 * without creating new views.
 */
package com.calvotro.ibetter.ui.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.models.RealmSchedule;
import com.kndfdxg.dfdgjg.R;

public class WidgetSingleConfigureActivity extends BaseWidgetConfigureActivity {
  @Override
  public void initWidgetView() {
    contentView = LayoutInflater.from(this).inflate(R.layout.widget_single, null);
    if (widgetInfo != null) {
      widgetInfo.setType(0);
    }
    // The fixed dp size is converted to pixels, so the preview keeps the same size whatever the
    // content.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewHelper.dp2px(140.0f), ViewHelper.dp2px(120.0f));
    params.topMargin = ViewHelper.dp2px(24.0f);
    params.bottomMargin = ViewHelper.dp2px(24.0f);
    params.gravity = Gravity.CENTER;
    contentView.setLayoutParams(params);
  }

  /**
   * Only context and previewView are checked. model must be non-null, and the preview must contain
   * the check, icon, background-check and title views, which are used unguarded; only the name
   * view is optional.
   */
  public static void fillSinglePreview(Context context, RealmSchedule model, View previewView) {
    if (context == null || previewView == null) return;
    ImageView checkView = previewView.findViewById(R.id.image_check);
    ImageView iconView = previewView.findViewById(R.id.image_icon);
    ImageView bgCheckView = previewView.findViewById(R.id.bg_check);
    TextView titleView = previewView.findViewById(R.id.text_title);
    TextView nameView = previewView.findViewById(R.id.text_name);
    // The background resource is chosen from the schedule's icon.
    previewView.setBackground(context.getResources().getDrawable(AppUtils.getIconBgResource(context, model.getIcon())));
    titleView.setText(model.getName());
    iconView.setImageBitmap(AppUtils.loadAssetBitmap(context, AppUtils.getIconPathForDisplay(model.getIcon())));
    model.getIcon();
    if (AppUtils.isDarkTheme(context)){
      titleView.setTextColor(context.getResources().getColor(R.color.text_black));
      if (nameView!=null){
        nameView.setTextColor(context.getResources().getColor(R.color.text_grey));
      }
    }
    // Unlike the list preview, passes true as the first flag.
    AppUtils.setCheckStateViews(context, checkView, bgCheckView, model.getIcon(), true, false);
  }
}
