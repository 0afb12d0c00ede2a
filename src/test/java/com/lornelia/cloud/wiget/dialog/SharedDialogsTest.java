package com.lornelia.cloud.wiget.dialog;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitDialog;
import static com.lornelia.cloud.app.serviceinfo.GameAccountAssistantTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.appstarter.AppStarterActivity;
import com.lornelia.cloud.app.expandmall.ExpandDetailActivity;
import com.lornelia.cloud.app.expandmall.ExpandMallActivity;
import com.lornelia.cloud.app.home.activity.WalletActivity;
import com.lornelia.cloud.app.serviceinfo.ConnectTestSupport;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.ExpandGoodsBean;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.recharge.NoBalanceDialog;
import com.lornelia.cloud.wiget.dialog.recharge.NoBalanceLandDialog;
import com.lornelia.cloud.wiget.dialog.recharge.ToBeVipRechargeDialog;
import com.lornelia.cloud.wiget.popup.ExpandFilterPopup;
import com.lornelia.cloud.wiget.popup.GuidePopup;
import com.lornelia.cloud.wiget.popup.PayPopup;
import com.lornelia.cloud.wiget.popup.ServiceDesPopup;
import com.lornelia.cloud.wiget.popup.ServiceMorePopup;
import com.lornelia.cloud.wiget.popup.WebviewMenuPopup;
import com.lornelia.cloud.wiget.speedtest.SpeedTestPopup;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import pushserver.PushServer;

import java.time.Duration;
import java.util.List;

/**
 * The dialogs of the shared UI, opened by the screens that open them, against the API stand-in. The
 * push service is wss, served by the JDK's TLS (AppServerTest runs without Robolectric's Conscrypt).
 */
public class SharedDialogsTest extends AppServerTest {
    /** ActionThrottle's 1 s tap window is static: waits out the last tap it let through (of this test or an earlier one). */
    static void waitOutTapWindow() throws InterruptedException {
        Thread.sleep(1000);
    }

    /** Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the connect flow). */
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice();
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

    /** A game's detail screen (ConnectTestSupport.openDetail), once the game's service info (what its taps read) has come. */
    private static NewServiceInfoActivity openGame(String productCode) throws Exception {
        NewServiceInfoActivity detail = ConnectTestSupport.openDetail(productCode);
        View placeholder = detail.findViewById(R.id.iv_default_bg);
        await(() -> placeholder.getVisibility() == View.GONE);
        return detail;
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

        openGame("g1001").findViewById(R.id.fl_start).performClick();
    }

    /** The detail screen's "more" menu: no save entry for a game without saves; customer service opens the help centre. */
    @Test
    public void theDetailScreensMoreMenuOffersTheMallAndOpensCustomerService() throws Exception {
        logInAsMember("13800360004");
        NewServiceInfoActivity detail = openGame("g1001");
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

    /** The detail screen's line picker lists the game's lines; picking another, once confirmed, becomes the member's line. */
    @Test
    public void theDetailScreensLinePickerSwitchesTheMembersLine() throws Exception {
        String mobile = "13801010001";
        logInAsMember(mobile);
        NewServiceInfoActivity detail = openGame("g1001");
        View chooseArea = detail.findViewById(R.id.tv_choose_area);
        await(chooseArea::isShown);
        chooseArea.performClick();
        PopupWindow lines = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(lines instanceof SpeedTestPopup && lines.isShowing());
        // its help, with the app's own text while the server gives none
        lines.getContentView().findViewById(R.id.tv_help).performClick();
        TitleMessageDialog help = awaitDialog(TitleMessageDialog.class);
        assertEquals(detail.getString(R.string.test_server_help_hint), ((TextView) help.findViewById(R.id.dialog_content)).getText().toString());
        help.findViewById(R.id.dialog_onebtn_ok).performClick();
        assertFalse(help.isShowing());

        waitOutTapWindow();
        tapRow(lines.getContentView().findViewById(R.id.recyclerview), "本地二区");
        HintDialog confirm = awaitDialog(HintDialog.class);
        assertEquals(String.format(detail.getString(R.string.change_server), "本地二区"),
                ((TextView) confirm.findViewById(R.id.dialog_hint_content)).getText().toString());
        confirm.findViewById(R.id.dialog_hint_rightBtn).performClick();
        await(() -> server.lineOf(mobile) == 2);
        assertEquals(2, server.lineOf(mobile));
    }

    /** The game's introduction on the detail screen opens its whole description. */
    @Test
    public void theDetailScreensGameIntroductionOpensTheDescription() throws Exception {
        logInAsMember("13801010007");
        NewServiceInfoActivity detail = openGame("g1001");
        await(() -> detail.findViewById(R.id.tv_game_introduce) != null);
        detail.findViewById(R.id.tv_game_introduce).performClick();
        PopupWindow description = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(description instanceof ServiceDesPopup && description.isShowing());
        assertEquals("Arcade racing over floating islands.",
                ((TextView) description.getContentView().findViewById(R.id.tv_content)).getText().toString());
    }

    /** Sharing the game from the detail screen: the share sheet opens; sharing to WeChat needs the WeChat app. */
    @Test
    public void sharingTheGameFromTheDetailScreenToWeChatNeedsTheWeChatApp() throws Exception {
        logInAsMember("13801010009");
        NewServiceInfoActivity detail = openGame("g1001");
        detail.findViewById(R.id.iv_share).performClick();
        ShareDialog share = awaitDialog(ShareDialog.class);
        share.findViewById(R.id.ll_weixin).performClick();
        assertTrue(ShadowToast.showedToast("未安装该应用"));
        assertTrue(share.isShowing());
    }

    /** A game's announcement bar on the detail screen opens the whole announcement, which its button closes. */
    @Test
    public void theDetailScreensAnnouncementOpensInFull() throws Exception {
        logInAsMember("13801010002");
        NewServiceInfoActivity detail = openGame("g1003");
        TextView bar = detail.findViewById(R.id.tv_announcement);
        await(() -> bar.isShown() && bar.getText().length() > 0);
        bar.performClick();
        ServiceInfoAnnouncementDialog announcement = awaitDialog(ServiceInfoAnnouncementDialog.class);
        assertEquals("维护公告", ((TextView) announcement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("今晚维护", ((TextView) announcement.findViewById(R.id.tv_head)).getText().toString());
        assertEquals("今晚 2:00-4:00 停机维护。", ((TextView) announcement.findViewById(R.id.tv_content)).getText().toString());
        announcement.findViewById(R.id.tv_cancel).performClick();
        assertFalse(announcement.isShowing());
    }

    /** The expansion mall's filter offers the server's types; picking one lists only that type's goods. */
    @Test
    public void theExpansionMallsFilterListsThePickedTypesGoods() throws Exception {
        logInAsMember("13801010003");
        InstrumentationHookRule.restore();
        // As the settings and the mine tab start it.
        ExpandMallActivity mall = Robolectric.buildActivity(ExpandMallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpandMallActivity.class)).setup().get();
        RecyclerView list = mall.findViewById(R.id.rv_expand);
        BaseRecyclerAdapter<ExpandGoodsBean.ListBean, ?> goods = (BaseRecyclerAdapter<ExpandGoodsBean.ListBean, ?>) list.getAdapter();
        // the types have come once the sort guide shows (the filter is built with them on its first tap)
        await(() -> goods.getData().size() == 2
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof GuidePopup);
        assertEquals(2, goods.getData().size());

        mall.findViewById(R.id.tv_filter).performClick();
        PopupWindow filter = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter instanceof ExpandFilterPopup && filter.isShowing());
        tapRow(filter.getContentView().findViewById(R.id.rv_expand_filter), "DLC");
        assertFalse(filter.isShowing());
        assertEquals("DLC", ((TextView) mall.findViewById(R.id.tv_filter)).getText().toString());
        await(() -> goods.getData().size() == 1);
        assertEquals("Night Track", goods.getItem(0).getGoods_name());
    }

    /** Recharging from the wallet, where the app's type recharges elsewhere, tells the user so; its button closes it. */
    @Test
    public void theWalletsRechargeTellsWhereToRecharge() throws Exception {
        logInAsMember("13801010004");
        InstrumentationHookRule.restore();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
        waitOutTapWindow(); // the login guard passes it too
        wallet.findViewById(R.id.tv_cloud_bean_charge).performClick();
        ChargeTipDialog tip = awaitDialog(ChargeTipDialog.class);
        assertEquals(wallet.getString(R.string.tip_to_recharge), ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        tip.findViewById(R.id.tv_submit).performClick();
        assertFalse(tip.isShowing());
    }

    /** A web page, started as WebViewActivity.launch starts it from a screen. */
    private static WebViewActivity openPage(String title, String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.launch(caller, title, url);
        InstrumentationHookRule.restore();
        return Robolectric.buildActivity(WebViewActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Leaving the invite-share page shows its guide, once a day; closing the guide leaves the page. */
    @Test
    public void leavingTheInviteSharePageShowsItsGuideOnceADay() throws Exception {
        WebViewActivity page = openPage("邀请有礼", "http://web.example/activity/shareOptimize");
        page.initNavigationBar().getBtnBack().performClick();
        InviteShareGuideDialog guide = awaitDialog(InviteShareGuideDialog.class);
        assertFalse(page.isFinishing());
        guide.findViewById(R.id.iv_know).performClick();
        assertFalse(guide.isShowing());
        await(page::isFinishing); // the guide's dismiss listener runs from the main looper
        assertTrue(page.isFinishing());

        WebViewActivity again = openPage("邀请有礼", "http://web.example/activity/shareOptimize");
        again.initNavigationBar().getBtnBack().performClick();
        assertTrue(again.isFinishing());
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    /** The wallet's redeem page offers, from its title bar, a menu whose record entry opens the redemption records. */
    @Test
    public void theWalletsRedeemPageMenuOpensTheRedemptionRecords() throws Exception {
        logInAsMember("13801010008");
        InstrumentationHookRule.restore();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
        waitOutTapWindow(); // the login guard passes it too
        wallet.findViewById(R.id.siv_redeem_code).performClick();
        Intent redeem = Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(AppConstants.EXCHANGE_URL, redeem.getStringExtra(WebViewActivity.KEY_URL));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, redeem).setup().get();
        TextView manage = page.initNavigationBar().getmTvRight();
        assertEquals(page.getString(R.string.exchange_management), manage.getText().toString());

        manage.performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu instanceof WebviewMenuPopup && menu.isShowing());
        waitOutTapWindow();
        menu.getContentView().findViewById(R.id.tv_redemption_record).performClick();
        assertFalse(menu.isShowing());
        Intent records = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(AppConstants.EXCHANGE_LOGS_URL, records.getStringExtra(WebViewActivity.KEY_URL));
    }

    /**
     * The web recharge page (as the connect flow's member reminder opens it) hands the app an amount
     * (window.dalong.charge); the app's pay picker shows it, and its Alipay order reaches the server
     * and stays unpaid.
     */
    @Test
    public void theWebRechargePagesAmountIsPaidThroughThePayPickerAndStaysUnpaid() throws Exception {
        String mobile = "13801010006";
        logInAsMember(mobile);
        WebViewActivity page = openPage(RuntimeEnvironment.getApplication().getString(R.string.charge), AppConstants.CHARGE_URL);
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_webview)).getChildAt(0);
        WebViewActivity dalong = (WebViewActivity) Shadows.shadowOf(web).getJavascriptInterface("dalong");
        waitOutTapWindow();
        dalong.charge("30", "");
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof PayPopup);
        PopupWindow pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay instanceof PayPopup && pay.isShowing());
        View picker = pay.getContentView();
        assertEquals("30", ((TextView) picker.findViewById(R.id.payPop_money_tv)).getText().toString());

        ListView ways = picker.findViewById(R.id.payPop_listView);
        ways.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        ways.layout(0, 0, 1080, ways.getMeasuredHeight());
        assertEquals(page.getString(R.string.zhifubao_pay),
                ((TextView) ways.getChildAt(1).findViewById(R.id.payPop_item_name)).getText().toString());
        ways.getChildAt(1).performClick(); // the Alipay row
        picker.findViewById(R.id.payPop_payBtn).performClick();
        assertFalse(pay.isShowing());
        await(() -> !server.ordersOf(mobile).isEmpty());
        List<JsonObject> orders = server.ordersOf(mobile);
        assertEquals(1, orders.size());
        assertEquals(3000, orders.get(0).get("recharge_bean").getAsInt());
        assertEquals(0, orders.get(0).get("status").getAsInt());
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
