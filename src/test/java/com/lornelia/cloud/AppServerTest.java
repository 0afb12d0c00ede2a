package com.lornelia.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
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
     * Application (as each start of the app has), so each test begins with a new manager.
     */
    @Before
    public void forgetEarlierApp() throws ReflectiveOperationException {
        Field instance = DLUserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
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
        // The login keeps the password under a key the code hides; the screens read it as "UserPsw".
        SpUtils.putValue("UserPsw", password);
        return smsLogin.get("token").getAsString();
    }
}
