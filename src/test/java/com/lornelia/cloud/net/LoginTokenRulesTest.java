/*
 * Exercises how the home screen keeps the gateway login token current, using the server from
 * AppServerTest. leaveHomeAndComeBack sends Back, then replays the background-and-return
 * lifecycle. That return triggers a token refresh, which the first test observes and then checks
 * by calling the gateway directly with the new token. The second test has the server displace the
 * session first, so the refresh leads to a one-button prompt. Confirming the prompt logs the
 * member out, closes home and starts the login screen. closeHome tears down whatever home
 * controller the test left.
 */
package com.lornelia.cloud.net;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.HomePageActivityNewTest;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The login token the gateway calls carry: a member coming back to the home screen has it refreshed (the
 * calls after go with the new one); a token that a login on another device displaced (gateway code 105)
 * asks for a new login.
 */
public class LoginTokenRulesTest extends AppServerTest {
    /**
     * Kept as a field so closeHome can destroy the screen even when a test fails partway; it stays
     * null if startHome was never reached.
     */
    private ActivityController<HomePageActivityNew> home;

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /** A member's home screen, left by Back (it goes to the background) and come back to. */
    private HomePageActivityNew leaveHomeAndComeBack() throws Exception {
        home = HomePageActivityNewTest.startHome();
        HomePageActivityNew activity = home.get();
        // Back is delivered through onKeyDown, letting the home screen handle it as it would a
        // real key press before the lifecycle calls below.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Restarting and resuming after stop is the path that triggers the token check.
        home.pause().stop().restart().resume();
        return activity;
    }

    @Test
    public void comingBackToTheHomeScreenRefreshesTheToken() throws Exception {
        logInAsMember("13801360001");
        String token = DLUserManager.getToken(); // what the login stored
        leaveHomeAndComeBack();
        // The refresh runs asynchronously, so the test waits until the stored token changes
        // instead of reading it at once.
        await(() -> !token.equals(DLUserManager.getToken()));
        String refreshed = DLUserManager.getToken();
        assertNotEquals(token, refreshed);
        // the server takes the token the app now holds
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://bc.cloudplay.example/v1/common/product/game/often").header("Token", refreshed).build()).execute()) {
            assertTrue(r.body().string().contains("\"success\":true"));
        }
    }

    @Test
    public void aLoginOnAnotherDeviceAsksToLogInAgain() throws Exception {
        String mobile = "13801360002";
        logInAsMember(mobile);
        server.loginElsewhere(mobile);
        HomePageActivityNew activity = leaveHomeAndComeBack();
        String hint = activity.getString(R.string.remote_login_hint);
        // A one-element array lets the polling lambda store the dialog it finds, since lambdas
        // cannot assign local variables.
        Dialog[] prompt = new Dialog[1];
        // Only a showing OneButtonDialog whose content text equals the remote-login hint counts;
        // other dialogs that may be shown are skipped.
        await(() -> (prompt[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof OneButtonDialog && d.isShowing()
                && hint.contentEquals(((TextView) d.findViewById(R.id.dialog_onebtn_content)).getText())).findFirst().orElse(null)) != null);
        assertTrue(prompt[0] != null);

        prompt[0].findViewById(R.id.dialog_onebtn_ok).performClick();
        assertFalse(prompt[0].isShowing());
        assertFalse(UserPrefs.isMember());
        assertTrue(activity.isFinishing());
        boolean toLogin = false;
        // Every queued start is drained, because the login screen need not be the first one
        // recorded; any match sets toLogin.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            toLogin |= i.getComponent() != null && QuickLoginActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(toLogin);
    }
}
