package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The account popup of the third detail version (its own JVM: a crash in the popup leaves state the detail's other tests would meet). */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class GameFastLoginPopTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice();
    }

    /** A game without a launch label, an account still chosen for it but none kept in the assistant: the popup opens on an empty list. */
    @Test
    public void theAccountPopupOpensEmptyWhileAnAccountIsChosenButNoneKept() throws Exception {
        ConnectTestSupport.logInAsMemberOnLineOne("13801530004");
        server.officialAccounts("g1001");
        GameAccountInfo chosen = new GameAccountInfo();
        chosen.setGcode(5001);
        AccountAssistantStore.putSelectedGameService(RuntimeEnvironment.getApplication(), "g1001", chosen);
        ServiceInfoActivityNew page = ConnectTestSupport.openThirdDetail("g1001");
        View assistant = page.findViewById(R.id.flt_account_assistant);
        await(assistant::isShown);
        assistant.performClick();

        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView accounts = popup.getContentView().findViewById(R.id.pop_serviceinfo_id_recyclerview);
        assertEquals(0, accounts.getAdapter().getItemCount());
    }
}
