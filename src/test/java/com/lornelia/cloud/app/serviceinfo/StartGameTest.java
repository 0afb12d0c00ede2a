package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitDialog;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.logInAsMemberOnLineOne;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Shadows;

/** Start on a game's detail page: the connect flow (ConnectController) against the API stand-in. */
public class StartGameTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice();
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
}
