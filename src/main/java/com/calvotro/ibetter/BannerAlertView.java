/*
 * Builds and shows a promotional alert from one banner entity of a HonoredModel. The constructor
 * inflates one of two layouts. Style 2 gives a card hosted in a DimPopupWindow, and any other
 * style gives a banner with a 500 ms animator that dismiss starts. showAlert picks which entity to
 * show. It checks preference keys of already-handled alert ids, whether the target package is
 * installed, a persisted app start count and a minimum time since the last alert. It advances that
 * count on each call that gets past its null checks. dismissAndRecord also writes the alert id as
 * true into HonoredConfig's preferences.
 */
package com.calvotro.ibetter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.models.HonoredModel;

import java.util.Calendar;
import java.util.Set;

public class BannerAlertView extends FrameLayout {
	public Activity activity;
	public int style;
	public String iconUrl;
	public String cardPic;
	public View.OnClickListener confirmClickListener;
	public String url;
	public String cardUrl;
	public String sourceTag;
	/**
	 * Created only for style 2; stays null for the other styles.
	 */
	public DimPopupWindow popupWindow;
	public TextView titleView;
	public TextView subTitleView;
	public Button confirmButton;
	public ImageButton closeButton;
	public ImageView logoView;
	public LayoutInflater inflater;
	public HonoredModel.BannerAlertEntity bannerEntity;
	public String bundleId;
	public String alertId;
	/**
	 * Set only for styles other than 2, and cleared once dismiss starts it.
	 */
	public ValueAnimator animator;
	public FrameLayout container;

	public BannerAlertView(final Context context, HonoredModel.BannerAlertEntity bannerAlertEntity, String source) {
		super(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
		this.bannerEntity = bannerAlertEntity;
		this.sourceTag = source;
		this.inflater = LayoutInflater.from(this.getContext());
		// With a null entity nothing is inflated or added, so the view stays empty and every field
		// below keeps its default.
		if (this.bannerEntity != null) {
			this.style = this.bannerEntity.getStyle();
			this.url = this.bannerEntity.getUrl();
			this.cardUrl = this.bannerEntity.getCard_url();
			this.iconUrl = this.bannerEntity.getIcon_3x();
			this.cardPic = this.bannerEntity.getCard_pic();
			this.bundleId = this.bannerEntity.getBundle_id();
			this.alertId = this.bannerEntity.getAlert_id();

			if (this.style == 2) {
				// Inflated with a null root, so it is not attached here; it becomes this view's
				// only child at the addView call after the branch.
				container = (FrameLayout) this.inflater.inflate(R.layout.cs_view_recommend_big, null);
				this.titleView = container.findViewById(R.id.text_title);
				this.subTitleView = container.findViewById(R.id.text_sub_title);
				TextView ctaTextView = container.findViewById(R.id.text_confirm);
				this.closeButton = container.findViewById(R.id.button_close);
				this.logoView = container.findViewById(R.id.image_logo);
				this.titleView.setText(this.bannerEntity.getCard_title());
				this.subTitleView.setText(this.bannerEntity.getCard_desc());
				ctaTextView.setText(this.bannerEntity.getCard_confirm());
				ctaTextView.setOnClickListener(new CardConfirmClickListener(this));
				this.closeButton.setOnClickListener(new CardCloseClickListener(this));
				// Without a card picture no image is requested and the logo gets no click
				// listener.
				if (this.cardPic != null) {
					// Image loading is skipped when the AppInitializer instance is not set.
					if (AppInitializer.instance != null) {
						AppInitializer.instance.loadImage(this.cardPic, new ImageLoadListener(this));
					}

					this.logoView.setOnClickListener(new CardLogoClickListener(this));
				}


				this.popupWindow = new DimPopupWindow(this.activity);
				// This view itself is the popup content, so the inflated card shows inside the
				// popup once addView runs.
				this.popupWindow.setContentView(this);
				Activity activity = AppUtils.getActivityFromContext(this.getContext());
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				double v = metrics.widthPixels;
				// The width is 85% of the screen width, truncated: a 1080 px display gives 918 px.
				this.popupWindow.setWidth((int) (v * 0.85));
				this.popupWindow.setHeight(-2);
				this.popupWindow.setTouchable(true);
				this.popupWindow.setFocusable(false);
				this.popupWindow.setOutsideTouchable(false);

			} else {
				container = (FrameLayout) this.inflater.inflate(R.layout.cs_view_recommend, null);
				this.titleView = container.findViewById(R.id.text_title);
				this.subTitleView = container.findViewById(R.id.text_sub_title);
				this.confirmButton = container.findViewById(R.id.button_confirm);
				this.closeButton = container.findViewById(R.id.button_close);
				this.logoView = container.findViewById(R.id.image_logo);
				this.titleView.setText(this.bannerEntity.getName());
				this.subTitleView.setText(this.bannerEntity.getDesc());
				this.confirmButton.setText(this.bannerEntity.getAlert_confirm());
				if (this.iconUrl != null) {
					if (AppInitializer.instance != null) {
						AppInitializer.instance.loadImage(this.iconUrl, new ImageLoadListener2(this));
					}
				}

				// Runs from 0 to 1 over 500 ms; the two listener objects receive its updates and
				// lifecycle events, and it only starts when dismiss is called.
				this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
				this.animator.setDuration(500L);
				this.animator.addUpdateListener(new TranslateUpdateListener(this));
				this.animator.addListener(new BannerAnimatorListener(this));
				this.confirmButton.setOnClickListener(new BannerConfirmClickListener(this));
				container.setOnClickListener(new BannerClickListener(this));
				this.closeButton.setOnClickListener(new CardCloseClickListener(this));
			}
			this.addView(container);
		}
	}

	public static void dismiss(BannerAlertView bannerAlertView) {
		if (bannerAlertView.style == 2) {
			if (bannerAlertView.popupWindow != null) {
				bannerAlertView.popupWindow.dismiss();
			}
		} else {
			if (bannerAlertView.animator != null) {
				bannerAlertView.animator.start();
				// Clearing the reference makes any later dismiss call a no-op for this view.
				bannerAlertView.animator = null;
			}
		}

	}

	public static void dismissAndRecord(BannerAlertView bannerAlertView) {
		if (bannerAlertView.style == 2) {
			if (bannerAlertView.popupWindow != null) {
				bannerAlertView.popupWindow.dismiss();
			}
		} else {
			if (bannerAlertView.animator != null) {
				bannerAlertView.animator.start();
				bannerAlertView.animator = null;
			}
		}

		// A null id records nothing.
		if (null != bannerAlertView.alertId) {
			HonoredConfig.getPreferences(bannerAlertView.getContext()).edit().putBoolean(bannerAlertView.alertId, true).apply();
		}
	}

	public static void showAlert(Activity activity, HonoredModel honor, ViewGroup contentContainer, String source) {
		if (contentContainer == null) {
			return;
		}
		// Returns without touching the start count when there is no container or the alert list is
		// null, empty or starts with null.
		if (honor == null || honor.getBanner_alert() == null || honor.getBanner_alert().size() <= 0 || honor.getBanner_alert().get(0) == null) {
			return;
		}
		Context container = contentContainer.getContext();

		boolean isSent = false;
		int appStartCount = 0;
		// load banner alert id
		BannerAlertView bannerAlertView;
		// Any key present in this preference file marks the alert with that id as handled,
		// whatever value it holds.
		Set<String> keySet = container.getApplicationContext().getSharedPreferences("PREFERENCE_Name_ALERT", Context.MODE_PRIVATE).getAll().keySet();

		if (!HonoredConfig.loaded) {
			HonoredConfig.load(contentContainer.getContext());
		}
		appStartCount = HonoredConfig.appStartCount;
		// Entities are tried in list order, and the first one that passes every check is shown,
		// ending the call.
		for (HonoredModel.BannerAlertEntity alertEntity : honor.getBanner_alert()) {
			isSent = false;
			for (String key2 : keySet) {
				if (key2 != null && key2.equals(alertEntity.getAlert_id())) {
					isSent = true;
					break;
				}
			}
			if (isSent) {
				continue;
			}
			int alertTimes = alertEntity.getAlert_times();

			boolean isPackageExist = AppUtils.isPackageInstalled(contentContainer.getContext(), alertEntity.getBundle_id());
			// An alert_times of zero is skipped; otherwise the alert is due when the start count is a
			// multiple of it, e.g. every third start for 3.
			if (!isPackageExist && alertTimes != 0 && appStartCount % alertTimes == 0) {
				// 发现弹框时间点是否满足
				if (!HonoredConfig.loaded) {
					HonoredConfig.load(contentContainer.getContext());
				}
				long alertLastTime = HonoredConfig.lastAlertTime;
				long currentTime = 0L;
				long timeIntervalAllow = 0L;

				currentTime = Calendar.getInstance().getTimeInMillis();
				// 每次弹窗的Banner最少间隔 = 1分
				timeIntervalAllow = alertEntity.getAlert_delay() * 1000L;
				// Delays of one second or less, including zero and negatives, fall back to a
				// minute: a delay of 30 gives 30000 ms, a delay of 1 gives 60000 ms.
				if (timeIntervalAllow <= 1000) {
					timeIntervalAllow = 60000L;
				}
				// For example, last alert at 1000000 ms, now 1045000 ms, delay 30 s: 45000 >=
				// 30000, so this alert is shown.
				if (currentTime - alertLastTime >= timeIntervalAllow) {
					// save current time
					HonoredConfig.lastAlertTime = currentTime;
					// The show time is kept both in the static field and in its own preference
					// file.
					contentContainer.getContext().getApplicationContext().getSharedPreferences("PREFERENCE_Name_ALERT_DEFAULE", Context.MODE_PRIVATE).edit()
							.putLong("PREFERENCE_Key_LAST_ALERT_TIME", currentTime).apply();
					// Built from the Activity argument rather than the container's context, since
					// the constructor casts its context to Activity.
					bannerAlertView = new BannerAlertView(activity, alertEntity, source);

					// Both checks compare the same value, since the constructor copies style from
					// the entity.
					if (alertEntity.getStyle() == 2) {
						if (bannerAlertView.style == 2) {
							// The popup is shown from a runnable posted to the container's queue
							// rather than immediately.
							contentContainer.post(new ShowPopupRunnable(bannerAlertView, contentContainer));
						}
					} else {
						if (bannerAlertView.style != 2) {
							FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							Rect rect = new Rect();
							contentContainer.getWindowVisibleDisplayFrame(rect);
							int statusBarHeight = rect.top;
							// The visible frame's top serves as the status bar height; when it is
							// 0 the banner is padded by 70 px instead.
							bannerAlertView.setPadding(0, statusBarHeight > 0 ? statusBarHeight : 70, 0, 0);
							bannerAlertView.setLayoutParams(layoutParams);
							contentContainer.addView(bannerAlertView);

						}
					}

					// The start count still advances before returning, so at most one alert is
					// shown per call.
					HonoredConfig.saveAppStartCount(contentContainer.getContext(), appStartCount + 1);
					return;
				}
			}

		}
		// count add 1
		if (appStartCount >= 2147483547) {
			// 2147483547 is 100 below Integer.MAX_VALUE; at or past it the count restarts at 1 and
			// is saved as 2, so the addition cannot overflow.
			appStartCount = 1;
		}

		HonoredConfig.saveAppStartCount(contentContainer.getContext(), appStartCount + 1);
	}

	public FrameLayout getContainer() {
		return container;
	}

	/**
	 * Replaces only the field; the child added in the constructor stays attached.
	 */
	public BannerAlertView setContainer(FrameLayout container) {
		this.container = container;
		return this;
	}

	public Activity getActivity() {
		return activity;
	}

	public BannerAlertView setActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	public View.OnClickListener getOnConfirmClickListener() {
		return confirmClickListener;
	}

	public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
		this.confirmClickListener = onConfirmClickListener;
	}
}
