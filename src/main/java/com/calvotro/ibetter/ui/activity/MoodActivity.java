/*
 * Shows a mood picker for one schedule's record on a given day and writes the chosen mood back.
 * start packs the schedule name, icon, schedule id and record id into the launch intent. onCreate
 * reads those extras, loads a detached copy of the record to preset the MoodView and the date
 * subtitle, and fetches the icon through Fresco. Confirm re-reads the record from its own Realm,
 * saves the mood type and word, and leaves through either an animated shared-element exit or a
 * plain finish. saveResult hands the day and schedule id back to the caller when the loaded record
 * is finished.
 */
package com.calvotro.ibetter.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.core.view.ViewCompat;

import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.BaseActivity2;
import org.greenrobot.eventbus.EventBus;
import com.calvotro.ibetter.MoodImageSubscriber;
import com.calvotro.ibetter.TransitionListener2;
import com.calvotro.ibetter.DateUtils;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.views.MoodView;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.GregorianCalendar;

public class MoodActivity extends BaseActivity2 {

    /**
     * Detached copy made by copyFromRealm in onCreate. It stays null when no record has mRecordId,
     * and then saveResult sets no result.
     */
    public RealmRecord mCurrentRecord;
    public String mScheduleId;
    /**
     * year, month and day come from the record and stay 0 without one. They go unchanged into
     * GregorianCalendar, so month is read there as 0-based.
     */
    public int year;
    public int month;
    public int day;

    public TextView mTextTitle;
    public String mTitle;
    public String mIconUri;
    public MoodView mMoodView;
    public String mRecordId;

    public static void start(Activity activity, Bundle bundle, RealmSchedule schedule, RealmRecord record) {
        // Returns without starting anything when activity or schedule is null.
        if (activity == null || schedule == null) return;
        String name = schedule.getName();
        String icon = schedule.getIcon();
        String scheduleId = schedule.getUniqueID();
        String recordId = record.getUniqueID();
        Intent intent = new Intent(activity, MoodActivity.class);
        intent.putExtra("PARAM_TITLE", name);
        intent.putExtra("PARAM_ICON_URI", icon);
        intent.putExtra("PARAM_SCHEDULE_ID", scheduleId);
        intent.putExtra("PARAM_RECORD_ID", recordId);
        // Request code 1123 marks this screen's answer in the caller's onActivityResult, and
        // bundle is passed as the start options.
        activity.startActivityForResult( intent, 1123, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mScheduleId = intent.getStringExtra("PARAM_SCHEDULE_ID");
        mRecordId = intent.getStringExtra("PARAM_RECORD_ID");
        mTitle=intent.getStringExtra("PARAM_TITLE");
        mIconUri=intent.getStringExtra("PARAM_ICON_URI");

        mTextTitle=(TextView)findViewById(R.id.text_title);
        mMoodView=(MoodView)findViewById(R.id.view_mood);

        // Window transitions exist only from Lollipop on, so older devices skip the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition sharedElementEnterTransition=getWindow().getSharedElementEnterTransition();
            sharedElementEnterTransition.addListener(new TransitionListener2(this,sharedElementEnterTransition));
        }
        final View viewBackground = findViewById(R.id.wrapper);
        TextView subTitle=(TextView)findViewById(R.id.text_sub_title);
        ImageView imageClose=(ImageView)findViewById(R.id.image_close);
        ImageView imageIcon=(ImageView)findViewById(R.id.image_icon);
        TextView textConfirm=(TextView)findViewById(R.id.text_confirm);

        mTextTitle.setText(mTitle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Delays the enter transition; this method itself never calls
            // startPostponedEnterTransition.
            postponeEnterTransition();
        }

        // AppUtils.getIconAssetUriAlt maps the stored icon string to the URI string that Fresco
        // loads.
        ImageRequest imageRequest=ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppUtils.getIconAssetUriAlt(mIconUri))).build();
        // The decoded image reaches MoodImageSubscriber on the UI thread, so it can set imageIcon
        // directly.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest,null).subscribe(new MoodImageSubscriber(this,imageIcon), UiThreadImmediateExecutorService.getInstance());
        // The name "icon" pairs this view with a shared element of the same name in the launching
        // activity.
        ViewCompat.setTransitionName(imageIcon,"icon");

        // Reads through the realm inherited from BaseActivity2. The unmanaged copy can be changed
        // without a write transaction.
        RealmRecord initRecord = RealmRecord.getModelById(realm, mRecordId);
        if (initRecord != null) {
            mCurrentRecord = realm.copyFromRealm(initRecord);
        }
        if (mCurrentRecord != null) {
            // A stored type 0 opens with type 1 selected. Only the detached copy changes, not the
            // stored record.
            if(mCurrentRecord.getMoodType()==0) mCurrentRecord.setMoodType(1);
            mMoodView.setMoodType(mCurrentRecord.getMoodType());
            mMoodView.setMoodWord(mCurrentRecord.getMoodWord());
            year = mCurrentRecord.getYear();
            month = mCurrentRecord.getMonth();
            day = mCurrentRecord.getDay();
        }

        // Built from the fields set above, so it shows the record's day. Without a record, all
        // three values are 0.
        GregorianCalendar calendarDate = new GregorianCalendar(year, month, day);
        String time = DateUtils.formatCalendar(calendarDate, 9);
        subTitle.setText(time);

        // The close icon and a tap on the wrapper both go through finish, so they also set the
        // result and fade out.
        imageClose.setOnClickListener(v -> {
            finish();
        });
        viewBackground.setOnClickListener(v->{
            finish();
        });
        // Confirm saves whatever the MoodView currently holds, independent of mCurrentRecord.
        textConfirm.setOnClickListener(v -> {
            Realm r = Realm.getDefaultInstance();
            RealmRecord initRecord1 = RealmRecord.getModelById(r, mRecordId);
            String moodWord=mMoodView.getMoodWord();
            int moodType=mMoodView.getMoodType();
            RealmRecord currentRecord;
            // With no stored record, a new one is made for this schedule on the year, month and
            // day read in onCreate.
            if (initRecord1 == null) {
                GregorianCalendar calendar = new GregorianCalendar(year, month, day);
                currentRecord = new RealmRecord(mScheduleId, calendar);
            } else {
                // The copy lets the setters below run outside a write transaction before it is
                // passed to AppUtils.saveModelAndSync.
                currentRecord = r.copyFromRealm(initRecord1);
            }
            currentRecord.setMoodType(moodType);
            currentRecord.setMoodWord(moodWord);
            AppUtils.saveModelAndSync(this, currentRecord);
            r.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // ofArgb needs Lollipop. The title fades from black to white over 300 ms during
                // the exit.
                ObjectAnimator objectAnimatorBase=ObjectAnimator.ofArgb(mTextTitle,"textColor",getResources().getColor(R.color.text_black),getResources().getColor(R.color.text_white));
                objectAnimatorBase.setDuration(300);
                objectAnimatorBase.start();
                // The mood text is disabled and unpadded, then its size goes from 16 to 13 while
                // its colour changes. setTarget on the set gives the size animator, built with no
                // target, its view.
                if(mMoodView.getTextMood()!=null) {
                    mMoodView.getTextMood().setEnabled(false);
                    mMoodView.getTextMood().setPadding(0,0,0,0);
                    ObjectAnimator objectAnimatorMood=ObjectAnimator.ofArgb(mMoodView.getTextMood(),"textColor",getResources().getColor(R.color.text_black),getResources().getColor(R.color.text_white));
                    ObjectAnimator objectAnimator = new ObjectAnimator();
                    objectAnimator.setPropertyName("textSize");
                    objectAnimator.setFloatValues(16f,13f);
                    AnimatorSet set=new AnimatorSet();
                    set.setDuration(300);
                    set.playTogether(objectAnimator,objectAnimatorMood);
                    set.setTarget(mMoodView.getTextMood());
                    set.start();
                }
                // An empty word clears the transition name, so only a non-empty word takes part in
                // the shared-element exit as "mood_word".
                if(mMoodView.getMoodWord()!=null&&mMoodView.getMoodWord().length()>0) {
                    ViewCompat.setTransitionName(mMoodView.getTextMood(),"mood_word");
                }else {
                    ViewCompat.setTransitionName(mMoodView.getTextMood(),"");
                }
                // Sets the result before the exit transition starts.
                saveResult();
                finishAfterTransition();
            }else{
                // Before Lollipop there is no exit animation, and finish sets the result.
                finish();
            }
            // Posted on every confirm, whichever exit path ran.
            EventBus.getDefault().post(new MessageRefresh());
        });
    }

    @Override
    public void finish() {
        // Every exit sets the result here first. overridePendingTransition must follow
        // super.finish to replace the default exit animation with the fade.
        saveResult();
        super.finish();
        overridePendingTransition(0, R.anim.activity_fade_exit_anim);
    }

    @Override
    public void onBackPressed() {
        // Sends back presses through finish, so back also sets the result and fades.
        finish();
    }

    public final void saveResult(){
        // Sets a result only for a loaded record that isUnfinished reports as done. Otherwise the
        // caller keeps any earlier result, by default RESULT_CANCELED.
        if (mCurrentRecord != null && !mCurrentRecord.isUnfinished()) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_YEAR", year);
            intent.putExtra("EXTRA_MONTH", month);
            // The day of the month travels as EXTRA_DATE.
            intent.putExtra("EXTRA_DATE", day);
            intent.putExtra("EXTRA_ACHIEVEMENT_GROUP_TYPE", 1);
            // record exists
            intent.putExtra("EXTRA_SCHEDULE_ID", mScheduleId);
            setResult(66, intent);
        }
    }

}
