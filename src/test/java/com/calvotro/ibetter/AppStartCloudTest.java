package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.calvotro.ibetter.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandIn;

/** What the main screen tells the cloud when it starts. */
@RunWith(RobolectricTestRunner.class)
public class AppStartCloudTest {
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theMainScreenRegistersTheDeviceToken() throws Exception {
        CloudStandIn server = CloudTestSupport.start(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device2");
        AppInfo.instance = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        CloudTestSupport.await(() -> server.deviceTokens.stream().anyMatch(t -> "device2".equals(t.get("uuid"))));
        assertEquals("6", server.deviceTokens.stream().filter(t -> "device2".equals(t.get("uuid"))).findFirst().get().get("version"));
    }
}
