package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitDialog;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.logInAsMemberOnLineOne;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.openDetail;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.wiget.dialog.ToBeMemberDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Shadows;

/** Start with no play time left: the member is offered the recharge instead of a machine. */
public class StartGameNoTimeTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice();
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
}
