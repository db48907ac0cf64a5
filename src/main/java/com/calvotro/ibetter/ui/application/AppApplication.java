/*
 * Sets up process-wide services at app start: crash reporting, the default Realm configuration,
 * Fresco image loading with a disk cache, analytics and the alarm notification channel. It also
 * holds static state read elsewhere, such as analytics, the signed-in user and icon colors, along
 * with per-instance sound fields. When the locale changes it clears cached date data.
 */
package com.calvotro.ibetter.ui.application;

import android.app.Application;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.SoundPool;

import com.calvotro.ibetter.AnalyticsListener;
import com.calvotro.ibetter.AppInitializer;
import com.calvotro.ibetter.CrashListener;
import com.calvotro.ibetter.DateUtils;
import com.calvotro.ibetter.models.IconColorModel;
import com.calvotro.ibetter.ui.receiver.AlarmReceiver;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;

public class AppApplication extends Application {
  public static final Boolean DEBUG = false;
  public static FirebaseAnalytics analytics;

  public static String appKey;
  /** The signed-in user, loaded at start (MainActivity); null when signed out. */
  public static CSUserEntity userInfo;
  /** Test builds report pro changes on screen (CloudNetController). */
  public static boolean isTestMode;
  public static IconColorModel iconColors;
  /**
   * Sound fields that are never assigned in this class.
   */
  public HashMap<String, Integer> soundIds;
  public SoundPool soundPool;

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Locales are compared by reference, so any distinct Locale object, even an equal one, clears
    // the DateUtils cache.
    Configuration old = getResources().getConfiguration();
    if (newConfig.locale != old.locale) {
      DateUtils.clearCache();
    }
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Crash reporting is set up first, before the database and image setup below.
    Crashes.setListener(new CrashListener(this));
    AppCenter.start(this, "YOUR_APP_CENTER_SECRET", Crashes.class);
    DateUtils.logWithTimestamp("AppApplication onCreate: ");
    //初始化Realm
    Realm.init(this);
    // Schema version 1 becomes the default configuration, so every later
    // Realm.getDefaultInstance() call, including the achievement loader's, opens with it.
    RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
    builder.schemaVersion(1L);
    Realm.setDefaultConfiguration(builder.build());

    DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                                                     .setBaseDirectoryPath(this.getCacheDir())
                                                     .setMaxCacheSize(104857600L)
                                                     .build();
    ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                                                    .setMainDiskCacheConfig(diskCacheConfig)
                                                    .build();
    // Fresco is started with the custom disk cache before any images load.
    Fresco.initialize(this, config);
    AppInitializer.init(new AnalyticsListener(this));
    // Stored statically so other code can log through the shared instance.
    analytics = FirebaseAnalytics.getInstance(this);
    // Logs a fixed select-content event under the "Application" and "Channel" labels at every
    // start.
    DateUtils.logSelectContent("Application", "Channel", "xiaomi");
    DateUtils.logWithTimestamp("END_GA: ");
    // Uses the application context so creating the channel does not hold any activity.
    AlarmReceiver.createChannel(this.getApplicationContext());
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    // Clears in-memory image caches before shutting Fresco down.
    Fresco.getImagePipeline()
          .clearMemoryCaches();
    Fresco.shutDown();
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }
}
