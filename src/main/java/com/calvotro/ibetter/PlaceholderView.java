/*
 * Links a placeholder to another view by id. setContentId restores the old content to visible and
 * hides the new view. findContentView looks the content up in the container, flags its layout
 * params as placed in a placeholder and shows both views. applyLayout copies the content widget's
 * width and height onto the placeholder's widget. applyLayout does nothing until findContentView
 * has found content.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stands in for another view of the ConstraintLayout: it takes over that view's size and hides it.
 * In edit mode it draws a question mark.
 */
public class PlaceholderView extends View {
  /**
   * Visibility used when no content id is set; the default 0 equals View.VISIBLE.
   */
  public int emptyVisibility;
  public View content;
  /**
   * -1 means no content is assigned.
   */
  public int contentId;

  public PlaceholderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setContentId(int resourceId) {
    // Setting the same id again returns early and leaves the current content and visibilities
    // untouched.
    if (contentId == resourceId) {
      return;
    }

    // The previous content is shown again and its placeholder flag cleared, so it lays out
    // normally once released.
    if (content != null) {
      content.setVisibility(View.VISIBLE);
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();
      layoutParams.isInPlaceholder = false;
      content = null;
    }

    contentId = resourceId;
    if (contentId != -1) {
      // The lookup goes through the parent, which must be a View. The new view is only hidden
      // here; content stays null until findContentView runs.
      View view = ((View) getParent()).findViewById(contentId);
      if (view != null) {
        view.setVisibility(View.GONE);
      }
    }
  }

  public int getEmptyVisibility() {
    return emptyVisibility;
  }

  public void setEmptyVisibility(int visibility) {
    emptyVisibility = visibility;
  }

  public void applyLayout(ConstraintLayout layoutContainer) {
    if (content == null) {
      return;
    }

    ConstraintLayout.LayoutParams holderLayout = (ConstraintLayout.LayoutParams) getLayoutParams();
    ConstraintLayout.LayoutParams contentLayout = (ConstraintLayout.LayoutParams) content.getLayoutParams();

    // The content's widget is made visible while its size is copied, then gone again
    contentLayout.widget.visibility = View.VISIBLE;
    holderLayout.widget.setWidth(contentLayout.widget.getWidth());
    holderLayout.widget.setHeight(contentLayout.widget.getHeight());
    contentLayout.widget.visibility = View.GONE;
  }

  public void findContentView(ConstraintLayout container) {
    // In edit mode the empty visibility is skipped, so the preview stays visible without content.
    if (contentId == -1 && !isInEditMode()) {
      setVisibility(emptyVisibility);
    }

    content = container.findViewById(contentId);

    if (content != null) {
      ConstraintLayout.LayoutParams contentLayout = (ConstraintLayout.LayoutParams) content.getLayoutParams();
      contentLayout.isInPlaceholder = true;
      content.setVisibility(View.VISIBLE);
      setVisibility(View.VISIBLE);
    }
  }

  public View getContent() {
    return content;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (isInEditMode()) {
      canvas.drawRGB(223, 223, 223);

      Paint paint = new Paint();
      paint.setARGB(0xFF, 0xd2, 0xd2, 0xd2);
      paint.setTextAlign(Paint.Align.CENTER);
      Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
      paint.setTypeface(tf);
      Rect r = new Rect();
      canvas.getClipBounds(r);
      // The text size is set to the clip height so the glyph fills the view vertically.
      paint.setTextSize(r.height());

      // The size is saved first because getTextBounds overwrites r with the glyph's bounds.
      int cHeight = r.height();
      int cWidth = r.width();
      paint.setTextAlign(Paint.Align.LEFT);
      paint.getTextBounds("?", 0, 1, r);
      // This centres the glyph. For example, with a 100x100 clip, a glyph width of 40 and left of
      // 5 give x = 50 - 20 - 5 = 25; a glyph height of 60 and bottom of 2 give y = 50 + 30 - 2 =
      // 78.
      float x = cWidth / 2f - r.width() / 2f - r.left;
      float y = cHeight / 2f + r.height() / 2f - r.bottom;
      canvas.drawText("?", x, y, paint);
    }
  }
}
