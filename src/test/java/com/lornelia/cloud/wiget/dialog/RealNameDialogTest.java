package com.lornelia.cloud.wiget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.HomePageActivityNewTest;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.util.AppConstants;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The home's real-name dialog, in a JVM of its own: the home's start chain (update check, real-name check, check-in)
 * runs on the app's static bus, which the homes of the shared dialogs' other tests also answer.
 */
public class RealNameDialogTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        HomePageActivityNewTest.runAsOnADevice();
    }

    /**
     * With the server's real-name switch on, the home asks an account not yet real-named for its real name: the
     * button opens the verification page; "later" closes the dialog and the home goes on (the youth-mode prompt).
     */
    @Test
    public void theHomeAsksForTheRealNameAndLaterGoesOnToTheYouthModePrompt() throws Exception {
        logInAsMember("13801370001");
        server.askRealName(true);
        HomePageActivityNewTest.openHome();
        MinorsLimitDialog ask = HomePageActivityNewTest.awaitDialog(MinorsLimitDialog.class);
        assertEquals("实名认证", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        InstrumentationHookRule.restore();
        ask.findViewById(R.id.tv_click).performClick();
        assertEquals(AppConstants.AUTHENTICATION_URL,
                SharedDialogsTest.nextStarted(WebViewActivity.class).getStringExtra(WebViewActivity.KEY_URL));
        assertTrue(ask.isShowing());

        ask.findViewById(R.id.tv_dismiss).performClick();
        assertFalse(ask.isShowing());
        HomePageActivityNewTest.awaitDialog(YouthModeDialog.class);
    }
}
