package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.HTTP;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.logInAsMember;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.openDetail;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.post;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.smsLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.Products;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;
import okhttp3.FormBody;
import okhttp3.Request;

/** Start while another member waits for a machine: the member joins the queue behind them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartGameQueueTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        ConnectTestSupport.runAsOnADevice();
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void startWithAnotherMemberAheadQueues() throws Exception {
        JsonObject ahead = smsLogin(server, "13800000312");
        post("v1/provider/server_queue_confirm", new FormBody.Builder().add("product_code", "g1001").build(),
                ahead.get("token").getAsString());
        String token = logInAsMember(server, "13800000311");
        NewServiceInfoActivity activity = openDetail("g1001");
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
    }
}
