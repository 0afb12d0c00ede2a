/*
 * Tests the launcher activity under Robolectric, built from a MAIN/LAUNCHER intent with App as the
 * application. The first-start test agrees to the privacy dialog, pages the guide to its last page
 * and taps enter, then expects a finish, a QuickLoginActivity start and a cleared first-start
 * flag. The later-start test sets that flag to false beforehand so the guide is skipped, and
 * expects QuickLoginActivity with QUICK_LOGIN_KEY 1 and a finish. Both tests read the started
 * activity from the application's shadow only after InstrumentationHookRule.restore().
 */
package com.lornelia.cloud.app.appstarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher, started the way Android starts it (MAIN/LAUNCHER) with App as the Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppStarterActivityTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    /**
     * Builds the intent a launcher tap sends; setClass pins the component so Robolectric builds
     * AppStarterActivity from it.
     */
    private static Intent launcherIntent(Application app) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, AppStarterActivity.class);
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageEntersTheLogin() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<AppStarterActivity> controller =
                Robolectric.buildActivity(AppStarterActivity.class, launcherIntent(app)).setup();
        AppStarterActivity activity = controller.get();
        // Agrees in the privacy dialog that setup leaves showing, before the guide is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_privacy_id_agree).performClick();
        ViewPager guide = activity.findViewById(R.id.view_pager_first_start);
        // Jumps to the last guide page (a count of 4 gives item 3); the idle lets the pager settle
        // so the enter button on that page can be clicked.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_first_enter_novice).performClick();

        assertTrue(activity.isFinishing());
        InstrumentationHookRule.restore();
        // The start is read from the application's shadow, not the activity's.
        assertEquals(QuickLoginActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The next start shows the splash, not the guide.
        assertFalse(app.getSharedPreferences("app.appstarter.AppStarterActivity", Context.MODE_PRIVATE)
                .getBoolean("KEY_FIRST_START", true));
    }

    @Test
    public void laterStartWithoutTokenGoesToQuickLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The guide's enter button clears this flag in Activity.getPreferences (named by the local class name).
        app.getSharedPreferences("app.appstarter.AppStarterActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("KEY_FIRST_START", false).commit();
        ActivityController<AppStarterActivity> controller =
                Robolectric.buildActivity(AppStarterActivity.class, launcherIntent(app)).setup();
        InstrumentationHookRule.restore();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 makes a missing extra fail instead of passing.
        assertEquals(1, next.getIntExtra("QUICK_LOGIN_KEY", -1));
        assertTrue(controller.get().isFinishing());
    }
}
