package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.HTTP;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitDialog;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.logInAsMemberOnLineOne;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.testserver.widget.TestServerDialog;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.ToBeMemberDialog;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Request;

/**
 * Start on a game's detail page: the connect flow (ConnectController) against the API stand-in; on the
 * first start of a member who picks the line by hand, the lines are measured in a dialog first; with no
 * time left the recharge is offered. A test gives back the machine it reserves but does not start.
 */
public class StartGameTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice();
    }

    /**
     * After the login a new user makes (no password reset), a start re-logs in with the password read under
     * "UserPsw", which that login keeps under a key the first commit hides: the re-login has none, so the app logs
     * the user out and opens the login screen (README).
     */
    @Test
    public void startAfterThePlainLoginLogsOutToTheLoginScreen() throws Exception {
        logInAsMember("13803580005");
        NewServiceInfoActivity activity = openDetail("g1001");
        activity.findViewById(R.id.fl_start).performClick();
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(QuickLoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserPrefs.isMember());
    }

    @Test
    public void startAssignsAMachineAndOpensTheStream() throws Exception {
        logInAsMemberOnLineOne("13800000301");
        NewServiceInfoActivity activity = openDetail("g1001");
        activity.findViewById(R.id.fl_start).performClick();

        // server_init, server_connection, duration_check and POST server: a machine is ready
        HintDialog ready = awaitDialog(HintDialog.class);
        assertEquals("云电脑已准备好，是否开始游戏？",
                ((TextView) ready.findViewById(R.id.dialog_hint_content)).getText().toString());
        ready.findViewById(R.id.dialog_hint_rightBtn).performClick();

        // server_confirm starts it: the stream screen gets the machine's address and session
        Intent[] stream = new Intent[1];
        await(() -> (stream[0] = Shadows.shadowOf(activity).peekNextStartedActivity()) != null);
        assertNotNull(stream[0]);
        assertEquals(GameStreamActivity.class.getName(), stream[0].getComponent().getClassName());
        GStreamApp app = stream[0].getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY");
        assertEquals("g1001", app.getProductCode());
        assertEquals("127.0.0.1", app.getHost());
        assertEquals(9000, app.getControlPort());
        assertFalse(app.getSessionKey().isEmpty());
        assertEquals("13800000301", app.getUserName());
    }

    @Test
    public void startOnAMachineGoneMeanwhileSaysSo() throws Exception {
        String token = logInAsMemberOnLineOne("13800310301");
        NewServiceInfoActivity activity = openDetail("g1001");
        activity.findViewById(R.id.fl_start).performClick();
        HintDialog ready = awaitDialog(HintDialog.class);
        // meanwhile the member connects anew elsewhere: the machine reserved here goes back
        HTTP.newCall(new Request.Builder().header("Authorization", "Bearer " + token)
                .url("http://bc.cloudplay.example/v1/provider/server_connection?product_code=g1001").build()).execute().close();
        ready.findViewById(R.id.dialog_hint_rightBtn).performClick();

        // server_confirm answers status 100013 in a 200 reply: the controller's handler tells the member
        await(() -> ConnectTestSupport.toasted("云电脑已失效，请重新连接"));
        assertTrue(ConnectTestSupport.toasted("云电脑已失效，请重新连接"));
        assertNull(Shadows.shadowOf(activity).peekNextStartedActivity());
    }
    @Test
    public void firstStartPickingByHandMeasuresTheLinesInADialog() throws Exception {
        String token = ConnectTestSupport.logInAsMemberPickingLines("13800310351");
        NewServiceInfoActivity activity = openDetail("g1001");
        activity.findViewById(R.id.fl_start).performClick();
        long tapped = System.currentTimeMillis();

        // no line yet (server_init: user_idc_exist 0): the dialog measures the lines and reports them (PUT speed)
        // (the report's loading dialog may come over it: look among the dialogs shown)
        TestServerDialog[] shown = new TestServerDialog[1];
        await(() -> (shown[0] = (TestServerDialog) ShadowDialog.getShownDialogs().stream()
                .filter(TestServerDialog.class::isInstance).findFirst().orElse(null)) != null);
        TestServerDialog test = shown[0];
        assertNotNull(test);
        TextView chosen = test.findViewById(R.id.testserver_dlg_selected_server);
        for (int i = 0; i < 4 && chosen.getVisibility() != View.VISIBLE; i++) {
            await(() -> chosen.getVisibility() == View.VISIBLE);
        }
        assertEquals(View.VISIBLE, chosen.getVisibility());
        assertEquals(server.lineOf("13800310351") == 1 ? "本地一区" : "本地二区", chosen.getText().toString());

        // go on (after the dialog's tap guard of 1 s): the connect goes on to a ready machine
        Thread.sleep(Math.max(0, 1100 - (System.currentTimeMillis() - tapped)));
        assertEquals(activity.getString(R.string.test_server_start_game), ((TextView) test.findViewById(R.id.testserver_dlg_rightBtn)).getText().toString());
        test.findViewById(R.id.testserver_dlg_rightBtn).performClick();
        ConnectTestSupport.awaitReadyAndGiveItBack(token, "g1001");
    }

    @Test
    public void startWithNoTimeLeftOffersTheRecharge() throws Exception {
        logInAsMemberOnLineOne("13800000321");
        server.useUpTime("13800000321");
        NewServiceInfoActivity activity = openDetail("g1001");
        activity.findViewById(R.id.fl_start).performClick();

        // server_init answers 102: the balance is checked and the member is offered the recharge
        ToBeMemberDialog offer = awaitDialog(ToBeMemberDialog.class);
        assertEquals("剩余时长不足，请充值",
                ((TextView) offer.findViewById(com.kf5.sdk.R.id.tv_title)).getText().toString());
        offer.findViewById(R.id.btn_member).performClick();
        Intent[] charge = new Intent[1];
        await(() -> (charge[0] = Shadows.shadowOf(activity).peekNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), charge[0].getComponent().getClassName());
    }

    /**
     * A member who lets the app choose the line: the lines are measured, the best is reported (PUT speed),
     * and the connect goes on to a ready machine.
     */
    @Test
    public void startChoosesTheLineAndGetsAMachine() throws Exception {
        String token = logInByResettingThePassword("13800040031"); // the start re-logs in with the password the reset stores
        assertEquals(true, UserPrefs.isAutoSelectIdc());
        NewServiceInfoActivity activity = openDetail("g1001");
        activity.findViewById(R.id.fl_start).performClick();

        // the line test runs its pings in the background: wait for the stand-in to have the line
        for (int i = 0; i < 4 && server.lineOf("13800040031") == 0; i++) {
            await(() -> server.lineOf("13800040031") != 0);
        }
        assertEquals(1, server.lineOf("13800040031"));
        ConnectTestSupport.awaitReadyAndGiveItBack(token, "g1001");
    }

    /** The third version of the detail (ServiceInfoActivityNew, which the queue's turn opens) starts the game through the same connect flow. */
    @Test
    public void startOnTheThirdDetailVersionGetsAMachine() throws Exception {
        String token = logInAsMemberOnLineOne("13801490001");
        ServiceInfoActivityNew page = ConnectTestSupport.openThirdDetail("g1002");
        page.findViewById(R.id.serviceInfoAct_connect).performClick();
        ConnectTestSupport.awaitReadyAndGiveItBack(token, "g1002");
    }
}
