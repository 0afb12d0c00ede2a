package com.lornelia.cloud.app.appstarter;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.data.io.user.DLUserInfo;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A later launcher start of a member with a stored token: the splash, then the home screen; its banner opens its page. */
public class AppStarterLoggedInTest extends AppServerTest {
    /** DLUserManager and UserPrefs are process-wide: log out as far as they go, for the tests after this one. */
    @After
    public void logOut() {
        DLUserManager.getInstance().saveUserInfo(new DLUserInfo());
        UserPrefs.setUserType("visitor");
    }

    /** A start by the launcher, as Android starts it, after the guide was seen and the privacy terms agreed to. */
    private static ActivityController<AppStarterActivity> startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app.appstarter.AppStarterActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("KEY_FIRST_START", false).commit();
        SpUtils.putValue("already_agree_use_app", true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, AppStarterActivity.class);
        return Robolectric.buildActivity(AppStarterActivity.class, launch).setup();
    }

    @Test
    public void laterStartWithTokenShowsTheSplashThenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What LoginMode.doLogin stores for a member.
        DLUserInfo info = new DLUserInfo();
        info.setUserName("13800000301");
        info.setWssToken("t-13800000301");
        info.setToken("t-13800000301");
        DLUserManager.getInstance().saveUserInfo(info);
        UserPrefs.setUserType("member");

        AppStarterActivity activity = startFromLauncher().get();
        assertNotNull(activity.findViewById(R.id.iv_starter));
        // The splash counts down 5 s in real time, then enters the app.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        InstrumentationHookRule.restore();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("com.lornelia.cloud.activity.KEY_FROM_SPLASH_PAGE", false));
    }

    @Test
    public void splashBannerFetchedAtOneStartOpensItsPageAtTheNextThenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        logInAsMember("13801050002");
        // A start with a token fetches the launcher banner for the next start's splash; skipped, it goes home.
        AppStarterActivity first = startFromLauncher().get();
        await(() -> AppCache.getSplashInfo() != null);
        first.findViewById(R.id.tv_starter).performClick();
        await(first::isFinishing);
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // what the first start opened
        }

        ActivityController<AppStarterActivity> next = startFromLauncher();
        next.get().findViewById(R.id.iv_starter).performClick();
        InstrumentationHookRule.restore();
        Intent page = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://wapess.cloudplay.example/launch", page.getStringExtra(WebViewActivity.KEY_URL));
        // Back from the page the app goes on to home, not waiting for the splash's countdown.
        next.pause().resume();
        await(next.get()::isFinishing);
        assertEquals(HomePageActivityNew.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
