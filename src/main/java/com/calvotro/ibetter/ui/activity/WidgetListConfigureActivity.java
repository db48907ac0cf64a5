/*
 * Configures a list-style widget and renders its preview. initWidgetView inflates the list widget
 * layout, marks the inherited widget info as type 1, and gives the layout full width, 24dp margins
 * and centered placement. The static fillListPreview builds a row or column of up to three cards
 * from display models and swaps it into the preview's view_content container.
 */
package com.calvotro.ibetter.ui.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.kndfdxg.dfdgjg.R;

import java.util.List;

public class WidgetListConfigureActivity extends BaseWidgetConfigureActivity {
  @Override
  public void initWidgetView() {
    // Inflated without a parent, so the FrameLayout params set at the end are the ones that apply.
    contentView = LayoutInflater.from(this).inflate(R.layout.widget_list, null);
    if (widgetInfo != null) {
      // When widgetInfo is null the type is left unset, but the view is still built.
      widgetInfo.setType(1);
    }
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // 24dp is converted to pixels once and used for all four margins.
    int padding = ViewHelper.dp2px(24.0f);
    params.leftMargin = padding;
    params.rightMargin = padding;
    params.topMargin = padding;
    params.bottomMargin = padding;
    params.gravity = Gravity.CENTER;
    contentView.setLayoutParams(params);
  }

  /**
   * Does nothing when context, preview or models is missing, or when models is empty. type picks
   * the layout: 0 stacks list cards vertically, 2 lays grid cards side by side, and any other
   * value lays single cards side by side at a fixed height.
   */
  public static void fillListPreview(Context context, List<DataDisplayModel> models, int type, View previewView) {
    if (context == null || previewView == null || models == null || models.size() <= 0) return;
    // subList is a view of the caller's list, not a copy. Only the first three models render, so
    // with five models only items 0 to 2 are shown.
    if (models.size() > 3) {
      models = models.subList(0, 3);
    }
    LinearLayout container = new LinearLayout(context);
    LinearLayout.LayoutParams componentParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Each card gets 4dp on the left, right and top, with no bottom margin.
    int padding = ViewHelper.dp2px(4.0f);
    componentParams.leftMargin = padding;
    componentParams.rightMargin = padding;
    componentParams.topMargin = padding;
    int layoutId;
    switch (type) {
      case 0:
        layoutId = R.layout.widget_home_list_card;
        container.setOrientation(LinearLayout.VERTICAL);
        break;
      case 2:
        layoutId = R.layout.widget_home_grid_card;
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 and weight 1 against a weight sum of 3 give each card one third of the row.
        // Fewer than three cards leave a gap; two cards fill two thirds.
        componentParams.width = 0;
        componentParams.weight = 1.0f;
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setWeightSum(3.0f);
        break;
      default:
        layoutId = R.layout.widget_single;
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Single cards get a fixed 100dp height as well as a third of the width.
        componentParams.height = ViewHelper.dp2px(100.0f);
        componentParams.width = 0;
        componentParams.weight = 1.0f;
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setWeightSum(3.0f);
        break;
    }
    // A fresh card is inflated for each model. Name, icon and check views may be absent from a
    // layout and are null-checked, but text_title is used unguarded, so every card layout must
    // contain it.
    for (DataDisplayModel model : models) {
      View card = LayoutInflater.from(context).inflate(layoutId, null);
      TextView titleView = card.findViewById(R.id.text_title);
      TextView nameView = card.findViewById(R.id.text_name);
      ImageView iconView = card.findViewById(R.id.image_icon);
      ImageView checkView = card.findViewById(R.id.image_check);
      ImageView bgCheckView = card.findViewById(R.id.bg_check);
      // The card background is chosen from the model's icon name.
      card.setBackgroundResource(AppUtils.getIconBgResource(context, model.getIconName()));
      titleView.setText(model.getTitle());
      model.getIconName();
      // In dark theme the card text is forced to the text_black and text_grey colors.
      if (AppUtils.isDarkTheme(context)){
        titleView.setTextColor(context.getResources().getColor(R.color.text_black));
        if (nameView!=null){
          nameView.setTextColor(context.getResources().getColor(R.color.text_grey));
        }
      }
      if (iconView != null) {
        iconView.setImageBitmap(AppUtils.loadAssetBitmap(context, AppUtils.getIconPathForDisplay(model.getIconName())));
      }
      if (checkView != null && bgCheckView != null) {
        // Passes false for both flags, whereas the single-widget preview passes true first.
        AppUtils.setCheckStateViews(context, checkView, bgCheckView, model.getIconName(), false, false);
      }
      // The same params object is shared by every card in the container.
      container.addView(card, componentParams);
    }
    ViewGroup viewContent = previewView.findViewById(R.id.view_content);
    // Child 0 of view_content is kept. Removing index 1 drops a container added by an earlier
    // call, so refilling replaces the cards instead of stacking them.
    if (viewContent.getChildCount() > 1) {
      viewContent.removeViewAt(1);
    }
    // Looks up the same view_content again; the new container goes after child 0.
    ViewGroup contentView = previewView.findViewById(R.id.view_content);
    contentView.addView(container);
  }
}
