/*
 * Two tests drive the app's receivers directly and read the activity each one starts from the
 * application's shadow. The recharge test sends an explicit broadcast and drains the main looper
 * so the receiver runs, then checks the web page and the URL it built. The push test calls
 * JPushReceiver's open callback on the test thread with a NotificationMessage whose extras JSON
 * names the target. Both call InstrumentationHookRule.restore before anything is started.
 */
package com.lornelia.cloud.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.webview.WebViewActivity;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stream screen's recharge broadcast opens the recharge web page (recharge type "1"); an opened push
 * notification opens the home screen with the target its extras name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppBroadCastReceiverTest {
    /**
     * Active around each test; the tests call restore on it before the receiver starts an
     * activity.
     */
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    @Test
    public void rechargeBroadcastOpensRechargePage() {
        Application app = RuntimeEnvironment.getApplication();
        // The app context's starts are recorded on the original Instrumentation's shadow.
        InstrumentationHookRule.restore();
        // As CommonTaskUtils.doRecharge sends it: addressed to this receiver.
        app.sendBroadcast(new Intent("AppReceiver_Action_ReCharge")
                .setComponent(new ComponentName(app, AppBroadCastReceiver.class)).putExtra("ce_event_position", "7"));
        // sendBroadcast only queues delivery on the main looper; without this idle the receiver
        // has not run and no start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next recorded start; a null here would fail on the next line, meaning the
        // receiver started nothing.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The extra's "7" is carried into the query as ce_event_position=7; trigger_number, the
        // title and the base URL come from the receiver itself.
        assertEquals("http://web.example/recharge/index?ce_event_position=7&trigger_number=31&title=充值",
                started.getStringExtra(WebViewActivity.KEY_URL));
    }

    @Test
    public void openedPushNotificationOpensHomeWithItsTarget() {
        Application app = RuntimeEnvironment.getApplication();
        InstrumentationHookRule.restore();
        NotificationMessage msg = new NotificationMessage();
        // Each key of this JSON must reappear as a string extra of the same name on the home
        // screen's intent.
        msg.notificationExtras = "{\"path\":\"serviceInfo\",\"productCode\":\"p1001\"}";
        // Called directly rather than through a broadcast, so no looper idle is needed before
        // reading the start.
        new JPushReceiver().onNotifyMessageOpened(app, msg);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivityNew.class.getName(), started.getComponent().getClassName());
        assertEquals("serviceInfo", started.getStringExtra("path"));
        assertEquals("p1001", started.getStringExtra("productCode"));
    }
}
