package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.HTTP;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitDialog;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitHint;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.data;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.logInAsMemberOnLineOne;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.openDetail;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.ququeassist.QueueAssistActivity;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.dialog.QueueDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * A member who already holds a machine or a place in the queue: continue goes back to it, another
 * game first gives it up (or, when the assisted queue's turn came, goes to that game's page). Each test
 * gives back what it holds (the class's tests share the stand-in).
 */
public class StartGameReconnectTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice();
    }

    private static JsonObject get(String path, String token) throws Exception {
        Request request = new Request.Builder().header("Authorization", "Bearer " + token)
                .url("http://bc.cloudplay.example/" + path).build();
        try (okhttp3.Response r = HTTP.newCall(request).execute()) {
            return data(r.body().string());
        }
    }

    /** The member joined the queue for g1001 earlier (as on another device); start on its page shows the place. */
    private static QueueDialog startWhileQueued(String token) throws Exception {
        post("v1/provider/server_queue_confirm", new FormBody.Builder().add("product_code", "g1001").build(), token);
        NewServiceInfoActivity activity = openDetail("g1001");
        activity.findViewById(R.id.fl_start).performClick();
        // server_connection answers status 100003 in a 200 reply: the controller asks for the queue and shows the place
        QueueDialog page = awaitDialog(QueueDialog.class);
        TextView place = page.findViewById(R.id.tv_number_of_queues);
        await(() -> "第1位".contentEquals(place.getText()));
        assertEquals("第1位", place.getText().toString());
        return page;
    }

    private static void leaveQueue(String token) throws Exception {
        HTTP.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/queue")
                .header("Authorization", "Bearer " + token).delete().build()).execute().close();
    }

    @Test
    public void continueReturnsToTheRunningMachine() throws Exception {
        String token = logInAsMemberOnLineOne("13800000331");
        JsonObject running = ConnectTestSupport.runningMachine(token, "g1001");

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
        assertEquals(running.get("c_id").getAsString(), app.getCid());
        assertEquals(running.getAsJsonObject("server_info").get("session_key").getAsString(), app.getSessionKey());
    }

    @Test
    public void repairOfTheRunningMachineGoesBackToIt() throws Exception {
        String token = logInAsMemberOnLineOne("13801070004");
        JsonObject running = ConnectTestSupport.runningMachine(token, "g1001");
        String cid = running.get("c_id").getAsString();
        NewServiceInfoActivity activity = openDetail("g1001");
        // the continue bar shows with the connection (c_id) the repair reads
        View repair = activity.findViewById(R.id.tv_reset_server);
        await(repair::isShown);
        repair.performClick();

        // repair_server_connect mends the machine; "use" then continues on it
        awaitHint(activity.getString(R.string.tip_fix_service_finish)).findViewById(R.id.dialog_hint_rightBtn).performClick();
        assertEquals(List.of(cid), server.repairs());
        Intent[] stream = new Intent[1];
        await(() -> (stream[0] = Shadows.shadowOf(activity).peekNextStartedActivity()) != null);
        assertNotNull(stream[0]);
        assertEquals(cid, ((GStreamApp) stream[0].getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY")).getCid());
        // the machine goes back: the class's other tests need one
        post("v1/provider/release_connect", new FormBody.Builder().add("ser_id",
                running.getAsJsonObject("server_info").get("ser_id").getAsString()).build(), token);
    }

    @Test
    public void startWhileQueuedReturnsToThePlace() throws Exception {
        String token = logInAsMemberOnLineOne("13800310331");
        assertTrue(startWhileQueued(token).isShowing());
        leaveQueue(token);
    }

    @Test
    public void queueAssistIsSwitchedOnFromTheQueuePage() throws Exception {
        String token = logInAsMemberOnLineOne("13801070003");
        View assist = startWhileQueued(token).findViewById(R.id.tv_auxiliary_queue);
        assertFalse(assist.isSelected());
        assist.performClick();

        // set_queue_assist: the server keeps it for the place, the switch shows it on
        await(assist::isSelected);
        assertTrue(assist.isSelected());
        assertEquals(1, get("v1/provider/queue", token).getAsJsonObject("queue_info").get("queue_assist").getAsInt());
        leaveQueue(token);
    }

    /**
     * The older queue page's assist button opens the assist screen (QueueAssistActivity.start from the
     * current activity, with the page's state): its switch sets the member's queue assist on the server.
     */
    @Test
    public void queueAssistScreenSwitchesTheAssistOn() throws Exception {
        String token = logInByResettingThePassword("13801130001"); // the start re-logs in with the password the reset stores
        post("v1/provider/server_queue_confirm", new FormBody.Builder().add("product_code", "g1002").build(), token);
        QueueAssistActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), false);
        InstrumentationHookRule.restore();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QueueAssistActivity screen = Robolectric.buildActivity(QueueAssistActivity.class, started).setup().get();
        View assist = screen.findViewById(R.id.iv_auxiliary_queue);
        assertFalse(assist.isSelected());
        screen.findViewById(R.id.ll_auxiliary_queue).performClick();

        await(assist::isSelected);
        assertTrue(assist.isSelected());
        assertEquals(1, get("v1/provider/queue", token).getAsJsonObject("queue_info").get("queue_assist").getAsInt());
        leaveQueue(token);
    }

    @Test
    public void startOfAnotherGameReleasesTheRunningMachineFirst() throws Exception {
        String token = logInAsMemberOnLineOne("13801070001");
        ConnectTestSupport.runningMachine(token, "g1001");
        NewServiceInfoActivity activity = openDetail("g1002");
        activity.findViewById(R.id.fl_start).performClick();

        // server_connection answers op_type 4; yes releases the machine (DELETE server), then the connect starts over
        awaitHint("您正在玩《Sky Racer》，是否释放云电脑后开始新游戏？").findViewById(R.id.dialog_hint_rightBtn).performClick();
        awaitHint("云电脑已准备好，是否开始游戏？");
        assertTrue(ConnectTestSupport.toasted(activity.getString(R.string.release_computer_succ)));
        // Sky Racer no longer runs: a connection to it is a new one (which also gives back the machine reserved here)
        assertEquals(2, get("v1/provider/server_connection?product_code=g1001", token).get("op_type").getAsInt());
    }

    @Test
    public void startOfAnotherGameWhenTheAssistedQueueTurnCameGoesToThatGame() throws Exception {
        String token = logInAsMemberOnLineOne("13801230001");
        post("v1/provider/server_queue_confirm", new FormBody.Builder().add("product_code", "g1002")
                .add("queue_assist", "1").build(), token);
        NewServiceInfoActivity activity = openDetail("g1001");
        activity.findViewById(R.id.fl_start).performClick();

        // server_connection answers op_type 5; yes opens the queued game's page (ServiceInfoActivityNew.startFull)
        awaitHint("您排队的《Dungeon Tales》已轮到您，是否前往？").findViewById(R.id.dialog_hint_rightBtn).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceInfoActivityNew.class.getName(), next.getComponent().getClassName());
        ServiceInfoActivityNew page = Robolectric.buildActivity(ServiceInfoActivityNew.class, next).setup().get();
        TextView name = page.findViewById(R.id.tv_service_name);
        await(() -> "Dungeon Tales".contentEquals(name.getText()));
        assertEquals("Dungeon Tales", name.getText().toString());
        leaveQueue(token);
    }

    @Test
    public void startOfAnotherGameWhileQueuedLeavesTheQueueFirst() throws Exception {
        String token = logInAsMemberOnLineOne("13801070002");
        post("v1/provider/server_queue_confirm", new FormBody.Builder().add("product_code", "g1001").build(), token);
        NewServiceInfoActivity activity = openDetail("g1002");
        activity.findViewById(R.id.fl_start).performClick();

        // server_connection answers op_type 3; yes cancels the place (DELETE queue), then the connect starts over
        awaitHint("您正在排队《Sky Racer》，是否取消排队？").findViewById(R.id.dialog_hint_rightBtn).performClick();
        awaitHint("云电脑已准备好，是否开始游戏？");
        assertFalse(get("v1/provider/queue", token).get("in_queue").getAsBoolean());
        // the machine reserved here goes back (a new connection)
        get("v1/provider/server_connection", token);
    }
}
