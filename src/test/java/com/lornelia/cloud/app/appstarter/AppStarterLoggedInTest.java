package com.lornelia.cloud.app.appstarter;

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
import com.lornelia.cloud.data.io.user.DLUserInfo;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A later launcher start of a member with a stored token: the splash, then the home screen. */
public class AppStarterLoggedInTest extends AppServerTest {
    /** DLUserManager and UserPrefs are process-wide: log out as far as they go, for the tests after this one. */
    @After
    public void logOut() {
        DLUserManager.getInstance().saveUserInfo(new DLUserInfo());
        UserPrefs.setUserType("visitor");
    }

    @Test
    public void laterStartWithTokenShowsTheSplashThenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app.appstarter.AppStarterActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("KEY_FIRST_START", false).commit();
        SpUtils.putValue("already_agree_use_app", true);
        // What LoginMode.doLogin stores for a member.
        DLUserInfo info = new DLUserInfo();
        info.setUserName("13800000301");
        info.setWssToken("t-13800000301");
        info.setToken("t-13800000301");
        DLUserManager.getInstance().saveUserInfo(info);
        UserPrefs.setUserType("member");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, AppStarterActivity.class);
        ActivityController<AppStarterActivity> controller =
                Robolectric.buildActivity(AppStarterActivity.class, launch).setup();
        AppStarterActivity activity = controller.get();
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
}
