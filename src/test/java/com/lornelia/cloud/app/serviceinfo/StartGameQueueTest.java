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
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.queuefloating.FloatingService;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.dialog.QueueDialog;
import com.lornelia.cloud.wiget.dialog.HintDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Start while another member waits for a machine: the member joins the queue behind them, the queue
 * page shows the place, and the floating window takes it over when the member leaves the screen; the
 * member leaves the queue from it.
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

        // with the overlay allowed, leaving the screen hands the place to the floating window
        ShadowSettings.setCanDrawOverlays(true);
        activityController.pause().stop();
        Intent command = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (command != null && command.getIntExtra(FloatingService.EXTRA_ACTION, 0) != FloatingService.ACTION_SHOW_QUEUE) {
            command = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(command);
        FloatingService floating = Robolectric.buildService(FloatingService.class, command).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        View window = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals("第2位", ((TextView) window.findViewById(R.id.tv_floating)).getText().toString());

        // its close button asks first; leaving there takes the member out of the queue (queue/delete)
        window.findViewById(R.id.iv_close).performClick();
        ConnectTestSupport.awaitDialog(HintDialog.class).findViewById(R.id.dialog_hint_leftBtn).performClick();
        await(() -> ConnectTestSupport.toasted(activity.getString(R.string.wait_cancel_succ)));
        try (okhttp3.Response r = HTTP.newCall(queue).execute()) {
            assertFalse(JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("in_queue").getAsBoolean());
        }
        floating.onDestroy();
    }
}
