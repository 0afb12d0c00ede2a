package com.lornelia.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvivia.voicemodel.utils.ChatManager;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lornelia.base.io.data.SPController;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.quicklogin.resetpassword.ResetPasswordFragment;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.websocket.WebSocketUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the tests that run the app (App, with its instrumentation hook undone) against the API
 * stand-in, with the logins they begin with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's https (JDK TLS) cannot start under Conscrypt
public abstract class AppServerTest {
    protected static ApiServer server;

    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * The user manager keeps the preferences of the Application it was made in; each test has a new
     * Application (as each start of the app has), so each test begins with a new manager. The voice
     * room's entry guard and the chat's send guard keep the time of an earlier test's entry and send
     * in statics, while the clock restarts with each test: each test begins with neither. The older
     * login's web socket and its keep-alive thread end with the earlier test, as with its process: left
     * on, that thread reconnects the socket over and over (its sleeps take no time under a later test's
     * clock), and those failing reconnects ran beside a later test's requests until one crashed.
     */
    @Before
    public void forgetEarlierApp() throws ReflectiveOperationException {
        Field instance = DLUserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field lastEntry = RoomUtil.class.getDeclaredField("sExecuteTime");
        lastEntry.setAccessible(true);
        lastEntry.setLong(null, Long.MIN_VALUE / 2);
        Field chat = ChatManager.class.getDeclaredField("manager");
        chat.setAccessible(true);
        chat.set(null, null);
        WebSocketUtil.disConnect();
        WebSocketUtil.destroyWebSocket();
    }

    /** The stand-in's SMS login (code sent, then entered): its data {token, password, ...}. */
    public static JsonObject smsLogin(String mobile) throws Exception {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url("http://wapess.cloudplay.example/api/smsCtrl.php")
                .post(new FormBody.Builder().add("mobile", mobile).add("type", "4").build()).build()).execute().close();
        String json = "{\"mobile\":\"" + mobile + "\",\"sms_code\":\"" + server.lastSmsCode(mobile) + "\",\"platform_id\":\"2\"}";
        try (okhttp3.Response r = client.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/login/sms")
                .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), json)).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** Logs in by SMS code and stores the token as the login code does; returns the token. */
    public static String logInByCode(String mobile) throws Exception {
        String token = smsLogin(mobile).get("token").getAsString();
        DLUserManager.getInstance().refreshToken(token);
        return token;
    }

    /** A member: the SMS login, then {@link #logInWithPassword}. Returns the member's token. */
    public static String logInAsMember(String mobile) throws Exception {
        return logInWithPassword(mobile, smsLogin(mobile));
    }

    /**
     * The SMS login hands out the account and its password; the app then logs in with them
     * (LoginMode.loginWithPassword, as the verification-code screen does) and becomes a member.
     */
    public static String logInWithPassword(String mobile, JsonObject smsLogin) throws Exception {
        String password = smsLogin.get("password").getAsString();
        AtomicInteger result = new AtomicInteger();
        LoginMode.loginWithPassword(RuntimeEnvironment.getApplication(), mobile, password, (code, msg) -> result.set(code));
        for (int i = 0; i < 100 && result.get() == 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(LoginMode.LoginListener.CODE_SUCCESS, result.get());
        assertTrue(UserPrefs.isMember());
        return smsLogin.get("token").getAsString();
    }

    /**
     * A member who logs in by resetting the password on the login screen ("forgot password": the code to the phone,
     * a new password; the test's JVM runs as Dalvik). The reset keeps the password under "UserPsw", which the jobs
     * that send it again read (the re-login before a start, account security, nickname, feedback, the voice
     * income's withdrawal); the logins keep it under a key the first commit hides, so after them those jobs get none
     * (README). Returns the member's token.
     */
    public static String logInByResettingThePassword(String mobile) throws Exception {
        String token = smsLogin(mobile).get("token").getAsString(); // the phone's account
        Application app = RuntimeEnvironment.getApplication();
        QuickLoginActivity.start(null, 1);
        InstrumentationHookRule.restore();
        ActivityController<QuickLoginActivity> screen = Robolectric.buildActivity(QuickLoginActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        QuickLoginActivity login = screen.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View smsPage = shownPage(login).getView();
        if (!SPController.getInstance().getBooleanValue("key_has_read", false)) {
            smsPage.findViewById(R.id.tv_has_read).performClick(); // the terms agreed
        }
        smsPage.findViewById(R.id.ll_password_login).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        shownPage(login).getView().findViewById(R.id.tv_forget_password).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View phonePage = shownPage(login).getView();
        ((EditText) phonePage.findViewById(R.id.et_frag_verification_code_input_phone_number)).setText(mobile);
        Thread.sleep(1100);
        phonePage.findViewById(R.id.tv_frag_verification_code_send_verification_code).performClick();
        awaitLooper(() -> shownPage(login) instanceof ResetPasswordFragment && server.lastSmsCode(mobile) != null);
        View resetPage = shownPage(login).getView();
        ((EditText) resetPage.findViewById(R.id.et_fragment_reset_password_verification)).setText(server.lastSmsCode(mobile));
        ((EditText) resetPage.findViewById(R.id.et_fragment_reset_password)).setText("secret123");
        resetPage.findViewById(R.id.tv_fragment_reset_finish).performClick();
        awaitLooper(login::isFinishing);
        screen.pause().stop().destroy(); // as a device ends the finished login (else the app never counts as in the background)
        assertTrue(UserPrefs.isMember());
        Shadows.shadowOf(app).clearNextStartedActivities(); // the home the login opened
        return token;
    }

    private static Fragment shownPage(QuickLoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void awaitLooper(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A user's pull down on a refresh layout laid out as a 480x800 screen, from near its top to near its bottom. */
    public static void pullDown(SmartRefreshLayout refresh) {
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 240, 700, 0));
    }
}
