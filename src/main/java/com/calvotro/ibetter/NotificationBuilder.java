/*
 * Collects notification settings in public fields and turns them into a platform Notification. The
 * constructor fills the defaults, and the setters edit fields or the held notification and return
 * this for chaining. build hands the whole builder to a PlatformNotificationBuilder and attaches a
 * big-text style when a style is set. It then finishes the notification differently for each API
 * level. After that step it reapplies the builder's contentView and, from API 21, its style.
 */
package com.calvotro.ibetter;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationBuilder {
    public Context context;
    /**
     * Carries when, audioStreamType and flags; setAutoCancel edits its flags in place.
     */
    public Notification notification = new Notification();
    @Deprecated
    public ArrayList<String> people; //废弃属性
    public ArrayList<NotificationAction> actions = new ArrayList<>();
    public ArrayList<NotificationAction> wearActions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public String channelId;
    public RemoteViews contentView;
    public RemoteViews headsUpContentView;
    public RemoteViews bigContentView;
    public RemoteViews tickerView;
    public CharSequence contentInfo;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public NotificationStyle style;     //样式
    public long timeout; //超时
    public CharSequence[] remoteInputHistory;
    public int number;
    public int color = 0;
    public boolean showWhen = true;
    public boolean localOnly = false;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    public String category;
    public Bundle extras;
    public String groupKey;
    public boolean groupSummary;
    public String sortKey;
    public Notification publicVersion;
    public String shortcutId;
    public CharSequence tickerText;
    public boolean colorized;
    public boolean colorizedSet;
    public boolean useChronometer;
    public Bitmap largeIcon;
    public int badgeIcon = 0;
    public int groupAlertBehavior = 0;
    public int visibility = 0;
    public int priority;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;

        // Set defaults to match the defaults of a Notification
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        priority = 0;
        // people starts as an empty list rather than null.
        people = new ArrayList<String>();
    }

    public Notification build() {
        PlatformNotificationBuilder fe = new PlatformNotificationBuilder(this);
        NotificationStyle oldStyle = fe.builder.style;
        Notification notification = null;
        if (oldStyle != null) {
            // A style set here must be a BigTextNotificationStyle; any other NotificationStyle
            // subclass fails this cast.
            final BigTextNotificationStyle bigTextStyle = (BigTextNotificationStyle) oldStyle;

            // The local is not used again, because creating a Notification.BigTextStyle with a
            // builder already attaches the style to that builder.
            Notification.BigTextStyle builder =
                    new Notification.BigTextStyle(fe.platformBuilder)
                            .setBigContentTitle(bigTextStyle.bigContentTitle)
                            .bigText(bigTextStyle.bigText);
            // Summary text is copied only when it was explicitly set, so an unset summary leaves
            // the platform default.
            if (bigTextStyle.summaryTextSet) {
                builder.setSummaryText(bigTextStyle.summaryText);
            }
        }

        // From API 26 the built notification is returned without the group-alert adjustments made
        // in the branches below.
        if (Build.VERSION.SDK_INT >= 26) {
            notification = fe.platformBuilder.build();
        } else if (Build.VERSION.SDK_INT >= 24) {
            notification = fe.platformBuilder.build();

            // Below API 26, group alert behavior is applied by hand after building. A value of 2
            // strips sound and vibration from a group summary, and 1 strips them from a grouped
            // child. A value of 0, or an ungrouped notification, is left alone. Example: behavior
            // 1 on a notification in a group without FLAG_GROUP_SUMMARY passes the second test.
            if (fe.groupAlertBehavior != 0) {
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                        && fe.groupAlertBehavior == 2) {
                    fe.removeSoundAndVibration(notification);
                }
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                        && fe.groupAlertBehavior == 1) {
                    fe.removeSoundAndVibration(notification);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 21)  {
            // On these levels the extras must be put on the platform builder before build, and the
            // custom views are copied onto the result afterwards.
            fe.platformBuilder.setExtras(fe.extras);
            notification = fe.platformBuilder.build();
            if (fe.contentView != null) notification.contentView = fe.contentView;
            if (fe.bigContentView != null) notification.bigContentView = fe.bigContentView;
            // Only the branch for API 21 to 25 copies the heads-up view.
            if (fe.headsUpContentView != null) notification.headsUpContentView = fe.headsUpContentView;
            if (fe.groupAlertBehavior != 0) {
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                        && fe.groupAlertBehavior == 2) {
                    fe.removeSoundAndVibration(notification);
                }
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                        && fe.groupAlertBehavior == 1) {
                    fe.removeSoundAndVibration(notification);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 20) {
            fe.platformBuilder.setExtras(fe.extras);
            notification = fe.platformBuilder.build();

            if (fe.contentView != null) notification.contentView = fe.contentView;
            if (fe.bigContentView != null) notification.bigContentView = fe.bigContentView;
            if (fe.groupAlertBehavior != 0) {
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                        && fe.groupAlertBehavior == 2) {
                    fe.removeSoundAndVibration(notification);
                }
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                        && fe.groupAlertBehavior == 1) {
                    fe.removeSoundAndVibration(notification);
                }
            }
        } else {
            // Below API 20, per-action extras are packed into one SparseArray under
            // android.support.actionExtras; a null map adds nothing.
            SparseArray<Bundle> actionExtras = ActionExtrasHelper.buildActionExtrasMap(fe.actionExtrasList);
            if (actionExtras != null) {
                fe.extras.putSparseParcelableArray(
                        "android.support.actionExtras", actionExtras);
            }
            fe.platformBuilder.setExtras(fe.extras);
            notification = fe.platformBuilder.build();
            if (fe.contentView != null) notification.contentView = fe.contentView;
            if (fe.bigContentView != null) notification.bigContentView = fe.bigContentView;
        }

        // This runs after every branch, so the builder's own contentView overrides any view set
        // above.
        if (fe.builder.contentView != null) {
            notification.contentView = fe.builder.contentView;
        }

        // The style's apply runs only from API 21, and only after the notification is already
        // built.
        if (Build.VERSION.SDK_INT >= 21 && oldStyle != null) {
            fe.builder.style.apply(fe);
        }
        if (oldStyle != null) {
            Bundle extras = notification.extras;
        }
        return notification;
    }

    /**
     * Sets or clears only FLAG_AUTO_CANCEL, leaving the other flag bits as they were.
     */
    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        if (autoCancel) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
        return this;
    }

    /**
     * Links the style back to this builder. The identity check at the top ends the nested setStyle
     * call at once, because that call passes the style already stored.
     */
    public NotificationBuilder setStyle(NotificationStyle style) {
        if (this.style != style) {
            this.style = style;
            if (this.style != null && this.style.builder != this) {
                this.style.builder = this;
                if (this.style.builder != null) {
                    this.style.builder.setStyle(this.style);
                }
            }
        }
        return this;
    }

    /**
     * Caps text at 5120 characters; null and shorter text pass through unchanged. Example: 6000
     * characters come back as the first 5120.
     */
    public static CharSequence limitLength(CharSequence charSequence) {
        if (charSequence != null && charSequence.length() > 5120) {
            return charSequence.subSequence(0, 5120);
        } else {
            return charSequence;
        }
    }

    /**
     * Title and text are stored already trimmed by limitLength.
     */
    public NotificationBuilder setContentText(CharSequence text) {
        contentText = limitLength(text);
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = limitLength(title);
        return this;
    }
}
