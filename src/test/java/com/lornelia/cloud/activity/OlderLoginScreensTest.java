package com.lornelia.cloud.activity;

import static com.lornelia.cloud.activity.OlderScreenSteps.await;
import static com.lornelia.cloud.activity.OlderScreenSteps.logIn;
import static com.lornelia.cloud.activity.OlderScreenSteps.next;
import static com.lornelia.cloud.activity.OlderScreenSteps.tapLater;
import static com.lornelia.cloud.activity.OlderScreenSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennevia.view.TitleBar;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.bean.TestDelayServerData;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.util.AppConfig;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.SessionRefresher;
import com.lornelia.cloud.util.SkipCountDownTimer;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.adapter.UserInfoAdapter;
import com.lornelia.cloud.wiget.view.EdittextView;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import pushserver.PushServer;

/**
 * The older start and login screens (splash, login, register with the phone check, user info), opened
 * as the program opens them, against the API stand-in.
 */
@Config(shadows = DeviceSleepClock.class)
public class OlderLoginScreensTest extends AppServerTest {
    @BeforeClass
    public static void asOnADevice() {
        OlderScreenSteps.runAsOnADevice();
    }

    /**
     * First start: the guide's enter button leads, with no saved login, to the login screen (visitors
     * allowed), whose "just look" opens Home for a visitor (no mine tab) while the server gives the
     * device a tourist account; the cloud-PC tab asks the visitor to log in.
     */
    @Test
    public void splashGuideEntersTheLogin() throws Exception {
        InstrumentationHookRule.restore();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splashAct_enter).performClick();
        Intent open = next(splash, LoginActivity.class);
        assertTrue(open.getBooleanExtra("AllowVisitorMode", false));
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        tapLater();
        login.findViewById(R.id.loginAct_visitorLook).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup().get();
        BottomBar tabs = home.findViewById(R.id.bottom_bar_home);
        assertEquals(3, tabs.getTabSize());
        await(() -> ((String) SpUtils.get(home, "tourists_uname", "")).startsWith("yk"));
        tapLater();
        tabs.getTabs().get(1).performClick();
        tapLater();
        home.findViewById(R.id.cloudpcFrag_login).performClick();
        assertFalse(next(home, LoginActivity.class).getBooleanExtra("AllowVisitorMode", true));
    }

    /** A visitor ("just look") takes home's free trial: its detail connects the device's tourist, whose stream starts as a tourist's. */
    @Test
    public void visitorsFreeTrialStartsItsStream() throws Exception {
        ServiceInfoActivity detail = OlderScreenSteps.freeTrialDetailAsVisitor();
        detail.findViewById(R.id.serviceInfoAct_connect).performClick();
        GStreamApp app = next(detail, GameStreamActivity.class).getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY");
        assertEquals("1", app.getTourists());
    }

    /** A later start with the saved login: the splash logs in again meanwhile, and when its time is up opens Home. */
    @Test
    public void splashWithASavedLoginOpensHome() throws Exception {
        String mobile = "13801100006";
        logIn(server, mobile, "secret123"); // from the first start's guide, which is now seen
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SkipCountDownTimer.DEFAULT_MILLIS));
        assertEquals(HomeActivity.class.getName(), next(splash, HomeActivity.class).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The password login: the account and its token are kept, and Home opens (the screen was opened at the start). */
    @Test
    public void passwordLoginOpensHome() throws Exception {
        String mobile = "13801100001";
        LoginActivity login = logIn(server, mobile, "secret123");
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(mobile, PrefsUtil.getValue(app, "UserPhoneNum", ""));
        assertTrue(!"".equals(PrefsUtil.getValue(app, "UserToken", "")));
    }

    /**
     * Login opens Home as the program does: a member gets the home, cloud PC, found and mine tabs,
     * the account's name comes from the server once the home tab has loaded, the found tab lists the
     * server's entries, which open their pages, and the mine tab's entries open their screens.
     */
    @Test
    public void homeShowsTheTabsAndTheAccount() throws Exception {
        String mobile = "13801200001";
        LoginActivity login = logIn(server, mobile, "secret123");
        OlderScreenSteps.awaitHomeRefreshWindow(); // the home tab's first load is its refresh
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup().get();
        BottomBar tabs = home.findViewById(R.id.bottom_bar_home);
        assertEquals(4, tabs.getTabSize());
        TextView name = home.findViewById(R.id.tv_homeact_userName);
        await(() -> "用户0001".contentEquals(name.getText())); // the account's nickname

        tapLater();
        tabs.getTabs().get(2).performClick(); // found: its list comes from the server
        RecyclerView foundList = home.findViewById(R.id.foundFrag_RecyclerView);
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) foundList.getAdapter();
        await(() -> found.getData().size() == 1);
        assertEquals("新手攻略", ((Found) found.getData().get(0)).getName());
        tapLater();
        OlderScreenSteps.firstRow(foundList); // laid out: the entry, below the banners, opens its page
        foundList.findViewHolderForAdapterPosition(found.getHeaderLayoutCount()).itemView.performClick();
        assertEquals("http://www.cloudplay.example/guide", next(home, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));

        tapLater();
        tabs.getTabs().get(3).performClick(); // mine: its plugin entry opens the plugin list
        ListView mine = home.findViewById(R.id.mineFrag_listView);
        mine.performItemClick(null, 6, 6);
        next(home, PluginInfoActivity.class);
    }

    /** Home's charge button opens the recharge page; its tip dot, shown until then, stays away for the rest of the day. */
    @Test
    public void homeChargeOpensTheRechargePageAndDropsItsTipForTheDay() throws Exception {
        Cache.remove(Cache.KEY_CLICKED_CHARGE_PER_DAY); // the disk cache (data/) outlives a run: no earlier run's tap
        LoginActivity login = logIn(server, "13801420007", "secret123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_charge_tip).getVisibility());
        tapLater();
        home.findViewById(R.id.tv_homeact_charge).performClick();
        assertEquals(AppConfig.chargeUrl, next(home, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().get();
        assertTrue(again.findViewById(R.id.view_charge_tip).getVisibility() != View.VISIBLE);
    }

    /** An ad the server publishes for Home's pop-up (index, dialog type) shows over Home once its picture is in; close takes it away. */
    @Test
    public void homeShowsThePublishedAdPopUp() throws Exception {
        server.publishAd("index", "3", "新春活动", "http://wapess.cloudplay.example/spring");
        try {
            LoginActivity login = logIn(server, "13801320001", "secret123");
            Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ad_dialog_pager) != null);
            Dialog ad = ShadowDialog.getLatestDialog();
            assertEquals(1, ((ViewPager) ad.findViewById(R.id.ad_dialog_pager)).getAdapter().getCount());
            ad.findViewById(R.id.ad_dialog_close).performClick();
            assertFalse(ad.isShowing());
        } finally {
            server.withdrawAd("index", "3");
        }
    }

    /**
     * A user queues behind another at the detail; when the one ahead leaves, the older socket tells the user, away
     * from the app, that the turn came: its notification opens Home, which counts the turn down and, on start, opens the queued
     * game's page, whose connect starts the stream.
     */
    @Test
    public void queueTurnNoticeOpensHomeThatStartsTheGame() throws Exception {
        String ahead = smsLogin("13801200003").get("token").getAsString();
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/server_queue_confirm").header("Authorization", "Bearer " + ahead)
                .post(new FormBody.Builder().add("product_code", "g1001").build()).build()).execute().close();
        String mobile = "13801200002";
        PushServer older = PushServer.start();
        try {
            UserSession.setNeedTestNet(false); // this session's network test is done
            ServiceInfoActivity detail = OlderCloudPcScreensTest.openDetailFromServiceList(mobile, "1", "Sky Racer"); // the login opens the socket
            await(() -> "Sky Racer".equals(((TitleBar) detail.findViewById(R.id.serviceInfoAct_TitleBar)).getTitle()));
            tapLater();
            detail.findViewById(R.id.serviceInfoAct_connect).performClick();
            next(detail, NewWaitActivity.class);
            await(() -> older.isOlderConnected(mobile));
            http.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/queue")
                    .header("Authorization", "Bearer " + ahead).delete().build()).execute().close();
            OlderScreenSteps.streamFromTurnNotice("Sky Racer");
        } finally {
            PushServer.stop();
        }
    }

    /**
     * The detail's speed test is kept for the session until Home sees the network come back or is
     * resumed from the background (a member's back key sends it there): then the next test runs again.
     */
    @Test
    public void homeRenewsTheSpeedTestOnNetworkOrResume() throws Exception {
        LoginActivity login = logIn(server, "13801290002", "secret123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        com.lornelia.cloud.app.home.HomePageActivityNewTest.await(() -> { // its products are in before it goes to the background (a later answer finds no screen)
            android.support.v7.widget.RecyclerView products = home.findViewById(R.id.serviceListFragment_RecyclerView);
            return products != null && products.getAdapter().getItemCount() > 0
                    && OlderScreenSteps.homeCallsDone();
        });
        TestServerInfo line = new TestServerInfo();
        line.setIp("127.0.0.1");
        line.setPort("0"); // no answer: the test finds no usable line
        TestDelayServerData lines = new TestDelayServerData();
        lines.setData(Collections.singletonList(line));
        SessionRefresher session = SessionRefresher.getInstance();
        List<Integer> statuses = new ArrayList<>();
        session.setTestData(lines);
        for (Runnable renew : new Runnable[] {
                () -> home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)),
                () -> {
                    home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    controller.pause().stop().restart().start().resume();
                }}) {
            session.setRefreshNeeded(true);
            statuses.clear();
            session.startTesting(home, (status, progress, idcs) -> statuses.add(status));
            await(() -> statuses.contains(SessionRefresher.STATUS_DONE));
            session.setRefreshNeeded(false); // the server took the result
            statuses.clear();
            session.startTesting(home, (status, progress, idcs) -> statuses.add(status));
            assertEquals(Collections.singletonList(SessionRefresher.STATUS_DONE), statuses); // kept
            renew.run();
            shadowOf(Looper.getMainLooper()).idle();
            statuses.clear();
            session.startTesting(home, (status, progress, idcs) -> statuses.add(status));
            assertEquals(SessionRefresher.STATUS_TESTING, (int) statuses.get(0));
        }
        await(OlderScreenSteps::homeCallsDone); // the rebuilt list's answers come while its screen lives
    }

    /** Register from the login screen: number and password lead to the phone check, whose confirm sends the code; the code registers the number and the login opens. */
    @Test
    public void registerChecksThePhoneByCode() throws Exception {
        String mobile = "13801100002";
        InstrumentationHookRule.restore();
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LoginActivity.launch(home, false); // as the mine tab opens it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(home, LoginActivity.class)).setup().get();
        tapLater();
        login.findViewById(R.id.loginAct_registerBtn).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(login, RegisterActivity.class)).setup().get();
        type(((EdittextView) register.findViewById(R.id.registerAct_phoneNum)), mobile);
        type(register.findViewById(R.id.registerAct_pwd).findViewById(R.id.view_id_psw_input), "secret123");
        tapLater();
        register.findViewById(R.id.registerAct_next).performClick();
        Intent check = next(register, VerifyPhoneActivity.class);
        assertEquals(mobile, check.getStringExtra("phoneNum"));

        tapLater();
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, check).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> server.lastSmsCode(mobile) != null);
        TextView phone = verify.findViewById(R.id.verifyPhoneAct_phone);
        assertTrue(phone.getText().toString().contains("138*****002"));

        type(verify.findViewById(R.id.verifyPhoneAct_verifycation), server.lastSmsCode(mobile));
        tapLater();
        verify.findViewById(R.id.verifyPhoneAct_finish).performClick();
        next(verify, LoginActivity.class);
        assertNull(server.lastSmsCode(mobile)); // the server took the code: the number is registered
    }

    /** User info (Home's account entry) shows the account; exit, confirmed, logs out to the login screen. */
    @Test
    public void userInfoShowsTheAccountAndLogsOut() throws Exception {
        String mobile = "13801100004";
        logIn(server, mobile, "secret123");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities(); // the login opened Home
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
        UserInfoAdapter rows = (UserInfoAdapter) ((ListView) info.findViewById(R.id.userinfoAct_ListView)).getAdapter();
        await(() -> rows.getUserInfo() != null);
        assertEquals(mobile, rows.getPhoneNumber());

        tapLater();
        info.findViewById(R.id.aboutusAct_exitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_rightBtn).performClick();
        next(info, LoginActivity.class);
        await(info::isFinishing);
        assertEquals("", PrefsUtil.getValue(app, "UserToken", ""));
    }
}
