package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitDialog;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.openDetail;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.HintDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start for a member who lets the app choose the line: the lines are measured, the best is reported
 * (PUT speed), and the connect goes on to a ready machine.
 */
public class StartGameAutoLineTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice();
    }

    @Test
    public void startChoosesTheLineAndGetsAMachine() throws Exception {
        logInAsMember("13800040031");
        assertEquals(true, UserPrefs.isAutoSelectIdc());
        NewServiceInfoActivity activity = openDetail("g1001");
        activity.findViewById(R.id.fl_start).performClick();

        // the line test runs its pings in the background: wait for the stand-in to have the line
        for (int i = 0; i < 4 && server.lineOf("13800040031") == 0; i++) {
            await(() -> server.lineOf("13800040031") != 0);
        }
        assertEquals(1, server.lineOf("13800040031"));
        HintDialog ready = awaitDialog(HintDialog.class);
        assertEquals("云电脑已准备好，是否开始游戏？",
                ((TextView) ready.findViewById(R.id.dialog_hint_content)).getText().toString());
    }
}
