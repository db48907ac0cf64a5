/*
 * Abstract base for a sign-in and sign-up screen that fixes its layout in the constructor and
 * reads its page and init types from the arguments in onCreate. Clicks are turned into integer
 * codes for subclass hooks, and edit fields are checked by validateInput, which shows a toast on
 * most failures. The subclass supplies the click, page and layout hooks. The keyboard helper's
 * layout listener is detached in onDestroyView. Vertical offset and top margin are stored first
 * and applied to the container only once it exists.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_cloud.R;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public abstract class SignInUpFragment extends BaseFragment3 {

    public interface SignInUpListener {
    }

    /**
     * Codes handed to onButtonClick: 1 to 4 are the main actions, 101 to 108 the input icons,
     * logo, back and privacy link, and 200 and 201 the container and hint.
     */
    protected static final int BUTTON_SIGN_UP = 1;
    protected static final int BUTTON_SIGN_IN = 2;
    protected static final int BUTTON_FORGET = 3;
    protected static final int BUTTON_CLOSE = 4;

    protected static final int EDIT_SIGN_UP_EMAIL = 101;
    protected static final int EDIT_SIGN_UP_NAME = 102;
    protected static final int EDIT_SIGN_UP_PASSWORD = 103;
    protected static final int EDIT_SIGN_IN_NAME = 104;
    protected static final int EDIT_SIGN_IN_PASSWORD = 105;
    protected static final int BUTTON_IMAGE_LOGO = 106;
    protected static final int BUTTON_IMAGE_BACK = 107;
    protected static final int BUTTON_TEXT_PRIVACY = 108;

    protected static final int BUTTON_TIP = 201;
    protected static final int BUTTON_CONTAINER = 200;

    /**
     * Argument keys read back in onCreate.
     */
    private static final String ARG_PARAM_PAGE_TYPE = "ARG_PARAM_PAGE_TYPE";
    private static final String ARG_PARAM_INIT_TYPE = "ARG_PARAM_INIT_TYPE";

    public ViewGroup container;
    public TextView signUpText;
    public ImageView logoImage;
    public TextView hintText;
    public ViewPager viewPager;
    public ImageView closeImage;

    public TextView privacyText;
    public View.OnClickListener clickListener;
    public TextView closeText;
    public View anchorView;
    public SignInUpListener listener;

    /**
     * Both stay 0 when the fragment has no arguments, and an initType of 0 stops translateContent
     * from moving the container.
     */
    public int pageType;
    public int initType;
    public ViewPagerAdapter2 helper;
    public PresenterBinder keyboardLayoutHelper;

    /**
     * Starts at -1 until translateContent or setTranslationY stores a value.
     */
    public int translationY = -1;
    public WeakReference<ViewGroup> weakContainer;
    public int topMargin = 0;

    // Maps the clicked view to a button type; the sign-up/sign-in input rows are handled by onTextClick.
    public final void onViewClick(View view) {
        if (view == null) {
            return;
        }
        // Stays 0 when no id matches, so onButtonClick then receives 0 for an unknown view.
        int buttonType = 0;
        int id = view.getId();
        if (id == R.id.cs_view_container) {
            buttonType = BUTTON_CONTAINER;
        } else if (id == R.id.cs_image_signup_email) {
            buttonType = EDIT_SIGN_UP_EMAIL;
        } else if (id == R.id.cs_image_signup_name) {
            buttonType = EDIT_SIGN_UP_NAME;
        } else if (id == R.id.cs_image_signup_password) {
            buttonType = EDIT_SIGN_UP_PASSWORD;
        } else if (id == R.id.cs_image_signin_name) {
            buttonType = EDIT_SIGN_IN_NAME;
        } else if (id == R.id.cs_image_signin_password) {
            buttonType = EDIT_SIGN_IN_PASSWORD;
        } else if (id == R.id.cs_image_logo) {
            buttonType = BUTTON_IMAGE_LOGO;
        } else if (id == R.id.cs_image_back) {
            buttonType = BUTTON_IMAGE_BACK;
        } else if (id == R.id.cs_button_sign_in) {
            buttonType = BUTTON_SIGN_IN;
        } else if (id == R.id.cs_text_forget) {
            buttonType = BUTTON_FORGET;
        } else if (id == R.id.cs_button_sign_up || id == R.id.cs_button_signin || id == R.id.cs_button_signup) {
            buttonType = BUTTON_SIGN_UP;
        } else if (id == R.id.cs_text_close) {
            buttonType = BUTTON_CLOSE;
        } else if (id == R.id.cs_view_hint) {
            buttonType = BUTTON_TIP;
        } else if (id == R.id.cs_text_privacy) {
            buttonType = BUTTON_TEXT_PRIVACY;
        } else if (id == R.id.cs_view_signup_email || id == R.id.cs_view_signup_name || id == R.id.cs_view_signup_password || id == R.id.cs_view_signin_name || id == R.id.cs_view_signin_password) {
            onTextClick(view);
            return;
        }
        onButtonClick(view, buttonType);
    }

    public abstract void onButtonClick(View view, int buttonId);

    public abstract void onTextClick(View view);

    public SignInUpFragment() {
        // The layout is set here so it is known before any lifecycle callback runs.
        setContentLayout(R.layout.cs_fragment_sign_up);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Pan mode shifts the window when the soft keyboard opens instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initType = getArguments().getInt(ARG_PARAM_INIT_TYPE);
            pageType = getArguments().getInt(ARG_PARAM_PAGE_TYPE);
        }
    }

    public abstract void onPageShown(View anchorView);

    public abstract void onBindView(View view);

    public abstract void onInitView(View view);

    public abstract void setupLayout(FrameLayout container);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener keeps it from firing on a destroyed view tree, and clearing owner
        // drops the helper's link back to this fragment.
        if (keyboardLayoutHelper != null) {
            if (keyboardLayoutHelper.rootView != null && keyboardLayoutHelper.layoutListener != null) {
                keyboardLayoutHelper.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutHelper.layoutListener);
            }
            keyboardLayoutHelper.owner = null;
            keyboardLayoutHelper = null;
        }
    }

    public SignInUpFragment setListener(SignInUpListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The value is always stored, but it is applied only when the container exists and initType is
     * nonzero; with initType 0, translateContent(50) stores 50 and leaves the container where it
     * is.
     */
    public SignInUpFragment translateContent(int y) {
        translationY = y;
        if (container != null && initType != 0) {
            container.setTranslationY(translationY);
        }
        return this;
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public abstract int getTitleResId();

    public final void hideKeyboard(View view) {
        if (view == null || getContext() == null) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Returns the field's text when it passes validation, otherwise null.
    public final String validateInput(EditText et) {
        // Every failing path returns this still-null value.
        String msg = null;
        if (et == null) {
            return msg;
        }
        String s = et.getText().toString();
        int id = et.getId();
        if (id == R.id.edit_signup_name) {
            // A sign-up name needs at least 8 characters and must not start with a digit, so "abc"
            // and "1abcdefgh" both fail with a toast.
            if (s.length() < 8) {
                Toast.makeText(this.getContext(), R.string.cs_user_sign_up_error_name, Toast.LENGTH_SHORT).show();
                return msg;
            } else if (Character.isDigit(s.charAt(0))) {
                Toast.makeText(this.getContext(), R.string.cs_user_sign_up_error_name_number, Toast.LENGTH_SHORT).show();
                return msg;
            }
        } else if (id == R.id.edit_signin_password || id == R.id.edit_signup_password) {
            // Both password fields need at least 6 characters, so "12345" fails.
            if (s.length() < 6) {
                Toast.makeText(this.getContext(), R.string.cs_user_sign_up_error_password, Toast.LENGTH_SHORT).show();
                return msg;
            }
        } else if (id == R.id.edit_signup_email) {
            if (!AppUtils.isEmailAddress(s)) {
                Toast.makeText(this.getContext(), R.string.cs_user_sign_up_error_email, Toast.LENGTH_SHORT).show();
                return msg;
            }
        } else if (id == R.id.edit_signin_name) {
            // A sign-in name passes as an email or as a user name matching the pattern; a failed
            // user name returns null without any toast.
            if (!AppUtils.isEmailAddress(s)) {
                boolean validName = false;
                if (s != null && s.length() != 0) {
                    try {
                        // The pattern needs a leading letter and at least two characters with at
                        // most one underscore, so "ab_c1" passes while "a" and "a_" fail.
                        validName = Pattern.compile("[A-Za-z][A-Za-z0-9]*_?[A-Za-z0-9]+").matcher(s).matches();
                    } catch (Exception e) {

                    }
                }

                if (!validName) {
                    return msg;
                }
            }
        } else if (s.length() == 0) {
            return msg;
        }
        msg = s;
        return msg;
    }

    /**
     * Reads the raw field without touching the container.
     */
    public static int getTranslationY(SignInUpFragment fragment) {
        return fragment.translationY;
    }

    /**
     * Writes the field only, so the container stays where it is until translateContent is called.
     */
    public static void setTranslationY(SignInUpFragment fragment, int translationY) {
        fragment.translationY = translationY;
    }

    /** The offset the forms page moves the title by: the one already set. */
    public int computeTranslation() {
        return translationY;
    }

    /**
     * The container's layout params must be FrameLayout.LayoutParams for the cast, and
     * setLayoutParams is what makes the new margin take effect; setTopMargin(24) before the view
     * exists only stores 24.
     */
    public SignInUpFragment setTopMargin(int margin) {
        topMargin = margin;
        if (container != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
            lp.topMargin = topMargin;
            container.setLayoutParams(lp);
        }
        return this;
    }
}
