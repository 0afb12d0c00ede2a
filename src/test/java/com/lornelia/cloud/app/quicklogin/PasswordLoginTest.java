/*
 * Exercises QuickLoginActivity's password page: logging in with a password set on the server, a
 * wrong password refused with the server's message, and the forgotten-password flow that resets
 * the password by SMS code and logs in. Accounts and passwords are prepared with direct OkHttp
 * calls to the server's SMS and login endpoints before the screen opens. The screen is then opened
 * as the app opens it, moved from its SMS page to the password page, filled in and tapped.
 * Main-looper idling and the local await drive the asynchronous replies, and a sleep of 1.1 s
 * comes before each tap so the throttle does not drop it.
 */
package com.lornelia.cloud.app.quicklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornelia.base.io.data.SPController;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.quicklogin.passwordlogin.PasswordLoginFragment;
import com.lornelia.cloud.app.quicklogin.resetpassword.ResetPasswordFragment;
import com.lornelia.cloud.util.UserPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Password login and the forgotten-password reset on QuickLoginActivity, against the API stand-in. */
public class PasswordLoginTest extends AppServerTest {
    /**
     * One client shared by every setup call in the class.
     */
    private static final OkHttpClient http = new OkHttpClient();

    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the
        // login and reset pages take them on their views).
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Each round runs the main-looper work due within 50 ms and sleeps 50 ms, so replies handed
     * over from other threads get delivered; it stops once done holds or after 200 rounds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A last 1100 ms of looper time runs even after done holds, so main-thread work scheduled
        // up to 1.1 s ahead has run; nothing is asserted here, so callers assert after it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static String post(String url, FormBody form) throws Exception {
        // try-with-resources closes the response once its body has been read into a string.
        try (okhttp3.Response r = http.newCall(new Request.Builder().url(url).post(form).build()).execute()) {
            return r.body().string();
        }
    }

    /** The account is made as the SMS login makes it (the phone's first login). */
    private static void register(String mobile) throws Exception {
        post("http://wapess.cloudplay.example/api/smsCtrl.php", new FormBody.Builder().add("mobile", mobile).add("type", "4").build());
        // The JSON is built by string joining, so the mobile and the code go in unescaped; the
        // digits used here need no escaping.
        String json = "{\"mobile\":\"" + mobile + "\",\"sms_code\":\"" + server.lastSmsCode(mobile) + "\",\"platform_id\":\"2\"}";
        http.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/login/sms")
                .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), json)).build()).execute().close();
    }

    /** The login screen as the app opens it, on the password page (the "password login" option of the SMS page). */
    private static QuickLoginActivity openPasswordPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is built from the intent that the app's own start method fires, so its
        // extras match a real launch.
        QuickLoginActivity.start(null, 1);
        InstrumentationHookRule.restore();
        QuickLoginActivity activity = Robolectric.buildActivity(QuickLoginActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        // Idling lets the SMS page's fragment be attached before its view is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View smsPage = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        if (!SPController.getInstance().getBooleanValue("key_has_read", false)) {
            smsPage.findViewById(R.id.tv_has_read).performClick(); // agree to the terms
        }
        smsPage.findViewById(R.id.ll_password_login).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Fails early if the tap did not swap frame_container to the password fragment.
        assertTrue(current(activity) instanceof PasswordLoginFragment);
        return activity;
    }

    private static Fragment current(QuickLoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * A successful login finishes the login screen, leaves UserPrefs reporting a member and starts
     * HomePageActivityNew next.
     */
    private static void assertLoggedInAndHomeOpened(QuickLoginActivity activity) {
        assertTrue(activity.isFinishing());
        assertTrue(UserPrefs.isMember());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeAndLogsIn() throws Exception {
        String mobile = "13800000231";
        register(mobile);
        QuickLoginActivity activity = openPasswordPage();
        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        current(activity).getView().findViewById(R.id.tv_forget_password).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View phonePage = current(activity).getView();
        ((EditText) phonePage.findViewById(R.id.et_frag_verification_code_input_phone_number)).setText(mobile);
        // Same 1.1 s gap before the send-code tap.
        Thread.sleep(1100);
        phonePage.findViewById(R.id.tv_frag_verification_code_send_verification_code).performClick();
        // The phone has an account: the reset page opens and sends the code by itself.
        await(() -> current(activity) instanceof ResetPasswordFragment && server.lastSmsCode(mobile) != null);
        assertNotNull(server.lastSmsCode(mobile));

        View resetPage = current(activity).getView();
        ((EditText) resetPage.findViewById(R.id.et_fragment_reset_password_verification)).setText(server.lastSmsCode(mobile));
        ((EditText) resetPage.findViewById(R.id.et_fragment_reset_password)).setText("newpass123");
        resetPage.findViewById(R.id.tv_fragment_reset_finish).performClick();
        // Finishing the reset also logs in, so the activity finishing marks the end of the flow.
        await(activity::isFinishing);

        assertLoggedInAndHomeOpened(activity);
        // The server took the new password.
        assertTrue(post("http://bc.cloudplay.example/v1/login/password", new FormBody.Builder()
                .add("mobile", mobile).add("password", "newpass123").build()).contains("\"token\""));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersReason() throws Exception {
        String mobile = "13803580004";
        register(mobile);
        QuickLoginActivity activity = openPasswordPage();
        View page = current(activity).getView();
        ((EditText) page.findViewById(R.id.et_input_phone_number)).setText(mobile);
        ((EditText) page.findViewById(R.id.et_input_password)).setText("not-my-password");
        Thread.sleep(1100);
        page.findViewById(R.id.tv_fragment_password_login).performClick();
        // The loading overlay goes away once the reply has been handled, so its GONE state is the
        // sync point for the refusal.
        View loading = page.findViewById(R.id.frame_password_login_loading);
        await(() -> loading.getVisibility() == View.GONE);

        assertEquals(View.GONE, loading.getVisibility());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The server's message is read from the decor view's last child, the view added on top of
        // the window to show it.
        assertEquals("账号或密码错误", ((TextView) decor.getChildAt(decor.getChildCount() - 1)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordLoginOpensHome() throws Exception {
        String mobile = "13800000232";
        register(mobile);
        // The user set a password earlier (the stand-in's reset calls).
        post("http://wapess.cloudplay.example/api/smsCtrl.php", new FormBody.Builder().add("mobile", mobile).add("type", "yzm_pwd").build());
        // The reset takes three calls: request a code of the reset type, check it to get a key in
        // the reply's msg field, then send the new password with code and key.
        String check = post("http://wapess.cloudplay.example/api/userControl.php", new FormBody.Builder()
                .add("type", "resetPwdMobile").add("mobile", mobile).add("yzm", server.lastSmsCode(mobile)).build());
        String key = com.google.gson.JsonParser.parseString(check).getAsJsonObject().get("msg").getAsString();
        post("http://wapess.cloudplay.example/api/userControl.php", new FormBody.Builder().add("type", "resetUserMobile")
                .add("mobile", mobile).add("yzm", server.lastSmsCode(mobile)).add("key", key).add("pwd", "secret7788").build());

        QuickLoginActivity activity = openPasswordPage();
        View page = current(activity).getView();
        ((EditText) page.findViewById(R.id.et_input_phone_number)).setText(mobile);
        ((EditText) page.findViewById(R.id.et_input_password)).setText("secret7788");
        Thread.sleep(1100);
        page.findViewById(R.id.tv_fragment_password_login).performClick();
        // The activity finishing is the sign that the login reply has been handled.
        await(activity::isFinishing);

        assertLoggedInAndHomeOpened(activity);
        // The signed-in user's record keeps no password.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("password", ""));
    }
}
