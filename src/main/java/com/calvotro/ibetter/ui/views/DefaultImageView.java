/*
 * Subclasses SimpleDraweeView without adding behaviour; each constructor passes its arguments to
 * the matching superclass constructor, so it works wherever the base view does.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class DefaultImageView extends SimpleDraweeView {

    public DefaultImageView(Context context) {
        super(context);
    }

    public DefaultImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DefaultImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

}
