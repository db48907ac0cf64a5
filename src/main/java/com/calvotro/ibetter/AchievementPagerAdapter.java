/*
 * Feeds a ViewPager with achievement cards, one per DataDisplayModel, and keeps them animated and
 * shifting with the device's tilt. instantiateItem takes a page view from recycledViews or
 * inflates a new one. It fills the page's texts, picture and card background from the model and
 * two asset JSON files, records the picture view in tiltViews and starts the light animations
 * cached in the light view's tags. destroyItem removes the picture from tiltViews, cancels those
 * animations and hands the view back to recycledViews. The constructor registers one sensor
 * listener, and applySensorTilt reads gravityValues and geomagneticValues to translate every view
 * held in tiltViews.
 */
package com.calvotro.ibetter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_common.IOHelper;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.views.DefaultImageView;
import com.calvotro.ibetter.ui.views.LightView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ibetter.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AchievementPagerAdapter extends PagerAdapter {

    /**
     * Used to inflate pages, to reach the sensor service and to load the asset JSON files.
     */
    public Activity activity;

    /**
     * Gets a page-change listener in the constructor; while it is non-null, instantiateItem also
     * records each page's picture view in tiltViews.
     */
    public ViewPager viewPager;

    /**
     * Attached to a page's close icon only when showActions is true at the time that page is
     * bound.
     */
    public View.OnClickListener closeListener;

    public List<DataDisplayModel> models;

    /**
     * destroyItem appends pages here and instantiateItem takes from the front, so the oldest idle
     * view is reused first; while it is empty, pages are inflated.
     */
    public LinkedList<View> recycledViews = null;

    /**
     * Read on every bind, so a change only affects pages bound afterwards.
     */
    public boolean showActions;

    // Views shifted by the device tilt.
    public List<View> tiltViews;

    public ObjectAnimator translationXAnimator;

    public ObjectAnimator translationYAnimator;

    /**
     * Passed to SensorManager.getRotationMatrix in applySensorTilt as the gravity and geomagnetic
     * vectors, three axes each.
     */
    public float[] gravityValues = new float[3];

    public float[] geomagneticValues = new float[3];

    public SensorEventListener sensorListener;

    public SensorManager sensorManager;

    public PopupWindow popupWindow;

    public AchievementPagerAdapter(Activity activity, ViewPager pager) {
        this.activity = activity;
        this.viewPager = pager;
        this.viewPager.addOnPageChangeListener(new PageChangeListener2(this));
        this.recycledViews = new LinkedList<>();
        // In Android's constants, sensor types 1 and 2 are the accelerometer and the magnetic
        // field, and rate 1 is the game delay; both sensors feed the same sensorListener.
        this.sensorManager = (SensorManager) this.activity.getSystemService("sensor");
        this.sensorListener = new SensorEventHandler(this);
        SensorManager sensorManager = this.sensorManager;
        sensorManager.registerListener(this.sensorListener, sensorManager.getDefaultSensor(1), 1);
        SensorManager sensorManager2 = this.sensorManager;
        sensorManager2.registerListener(this.sensorListener, sensorManager2.getDefaultSensor(2), 1);
        this.translationXAnimator = new ObjectAnimator();
        this.translationXAnimator.setPropertyName("translationX");
        this.translationXAnimator.setDuration(100L);
        this.translationYAnimator = new ObjectAnimator();
        this.translationYAnimator.setPropertyName("translationY");
        this.translationYAnimator.setDuration(100L);
    }

    public String tagForPosition(int position) {
        return ToStringHelper.concatInt("view", position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        // Zero until setModels supplies a list, so the pager asks for no pages before then.
        List<DataDisplayModel> list = this.models;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup group, int position, Object object) {
        List<View> list = this.tiltViews;
        if (list != null) {
            list.remove(((View) object).findViewById(R.id.image_achievement));
        }
        View lightView = ((View) object).findViewById(R.id.view_light);
        ValueAnimator valueAnimator = lightView == null ? null : (ValueAnimator) lightView.getTag(R.id.tag_anim_light);
        Animation rotateAnimation = lightView == null ? null : (Animation) lightView.getTag(R.id.tag_anim_rotate);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        this.recycledViews.add((View) object);
        group.removeView((View) object);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        FrameLayout.LayoutParams layoutParams;
        DataDisplayModel dataModel = this.models.get(position);
        if (this.recycledViews.size() == 0) {
            // The layout params, the card margins of dp2px(10) on each side and the scrolling tip
            // text stay on the view, so a recycled view skips this block.
            view = LayoutInflater.from(this.activity).inflate(R.layout.include_card_archived_achievement, null);
            ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.findViewById(R.id.card).getLayoutParams();
            int dp2px = ViewHelper.dp2px(10.0f);
            params.leftMargin = dp2px;
            params.rightMargin = dp2px;
            view.setLayoutParams(layoutParams2);
            ((TextView) view.findViewById(R.id.text_tip)).setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            view = this.recycledViews.removeFirst();
        }
        // A recycled view still carries the tag of its previous position, so the tag is rewritten
        // on every bind.
        view.setTag(tagForPosition(position));
        container.addView(view);
        TextView titleView = (TextView) view.findViewById(R.id.text_title);
        TextView subTitleView = (TextView) view.findViewById(R.id.text_sub_title);
        TextView hintView = (TextView) view.findViewById(R.id.text_hint);
        TextView summaryView = (TextView) view.findViewById(R.id.text_summary);
        TextView tipView = (TextView) view.findViewById(R.id.text_tip);
        LightView lightView = (LightView) view.findViewById(R.id.view_light);
        FrameLayout starLayout = (FrameLayout) view.findViewById(R.id.view_star_container);
        SimpleDraweeView iconView = (DefaultImageView) view.findViewById(R.id.image_icon);
        DefaultImageView picView = (DefaultImageView) view.findViewById(R.id.image_achievement);
        View shareView = picView;
        FrameLayout picContainer = (FrameLayout) view.findViewById(R.id.view_image_container);
        View card = view.findViewById(R.id.card);
        ImageView closeImage = (ImageView) view.findViewById(R.id.image_close);
        TextView shareText = (TextView) view.findViewById(R.id.text_share);
        // Close and share are shown or hidden together, and the share listener receives this
        // page's card and model.
        if (this.showActions) {
            closeImage.setVisibility(View.VISIBLE);
            shareText.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(this.closeListener);
            shareText.setOnClickListener(new DataModelClickListener(this, card, dataModel));
        } else {
            closeImage.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
        }
        // titleView and subTitleView are null-checked because the layout may lack them; a null
        // title hides the title view rather than showing empty text.
        if (titleView != null) {
            if (dataModel.getTitle() != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(dataModel.getTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        if (subTitleView != null) {
            subTitleView.setText(dataModel.getSubTitle());
        }
        hintView.setText(dataModel.getHint());
        summaryView.setText(dataModel.getSummary());
        tipView.setText(dataModel.getTip());
        // shareView starts as picView and becomes picContainer in the layered total_days case;
        // whichever it ends up as is the view tracked for tilting.
        if (shareView != null) {
            // Any token other than "total_days", including null, shows the single icon from
            // getIconUrl and hides the layer container.
            if (dataModel.getToken() == null || !dataModel.getToken().equals("total_days")) {
                picContainer.setVisibility(View.GONE);
                picView.setVisibility(View.VISIBLE);
                picView.setImageURI(dataModel.getIconUrl());
            } else {
                picContainer.setVisibility(View.VISIBLE);
                picView.setVisibility(View.GONE);
                Activity mActivity = this.activity;
                String token = dataModel.getToken();
                int achValue = dataModel.getAchievementValue();
                int childIndex = 0;
                // A zero achievement value, an unparsed file or a missing token or value entry
                // leaves childIndex at 0, so the removeViews below empties the container.
                if (!(token == null || achValue == 0)) {
                    // The motion file maps token, then the achievement value as a string key, to a
                    // list of layers; each layer is a list whose first two entries applySensorTilt
                    // reads as Integer x and y shift factors.
                    Map motionMap = (Map) new Gson().fromJson(IOHelper.loadStringFromAssets(mActivity, "achievement_bg_motion.json"), new NestedMapTypeToken().getType());
                    if (motionMap != null) {
                        Map tokenMotionMap = (Map) motionMap.get(token);
                        if (tokenMotionMap != null) {
                            ArrayList valuesList = (ArrayList) tokenMotionMap.get(String.valueOf(achValue));
                            if (valuesList != null && valuesList.size() > 0) {
                                layoutParams = new FrameLayout.LayoutParams(ViewHelper.dp2px(267.0f), ViewHelper.dp2px(162.0f));
                                // Layers are stacked in reverse order; existing child views are reused.
                                for (int size = valuesList.size() - 1; size >= 0; size--) {
                                    ArrayList list = (ArrayList) valuesList.get(size);
                                    String tag = "asset:///achievement_hd/ico_ac_an_" + token + "_" + achValue + "_" + size + "@3x.png";
                                    DefaultImageView motionItemView;
                                    if (picContainer.getChildAt(childIndex) == null) {
                                        motionItemView = new DefaultImageView(mActivity);
                                        motionItemView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                                        picContainer.addView(motionItemView, childIndex, layoutParams);
                                    } else {
                                        motionItemView = (DefaultImageView) picContainer.getChildAt(childIndex);
                                    }
                                    childIndex++;
                                    // The layer list becomes the child's tag, which is how
                                    // applySensorTilt finds each child's shift factors.
                                    motionItemView.setTag(list);
                                    motionItemView.setImageURI(tag);
                                }
                            }
                        }
                    }
                }
                // Drops children left over from an earlier bind with more layers: with 5 existing
                // children and 3 layers, layers 2, 1 and 0 fill children 0, 1 and 2, and children
                // 3 and 4 are removed.
                picContainer.removeViews(childIndex, picContainer.getChildCount() - childIndex);
                shareView = picContainer;
            }
            // The contains check keeps a recycled view that is bound again from being listed
            // twice, and the list is created on first use.
            if (this.viewPager != null) {
                if (this.tiltViews != null) {
                    if (!this.tiltViews.contains(shareView)) {
                        this.tiltViews.add(shareView);
                    }
                } else {
                    this.tiltViews = new ArrayList();
                    this.tiltViews.add(shareView);
                }
            }
        }
        if (iconView != null) {
            iconView.setImageURI(AppUtils.getIconAssetUri(dataModel.getIconName()));
        }
        // Chooses a background index: a random entry of the list stored under the token and the
        // value string in achievement_bg_setting.json. A null token, a zero value, an unparsed
        // file, a missing entry or an empty list falls back to a random index from 0 to 7. A fresh
        // Random on each bind means a re-created page can get a different background.
        if (card != null) {
            Activity mActivity2 = this.activity;
            String token2 = dataModel.getToken();
            int achVal2 = dataModel.getAchievementValue();
            Random random = new Random();
            int index = 0;
            if (token2 == null || achVal2 == 0) {
                index = random.nextInt(8);
            } else {
                Map settings = (Map) new Gson().fromJson(IOHelper.loadStringFromAssets(mActivity2, "achievement_bg_setting.json"), new NestedIntListTypeToken().getType());
                if (settings != null) {
                    Map tokenSettings = (Map) settings.get(token2);
                    if (tokenSettings != null) {
                        ArrayList settingList = (ArrayList) tokenSettings.get(String.valueOf(achVal2));
                        if (settingList == null || settingList.size() <= 0) {
                            index = random.nextInt(8);
                        } else {
                            // The entries must be Integers, because each one is cast before it is
                            // passed to AppUtils.getAchievementBackground.
                            index = ((Integer) settingList.get(random.nextInt(settingList.size()))).intValue();
                        }
                    } else {
                        index = random.nextInt(8);
                    }
                } else {
                    index = random.nextInt(8);
                }
            }
            card.setBackgroundResource(AppUtils.getAchievementBackground(index));
        }
        // Both animations are created once per light view and kept in its tags, so a recycled page
        // reuses them and destroyItem can find them to cancel.
        if (lightView != null) {
            ValueAnimator valueAnimator = (ValueAnimator) lightView.getTag(R.id.tag_anim_light);
            if (valueAnimator == null) {
                valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                valueAnimator.addUpdateListener(new LightUpdateListener(this, lightView));
                valueAnimator.setDuration(5000L);
                valueAnimator.setRepeatMode(ValueAnimator.RESTART);
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setInterpolator(new LinearInterpolator());
                lightView.setTag(R.id.tag_anim_light, valueAnimator);
            }
            valueAnimator.start();
            RotateAnimation rotateAnimation = (RotateAnimation) lightView.getTag(R.id.tag_anim_rotate);
            if (rotateAnimation == null) {
                // One full turn about the view's own middle every 50 s.
                rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(50000L);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                lightView.setTag(R.id.tag_anim_rotate, rotateAnimation);
            }
            // The rotation is attached to lightView before it starts, so the view draws it; the
            // same cached instance is reattached on every bind.
            lightView.setAnimation(rotateAnimation);
            rotateAnimation.start();
        }
        if (starLayout != null) {
            // Posted, so StarLayoutRunnable runs on a later turn of the UI thread, after the page
            // has been added to the container.
            starLayout.post(new StarLayoutRunnable(this, starLayout));
        }
        return view;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key object, so an identity check is enough.
        return view == object;
    }

    // Moves the tracked views according to the device orientation (parallax effect).
    public final void applySensorTilt() {
        // Builds a rotation matrix from the two sensor vectors and reads the orientation angles
        // from it; the angles at index 1 and index 2 are converted from radians to degrees, and
        // index 0 is not used.
        float[] rotationAngles = new float[3];
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrix(rotationMatrix, null, this.gravityValues, this.geomagneticValues);
        SensorManager.getOrientation(rotationMatrix, rotationAngles);
        rotationAngles[1] = (float) Math.toDegrees(rotationAngles[1]);
        rotationAngles[2] = (float) Math.toDegrees(rotationAngles[2]);
        // Dividing by 180 and by 90 gives fractions of about −1 to 1: a 45° value at index 2 gives
        // xTilt 0.25, and a 45° value at index 1 gives yTilt 0.5.
        double xTilt = rotationAngles[2] / 180.0f;
        double yTilt = rotationAngles[1] / 90.0f;
        // A view moves only when its new offset is within this distance of its current
        // translation, so a large jump between readings leaves the view where it is instead of
        // snapping it.
        float threshold = ViewHelper.dp2px(2.0f);
        List<View> sharedViews = this.tiltViews;
        if (sharedViews != null && sharedViews.size() > 0) {
            Iterator<View> iterator = this.tiltViews.iterator();
            while (true) {
                // i is set to 0 again for each tracked view because the inner loop uses it as the
                // child index.
                int i = 0;
                if (!iterator.hasNext()) {
                    return;
                }
                View targetView = iterator.next();
                // A FrameLayout here is the layered container: each child whose tag is a list
                // moves by its own factors, and any other child is left as it is.
                if (targetView instanceof FrameLayout) {
                    FrameLayout parentContainer = (FrameLayout) targetView;
                    int childCount = parentContainer.getChildCount();
                    while (i < childCount) {
                        View childView = parentContainer.getChildAt(i);
                        Object tag = childView.getTag();
                        if (tag != null && (tag instanceof ArrayList)) {
                            ArrayList tilArr = (ArrayList) tag;
                            int xFactor = ((Integer) tilArr.get(0)).intValue();
                            int yFactor = ((Integer) tilArr.get(1)).intValue();
                            float newX = 0.0f;
                            if (xFactor != 0) {
                                // The offset is dp2px(factor) × 0.7, truncated to an int and then
                                // multiplied by the tilt: if dp2px(20) returns 60, that gives 42,
                                // and at xTilt 0.25 newX is 10.5.
                                double xDistance = ViewHelper.dp2px(xFactor);
                                xDistance *= 0.7d;
                                newX = (float) (((int) xDistance) * xTilt);
                                // The threshold compares against the child's own translation; a
                                // child still at 0 always moves.
                                if (((float) Math.abs(newX - childView.getTranslationX())) <= threshold || childView.getTranslationX() == 0.0f) {
                                    childView.setTranslationX(newX);
                                }
                            } else {
                                // A zero factor keeps the child at translation 0 on that axis.
                                childView.setTranslationX(0.0f);
                            }
                            if (yFactor != 0) {
                                double yDistance = ViewHelper.dp2px(yFactor);
                                yDistance *= 0.7d;
                                // newX is reused for the vertical offset, scaled by yTilt.
                                newX = (float) (((int) yDistance) * yTilt);
                                if (((float) Math.abs(newX - childView.getTranslationY())) <= threshold || childView.getTranslationY() == 0.0f) {
                                    childView.setTranslationY(newX);
                                }
                            } else {
                                childView.setTranslationY(0.0f);
                            }
                        }
                        i++;
                    }
                } else {
                    // Any other tracked view moves by up to dp2px(15) times the tilt on each axis.
                    // It has no exception for a view still at 0, so a first target farther than
                    // the threshold from 0 leaves it unmoved.
                    float xDistance2 = (float) xTilt;
                    float xDistance3 = xDistance2 * ViewHelper.dp2px(15.0f);
                    float yDistance2 = (float) yTilt;
                    float ySensory = yDistance2 * ViewHelper.dp2px(15.0f);
                    float diffX = (float) Math.abs(xDistance3 - targetView.getTranslationX());
                    float diffY = (float) Math.abs(ySensory - targetView.getTranslationY());
                    if (diffX <= threshold) {
                        targetView.setTranslationX(xDistance3);
                    }
                    if (diffY <= threshold) {
                        targetView.setTranslationY(ySensory);
                    }
                }
            }
        }
    }

    /**
     * Returns this for chaining. The list is kept by reference, and this method does not notify
     * the pager of the change.
     */
    public AchievementPagerAdapter setModels(List<DataDisplayModel> list) {
        this.models = list;
        return this;
    }
}
