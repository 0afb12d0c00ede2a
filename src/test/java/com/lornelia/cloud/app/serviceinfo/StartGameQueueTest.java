package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.HTTP;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.logInAsMemberOnLineOne;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.openDetail;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.DeviceSleepClock;
import com.lornelia.cloud.app.queuefloating.FloatingService;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.dialog.QueueDialog;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.WebSocketConnectionManager;
import com.lornelia.cloud.websocket.CloudPcWebsocketHandleStub;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import pushserver.PushServer;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Start while another member waits for a machine: the member joins the queue behind them, the queue
 * page shows the place, and the floating window takes it over when the member goes Home and follows it
 * until the member comes back; when the place reaches the front with a machine free, the turn comes on
 * the app's socket and starting there opens the stream.
 */
public class StartGameQueueTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice();
    }

    @Test
    public void startWithAnotherMemberAheadQueues() throws Exception {
        JsonObject ahead = smsLogin("13800000312");
        post("v1/provider/server_queue_confirm", new FormBody.Builder().add("product_code", "g1001").build(),
                ahead.get("token").getAsString());
        String token = logInAsMemberOnLineOne("13800000311");
        NewServiceInfoActivity activity = openDetail("g1001");
        ActivityController<NewServiceInfoActivity> activityController = ConnectTestSupport.lastController;
        activity.findViewById(R.id.fl_start).performClick();

        // POST server answers op_type 2: the app keeps the game it queues for, the server has the member second
        Products[] queued = new Products[1];
        await(() -> (queued[0] = QueueFloatingManager.getInstance().getCachedProducts()) != null);
        assertNotNull(queued[0]);
        assertEquals("g1001", queued[0].getProductcode());
        Request queue = new Request.Builder().url("http://bc.cloudplay.example/v1/provider/queue")
                .header("Authorization", "Bearer " + token).build();
        try (okhttp3.Response r = HTTP.newCall(queue).execute()) {
            JsonObject info = JsonParser.parseString(r.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("queue_info");
            assertEquals("2", info.get("index").getAsString());
        }

        // the queue page opens with the member's place and stays open
        QueueDialog page = ConnectTestSupport.awaitDialog(QueueDialog.class);
        TextView place = page.findViewById(R.id.tv_number_of_queues);
        await(() -> "第2位".contentEquals(place.getText()));
        assertEquals("第2位", place.getText().toString());
        assertTrue(page.isShowing());

        // with the overlay allowed, Home hands the place to the floating window
        ShadowSettings.setCanDrawOverlays(true);
        activityController.pause().stop();
        Intent command = nextFloatingCommand(FloatingService.ACTION_SHOW_QUEUE);
        assertNotNull(command);
        FloatingService floating = Robolectric.buildService(FloatingService.class, command).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        TextView window = windows.getViews().get(windows.getViews().size() - 1).findViewById(R.id.tv_floating);
        assertEquals("第2位", window.getText().toString());

        // the member ahead leaves: the window follows the place while the app is away (the queue is polled every 10 s)
        HTTP.newCall(queue.newBuilder().delete().header("Authorization", "Bearer " + ahead.get("token").getAsString()).build()).execute().close();
        for (int i = 0; i < 300 && !"第1位".contentEquals(window.getText()); i++) {
            Intent update = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (update != null && update.getComponent().getClassName().equals(FloatingService.class.getName())) {
                floating.onStartCommand(update, 0, i + 2);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("第1位", window.getText().toString());

        // back in the app, the queue page takes the place over again and the window goes
        activityController.start().resume();
        assertNotNull(nextFloatingCommand(FloatingService.ACTION_STOP));
        assertTrue(page.isShowing());
        HTTP.newCall(queue.newBuilder().delete().header("Authorization", "Bearer " + token).build()).execute().close(); // the class's other tests need the machine
        floating.onDestroy();
    }

    /** Queued behind another member with the app's socket connected: when the other leaves, the turn comes there, and starting opens the stream. */
    @Test
    @Config(shadows = DeviceSleepClock.class) // the turn's countdown sleeps a second a step, as on a device
    public void theQueuesTurnOnTheAppsSocketStartsTheGame() throws Exception {
        JsonObject ahead = smsLogin("13800000314");
        post("v1/provider/server_queue_confirm", new FormBody.Builder().add("product_code", "g1001").build(),
                ahead.get("token").getAsString());
        String token = logInAsMemberOnLineOne("13800000313");
        PushServer push = PushServer.start();
        try {
            // the socket tries at most once in 10 s (an earlier screen's try may hold that window): this one tries now
            ReflectionHelpers.setField(WebSocketConnectionManager.getInstance(), "lastConnectTime", 0L);
            WebSocketConnectionManager.getInstance().connect();
            String appToken = DLUserManager.getInstance().getUserToken(); // the app's login's own
            await(() -> push.isAppConnected(appToken));
            assertTrue(push.isAppConnected(appToken));
            NewServiceInfoActivity activity = openDetail("g1001");
            activity.findViewById(R.id.fl_start).performClick();
            ConnectTestSupport.awaitDialog(QueueDialog.class);

            HTTP.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/queue").delete()
                    .header("Authorization", "Bearer " + ahead.get("token").getAsString()).build()).execute().close();
            // the socket's messages are handled on the main looper after a short delay
            for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof HintDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            HintDialog turn = ConnectTestSupport.awaitDialog(HintDialog.class);
            assertTrue(((TextView) turn.findViewById(R.id.dialog_hint_content)).getText().toString().endsWith("已排到，是否开始游戏？"));
            turn.findViewById(R.id.dialog_hint_rightBtn).performClick();

            Intent[] stream = new Intent[1];
            await(() -> (stream[0] = Shadows.shadowOf(activity).peekNextStartedActivity()) != null);
            assertEquals(GameStreamActivity.class.getName(), stream[0].getComponent().getClassName());
            GStreamApp app = stream[0].getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY");
            assertEquals("g1001", app.getProductCode());
            assertFalse(app.getSessionKey().isEmpty());
        } finally {
            PushServer.stop();
            // a test that failed leaves the queue as the class's other test expects it
            HTTP.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/queue").delete()
                    .header("Authorization", "Bearer " + token).build()).execute().close();
        }
    }

    /** Queue assist's turn comes on the app's socket and the server refuses its start: the loading closes and the refusal shows. */
    @Test
    @Config(shadows = DeviceSleepClock.class) // the turn's countdown sleeps a second a step, as on a device
    public void aRefusedStartOfQueueAssistsTurnClosesTheLoadingAndSaysWhy() throws Exception {
        logInAsMemberOnLineOne("13800000317");
        PushServer push = PushServer.start();
        try {
            ReflectionHelpers.setField(WebSocketConnectionManager.getInstance(), "lastConnectTime", 0L);
            WebSocketConnectionManager.getInstance().connect();
            String appToken = DLUserManager.getInstance().getUserToken();
            await(() -> push.isAppConnected(appToken));
            assertTrue(push.isAppConnected(appToken));
            openDetail("g1001");
            JsonObject turn = new JsonObject();
            turn.addProperty("uname", "13800000317");
            turn.addProperty("login_name", "13800000317");
            turn.addProperty("productcode", "g1001");
            turn.addProperty("cid", "1");
            turn.addProperty("is_rent_account", "0");
            push.pushToApp(appToken, "server_is_ready2", turn);
            // the socket's messages are handled on the main looper after a short delay
            for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof HintDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            ConnectTestSupport.awaitHint("排队助手已为你排队成功，请尽快开始游戏").findViewById(R.id.dialog_hint_rightBtn).performClick();

            await(() -> ConnectTestSupport.toasted("云电脑已失效，请重新连接"));
            assertTrue(ConnectTestSupport.toasted("云电脑已失效，请重新连接"));
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        } finally {
            PushServer.stop();
        }
    }

    /** A force exit that comes while no queue is going leaves the next queue's end to stop the floating window's service. */
    @Test
    public void aQueueAfterAForceExitWithoutOneStopsTheFloatingServiceWhenItEnds() throws Exception {
        QueueFloatingManager.getInstance().stopQueue(); // no queue going, whatever the class's other tests left
        QueueFloatingManager.getInstance().onForceExit();
        JsonObject ahead = smsLogin("13800000316");
        post("v1/provider/server_queue_confirm", new FormBody.Builder().add("product_code", "g1001").build(),
                ahead.get("token").getAsString());
        String token = logInAsMemberOnLineOne("13800000315");
        Request queue = new Request.Builder().url("http://bc.cloudplay.example/v1/provider/queue").delete().build();
        try {
            openDetail("g1001").findViewById(R.id.fl_start).performClick();
            ConnectTestSupport.awaitDialog(QueueDialog.class);
            while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
            }

            QueueFloatingManager.getInstance().stopQueue();
            assertNotNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        } finally {
            HTTP.newCall(queue.newBuilder().header("Authorization", "Bearer " + ahead.get("token").getAsString()).build()).execute().close();
            HTTP.newCall(queue.newBuilder().header("Authorization", "Bearer " + token).build()).execute().close();
        }
    }

    /** A platform message that comes without its data is passed over, not thrown on the socket's task. */
    @Test
    public void aServerMessageWithoutDataIsPassedOver() {
        assertTrue(new CloudPcWebsocketHandleStub().preProcessMessage("{\"cmd\":\"server\"}").isEmpty());
    }

    /** The next command the app sent the floating window of this action, or null. */
    private static Intent nextFloatingCommand(int action) {
        Intent command = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (command != null && command.getIntExtra(FloatingService.EXTRA_ACTION, 0) != action) {
            command = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        return command;
    }
}
