package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.calvotro.clover_app.models.CSMessageUpdateInfo;
import com.calvotro.clover_app.models.MessageHonored;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.models.IconColorModel;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.EditActivity;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.CloudStandIn;

/** Pro purchase with the Alipay stand-in, the update check and promotions, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudPurchaseUpdateTest {
    final Context app = RuntimeEnvironment.getApplication();
    final Recorder recorder = new Recorder();
    CloudStandIn server;
    Activity activity;

    /** Update answers the app posts. */
    public static class Recorder {
        public final List<CSMessageUpdateInfo> updates = new ArrayList<>();

        @Subscribe
        public void on(CSMessageUpdateInfo info) {
            updates.add(info);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = CloudTestSupport.start(app);
        PayManager.instance = null;
        AppInfo.instance = null;
        AppUtils.currentPopup = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
        PayTask.setResultForTests(null);
    }

    /** Buys pro as the upgrade popup does; answers the server's order. */
    CloudStandIn.Order buy(String name) throws InterruptedException {
        PayManager payManager = PayManager.getInstance(activity);
        payManager.paymentListener = new PaymentCallback(app);
        payManager.netController = CloudNetController.getInstance(activity);
        payManager.productId = "pro_year";
        payManager.packageName = "com.calvotro.ibetter";
        payManager.netController.bindAppBundle(activity, payManager.productId, payManager.packageName);
        CloudTestSupport.await(() -> server.orders.values().stream().anyMatch(o -> o.username.equals(name)));
        return server.orders.values().stream().filter(o -> o.username.equals(name)).findFirst().get();
    }

    /** The SDK's answer for a paid order. */
    static Map<String, String> paidResult(CloudStandIn.Order order) {
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + order.id + "\"}}");
        return paid;
    }

    /** With three habits stored, Done on a new fourth one; tells whether the editor went on to save it. */
    boolean theFourthHabitIsSaved() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.deleteAll();
            for (int i = 0; i < 3; i++) r.copyToRealmOrUpdate(new RealmSchedule().setName("H" + i));
        });
        realm.close();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        edit.mAdapter.schedule.setName("Fourth").setIcon(IconColorModel.DEFAULT_ICON_ID);
        edit.findViewById(com.kndfdxg.dfdgjg.R.id.text_right).performClick();
        return edit.isFinishing();
    }

    @Test
    public void anUnpaidPaymentLeavesProOff() throws Exception {
        String name = CloudTestSupport.signUp(app);
        CloudStandIn.Order order = buy(name);
        CloudTestSupport.await(() -> ShadowToast.shownToastCount() > 0);
        // The SDK says paid, but the provider never told the server: the check fails, pro stays off.
        PayTask.setResultForTests(paidResult(order));
        PayManager.getInstance(activity).requestPay(activity, "out_trade_no=" + order.id);
        CloudTestSupport.await(() -> ShadowToast.shownToastCount() > 1);
        assertFalse(AppPreferences.isProEnabled(app));
        assertFalse(server.users.get(name).paid);
        assertFalse(theFourthHabitIsSaved());
    }

    @Test
    public void aPaymentTheServerVerifiesTurnsProOn() throws Exception {
        String name = CloudTestSupport.signUp(app);
        CloudStandIn.Order order = buy(name);
        server.markOrderPaid(order.id);
        PayTask.setResultForTests(paidResult(order));
        PayManager.getInstance(activity).requestPay(activity, "out_trade_no=" + order.id);
        CloudTestSupport.await(() -> AppPreferences.isProEnabled(app));
        assertTrue(theFourthHabitIsSaved());
        AppPreferences.setPro(app, false);
        // Checking the purchase again asks the server, which still knows the payment.
        PayManager.getInstance(activity).checkPurchase(activity, CloudNetController.getInstance(activity));
        CloudTestSupport.await(() -> AppPreferences.isProEnabled(app));
    }

    @Test
    public void aNewerVersionBringsItsNoticeAndTheSameVersionNone() throws Exception {
        server.latestVersion = 7;
        server.versionNotice = new JsonParser().parse("{\"title\":\"7 is out\",\"desc\":\"d\",\"confirm\":\"Get\"}").getAsJsonObject();
        AppInfo.getInstance(app).checkVersion(true);
        CloudTestSupport.await(() -> recorder.updates.size() == 1);
        assertEquals("7 is out", recorder.updates.get(0).getInfo().getTitle());
        server.latestVersion = 6;
        AppInfo.getInstance(app).checkVersion(true);
        CloudTestSupport.await(() -> recorder.updates.size() == 2);
        assertNull(recorder.updates.get(1).getInfo());
    }

    @Test
    public void promotionsArriveAsAStickyMessage() throws Exception {
        // The bus outlives one test: an answer from an earlier app start may still be sticky.
        EventBus.getDefault().removeStickyEvent(MessageHonored.class);
        server.honoredJson = "{\"apps\":[{\"name\":\"Notes\",\"url\":\"https://example.org\"}]}";
        AppInfo.getInstance(app).runInBackground();
        CloudTestSupport.await(() -> EventBus.getDefault().getStickyEvent(MessageHonored.class) != null);
        assertEquals("Notes", EventBus.getDefault().getStickyEvent(MessageHonored.class).getHonoredModel().getApps().get(0).name);
    }
}
