package com.lornelia.cloud.app.quicklogin.dispatchlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.websocket.WebSocketHandle;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The dispatch login screen (started directly: nothing in the app opens it) against the API
 * stand-in: its presenter sends a member home; the visitor entry gets a tourist account and opens the
 * app's socket under it.
 */
public class DispatchLoginActivityTest extends AppServerTest {

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aMemberGoesStraightHome() throws Exception {
        logInAsMember("13803310001");
        InstrumentationHookRule.restore();
        DispatchLoginActivity screen = Robolectric.buildActivity(DispatchLoginActivity.class).setup().get();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("com.lornelia.cloud.activity.KEY_FROM_LOGIN_PAGE", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aVisitorEntersWithATouristAccount() throws Exception {
        UserPrefs.setUserType(UserPrefs.TYPE_VISITOR); // logged out (the member test may have run first in this JVM)
        InstrumentationHookRule.restore();
        DispatchLoginActivity screen = Robolectric.buildActivity(DispatchLoginActivity.class).setup().get();
        assertFalse(screen.isFinishing()); // no one logged in: the screen stays
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        screen.enterAsVisitor();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(UserPrefs.TYPE_VISITOR, UserPrefs.getUserType());
        // the tourist account's answer: its name kept, the user named so, the app's socket opened under it (WebSocketUtil)
        await(() -> WebSocketClientWrapper.getInstance().getWebSocketHandleStub() instanceof WebSocketHandle);
        String tourist = (String) SpUtils.get(screen, "tourists_uname", "");
        assertTrue(tourist.startsWith("yk"));
        assertEquals(tourist, DLUserManager.getInstance().getUserInfo().getUserName());
    }
}
