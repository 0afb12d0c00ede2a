package com.lornelia.cloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevia.view.TitleBar;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ClickGuard;
import com.lornelia.cloud.util.CrashReporter;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the older screens' tests share: waiting, tapping as a user, typing, and the next screen. */
public final class OlderScreenSteps {
    private OlderScreenSteps() {
    }

    /** Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device. */
    static void runAsOnADevice() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The first notification the app posts: the socket's messages are handled on the main looper after a short delay. */
    static Notification awaitNotification() throws InterruptedException {
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 200 && shadowOf(notices).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return shadowOf(notices).getAllNotifications().get(0);
    }

    /**
     * The next tap comes as a user's would: once the 200 ms after the last tap that FastClickUtil
     * and ClickGuard ignore are over, and once ButterKnife's debouncer takes taps again (its
     * re-enabling is posted to the main looper on each tap).
     */
    static void tapLater() throws InterruptedException {
        long lastTap = Math.max((long) ReflectionHelpers.getStaticField(FastClickUtil.class, "lastClickTime"),
                (long) ReflectionHelpers.getStaticField(ClickGuard.class, "lastFastClickTime"));
        for (int i = 0; i < 20 && System.currentTimeMillis() - lastTap < 250; i++) {
            Thread.sleep(50);
        }
        await(() -> ReflectionHelpers.<Boolean>getStaticField(DebouncingOnClickListener.class, "enabled"));
    }

    /** The first row of a list as laid out on a 1080x1920 screen (its rows know their positions). */
    static View firstRow(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list instanceof RecyclerView ? ((RecyclerView) list).getChildAt(0) : list;
    }

    /** Waits for the dialog that shows the view of viewId (a hint's right button, ...) and taps that view. */
    static void tapInDialog(int viewId) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        ShadowDialog.getLatestDialog().findViewById(viewId).performClick();
    }

    /** Waits until the home tab's refresh is let through again: FastClickUtil takes one in 3 s, a static window an earlier test's Home may still hold. */
    static void awaitHomeRefreshWindow() throws InterruptedException {
        long lastRefresh = ReflectionHelpers.getStaticField(FastClickUtil.class, "lastRefreshTime");
        for (int i = 0; i < 80 && System.currentTimeMillis() - lastRefresh < 3100; i++) {
            Thread.sleep(50);
        }
    }

    /** No call of the home is still out: its product lists go through HttpClientManager's client, the rest through OkHttpManager's. */
    public static boolean homeCallsDone() {
        return com.lornelia.cloud.auth.HttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() == 0
                && com.lornelia.base.communication.http.okhttp.OkHttpManager.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
    }

    static void type(View editHolder, String text) {
        EditText edit = editHolder instanceof EditText ? (EditText) editHolder
                : (EditText) ((ViewGroup) editHolder).getChildAt(0);
        edit.setText(text);
    }

    /**
     * The older login with the account's password (set on the stand-in), on the login screen the
     * splash's guide opens; returns the login screen, which opens Home as it closes. The login starts
     * the web socket's keep-alive thread: test classes using this need DeviceSleepClock.
     */
    public static LoginActivity logIn(ApiServer server, String mobile, String password) throws Exception {
        AppServerTest.smsLogin(mobile);
        server.setPassword(mobile, password);
        InstrumentationHookRule.restore();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splashAct_enter).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(splash, LoginActivity.class)).setup().get();
        type(login.findViewById(R.id.loginAct_userName), mobile);
        type(login.findViewById(R.id.loginAct_pwdToggle).findViewById(R.id.view_id_psw_input), password);
        tapLater();
        login.findViewById(R.id.loginAct_loginBtn).performClick();
        await(login::isFinishing);
        return login;
    }

    /**
     * A visitor ("just look" on the login the splash's guide opens) takes Home's free trial once the device's tourist is
     * named: its detail, loaded; the next tap on it may come.
     */
    static ServiceInfoActivity freeTrialDetailAsVisitor() throws Exception {
        UserSession.setNeedTestNet(false); // this session's network test is done
        InstrumentationHookRule.restore();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splashAct_enter).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(splash, LoginActivity.class)).setup().get();
        tapLater();
        login.findViewById(R.id.loginAct_visitorLook).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup().get();
        await(() -> ((String) SpUtils.get(home, "tourists_uname", "")).startsWith("yk")); // the device's tourist
        View trial = home.findViewById(R.id.free_experience);
        await(trial::isShown);
        tapLater();
        trial.performClick();
        ServiceInfoActivity detail = Robolectric.buildActivity(ServiceInfoActivity.class, next(home, ServiceInfoActivity.class)).setup().get();
        await(() -> "免费体验".equals(((TitleBar) detail.findViewById(R.id.serviceInfoAct_TitleBar)).getTitle()));
        tapLater();
        return detail;
    }

    /**
     * The queue turn's notification opens Home, whose dialog names the queued game; its start opens that game's detail,
     * whose connect starts the stream on the machine the turn held: the stream's intent.
     */
    static Intent streamFromTurnNotice(String game) throws Exception {
        Intent open = shadowOf(awaitNotification().contentIntent).getSavedIntent();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertEquals("您排队的《" + game + "》已排到，是否开始游戏？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_content)).getText().toString());
        tapLater();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_rightBtn).performClick();
        ServiceInfoActivity queued = Robolectric.buildActivity(ServiceInfoActivity.class, next(home, ServiceInfoActivity.class)).setup().get();
        await(() -> game.equals(((TitleBar) queued.findViewById(R.id.serviceInfoAct_TitleBar)).getTitle()));
        tapLater();
        queued.findViewById(R.id.serviceInfoAct_connect).performClick();
        return next(queued, GameStreamActivity.class);
    }

    /**
     * The screen the activity starts next, which must be of the expected class (else the message is
     * the crash the crash screen would show, if it was that).
     */
    public static Intent next(Activity from, Class<?> expected) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CrashReporter.getErrorMessage(), expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
