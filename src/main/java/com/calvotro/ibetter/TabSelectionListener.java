/*
 * Two-tab click handler: marks the clicked view selected and clears the selection on one of the
 * two text views.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.TextView;

import com.kndfdxg.dfdgjg.R;

public final class TabSelectionListener implements View.OnClickListener {

    public final TextView bottomText;
    public final TextView topText;

    public TabSelectionListener(TextView bottom, TextView top){
        this.bottomText=bottom;
        this.topText=top;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(true);
        // The view cleared depends only on the clicked view's id: text_bottom clears bottomText,
        // and any other id clears topText.
        if (view.getId() == R.id.text_bottom)
            bottomText.setSelected(false);
        else
            topText.setSelected(false);
    }
}
