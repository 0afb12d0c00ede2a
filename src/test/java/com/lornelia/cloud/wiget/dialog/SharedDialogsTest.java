package com.lornelia.cloud.wiget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.lornelia.cloud.app.appstarter.AppStarterActivity;
import com.lornelia.cloud.app.expandmall.ExpandDetailActivity;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.recharge.NoBalanceDialog;
import com.lornelia.cloud.wiget.popup.ServiceMorePopup;
import com.lornelia.cloud.wiget.dialog.recharge.NoBalanceLandDialog;
import com.lornelia.cloud.wiget.dialog.recharge.ToBeVipRechargeDialog;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import pushserver.PushServer;

/**
 * The dialogs of the shared UI, opened by the screens that open them, against the API stand-in. The
 * push service is wss, served by the JDK's TLS (AppServerTest runs without Robolectric's Conscrypt).
 */
public class SharedDialogsTest extends AppServerTest {
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the connect flow). */
    @BeforeClass
    public static void runAsOnADevice() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void backToGroupB() {
        AppState.INSTANCE.setTag("b");
        // ButterKnife's tap guard is static: its re-enabling post must run before the next test.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher, started the way Android starts it, on an install that has not agreed yet. */
    private static AppStarterActivity startTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(AppStarterActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, AppStarterActivity.class)).setup().get();
    }

    @Test
    public void theStartAsksForThePrivacyAgreementAndKeepsTheConsent() throws Exception {
        AppStarterActivity activity = startTheApp();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());

        privacy.findViewById(R.id.dlg_privacy_id_service_terms).performClick();
        InstrumentationHookRule.restore();
        Intent terms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(AppConstants.TERMS_OF_SERVICE_URL, terms.getStringExtra(WebViewActivity.KEY_URL));

        privacy.findViewById(R.id.dlg_privacy_id_agree).performClick();
        await(() -> !privacy.isShowing());
        assertFalse(privacy.isShowing());
        assertTrue(SpUtils.getValue("already_agree_use_app", false));
    }

    @Test
    public void decliningThePrivacyAsksOnceMoreAndRefusingAgainClosesTheApp() throws Exception {
        AppStarterActivity activity = startTheApp();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.dlg_privacy_id_not_used).performClick();
        assertFalse(privacy.isShowing());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof PrivacyHintDialog && hint.isShowing());

        hint.findViewById(R.id.dlg_privacy_id_not_used).performClick();
        assertFalse(hint.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(SpUtils.getValue("already_agree_use_app", false));
    }

    /**
     * A member (of this vip grade) with no time left, of the recharge group "a", taps start on a
     * game's detail screen.
     */
    private static void startAGameWithNoTimeLeft(String mobile, int vipGrade) throws Exception {
        JsonObject login = smsLogin(mobile);
        // The member picks the line by hand (speed mode 1), so the start goes to server_init at once.
        new OkHttpClient().newCall(new Request.Builder().url("http://bc.cloudplay.example/api/index.php/user/set_speed_mode")
                .post(new FormBody.Builder().add("uname", mobile).add("speed_mode", "1").build()).build()).execute().close();
        logInWithPassword(mobile, login);
        server.useUpTime(mobile);
        server.setVipGrade(mobile, vipGrade);
        // An install of the recharge group "a" is offered the recharge dialogs (group "b" the web page).
        AppState.INSTANCE.setTag("a");

        openDetail("g1001").findViewById(R.id.fl_start).performClick();
    }

    /** A game's detail screen, started as the lists start it, once its game label has loaded. */
    private static NewServiceInfoActivity openDetail(String productCode) throws Exception {
        NewServiceInfoActivity.start(RuntimeEnvironment.getApplication(), productCode);
        InstrumentationHookRule.restore();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewServiceInfoActivity detail = Robolectric.buildActivity(NewServiceInfoActivity.class, started).setup().get();
        await(() -> SpUtils.getValue("IS_ARCHIVE", -1) == 0);
        return detail;
    }

    /** The detail screen's "more" menu: no save entry for a game without saves; customer service opens the help centre. */
    @Test
    public void theDetailScreensMoreMenuOffersTheMallAndOpensCustomerService() throws Exception {
        logInAsMember("13800360004");
        NewServiceInfoActivity detail = openDetail("g1001");
        detail.findViewById(R.id.iv_more).performClick();
        PopupWindow more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more instanceof ServiceMorePopup && more.isShowing());
        View menu = more.getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_game_save).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_expand_mall).getVisibility());

        menu.findViewById(R.id.tv_kf).performClick();
        Intent help = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpCenterTypeActivity.class.getName(), help.getComponent().getClassName());
    }

    /** Taking an expansion (the member's given beans pay) shows the success note, which closes itself after 5 s. */
    @Test
    public void takingAnExpansionShowsTheSuccessNoteThatClosesItself() throws Exception {
        logInAsMember("13800360003");
        InstrumentationHookRule.restore();
        // As the mall's list starts it for the tapped good.
        ExpandDetailActivity detail = Robolectric.buildActivity(ExpandDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpandDetailActivity.class).putExtra("goodId", "501")).setup().get();
        TextView owned = detail.findViewById(R.id.tv_have_buy);
        await(() -> "（未获得）".contentEquals(owned.getText()));
        detail.findViewById(R.id.tv_buy_expand).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ExpandSuccessDialog);
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note instanceof ExpandSuccessDialog && ShadowDialog.getShownDialogs().contains(note));
        await(() -> "（已获得）".contentEquals(owned.getText()));
        assertEquals("（已获得）", owned.getText().toString());

        // Nothing taps it: its countdown closes it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertFalse(note.isShowing());
    }

    @Test
    public void startingWithNoTimeLeftOffersMembershipAndItsAlipayOrderStaysUnpaid() throws Exception {
        String mobile = "13800030005";
        startAGameWithNoTimeLeft(mobile, 0);

        // server_init answers 102; a member of no vip grade is offered the membership (30 yuan).
        await(() -> ShadowDialog.getLatestDialog() instanceof ToBeVipRechargeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ToBeVipRechargeDialog && offer.isShowing());
        assertEquals("30\u00a5", ((TextView) offer.findViewById(R.id.tv_price)).getText().toString());

        offer.findViewById(R.id.llt_ali_pay).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the buttons take one tap at a time
        assertTrue(offer.findViewById(R.id.llt_ali_pay).isSelected());
        offer.findViewById(R.id.tv_activate_now).performClick();
        await(() -> !server.ordersOf(mobile).isEmpty() && !offer.isShowing());
        // The order reaches the stand-in; nothing pays it (PayManagerNew names the Alipay step by a
        // method name the code hides), so it stays unpaid and no bean is credited.
        List<JsonObject> orders = server.ordersOf(mobile);
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).get("status").getAsInt());
    }

    /** A vip member out of time gets the gears; paying by WeChat needs the WeChat app, so no order is made. */
    @Test
    public void aVipMemberOutOfTimeIsOfferedGearsAndWeChatPayNeedsTheWeChatApp() throws Exception {
        String mobile = "13800360002";
        startAGameWithNoTimeLeft(mobile, 1);

        await(() -> ShadowDialog.getLatestDialog() instanceof NoBalanceDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof NoBalanceDialog && offer.isShowing());
        TextView total = offer.findViewById(R.id.tv_confirm_num);
        String firstGear = String.format(RuntimeEnvironment.getApplication().getString(R.string.pay_money), 6);
        await(() -> firstGear.contentEquals(total.getText()));
        assertEquals(firstGear, total.getText().toString());
        assertTrue(offer.findViewById(R.id.llt_wx_pay).isSelected());

        offer.findViewById(R.id.flt_confirm).performClick();
        await(() -> !offer.isShowing());
        assertFalse(offer.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.install_wechat), ShadowToast.getTextOfLatestToast());
        assertTrue(server.ordersOf(mobile).isEmpty());
    }

    /**
     * A stream of recharge group "a" is told over the push service that its last minute has come
     * (last_min_recharge): the stream offers the landscape recharge with the stand-in's gears, and
     * its Alipay order stays unpaid.
     */
    @Test
    public void theLastMinuteNoticeInTheStreamOffersTheLandscapeRecharge() throws Exception {
        String mobile = "13800360001";
        String token = logInAsMember(mobile);
        AppState.INSTANCE.setTag("a");
        PushServer push = PushServer.start();
        ActivityController<GameStreamActivity> stream = null;
        try {
            // What ExpandArchiveCallbackImpl hands the stream from a started machine's server_info.
            GStreamApp connection = new GStreamApp();
            connection.setHost("127.0.0.1");
            connection.setInnerip("10.0.0.8");
            connection.setControlPort(9000);
            connection.setTestNetDelayPort(9000);
            connection.setVideoPort(9001);
            connection.setAudioPort(9002);
            connection.setSessionKey("session-1");
            connection.setCid("1");
            connection.setcType("0");
            connection.setUserName(mobile);
            connection.setTourists("0");
            connection.setWssToken(token);
            connection.setAbPage("a");
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            GameStreamActivity.launch(caller, connection);
            InstrumentationHookRule.restore();
            stream = Robolectric.buildActivity(GameStreamActivity.class,
                    Shadows.shadowOf(caller).getNextStartedActivity()).setup();
            await(() -> push.isConnected("10.0.0.8"));
            assertTrue(push.isConnected("10.0.0.8"));

            String msgId = push.push("10.0.0.8", "last_min_recharge", null);
            // The socket hands messages on after a short delay on the main looper.
            for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof NoBalanceLandDialog); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer instanceof NoBalanceLandDialog && offer.isShowing());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_money_fiveMins),
                    ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
            TextView total = offer.findViewById(R.id.tv_confirm_num);
            String firstGear = String.format(RuntimeEnvironment.getApplication().getString(R.string.pay_money), 6);
            await(() -> firstGear.contentEquals(total.getText()));
            assertEquals(firstGear, total.getText().toString());
            assertTrue(push.acked().contains(msgId));

            offer.findViewById(R.id.llt_ali_pay).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle(); // the buttons take one tap at a time
            offer.findViewById(R.id.llt_confirm).performClick();
            await(() -> !server.ordersOf(mobile).isEmpty() && !offer.isShowing());
            List<JsonObject> orders = server.ordersOf(mobile);
            assertEquals(1, orders.size());
            assertEquals(600, orders.get(0).get("recharge_bean").getAsInt());
            assertEquals(0, orders.get(0).get("status").getAsInt());
        } finally {
            if (stream != null) {
                stream.pause().stop().destroy();
            }
            PushServer.stop();
        }
    }
}
