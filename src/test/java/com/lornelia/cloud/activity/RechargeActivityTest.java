package com.lornelia.cloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;

import com.lornelia.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The full-screen recharge page (RechargeActivity.launch; the receiver opens it for recharge type "2", which nothing in
 * the build sets): it fades in over a window without a status bar, and fades out as it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void launchOpensTheFullScreenRechargePageThatFadesInAndOut() {
        Application app = RuntimeEnvironment.getApplication();
        RechargeActivity.launch(app);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, started).setup().get();
        ShadowActivity page = Shadows.shadowOf(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(R.anim.dl_fade_enter, page.getPendingTransitionEnterAnimationResourceId());

        activity.finish();
        assertEquals(R.anim.dl_fade_exit, page.getPendingTransitionExitAnimationResourceId());
    }
}
