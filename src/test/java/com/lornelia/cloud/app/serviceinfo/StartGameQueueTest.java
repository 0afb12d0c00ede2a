package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.HTTP;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.logInAsMemberOnLineOne;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.openDetail;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.Products;

import org.junit.BeforeClass;
import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.Request;

/** Start while another member waits for a machine: the member joins the queue behind them. */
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
