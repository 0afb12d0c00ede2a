package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.HTTP;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitDialog;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.logInAsMemberOnLineOne;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.openDetail;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.dialog.QueueDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Shadows;

import okhttp3.FormBody;
import okhttp3.Request;

/** A member whose machine still runs the game: continue goes back to it, no new machine. */
public class StartGameReconnectTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice();
    }

    private static JsonObject data(String json) {
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void continueReturnsToTheRunningMachine() throws Exception {
        String token = logInAsMemberOnLineOne("13800000331");
        // the machine was started earlier (as on another device): connection, machine, confirm
        Request connection = new Request.Builder().header("Authorization", "Bearer " + token)
                .url("http://bc.cloudplay.example/v1/provider/server_connection?product_code=g1001").build();
        String cid;
        try (okhttp3.Response r = HTTP.newCall(connection).execute()) {
            cid = data(r.body().string()).get("c_id").getAsString();
        }
        String serId = data(post("v1/provider/server", new FormBody.Builder().add("c_id", cid)
                .add("product_code", "g1001").build(), token)).getAsJsonObject("server_info").get("ser_id").getAsString();
        JsonObject running = data(post("v1/provider/server_confirm", new FormBody.Builder().add("c_id", cid)
                .add("ser_id", serId).build(), token)).getAsJsonObject("server_info");

        NewServiceInfoActivity activity = openDetail("g1001");
        View continueBar = activity.findViewById(R.id.ll_continue_bottom);
        await(() -> continueBar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, continueBar.getVisibility());
        activity.findViewById(R.id.fl_continue).performClick();

        // server_connection answers op_type 1: the stream opens on the same machine and session
        Intent[] stream = new Intent[1];
        await(() -> (stream[0] = Shadows.shadowOf(activity).peekNextStartedActivity()) != null);
        assertNotNull(stream[0]);
        GStreamApp app = stream[0].getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY");
        assertEquals(cid, app.getCid());
        assertEquals(running.get("session_key").getAsString(), app.getSessionKey());
    }

    @Test
    public void startWhileQueuedReturnsToThePlace() throws Exception {
        String token = logInAsMemberOnLineOne("13800310331");
        // the member joined the queue earlier (as on another device)
        post("v1/provider/server_queue_confirm", new FormBody.Builder().add("product_code", "g1001").build(), token);
        NewServiceInfoActivity activity = openDetail("g1001");
        activity.findViewById(R.id.fl_start).performClick();

        // server_connection answers status 100003 in a 200 reply: the controller asks for the queue and shows the place
        QueueDialog page = awaitDialog(QueueDialog.class);
        TextView place = page.findViewById(R.id.tv_number_of_queues);
        await(() -> "第1位".contentEquals(place.getText()));
        assertEquals("第1位", place.getText().toString());
        // the member leaves the queue (the stand-in serves the class's other test too)
        HTTP.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/queue")
                .header("Authorization", "Bearer " + token).delete().build()).execute().close();
    }
}
