package com.calvotro.ibetter;

import com.calvotro.ibetter.models.achievements.BaseAchievement;

/**
 * After the app was shared: the share achievements are checked (group 4).
 */
public class ShareCompletionRunnable implements Runnable {
    public final ShareImageSubscriber2 subscriber;

    public ShareCompletionRunnable(ShareImageSubscriber2 subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        BaseAchievement.checkAchievementsWithEntry(subscriber.activity, subscriber.activity.getWindow().getDecorView(), null, 0L, 4);
    }
}
