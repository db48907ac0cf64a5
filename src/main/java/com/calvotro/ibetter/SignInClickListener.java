package com.calvotro.ibetter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotro.clover_cloud.R;
import com.calvotro.ibetter.ui.activity.WebViewActivity;

/**
 * The sign-up screen's buttons: the first page's sign-up / sign-in open their form; the forms'
 * buttons check every field (a bad one is marked, the fragment's checks show why) and, all good,
 * send the request with the button held until the answer (CSMessageUserState); "forgot password"
 * opens the server's page for it.
 */
public class SignInClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;
    public final View layoutSignUp;
    public final View layoutSignIn;
    public final View[] signUpRows;
    public final EditText[] signUpEdits;
    public final View[] signInRows;
    public final EditText[] signInEdits;

    public SignInClickListener(SignUpFragment fragment, View layoutSignUp, View layoutSignIn,
                               View emailUpRow, View nameUpRow, View passwordUpRow,
                               EditText emailUp, EditText nameUp, EditText passwordUp,
                               View nameInRow, View passwordInRow, EditText nameIn, EditText passwordIn) {
        this.fragment = fragment;
        this.layoutSignUp = layoutSignUp;
        this.layoutSignIn = layoutSignIn;
        this.signUpRows = new View[]{emailUpRow, nameUpRow, passwordUpRow};
        this.signUpEdits = new EditText[]{emailUp, nameUp, passwordUp};
        this.signInRows = new View[]{nameInRow, passwordInRow};
        this.signInEdits = new EditText[]{nameIn, passwordIn};
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cs_button_sign_up || id == R.id.cs_button_sign_in) {
            boolean signUp = id == R.id.cs_button_sign_up;
            layoutSignUp.setVisibility(signUp ? View.VISIBLE : View.GONE);
            layoutSignIn.setVisibility(signUp ? View.GONE : View.VISIBLE);
            fragment.viewPager.setCurrentItem(1);
        } else if (id == R.id.cs_button_signup) {
            String[] values = check(signUpRows, signUpEdits);
            if (values == null) return;
            hold((TextView) v);
            CloudNetController.getInstance(v.getContext()).register(values[0], values[1], values[2]);
        } else if (id == R.id.cs_button_signin) {
            String[] values = check(signInRows, signInEdits);
            if (values == null) return;
            hold((TextView) v);
            CloudNetController.getInstance(v.getContext()).loginWithPassword(values[0], values[1]);
        } else if (id == R.id.cs_text_forget) {
            WebViewActivity.start(v.getContext(), DateUtils.getBaseUrl() + "/m/users/password/new");
        }
    }

    /** The fields' texts when all pass validateInput, else null; bad rows are marked. */
    public String[] check(View[] rows, EditText[] edits) {
        String[] values = new String[edits.length];
        boolean ok = true;
        for (int i = 0; i < edits.length; i++) {
            values[i] = fragment.validateInput(edits[i]);
            if (values[i] == null) {
                fragment.onPageShown(rows[i]);
                ok = false;
            } else {
                fragment.onTextClick(rows[i]);
            }
        }
        return ok ? values : null;
    }

    /** Keeps the button off until the answer; its label waits in the tag. */
    public void hold(TextView button) {
        fragment.hideKeyboard(button);
        button.setTag(button.getText().toString());
        button.setEnabled(false);
        fragment.actionButton = button;
    }
}
