/*
 * Drives the voice module's income screens under Robolectric against the test server inherited
 * from AppServerTest. Each test logs a member in and seeds earnings or gifts through server
 * helpers. It then opens each screen the way the app does: it takes the Intent that a tapped view
 * starts and builds that activity from it. It polls with await until network results reach the
 * views. Checks read both view text and server-side balances, so a changed balance shows the app
 * really sent its request. The revenue page is only reached through openWallet, which openRevenue
 * chains onto.
 */
package com.lanvivia.voicemodel.ui.activity;

import static com.lanvivia.voicemodel.ui.activity.SocialSupport.await;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.row;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.startedBy;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.app.home.activity.WalletActivity;
import com.lanvivia.voicemodel.ui.activity.giftWall.GiftTypeActivity;
import com.lanvivia.voicemodel.ui.activity.giftWall.GiftWallActivity;
import com.lanvivia.voicemodel.model.GiftWallLevelInfo;
import com.lanvivia.voicemodel.ui.activity.giftWall.GiftWallDesActivity;

import com.lanvivia.voicemodel.widget.dialog.CurrencyNoticeDialog;
import com.lanvivia.voicemodel.widget.dialog.NoBindWechatDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A voice user's income against the API stand-in: the revenue page (opened from the wallet), its gift
 * records, converting income to beans and to crystals (and a refused exchange), withdrawing it to a bound WeChat account; the
 * gift wall (also opened from the wallet) and its help; buying crystals (opened from the module's own debug login page).
 */
public class VoiceMoneyTest extends AppServerTest {
    /**
     * Runs once, before any test builds a Retrofit client, because Retrofit picks its platform,
     * and with it the callback executor, from java.vm.name; otherwise callbacks would arrive on
     * OkHttp's threads rather than the main looper.
     */
    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the reset login's pages).
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** The wallet, as the mine tab starts it. */
    private static WalletActivity openWallet() {
        // A bare activity stands in as the launcher; setup drives it through create, start and
        // resume so it can start others.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        InstrumentationHookRule.restore();
        // The start is recorded on the launcher's shadow rather than run, so the next line pops
        // that Intent and builds the wallet from it with whatever extras start put in.
        WalletActivity.start(mine);
        return Robolectric.buildActivity(WalletActivity.class, Shadows.shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    /** The wallet's withdraw entry: the revenue page. */
    private static ActivityController<VoiceRevenueActivity> openRevenue() throws Exception {
        // startedBy gives the Intent the withdraw view launches when tapped, so no revenue
        // activity is created by the tap itself.
        Intent intent = startedBy(openWallet().findViewById(com.lornelia.cloud.R.id.tv_withdrawal));
        // Fails early if the wallet's withdraw entry ever leads elsewhere, before a wrong activity
        // is built from the Intent.
        assertEquals(VoiceRevenueActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned, not the activity, so a test can pause and resume the page to
        // make it reload.
        return Robolectric.buildActivity(VoiceRevenueActivity.class, intent).setup();
    }

    /**
     * The cast also covers EditText fields, since EditText is a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Answers -1 while no adapter is set, so an await comparing with 0 or more keeps polling until
     * the list exists; any adapter that is not a BaseQuickAdapter would fail the cast.
     */
    private static int size(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void revenueShowsIncomeAndStarlightAndTheGiftsReceived() throws Exception {
        String mobile = "13800330004";
        logInAsMember(mobile);
        // Seeding 30 should show as "30.00", the revenue page formatting income with two decimals.
        server.voiceEarn(server.voiceUidOf(mobile), 30);
        server.voiceGive("20001", server.voiceUidOf(mobile), "102", 2); // 主播小月 sends two roses (10 crystals each)
        VoiceRevenueActivity revenue = openRevenue().get();
        // Starlight "20" is the two roses at 10 crystals each: 2 × 10 = 20.
        await(() -> "30.00".equals(text(revenue, R.id.tv_money)) && "20".equals(text(revenue, R.id.tv_star)));

        // The tip icon opens a dialog; the gift record link lives in that dialog, hence the lookup
        // on the latest dialog rather than the page.
        tap(revenue.findViewById(R.id.iv_tip));
        Intent intent = startedBy(ShadowDialog.getLatestDialog().findViewById(R.id.my_gift_record));
        assertEquals(GiftReportActivity.class.getName(), intent.getComponent().getClassName());
        GiftReportActivity records = Robolectric.buildActivity(GiftReportActivity.class, intent).setup().get();
        ViewPager pages = records.findViewById(R.id.vp_gift);
        // The pager opens on page 0, the received gifts, which the next lines read.
        assertEquals(0, pages.getCurrentItem());
        // The first page's fragment must already have its view, which setup on the records page
        // ensures, or getView would be null.
        RecyclerView received = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.rc_receive_view);
        // Two roses given in one call make one record, not two rows.
        await(() -> size(received) == 1);
        assertEquals("赠送人：主播小月", ((TextView) row(received, 0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("玫瑰(10水晶)", ((TextView) row(received, 0).findViewById(R.id.tv_gift_name)).getText().toString());
    }

    @Test
    public void convertsIncomeToBeansAndTheMonthListsIt() throws Exception {
        String mobile = "13800330005";
        logInAsMember(mobile);
        server.voiceEarn(server.voiceUidOf(mobile), 20);
        ActivityController<VoiceRevenueActivity> page = openRevenue();
        VoiceRevenueActivity revenue = page.get();
        await(() -> "20.00".equals(text(revenue, R.id.tv_money)));
        Intent intent = startedBy(revenue.findViewById(R.id.btn_yundou));
        ConvertYundouActivity convert = Robolectric.buildActivity(ConvertYundouActivity.class, intent).setup().get();
        // 20 yuan covers the options of 5, 10 and 20; the first is chosen: 5 yuan for 6 beans.
        tap(convert.findViewById(R.id.btn_convert_yundou));
        // Income falls from 20 to 15 once the 5 yuan option is spent, which shows the first option
        // was the one sent.
        await(() -> server.voiceEarnings(server.voiceUidOf(mobile)) == 15);

        page.pause().resume(); // back on the revenue page, it reloads
        RecyclerView logs = revenue.findViewById(R.id.rc_revenue);
        // The reload brings both the new balance, 20 − 5 = 15, and the month's single log row for
        // the conversion.
        await(() -> "15.00".equals(text(revenue, R.id.tv_money)) && size(logs) == 1);
        assertEquals("兑换云豆", ((TextView) row(logs, 0).findViewById(R.id.tv_action)).getText().toString());
        // The spent amount is listed as a negative whole number, without the two decimals the
        // balance uses.
        assertEquals("-5", ((TextView) row(logs, 0).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void anAmountTappedInsteadOfTheFirstShowsItsTextAsChosen() throws Exception {
        String mobile = "13800330010";
        logInAsMember(mobile);
        server.voiceEarn(server.voiceUidOf(mobile), 20);
        VoiceRevenueActivity revenue = openRevenue().get();
        await(() -> "20.00".equals(text(revenue, R.id.tv_money)));
        ConvertYundouActivity convert = Robolectric.buildActivity(ConvertYundouActivity.class, startedBy(revenue.findViewById(R.id.btn_yundou))).setup().get();
        RecyclerView amounts = convert.findViewById(R.id.rv_convert);
        // Rows come in ascending amounts, so index 1 is the 10 yuan option.
        row(amounts, 1).performClick(); // 10 yuan instead of the preselected 5
        TextView beans = row(amounts, 1).findViewById(R.id.tv_yundou);
        // 0xFFFFFFFF is opaque white as an ARGB int; reading the colour right after the click
        // means the selection is applied at once, without a reload.
        assertEquals(0xFFFFFFFF, beans.getCurrentTextColor()); // white on the chosen amount's orange, not the orange of one not chosen
    }

    @Test
    public void exchangesIncomeForCrystals() throws Exception {
        String mobile = "13800330006";
        logInAsMember(mobile);
        server.voiceEarn(server.voiceUidOf(mobile), 8);
        VoiceRevenueActivity revenue = openRevenue().get();
        await(() -> "8.00".equals(text(revenue, R.id.tv_money)));
        Intent intent = startedBy(revenue.findViewById(R.id.tv_crystal));
        ExchangeCrystalActivity exchange = Robolectric.buildActivity(ExchangeCrystalActivity.class, intent).setup().get();
        ((EditText) exchange.findViewById(R.id.et_number)).setText("3");
        // Read after typing but before the tap, so the difference below counts only this exchange.
        int crystals = server.voiceCrystals(server.voiceUidOf(mobile));
        tap(exchange.findViewById(R.id.tv_submit));
        // 8 − 3 leaves 5 yuan of income on the server.
        await(() -> server.voiceEarnings(server.voiceUidOf(mobile)) == 5);
        // Three yuan bring 30 crystals, ten per yuan.
        assertEquals(crystals + 30, server.voiceCrystals(server.voiceUidOf(mobile)));
    }

    @Test
    public void anExchangeOfIncomeSpentMeanwhileIsRefusedAndSaidSo() throws Exception {
        String mobile = "13801560010";
        logInAsMember(mobile);
        String uid = server.voiceUidOf(mobile);
        server.voiceEarn(uid, 8);
        VoiceRevenueActivity revenue = openRevenue().get();
        await(() -> "8.00".equals(text(revenue, R.id.tv_money)));
        ExchangeCrystalActivity exchange = Robolectric.buildActivity(ExchangeCrystalActivity.class, startedBy(revenue.findViewById(R.id.tv_crystal))).setup().get();
        ((EditText) exchange.findViewById(R.id.et_number)).setText("5");
        // Server income drops to 8 − 5 = 3, below the 5 requested, while the page still shows 8.
        server.voiceEarn(uid, -5); // withdrawn on another phone meanwhile
        tap(exchange.findViewById(R.id.tv_submit));
        // The refusal arrives asynchronously, so the test waits until a CurrencyNoticeDialog is
        // both the latest dialog and showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof CurrencyNoticeDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(exchange.getString(R.string.voice_crystal_exchange_failure),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lf_view2)).getText().toString());
        // Income stays at 3, so the refused exchange deducted nothing.
        assertEquals(3.0, server.voiceEarnings(uid), 0);
    }

    @Test
    public void giftWallLightsTheGiftsReceivedAndExplainsItsLevels() throws Exception {
        String mobile = "13801040001";
        logInAsMember(mobile);
        server.voiceGive("20001", server.voiceUidOf(mobile), "102", 2); // two roses: of the category's three gifts, one is lit
        Intent intent = startedBy(openWallet().findViewById(com.lornelia.cloud.R.id.siv_gift));
        assertEquals(GiftWallActivity.class.getName(), intent.getComponent().getClassName());
        GiftWallActivity wall = Robolectric.buildActivity(GiftWallActivity.class, intent).setup().get();
        RecyclerView levels = wall.findViewById(R.id.recycler_lv);
        RecyclerView categories = wall.findViewById(R.id.recycler_type);
        // Waits for both lists, since the levels and the categories fill independently.
        await(() -> size(levels) == 5 && size(categories) == 1);
        // Progress reads lit over total: one rose type lit of three gifts gives "(1/3)".
        assertEquals("(1/3)", ((TextView) row(categories, 0).findViewById(R.id.tv_progress)).getText().toString());

        intent = startedBy(row(categories, 0).findViewById(R.id.tv_des));
        GiftTypeActivity category = Robolectric.buildActivity(GiftTypeActivity.class, intent).setup().get();
        RecyclerView gifts = category.findViewById(R.id.item_recycler);
        // The category page opens on the lit tab, which shows only the rose.
        await(() -> size(gifts) == 1); // the lit tab first
        assertEquals("玫瑰", ((TextView) row(gifts, 0).findViewById(R.id.tv_gift)).getText().toString());
        tap(category.findViewById(R.id.tv_not_lit));
        // The not-lit tab lists the remaining two of the three gifts.
        await(() -> size(gifts) == 2);
        assertEquals("跑车", ((TextView) row(gifts, 1).findViewById(R.id.tv_gift)).getText().toString());

        intent = startedBy(wall.findViewById(R.id.iv_what)); // the wall's help: its eight levels, each with its medal
        RecyclerView help = Robolectric.buildActivity(GiftWallDesActivity.class, intent).setup().get().findViewById(R.id.recycler_des);
        // Index 7 is the eighth and last row of the help list.
        assertEquals("Lv.8", ((TextView) row(help, 7).findViewById(R.id.tv_lv)).getText().toString());
    }

    @Test
    public void aTabLeftBeforeItsGiftsCameKeepsThemForItself() throws Exception {
        String mobile = "13801040007";
        logInAsMember(mobile);
        server.voiceGive("20001", server.voiceUidOf(mobile), "102", 2); // one of the category's three gifts lit
        GiftWallActivity wall = Robolectric.buildActivity(GiftWallActivity.class,
                startedBy(openWallet().findViewById(com.lornelia.cloud.R.id.siv_gift))).setup().get();
        RecyclerView categories = wall.findViewById(R.id.recycler_type);
        await(() -> size(categories) == 1);
        GiftTypeActivity category = Robolectric.buildActivity(GiftTypeActivity.class,
                startedBy(row(categories, 0).findViewById(R.id.tv_des))).setup().get();
        RecyclerView gifts = category.findViewById(R.id.item_recycler);
        await(() -> size(gifts) == 1);
        // Holding the server's monitor keeps it from answering, so both taps happen while the
        // not-lit request is still pending.
        synchronized (server) { // the stand-in answers nothing meanwhile
            tap(category.findViewById(R.id.tv_not_lit));
            tap(category.findViewById(R.id.tv_lit)); // back before the not-lit gifts came: the lit ones kept
        }
        // No running calls on the app's OkHttp client means the delayed not-lit response has now
        // been received.
        await(() -> com.lanvivia.voicemodel.client.ApiClient.getHttpClient().dispatcher().runningCallsCount() == 0);
        Thread.sleep(300); // the not-lit gifts handed to the screen
        // Running the main looper's queued tasks delivers the late response to the screen before
        // the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A late answer for a tab no longer shown must not replace the lit tab's single row.
        assertEquals(1, size(gifts));
        // Switching again after the race still loads each tab normally.
        tap(category.findViewById(R.id.tv_not_lit));
        await(() -> size(gifts) == 2);
        tap(category.findViewById(R.id.tv_lit));
        await(() -> size(gifts) == 1);
        assertEquals("玫瑰", ((TextView) row(gifts, 0).findViewById(R.id.tv_gift)).getText().toString());
    }

    @Test
    public void aGiftWallWithoutALevelSelectsTheFirstLevelTapped() throws Exception {
        logInAsMember("13801040006"); // no gift yet: the wall's level is 0, no level selected
        Intent intent = startedBy(openWallet().findViewById(com.lornelia.cloud.R.id.siv_gift));
        GiftWallActivity wall = Robolectric.buildActivity(GiftWallActivity.class, intent).setup().get();
        RecyclerView levels = wall.findViewById(R.id.recycler_lv);
        await(() -> size(levels) == 5);
        // Clicking a row on the main thread updates the selection synchronously, so the data can
        // be read without await.
        row(levels, 0).performClick();
        // The level's data object itself carries the selection, not just the row's look.
        assertEquals(true, ((GiftWallLevelInfo) ((BaseQuickAdapter<?, ?>) levels.getAdapter()).getData().get(0)).isSelect());
    }

    /** The user logs in with WeChat once, giving the phone of the account (by its SMS code): the WeChat account is bound. */
    private static void bindWechat(String mobile) throws Exception {
        // A separate client, so these calls never show up in the app client's dispatcher counts;
        // each response is closed after the synchronous call.
        OkHttpClient client = new OkHttpClient();
        // The SMS request must come first: the login below sends the code the server stored for
        // this number.
        client.newCall(new Request.Builder().url("http://wapess.cloudplay.example/api/smsCtrl.php")
                .post(new FormBody.Builder().add("mobile", mobile).add("type", "4").build()).build()).execute().close();
        // The WeChat id is built from the phone number, so each test's number binds its own WeChat
        // account.
        String json = "{\"unique_id\":\"wx-" + mobile + "\",\"access_token\":\"at\",\"mobile\":\"" + mobile
                + "\",\"sms_code\":\"" + server.lastSmsCode(mobile) + "\"}";
        client.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/login/wx")
                .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), json)).build()).execute().close();
    }

    @Test
    public void withdrawsIncomeOnlyToABoundWechatAccount() throws Exception {
        String mobile = "13800390001";
        logInByResettingThePassword(mobile); // the bind check sends the password the reset stores
        server.voiceEarn(server.voiceUidOf(mobile), 50);
        VoiceRevenueActivity revenue = openRevenue().get();
        await(() -> "50.00".equals(text(revenue, R.id.tv_money)));
        // Before binding, the withdraw button shows a NoBindWechatDialog instead of starting the
        // withdrawal page.
        tap(revenue.findViewById(R.id.btn_money));
        await(() -> ShadowDialog.getLatestDialog() instanceof NoBindWechatDialog);

        bindWechat(mobile);
        // The same button, once the account is bound, starts the withdrawal page.
        Intent intent = startedBy(revenue.findViewById(R.id.btn_money));
        assertEquals(ConvertMoneyActivity.class.getName(), intent.getComponent().getClassName());
        ConvertMoneyActivity withdraw = Robolectric.buildActivity(ConvertMoneyActivity.class, intent).setup().get();
        // The revenue page passes its shown balance as the "money" extra.
        assertEquals(50.0, intent.getDoubleExtra("money", 0), 0.001);
        ((TextView) withdraw.findViewById(R.id.et_money)).setText("30");
        tap(withdraw.findViewById(R.id.btn_convert_money));
        // 50 − 30 leaves 20 on the server.
        await(() -> server.voiceEarnings(server.voiceUidOf(mobile)) == 20);
        await(() -> ShadowDialog.getLatestDialog() instanceof com.lanvivia.voicemodel.widget.dialog.AlertDialog); // the application is sent
    }

    @Test
    public void aWithdrawalTooLongToReadIsRefusedAndSaidSo() throws Exception {
        String mobile = "13800390002";
        logInByResettingThePassword(mobile);
        server.voiceEarn(server.voiceUidOf(mobile), 50);
        VoiceRevenueActivity revenue = openRevenue().get();
        await(() -> "50.00".equals(text(revenue, R.id.tv_money)));
        bindWechat(mobile);
        ConvertMoneyActivity withdraw = Robolectric.buildActivity(ConvertMoneyActivity.class, startedBy(revenue.findViewById(R.id.btn_money))).setup().get();
        ((TextView) withdraw.findViewById(R.id.et_money)).setText("99999999999");
        tap(withdraw.findViewById(R.id.btn_convert_money));
        // Checked right after the tap without await, so the refusal comes from the page before any
        // request.
        assertEquals(withdraw.getString(R.string.voice_withdraw_err_count), ShadowToast.getTextOfLatestToast());
        // The balance stays at the seeded 50.
        assertEquals(50.0, server.voiceEarnings(server.voiceUidOf(mobile)), 0);
    }

    @Test
    public void buysCrystalsWithBeansWhileAWechatOrderStaysUnpaid() throws Exception {
        String mobile = "13801150001";
        logInAsMember(mobile); // a new user: 100 beans given
        // The module's login page offers its own recharge button, which starts the crystal shop.
        Intent intent = startedBy(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_recharge));
        assertEquals(CrystalActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CrystalActivity> page = Robolectric.buildActivity(CrystalActivity.class, intent).setup();
        CrystalActivity shop = page.get();
        RecyclerView pays = shop.findViewById(R.id.rc_pay);
        // Chosen first: 60 crystals for 60 beans, paid with beans (once the items, the beans and the crystals have come).
        await(() -> "100".equals(text(shop, R.id.tv_crystal_balance)) && size(pays) == 3
                && "可用：100云豆".equals(((TextView) row(pays, 0).findViewById(R.id.tv_do_num)).getText().toString()));
        tap(shop.findViewById(R.id.btn_recharge));
        // 100 + 60 = 160 crystals once the bean payment is accepted.
        await(() -> "160".equals(text(shop, R.id.tv_crystal_balance)));
        // The server agrees with the page, so the purchase really went through.
        assertEquals(160, server.voiceCrystals(server.voiceUidOf(mobile)));

        // With WeChat the order's pay page opens; back from it, the order is asked after until it times out unpaid.
        row(pays, 1).performClick();
        tap(shop.findViewById(R.id.btn_recharge));
        ViewGroup root = shop.findViewById(R.id.ll_root);
        // The pay page is a WebView appended as the last child of the shop's root layout.
        await(() -> root.getChildAt(root.getChildCount() - 1) instanceof WebView);
        // Pausing and resuming stands for coming back from the pay page, which starts asking after
        // the order.
        page.pause().resume();
        await(() -> shop.getString(R.string.voice_recharge_timeout).equals(ShadowToast.getTextOfLatestToast()));
        // The unpaid order added nothing: crystals stay at 160.
        assertEquals(160, server.voiceCrystals(server.voiceUidOf(mobile)));
    }
}
