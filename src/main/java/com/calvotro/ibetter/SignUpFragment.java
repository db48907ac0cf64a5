/*
 * Sign-up and sign-in screen built on SignInUpFragment. setupViews finds the shared title views,
 * inflates a buttons page and a forms page into a two-page ViewPager, and routes button clicks to
 * one SignInClickListener and page events to a presenter. The agreement text gets clickable spans
 * for the terms and the privacy policy, while onInitView and onBindView open the getUserAgentUrl
 * and getPrivacyUrl pages. onButtonClick styles views by an integer id, and id 200 starts a
 * background of 13 falling icons that cancelAnimations ends. The fragment registers with EventBus
 * in onCreate and unregisters in onDestroy; a CSMessageUserState event re-enables the action
 * button.
 */
package com.calvotro.ibetter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.ui.activity.WebViewActivity;
import com.calvotro.ibetter.ui.views.DefaultImageView;
import com.kndfdxg.dfdgjg.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignUpFragment extends SignInUpFragment {
    /**
     * May be null; when set, its tag must hold the label restored after a user-state event.
     */
    public TextView actionButton;
    /**
     * Created by onButtonClick id 200; it picks each icon's x position, duration and start delay.
     */
    public Random random;
    /**
     * One animator per falling icon, filled by id 200 and ended and nulled by cancelAnimations.
     */
    public ObjectAnimator[] iconAnimators;
    public TextView signInButton;
    public AdBasePresenter pagePresenter;
    /**
     * didMoveFinish, animated and isMoved are all set together by cancelAnimations.
     */
    public boolean didMoveFinish;
    public boolean animated;
    public boolean isMoved;
    public ValueAnimator animator;

    public SignUpFragment() {
    }

    /**
     * container2 must hold every cs_* view looked up here; the two included layouts are inflated
     * without a parent so they can become the pager's pages.
     */
    @Override
    public void setupViews(LayoutInflater layoutInflater, ViewGroup container1, ViewGroup container2) {
        container = container2.findViewById(com.calvotro.clover_cloud.R.id.cs_title_container);
        weakContainer = new WeakReference<>(container2.findViewById(com.calvotro.clover_cloud.R.id.cs_inner_container));
        anchorView = container2.findViewById(com.calvotro.clover_cloud.R.id.cs_view_hint);
        viewPager = container2.findViewById(com.calvotro.clover_cloud.R.id.cs_view_pager);
        logoImage = container2.findViewById(com.calvotro.clover_cloud.R.id.cs_image_back);
        closeImage = container2.findViewById(com.calvotro.clover_cloud.R.id.cs_image_logo);
        hintText = container2.findViewById(com.calvotro.clover_cloud.R.id.cs_text_close);
        View buttonsView = layoutInflater.inflate(com.calvotro.clover_cloud.R.layout.cs_include_signup_buttons, null);
        View pagesView = layoutInflater.inflate(com.calvotro.clover_cloud.R.layout.cs_include_signup_pages, null);
        View layoutSignUp = pagesView.findViewById(com.calvotro.clover_cloud.R.id.layout_signup);
        View layoutSignIn = pagesView.findViewById(com.calvotro.clover_cloud.R.id.layout_signin);

        TextView signUpText = buttonsView.findViewById(com.calvotro.clover_cloud.R.id.cs_button_sign_up);
        TextView signInText = buttonsView.findViewById(com.calvotro.clover_cloud.R.id.cs_button_sign_in);
        closeText = layoutSignUp.findViewById(com.calvotro.clover_cloud.R.id.cs_button_signup);
        signInButton = layoutSignIn.findViewById(com.calvotro.clover_cloud.R.id.cs_button_signin);
        privacyText = layoutSignUp.findViewById(com.calvotro.clover_cloud.R.id.cs_text_privacy);
        EditText nameInSignInEdit = layoutSignIn.findViewById(com.calvotro.clover_cloud.R.id.edit_signin_name);
        EditText passwordInSignInEdit = layoutSignIn.findViewById(com.calvotro.clover_cloud.R.id.edit_signin_password);
        TextView forgetText = layoutSignIn.findViewById(com.calvotro.clover_cloud.R.id.cs_text_forget);
        final EditText emailInSignUpEdit = layoutSignUp.findViewById(com.calvotro.clover_cloud.R.id.edit_signup_email);
        final EditText nameInSignUpEdit = layoutSignUp.findViewById(com.calvotro.clover_cloud.R.id.edit_signup_name);
        final EditText passwordInSignUpEdit = layoutSignUp.findViewById(com.calvotro.clover_cloud.R.id.edit_signup_password);

        View emailInSignUpLayout = layoutSignUp.findViewById(com.calvotro.clover_cloud.R.id.cs_view_signup_email);
        View nameInSignUpLayout = layoutSignUp.findViewById(com.calvotro.clover_cloud.R.id.cs_view_signup_name);
        View passwordInSignUpLayout = layoutSignUp.findViewById(com.calvotro.clover_cloud.R.id.cs_view_signup_password);
        View nameInSignInLayout = layoutSignIn.findViewById(com.calvotro.clover_cloud.R.id.cs_view_signin_name);
        View passwordInSignInLayout = layoutSignIn.findViewById(com.calvotro.clover_cloud.R.id.cs_view_signin_password);
        ImageView emailSignUpImage = layoutSignUp.findViewById(com.calvotro.clover_cloud.R.id.cs_image_signup_email);
        ImageView nameSignUpImage = layoutSignUp.findViewById(com.calvotro.clover_cloud.R.id.cs_image_signup_name);
        ImageView passwordSignUpImage = layoutSignUp.findViewById(com.calvotro.clover_cloud.R.id.cs_image_signup_password);
        ImageView nameSignInImage = layoutSignIn.findViewById(com.calvotro.clover_cloud.R.id.cs_image_signin_name);
        ImageView passwordSignInImage = layoutSignIn.findViewById(com.calvotro.clover_cloud.R.id.cs_image_signin_password);
        // The sign-up form starts visible and sign-in hidden; initType below may swap them.
        layoutSignUp.setVisibility(View.VISIBLE);
        layoutSignIn.setVisibility(View.GONE);
        // pageType 0 shows the hint text and gives it a CloseClickListener; any other value hides
        // it.
        if (pageType == 0) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setOnClickListener(new CloseClickListener(this));
        } else {
            hintText.setVisibility(View.GONE);
        }

        // anchorView must be a FrameLayout, or the cast throws ClassCastException; setupLayout
        // itself returns early on null.
        setupLayout((FrameLayout) anchorView);
        SignUpPageListener pageListener = new SignUpPageListener(this, layoutSignUp, layoutSignIn, container2);
        // The presenter receives the page listener, which holds both form layouts and container2,
        // before it is stored.
        AdBasePresenter presenter = new AdBasePresenter(getActivity());
        presenter.listener = pageListener;
        pagePresenter = presenter;
        onViewClick(container2);
        onViewClick(anchorView);
        onViewClick(closeImage);
        onViewClick(signUpText);
        onViewClick(signInText);
        onViewClick(closeText);
        onViewClick(privacyText);
        onViewClick(signInButton);
        onViewClick(forgetText);
        onViewClick(emailInSignUpLayout);
        onViewClick(nameInSignUpLayout);
        onViewClick(passwordInSignUpLayout);
        onViewClick(nameInSignInLayout);
        onViewClick(passwordInSignInLayout);
        onViewClick(emailSignUpImage);
        onViewClick(nameSignUpImage);
        onViewClick(passwordSignUpImage);
        onViewClick(nameSignInImage);
        onViewClick(passwordSignInImage);
        // One listener serves all five buttons and receives both layouts plus every row and edit
        // field of both forms.
        this.clickListener = new SignInClickListener(this, layoutSignUp, layoutSignIn, emailInSignUpLayout, nameInSignUpLayout, passwordInSignUpLayout, emailInSignUpEdit, nameInSignUpEdit, passwordInSignUpEdit, nameInSignInLayout, passwordInSignInLayout, nameInSignInEdit, passwordInSignInEdit);
        signUpText.setOnClickListener(this.clickListener);
        signInText.setOnClickListener(this.clickListener);
        closeText.setOnClickListener(this.clickListener);
        signInButton.setOnClickListener(this.clickListener);
        forgetText.setOnClickListener(this.clickListener);
        // The Chinese text is chosen when either the country is CN or the language is zh, so zh-TW
        // and en-CN both get it.
        Locale locale = getContext().getResources().getConfiguration().locale;
        String country = locale.getCountry();
        String lang = locale.getLanguage();
        String agreementText;
        int termsStart;
        int termsEnd;
        int privacyStart;
        int privacyEnd;
        SpannableString agreement;
        if ((country.equals("CN")) || lang.equals("zh")) {
            agreementText = "轻触「注册」，即表示您同意「用户使用协议」与「隐私政策」";
            // Span offsets are char indices into agreementText, with the end exclusive; here 14 to
            // 20 covers the agreement name and 23 to 27 the policy name, each inside its brackets.
            termsStart = 14;
            termsEnd = 20;
            privacyStart = 23;
            privacyEnd = 27;
        } else {
            agreementText = "Tap \"Sign Up\" and you are agreeing to\n" + "\"iCity Terms of Service\" & \"Privacy\"";
            // The first line plus its newline is 38 chars, so the opening quote sits at 38; 39 to
            // 61 covers iCity Terms of Service and 66 to 73 covers Privacy, both without quotes.
            termsStart = 39;
            termsEnd = 61;
            privacyStart = 66;
            privacyEnd = 73;
        }

        agreement = new SpannableString(agreementText);
        agreement.setSpan(new TermsSpan(this), termsStart, termsEnd, 0);
        agreement.setSpan(new PrivacySpan(this), privacyStart, privacyEnd, 0);
        privacyText.setText(agreement);
        // The clickable spans only receive taps when LinkMovementMethod is set.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Page 0 is the buttons view and page 1 the forms view.
        List<View> pages = new ArrayList<>();
        pages.add(buttonsView);
        pages.add(pagesView);
        helper = new ViewPagerAdapter2(pages);
        viewPager.setAdapter(helper);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        logoImage.setOnClickListener(new TabSwitchClickListener(this));
        int sdkVersion = Build.VERSION.SDK_INT;
        // Posted so that BackgroundPostTask runs on the UI thread after this setup pass finishes.
        logoImage.post(new BackgroundPostTask(this));

        onViewClick(logoImage);
        onViewClick(hintText);
        // initType 1 opens page 1 with the sign-in form and 2 opens it with the sign-up form;
        // other values leave the pager on page 0.
        switch (initType) {
            case 1:
                layoutSignUp.setVisibility(View.GONE);
                layoutSignIn.setVisibility(View.VISIBLE);
                // Called after setAdapter, so page 1 exists to move to.
                viewPager.setCurrentItem(1);
                break;
            case 2:
                layoutSignUp.setVisibility(View.VISIBLE);
                layoutSignIn.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
        }

        setListener(new ViewCreatedTask(this));
    }

    /**
     * Ends each non-null icon animator, clears its slot and drops the array. A repeated call finds
     * the array null and only resets the flags.
     */
    @Override
    public void cancelAnimations() {
        this.didMoveFinish = true;
        this.animated = false;
        this.isMoved = true;
        this.animator = null;

        if (this.iconAnimators != null && this.iconAnimators.length > 0) {
            for (int i = 0; i < this.iconAnimators.length; ++i) {
                if (this.iconAnimators[i] != null) {
                    // end() jumps to the final value and notifies listeners before the slot is
                    // cleared.
                    this.iconAnimators[i].end();
                    this.iconAnimators[i] = null;
                }
            }

            this.iconAnimators = null;
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(CSMessageUserState state) {
        // Events can arrive while the fragment is not attached; the Toast below needs a context.
        if (this.getContext() == null) {
            return;
        }

        if (this.actionButton != null) {
            this.actionButton.setEnabled(true);
            // The tag must be a String, or the cast throws.
            this.actionButton.setText((String) this.actionButton.getTag());
        }

        // A toast appears only for a failure that carries text; successes and failures without
        // text stay silent.
        if (!state.isSuccess() && state.getFailText() != null) {
            Toast.makeText(this.getContext(), state.getFailText(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Static route to translateContent for callers holding only the fragment.
     */
    public static SignInUpFragment childFragment(SignUpFragment fragment, int index) {
        return fragment.translateContent(index);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass teardown, so no event reaches the fragment while it
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setupLayout(final FrameLayout layout) {
        if (layout == null) return;
        // Inflated with a null parent, so its root layout params are dropped and addView gives it
        // the FrameLayout defaults.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.include_signin_hint, null);
        layout.addView(viewGroup);
        // Posted so that LayoutOffsetRunnable runs after the current pass, once the added view can
        // be measured.
        viewGroup.post(new LayoutOffsetRunnable(this, layout));
    }

    /**
     * viewId selects the treatment. Ids 1, 2 and 4 restyle a TextView button, 101 to 106 set an
     * ImageView icon, 107 posts a task and 200 builds the falling-icon background; other ids do
     * nothing. The view must have the matching type, or the cast throws.
     */
    @Override
    public void onButtonClick(View layoutTop1, int viewId) {
        if (layoutTop1 == null) return;
        switch (viewId) {
            case 1:
                layoutTop1.setBackgroundResource(R.drawable.btn_signup);
                ((TextView) layoutTop1).setTextColor(getResources().getColor(R.color.text_white));
                return;
            case 2:
                layoutTop1.setBackgroundResource(R.drawable.btn_signin);
                ((TextView) layoutTop1).setTextColor(getResources().getColor(R.color.text_white));
                return;
            case 4: {
                layoutTop1.setBackgroundResource(R.drawable.btn_close);
                ((TextView) layoutTop1).setTextColor(getResources().getColor(R.color.text_close));
                int sdkVersion = Build.VERSION.SDK_INT;
                // The close button's extra work is posted to run after this styling.
                layoutTop1.post(new CloseButtonTask(this, layoutTop1));
                return;
            }
            case 101: {
                ImageView imageView = (ImageView) layoutTop1;
                imageView.setImageResource(R.drawable.ic_edit_mail);
                return;
            }
            case 102:
            // 102 and 104 share the name icon; 103 and 105 below share the lock icon.
            case 104: {
                ImageView imageView = (ImageView) layoutTop1;
                imageView.setImageResource(R.drawable.ic_edit_name);
                return;
            }
            case 103:
            case 105: {
                ImageView imageView = (ImageView) layoutTop1;
                imageView.setImageResource(R.drawable.ic_edit_lock);
                return;
            }
            case 106: {
                ImageView imageView = (ImageView) layoutTop1;
                imageView.setImageResource(R.drawable.ic_banner_sign);
                return;
            }
            case 107: {
                int sdkVersion = Build.VERSION.SDK_INT;
                layoutTop1.post(new SignInIconTask(this, layoutTop1));
                return;
            }
            case 200: {
                layoutTop1.setBackgroundResource(R.color.bg_cell);
                // The screen width bounds each icon's random start x.
                final int appScreenWidth = ViewHelper.getScreenWidth(getContext());
                random = new Random();
                // 13 icons with one animator each; the loop fills both arrays index by index.
                DefaultImageView[] icons = new DefaultImageView[13];
                iconAnimators = new ObjectAnimator[13];
                final FrameLayout iconContainer = new FrameLayout(getContext());
                iconContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ((ViewGroup) layoutTop1).addView(iconContainer, 0);

                for (int i = 0; i < icons.length; i++) {
                    icons[i] = new DefaultImageView(getContext().getApplicationContext());
                    // Asset names are 1-based, ico_bg_1 through ico_bg_13.
                    icons[i].setImageURI("asset:///icon_sign_in_anim/ico_bg_" + (i + 1) + ".webp");
                    // Size is 224 by 224 pixels, not dp.
                    FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(224, 224);
                    iconContainer.addView(icons[i], iconLayoutParams);
                    // nextInt(width + 1) gives 0 to width inclusive; for example, a width of 1080
                    // yields x from 0 to 1080.
                    final int startX = random.nextInt(appScreenWidth + 1);
                    // Starts one icon height above the top, so each icon enters from offscreen.
                    final int startY = -224;
                    // 定义ObjectAnimator动画
                    iconAnimators[i] = ObjectAnimator.ofFloat(icons[i], "translationY", startY, ViewHelper.getAppScreenHeight(getContext()));
                    // 取得动画的实例
                    ObjectAnimator iconAnimator = iconAnimators[i];
                    // Each fall lasts 8000 to 10999 ms, so the icons move at different speeds.
                    int duration = random.nextInt(3000) + 8000;
                    final ImageView iconView = icons[i];
                    // 调用View的处理方法
                    iconView.layout(0, 0, ViewHelper.dp2px(1.0F), 224);
                    // Set directly so the icon waits at its start position during the start delay.
                    iconView.setTranslationY(startY);
                    iconView.setTranslationX(startX);
                    // With infinite RESTART repeats, each icon jumps back to -224 after every
                    // fall.
                    iconAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    iconAnimator.setRepeatMode(ValueAnimator.RESTART);
                    iconAnimator.setDuration(duration);
                    iconAnimator.setInterpolator(new LinearInterpolator());
                    iconAnimator.addListener(new AnimationListener(this, iconView, appScreenWidth));
                    // A delay of 0 to 7999 ms staggers the first falls.
                    iconAnimator.setStartDelay(random.nextInt(8000));
                    iconAnimator.start();
                }

            }
        }
    }

    /**
     * Ignores the view and opens the getUserAgentUrl page in WebViewActivity.
     */
    @Override
    public void onInitView(View view) {
        WebViewActivity.start(this.getContext(), AppInfo.getInstance(this.getContext()).getUserAgentUrl());
    }

    /**
     * Ignores the view and opens the privacy page in WebViewActivity.
     */
    @Override
    public void onBindView(View view) {
        WebViewActivity.start(this.getContext(), AppInfo.getInstance(this.getContext()).getPrivacyUrl());
    }

    @Override
    public void onPageShown(View view) {
        if (view == null) {
            return;
        }

        view.setBackgroundResource(R.drawable.bg_input_error);
    }

    /**
     * The params must be LinearLayout.LayoutParams; the margin is changed in place, so it takes
     * effect at the view's next layout.
     */
    @Override
    public void onTextClick(View view) {
        if (view == null) {
            return;
        }

        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = ViewHelper.dp2px(2.0F);
        view.setBackgroundResource(R.drawable.bg_input);
    }

    /**
     * Returns the resolved text_blue color int, not a resource id.
     */
    @Override
    public int getTitleResId() {
        return this.getContext().getResources().getColor(R.color.text_blue);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

}
