package com.lornelia.cloud.app.quicklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.quicklogin.sendtheverificationcode.SendTheVerificationCodeFragment;
import com.lornelia.cloud.data.io.user.DLUserInfo;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Login by SMS code on QuickLoginActivity, opened as QuickLoginActivity.start opens it, against the API stand-in. */
public class QuickLoginActivityTest extends AppServerTest {
    /** DLUserManager and UserPrefs are process-wide: log out as far as they go, for the tests after this one. */
    @After
    public void logOut() {
        DLUserManager.getInstance().saveUserInfo(new DLUserInfo());
        UserPrefs.setUserType("visitor");
    }

    /** Runs the main looper until done, at most ~5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void smsCodeLoginStoresTheTokenAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String mobile = "13800000201";
        QuickLoginActivity.start(null, 1); // as from the application (no calling activity)
        InstrumentationHookRule.restore();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        QuickLoginActivity activity = Robolectric.buildActivity(QuickLoginActivity.class, open).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Fragment phonePage = activity.getSupportFragmentManager().findFragmentByTag("VerificationCodeLoginFragment");
        assertNotNull(phonePage);
        View page = phonePage.getView();
        ((EditText) page.findViewById(R.id.et_frag_verification_code_input_phone_number)).setText(mobile);
        page.findViewById(R.id.tv_has_read).performClick(); // agree to the terms
        page.findViewById(R.id.tv_frag_verification_code_send_verification_code).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof SendTheVerificationCodeFragment);
        String code = server.lastSmsCode(mobile);
        assertNotNull("code requested", code);

        View codePage = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ((EditText) codePage.findViewById(R.id.et_input_real)).setText(code);
        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        codePage.findViewById(R.id.tv_frag_verification_code_finish).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        String token = DLUserManager.getInstance().getUserToken();
        assertFalse(token.isEmpty());
        assertFalse(SpUtils.getValueFrom(app, "UserToken", "").isEmpty()); // the token of the second (login_app) login
        assertTrue(UserPrefs.isMember());
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivityNew.class.getName(), next.getComponent().getClassName());
    }
}
