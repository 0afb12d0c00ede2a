package com.lornelia.cloud.activity;

import static com.lornelia.cloud.activity.OlderScreenSteps.await;
import static com.lornelia.cloud.activity.OlderScreenSteps.freeTrialDetailAsVisitor;
import static com.lornelia.cloud.activity.OlderScreenSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.ConnectTestSupport;
import com.lornelia.cloud.util.SpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import pushserver.PushServer;

/**
 * A visitor of the older version who has to queue for the free trial, against the API stand-in: the turn reaches the
 * device's tourist, and its wait page's cancel takes it out of the queue. The older streams hold their machines for the
 * rest of a class, so these have a stand-in of their own.
 */
@Config(shadows = DeviceSleepClock.class)
public class OlderVisitorQueueTest extends AppServerTest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void asOnADevice() {
        OlderScreenSteps.runAsOnADevice();
    }

    /**
     * Both machines stream members' games: the free trial queues the tourist first. When one member's stream ends, the
     * older socket tells the tourist; the notice's Home asks to start, and the detail's connect streams as the tourist's.
     */
    @Test
    public void queuedVisitorHearsItsTurnAndStreams() throws Exception {
        String first = smsLogin("13801500001").get("token").getAsString();
        String freed = ConnectTestSupport.runningMachine(first, "g1001").getAsJsonObject("server_info").get("ser_id").getAsString();
        ConnectTestSupport.runningMachine(smsLogin("13801500002").get("token").getAsString(), "g1001");
        PushServer older = PushServer.start();
        try {
            ServiceInfoActivity detail = freeTrialDetailAsVisitor(); // the login opens the socket
            detail.findViewById(R.id.serviceInfoAct_connect).performClick();
            NewWaitActivity wait = Robolectric.buildActivity(NewWaitActivity.class, next(detail, NewWaitActivity.class)).setup().get();
            assertEquals("当前排在第1位，请耐心等待", ((TextView) wait.findViewById(R.id.wait_amount)).getText().toString());
            String tourist = (String) SpUtils.get(wait, "tourists_uname", "");
            await(() -> older.isOlderConnected(tourist));
            HTTP.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/release_connect").header("Authorization", "Bearer " + first)
                    .post(new FormBody.Builder().add("ser_id", freed).build()).build()).execute().close();
            GStreamApp app = OlderScreenSteps.streamFromTurnNotice("免费体验").getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY");
            assertEquals("1", app.getTourists());
            assertEquals(tourist, app.getUserName());
        } finally {
            PushServer.stop();
        }
    }

    /** The tourist queued behind a waiting member cancels on the wait page: the page closes, and the next to join is second. */
    @Test
    public void queuedVisitorsCancelLeavesTheQueue() throws Exception {
        String ahead = smsLogin("13801500003").get("token").getAsString();
        String behind = smsLogin("13801500004").get("token").getAsString();
        queue("POST", ahead);
        ServiceInfoActivity detail = freeTrialDetailAsVisitor();
        detail.findViewById(R.id.serviceInfoAct_connect).performClick();
        NewWaitActivity wait = Robolectric.buildActivity(NewWaitActivity.class, next(detail, NewWaitActivity.class)).setup().get();
        assertEquals("当前排在第2位，请耐心等待", ((TextView) wait.findViewById(R.id.wait_amount)).getText().toString());
        wait.findViewById(R.id.cancel_wait).performClick();
        await(wait::isFinishing);
        assertTrue(queue("POST", behind).contains("\"index\":\"2\""));
        queue("DELETE", behind);
        queue("DELETE", ahead);
    }

    /** The member's join (POST server_queue_confirm) or leave (DELETE queue) of the bc queue: the answer. */
    private static String queue(String method, String token) throws Exception {
        Request.Builder b = new Request.Builder().header("Authorization", "Bearer " + token);
        b = "POST".equals(method) ? b.url("http://bc.cloudplay.example/v1/provider/server_queue_confirm")
                .post(new FormBody.Builder().add("product_code", "g1001").build())
                : b.url("http://bc.cloudplay.example/v1/provider/queue").delete();
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return r.body().string();
        }
    }
}
