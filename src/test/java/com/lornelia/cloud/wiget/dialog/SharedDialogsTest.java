package com.lornelia.cloud.wiget.dialog;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitDialog;
import static com.lornelia.cloud.app.serviceinfo.GameAccountAssistantTest.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountinfo.AccountInfoActivity;
import com.lornelia.cloud.app.appstarter.AppStarterActivity;
import com.lornelia.cloud.app.cancellationaccount.CancellationApplicationActivity;
import com.lornelia.cloud.app.changepwd.ChangePwdActivity;
import com.lornelia.cloud.app.cancellationaccount.fragment.CancellationFillInFragment;
import com.lornelia.cloud.app.expandmall.ExpandDetailActivity;
import com.lornelia.cloud.app.expandmall.ExpandMallActivity;
import com.lornelia.cloud.app.home.activity.WalletActivity;
import com.lornelia.cloud.app.home.HomePageActivityNewTest;
import com.lornelia.cloud.app.home.fragment.MineTabFragment;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivityTest;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.app.serviceinfo.ConnectTestSupport;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.vkeyboard.VKeyboardEditActivity;
import com.lornelia.cloud.app.vkeyboard.keyboard.VKeyboardActivity;
import com.lornelia.cloud.app.wear.activity.WearActivity;
import com.lornelia.cloud.app.wear.fragment.PictureFrameFragment;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.ExpandGoodsBean;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.WebSocketConnectionManager;
import com.lornelia.cloud.wiget.dialog.recharge.NoBalanceDialog;
import com.lornelia.cloud.wiget.dialog.recharge.NoBalanceLandDialog;
import com.lornelia.cloud.wiget.dialog.recharge.ToBeVipRechargeDialog;
import com.lornelia.cloud.wiget.popup.ExpandFilterPopup;
import com.lornelia.cloud.wiget.popup.ExpandServicePopup;
import com.lornelia.cloud.wiget.popup.GuidePopup;
import com.lornelia.cloud.wiget.popup.InviteSharePopup;
import com.lornelia.cloud.wiget.popup.PayPopup;
import com.lornelia.cloud.wiget.popup.ServiceDesPopup;
import com.lornelia.cloud.wiget.popup.ServiceMorePopup;
import com.lornelia.cloud.wiget.popup.ServiceSettingGuidePopup;
import com.lornelia.cloud.wiget.EnhanceTabLayout;
import com.lornelia.cloud.wiget.popup.VoiceListPopup;
import com.lornelia.cloud.wiget.popup.WebviewMenuPopup;
import com.lornelia.cloud.wiget.popup.WxBindPopup;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.lornelia.cloud.wiget.information.GameInformationPopup;
import com.lornelia.cloud.wiget.speedtest.SpeedTestPopup;
import com.lornelia.cloud.wiget.view.SimpleItemView;
import com.lornelia.base.widget.wheelview.WheelView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import pushserver.PushServer;

import java.time.Duration;
import java.util.List;

/**
 * The dialogs of the shared UI, opened by the screens that open them, against the API stand-in. The
 * push service is wss, served by the JDK's TLS (AppServerTest runs without Robolectric's Conscrypt).
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker") // the room entry's library load (ReLinker) stays off the device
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
        InstrumentationHookRule.restore(); // the screen starts what it starts (a fragment's permission request too) through the original
        AppStarterActivity activity = startTheApp();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());

        privacy.findViewById(R.id.dlg_privacy_id_service_terms).performClick();
        Intent terms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(AppConstants.TERMS_OF_SERVICE_URL, terms.getStringExtra(WebViewActivity.KEY_URL));

        privacy.findViewById(R.id.dlg_privacy_id_agree).performClick();
        await(() -> !privacy.isShowing());
        assertFalse(privacy.isShowing());
        assertTrue(SpUtils.getValue("already_agree_use_app", false));

        // Then, as the phone permission is not granted yet, its hint; allowing it asks Android for it.
        PermissionHintDialog hint = awaitDialog(PermissionHintDialog.class);
        hint.findViewById(R.id.btn_agree).performClick();
        assertFalse(hint.isShowing());
        Intent ask = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
    }

    @Test
    public void decliningThePrivacyAsksOnceMoreAndRefusingAgainClosesTheApp() throws Exception {
        AppStarterActivity activity = startTheApp();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.dlg_privacy_id_not_used).performClick();
        assertFalse(privacy.isShowing());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof PrivacyHintDialog && hint.isShowing());
        assertEquals(activity.getString(R.string.sharedui_privacy_hint_content), ((TextView) hint.findViewById(R.id.dialog_content)).getText().toString());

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
     * A member (of this vip grade) with no time left, of this recharge group, taps start on a
     * game's detail screen; returns the screen.
     */
    private static NewServiceInfoActivity startAGameWithNoTimeLeft(String mobile, int vipGrade, String group) throws Exception {
        smsLogin(mobile);
        // The member picks the line by hand (speed mode 1), so the start goes to server_init at once.
        new OkHttpClient().newCall(new Request.Builder().url("http://bc.cloudplay.example/api/index.php/user/set_speed_mode")
                .post(new FormBody.Builder().add("uname", mobile).add("speed_mode", "1").build()).build()).execute().close();
        logInByResettingThePassword(mobile); // the start re-logs in with the password the reset stores
        server.useUpTime(mobile);
        server.setVipGrade(mobile, vipGrade);
        // An install of the recharge group "a" is offered the recharge dialogs (group "b" the web page).
        AppState.INSTANCE.setTag(group);

        NewServiceInfoActivity detail = openGame("g1001");
        detail.findViewById(R.id.fl_start).performClick();
        return detail;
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

    /** A member logged in with this mobile takes the expansion (the member's given beans pay) on its mall page. */
    private static ExpandDetailActivity takeExpansion(String mobile, String goodId) throws Exception {
        logInAsMember(mobile);
        InstrumentationHookRule.restore();
        // As the mall's list starts it for the tapped good.
        ExpandDetailActivity detail = Robolectric.buildActivity(ExpandDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpandDetailActivity.class).putExtra("goodId", goodId)).setup().get();
        TextView owned = detail.findViewById(R.id.tv_have_buy);
        await(() -> "（未获得）".contentEquals(owned.getText()));
        detail.findViewById(R.id.tv_buy_expand).performClick();
        return detail;
    }

    /** Taking an expansion shows the success note, which closes itself after 5 s. */
    @Test
    public void takingAnExpansionShowsTheSuccessNoteThatClosesItself() throws Exception {
        ExpandDetailActivity detail = takeExpansion("13800360003", "501");
        TextView owned = detail.findViewById(R.id.tv_have_buy);
        await(() -> ShadowDialog.getLatestDialog() instanceof ExpandSuccessDialog);
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note instanceof ExpandSuccessDialog && ShadowDialog.getShownDialogs().contains(note));
        await(() -> "（已获得）".contentEquals(owned.getText()));
        assertEquals("（已获得）", owned.getText().toString());

        // Nothing taps it: its countdown closes it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertFalse(note.isShowing());
    }

    /** An expansion costing more beans than the member has is refused: the server's reason shows and it stays untaken. */
    @Test
    public void anExpansionBeyondTheMembersBeansIsRefusedWithTheServersReason() throws Exception {
        ExpandDetailActivity detail = takeExpansion("13803580003", "502"); // 300 beans; a new member has 100
        await(() -> ShadowToast.showedToast("云豆不足，请充值"));
        assertTrue(ShadowToast.showedToast("云豆不足，请充值"));
        assertEquals("（未获得）", ((TextView) detail.findViewById(R.id.tv_have_buy)).getText().toString());
    }

    /**
     * An owned expansion's button opens its game's detail page with the game's expansions to switch on
     * (ExpandServicePopup); switching one on reaches the server.
     */
    @Test
    public void anOwnedExpansionOpensItsGameWithItsExpansionsToSwitchOn() throws Exception {
        String mobile = "13801170001";
        ExpandDetailActivity mallPage = takeExpansion(mobile, "501");
        TextView owned = mallPage.findViewById(R.id.tv_have_buy);
        await(() -> "（已获得）".contentEquals(owned.getText()));
        waitOutTapWindow();
        mallPage.findViewById(R.id.tv_buy_expand).performClick(); // owned: it opens the game
        Intent started = Shadows.shadowOf(mallPage).getNextStartedActivity();
        assertEquals(NewServiceInfoActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(NewServiceInfoActivity.class, started).setup();
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof ExpandServicePopup);
        PopupWindow expansions = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(expansions instanceof ExpandServicePopup && expansions.isShowing());

        RecyclerView rows = expansions.getContentView().findViewById(R.id.rv_service_expand);
        await(() -> rows.getAdapter().getItemCount() == 1);
        layOut(rows, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals("Turbo Pack", ((TextView) row.findViewById(R.id.tv_expand_name)).getText().toString());
        row.findViewById(R.id.switch_expand).performClick();
        await(() -> server.expandOpen(mobile, 501) && ShadowToast.showedToast("已开启")); // the server's answer told too
        assertTrue(server.expandOpen(mobile, 501));
        assertTrue(ShadowToast.showedToast("已开启"));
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

    /**
     * A game with more voice rooms than its picture row shows (PRODUCT45: three) ends the row with a "more" tile,
     * which lists all the game's rooms; a room's row enters that room.
     */
    @Test
    public void theDetailScreensMoreVoiceRoomsListsTheGamesRoomsAndEntersOne() throws Exception {
        logInAsMember("13801450001");
        server.offerGame("PRODUCT45", true);
        try {
            RecyclerView sections = ConnectTestSupport.openDetail("PRODUCT45").findViewById(R.id.rv_service);
            ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
            View more = null;
            // a layout after each task, as a device's frames come between them: the picture row is there for the rooms
            for (int i = 0; i < 2000 && (more = moreVoiceRoomsTile(sections)) == null; i++) {
                if (main.isIdle()) {
                    Thread.sleep(10);
                } else {
                    main.runOneTask();
                }
            }
            more.performClick();
            PopupWindow rooms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(rooms instanceof VoiceListPopup && rooms.isShowing());
            RecyclerView list = rooms.getContentView().findViewById(R.id.recyclerview);
            assertEquals(3, list.getAdapter().getItemCount());

            // RoomUtil's 1 s entry guard keeps the last entry's time in a static while the clock restarts with each test:
            // later than the passphrase test's entry (10 min) in this JVM
            ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
            tapRow(list, "夜聊电台");
            assertEquals(3001, nextStarted(VoiceActivity.class).getIntExtra("room_id", 0));
        } finally {
            server.offerGame("PRODUCT45", false);
        }
    }

    /**
     * The third detail version (ServiceInfoActivityNew) of a game with saves: on its rooms tab the title bar folds its
     * buttons into one, whose menu (ServiceSettingGuidePopup) offers the mall and the saves; its share opens the share dialog.
     */
    @Test
    public void theThirdDetailsFoldedMenuOffersTheMallAndSavesAndShares() throws Exception {
        logInAsMember("13801500001");
        server.offerGame("PRODUCT46", true);
        server.launchLabel("PRODUCT46", 0, 1);
        try {
            InstrumentationHookRule.restore();
            ServiceInfoActivityNew page = Robolectric.buildActivity(ServiceInfoActivityNew.class, new Intent(
                    RuntimeEnvironment.getApplication(), ServiceInfoActivityNew.class).putExtra("product_code", "PRODUCT46")).setup().get();
            DLTitleBar bar = page.findViewById(R.id.title_bar);
            await(() -> bar.getBtnRight4().getVisibility() == View.VISIBLE); // the game's label came: mall and saves buttons
            ((EnhanceTabLayout) page.findViewById(R.id.tl_tabs)).getTabLayout().getTabAt(1).select();
            bar.getBtnRight().performClick();
            PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu instanceof ServiceSettingGuidePopup && menu.isShowing());
            assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.tv_expand_mall).getVisibility());
            assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.tv_game_save).getVisibility());

            menu.getContentView().findViewById(R.id.tv_share).performClick();
            assertFalse(menu.isShowing());
            assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.offerGame("PRODUCT46", false);
        }
    }

    /** The folded menu's customer service entry, like its other entries, closes the menu and undims the screen. */
    @Test
    public void theFoldedMenusCustomerServiceEntryClosesItAndUndimsTheScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceSettingGuidePopup menu = new ServiceSettingGuidePopup(screen);
        menu.show(screen.getWindow().getDecorView(), position -> { });
        menu.getContentView().findViewById(R.id.tv_server).performClick();
        assertFalse(menu.isShowing());
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0f);
    }

    /** Lays the view out this wide and at most this high (a list then has the rows that fit). */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, height);
    }

    /** The picture row's "more voice rooms" tile, once the detail's sections and that row are laid out; null before. */
    private static View moreVoiceRoomsTile(RecyclerView sections) {
        layOut(sections, 1080, 20000);
        RecyclerView pictures = sections.findViewById(R.id.rv_service_picture);
        if (pictures == null) {
            return null;
        }
        layOut(pictures, 4000, 600);
        for (int i = 0; i < pictures.getChildCount(); i++) {
            View tile = pictures.getChildAt(i).findViewById(R.id.fl_more_voice);
            if (tile.getVisibility() == View.VISIBLE) {
                return tile;
            }
        }
        return null;
    }

    /** The detail screen's news section, for a game with more news than it shows, opens all of the game's news; an article opens its page. */
    @Test
    public void theDetailScreensMoreNewsListsTheGamesArticlesWhichOpenTheirPages() throws Exception {
        logInAsMember("13801170004");
        NewServiceInfoActivity detail = openGame("g1003");
        RecyclerView sections = detail.findViewById(R.id.rv_service);
        View[] more = new View[1];
        await(() -> {
            layOut(sections, 1080, 20000);
            return (more[0] = sections.findViewById(R.id.tv_more)) != null && more[0].getVisibility() == View.VISIBLE;
        });
        more[0].performClick();
        PopupWindow news = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(news instanceof GameInformationPopup && news.isShowing());
        RecyclerView articles = news.getContentView().findViewById(R.id.recyclerview);
        await(() -> ((BaseRecyclerAdapter<?, ?>) articles.getAdapter()).getData().size() == 4);
        assertEquals(4, ((BaseRecyclerAdapter<?, ?>) articles.getAdapter()).getData().size());

        waitOutTapWindow();
        tapRow(articles, "新手拼图技巧");
        Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConstants.CONTENT_PUBLISH_URL + 802, page.getStringExtra(WebViewActivity.KEY_URL));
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

    /** The wallet of a member logged in with this mobile, once a tap on it goes through. */
    private static WalletActivity openWalletAs(String mobile) throws Exception {
        logInAsMember(mobile);
        InstrumentationHookRule.restore();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
        waitOutTapWindow(); // the login guard passes it too
        return wallet;
    }

    /** Recharging from the wallet, where the app's type recharges elsewhere, tells the user so; its button closes it. */
    @Test
    public void theWalletsRechargeTellsWhereToRecharge() throws Exception {
        WalletActivity wallet = openWalletAs("13801010004");
        wallet.findViewById(R.id.tv_cloud_bean_charge).performClick();
        ChargeTipDialog tip = awaitDialog(ChargeTipDialog.class);
        assertEquals(wallet.getString(R.string.sharedui_charge_tip), ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        tip.findViewById(R.id.tv_submit).performClick();
        assertFalse(tip.isShowing());
    }

    /**
     * A room's passphrase copied elsewhere is on the clipboard when the home screen shows: the app asks
     * the server whose it is, offers the sharer's room (and clears the clipboard), and its button enters it.
     */
    @Test
    public void aRoomPassphraseOnTheClipboardOffersTheSharersRoomOnTheHomeScreen() throws Exception {
        logInAsMember("13801170002");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "【夜聊电台】复制口令打开云电脑APP查看~20001~"));
        HomePageActivityNew home = HomePageActivityNewTest.openHome();
        Dialog[] shown = new Dialog[1];
        HomePageActivityNewTest.await(() -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SecretPasswordDialog && d.isShowing()).findFirst().orElse(null)) != null);
        Dialog secret = shown[0];
        assertTrue(secret instanceof SecretPasswordDialog);
        assertEquals(home.getString(R.string.sharedui_secret_invited_by, "主播小月"),
                ((TextView) secret.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(home.getString(R.string.sharedui_secret_living), ((TextView) secret.findViewById(R.id.tv_live_state)).getText().toString());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // RoomUtil drops an entry within 1 s of the last (a static time; the clock restarts with each test)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        secret.findViewById(R.id.tv_enter).performClick();
        assertFalse(secret.isShowing());
        assertEquals(3001, nextStarted(VoiceActivity.class).getIntExtra("room_id", 0));
    }

    /** A tap as the user makes it: not within the last one's tap window (ActionThrottle's, ButterKnife's). */
    private static void tap(View view) throws InterruptedException {
        waitOutTapWindow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the wheel (laid out five rows of 100 px) up by this many rows, as a finger does. */
    private static void drag(WheelView wheel, int rows) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 500, 500);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 250, 400 - 100 * rows, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 400 - 100 * rows, 0));
    }

    /**
     * The account cancellation form's city row opens the city picker (the provinces and cities of the
     * app's city.json); the city picked goes with the application to the server.
     */
    @Test
    public void theCancellationFormsCityPickerSendsThePickedCityWithTheApplication() throws Exception {
        String mobile = "13801170003";
        logInAsMember(mobile);
        Activity safety = Robolectric.buildActivity(Activity.class).setup().get();
        CancellationApplicationActivity.start(safety); // as account security's row starts it
        InstrumentationHookRule.restore();
        CancellationApplicationActivity cancel = Robolectric.buildActivity(CancellationApplicationActivity.class,
                Shadows.shadowOf(safety).getNextStartedActivity()).setup().get();
        await(() -> cancel.findViewById(R.id.tv_read) != null && cancel.findViewById(R.id.tv_read).isShown());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)); // the agreement's reading time
        tap(cancel.findViewById(R.id.tv_read));
        tap(cancel.findViewById(R.id.tv_next));
        CancellationFillInFragment[] form = new CancellationFillInFragment[1];
        // the server's cities, which the picked names are matched against, have come
        await(() -> (form[0] = (CancellationFillInFragment) cancel.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CancellationFillInFragment && f.isVisible()).findFirst().orElse(null)) != null
                && !((List<?>) ReflectionHelpers.getField(form[0], "cities")).isEmpty());
        View page = form[0].getView();

        tap(page.findViewById(R.id.fl_choose_city));
        CitySelectedDialog picker = awaitDialog(CitySelectedDialog.class);
        WheelView provinces = picker.findViewById(R.id.wheel_province);
        assertEquals("北京", provinces.getAdapter().getItem(provinces.getCurrentItem()));
        drag(provinces, 2);
        drag(picker.findViewById(R.id.wheel_city), 1);
        picker.findViewById(R.id.tv_commit).performClick();
        assertFalse(picker.isShowing());
        assertEquals("广东  深圳", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());

        ((EditText) page.findViewById(R.id.dl_input_phone_layout).findViewById(R.id.et_layout_input)).setText(mobile);
        ((EditText) page.findViewById(R.id.dl_input_game_layout).findViewById(R.id.et_layout_input)).setText("原神");
        tap(page.findViewById(R.id.tv_submit_application));
        await(() -> server.cancellationOf(mobile) != null);
        assertEquals(440300, server.cancellationOf(mobile).get("area_id").getAsInt());
    }

    /** Account info's city row opens the city picker; the city picked becomes the account's on the server and shows in the row. */
    @Test
    public void theAccountsCityIsPickedInTheCityPicker() throws Exception {
        String mobile = "13801170005";
        logInAsMember(mobile);
        AccountInfoActivity info = openAccountInfo();
        SimpleItemView city = info.findViewById(R.id.siv_city);
        await(() -> city.getTipText().getText().length() > 0); // the account's info has come
        tap(city);
        CitySettingDialog picker = awaitDialog(CitySettingDialog.class);
        drag(picker.findViewById(R.id.wheel_province), 3);
        drag(picker.findViewById(R.id.wheel_city), 1);
        picker.findViewById(R.id.tv_commit).performClick();
        await(() -> !picker.isShowing());
        assertEquals("宁波", server.birthCityOf(mobile));
        assertEquals("宁波", city.getTipText().getText().toString());
    }

    /** Account info, started as the mine tab starts it. */
    private static AccountInfoActivity openAccountInfo() {
        InstrumentationHookRule.restore();
        return Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class)).setup().get();
    }

    /**
     * Account info's sex row, while the account has no sex, opens the sex picker; the sex picked becomes the
     * account's on the server and shows in the row, which then opens no picker.
     */
    @Test
    public void theAccountsSexIsPickedOnceInTheSexPicker() throws Exception {
        String mobile = "13801280001";
        logInAsMember(mobile);
        AccountInfoActivity info = openAccountInfo();
        SimpleItemView sex = info.findViewById(R.id.siv_sex);
        String unset = info.getString(R.string.unknow);
        await(() -> unset.equals(sex.getTipText().getText().toString())); // the server's copy (no sex yet) has come
        tap(sex);
        SexSettingDialog picker = awaitDialog(SexSettingDialog.class);
        drag(picker.findViewById(R.id.wheel), 1);
        picker.findViewById(R.id.tv_commit).performClick();
        await(() -> !picker.isShowing());
        assertEquals("2", server.genderOf(mobile));
        assertEquals(info.getString(R.string.umeng_socialize_female), sex.getTipText().getText().toString());

        tap(sex);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SexSettingDialog).count());
    }

    /** A web page, started as WebViewActivity.launch starts it from a screen. */
    private static WebViewActivity openPage(String title, String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.launch(caller, title, url);
        InstrumentationHookRule.restore();
        return Robolectric.buildActivity(WebViewActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * A web page hands the app a cash-out to the user's WeChat (window.dalong.wxPutforward): the sheet shows
     * the WeChat account; confirming sends the cash order, and the page is told it succeeded.
     */
    @Test
    public void theWebPagesCashOutShowsTheWeChatAccountAndConfirmsTheOrder() throws Exception {
        WebViewActivity page = openPage("提现", "http://web.example/activity/putforward");
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_webview)).getChildAt(0);
        WebViewActivity dalong = (WebViewActivity) Shadows.shadowOf(web).getJavascriptInterface("dalong");
        dalong.wxPutforward("wx-openid-1", "小龙", "http://static.example/avatars/wx.png", "CASH-0001");
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof WxBindPopup);
        PopupWindow sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("小龙", ((TextView) sheet.getContentView().findViewById(R.id.pop_wx_nickname)).getText().toString());

        sheet.getContentView().findViewById(R.id.pop_wx_id_button).performClick();
        assertFalse(sheet.isShowing());
        await(() -> "javascript:showSuccess()".equals(Shadows.shadowOf(web).getLastLoadedUrl()));
        assertTrue(server.cashOrderConfirmed("CASH-0001"));
    }

    /** The invite page's share (window.dalong.inviteShare) offers the game themes; sharing to WeChat sends the page's link with the theme. */
    @Test
    public void theInvitePagesShareSendsThePagesLinkWithTheTheme() throws Exception {
        QuickLoginActivityTest.agreeToPrivacy(); // the app reaches the page after the consent, which sets up WeChat (App.initAll)
        WebViewActivity page = openPage("邀请有礼", "http://web.example/activity/shareOptimize?uid=13801280003");
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_webview)).getChildAt(0);
        ((WebViewActivity) Shadows.shadowOf(web).getJavascriptInterface("dalong")).inviteShare("一起来玩", "送你免费时长", "http://static.example/share.png");
        ShareGameThemeDialog share = awaitDialog(ShareGameThemeDialog.class);
        assertEquals(5, ((RecyclerView) share.findViewById(R.id.rv)).getAdapter().getItemCount());

        share.findViewById(R.id.ll_weixin).performClick();
        await(() -> !share.isShowing()); // after the share's picture has loaded (or failed to)
        UMWeb shared = (UMWeb) ShareAction.lastShared();
        assertEquals("http://web.example/activity/shareOptimize?uid=13801280003&type=0", shared.toUrl());
    }

    /** The invite page opens its bottom share panel (window.dalong.openInviteShare) and closes it (closeInviteShare). */
    @Test
    public void theInvitePageOpensAndClosesItsSharePanel() throws Exception {
        WebViewActivity page = openPage("邀请有礼", "http://web.example/activity/shareOptimize");
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_webview)).getChildAt(0);
        WebViewActivity dalong = (WebViewActivity) Shadows.shadowOf(web).getJavascriptInterface("dalong");
        dalong.openInviteShare("一起来玩", "送你免费时长", "http://static.example/share.png");
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof InviteSharePopup);
        PopupWindow panel = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel instanceof InviteSharePopup && panel.isShowing());

        dalong.closeInviteShare();
        await(() -> !panel.isShowing());
        assertFalse(panel.isShowing());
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

    /**
     * Leaving the operator's card form (its close button) asks first: declining keeps the page, confirming closes it.
     */
    @Test
    public void leavingTheCardFormAsksFirst() throws Exception {
        WebViewActivity page = openPage("联通王卡", "http://web.example/unicom/card/userInfo/fill");
        View close = ((ViewGroup) page.initNavigationBar().getBtnBack().getParent()).getChildAt(1);
        close.performClick();
        UnicomKingCardDialog ask = awaitDialog(UnicomKingCardDialog.class);
        ask.findViewById(R.id.btn_no).performClick();
        assertFalse(ask.isShowing());
        assertFalse(page.isFinishing());

        close.performClick();
        awaitDialog(UnicomKingCardDialog.class).findViewById(R.id.btn_yes).performClick();
        assertTrue(page.isFinishing());
    }

    /** The wallet's redeem page offers, from its title bar, a menu whose record entry opens the redemption records. */
    @Test
    public void theWalletsRedeemPageMenuOpensTheRedemptionRecords() throws Exception {
        WalletActivity wallet = openWalletAs("13801010008");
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
     * (window.dalong.charge); the app's pay picker shows it, and its Alipay order reaches the server.
     */
    @Test
    public void theWebRechargePagesAmountGoesThroughThePayPickerToAnAlipayOrder() throws Exception {
        String mobile = "13801010006";
        logInAsMember(mobile);
        WebViewActivity page = openPage(RuntimeEnvironment.getApplication().getString(R.string.charge), AppConstants.CHARGE_URL);
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_webview)).getChildAt(0);
        WebViewActivity dalong = (WebViewActivity) Shadows.shadowOf(web).getJavascriptInterface("dalong");
        waitOutTapWindow();
        dalong.charge("30", "");
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof PayPopup);
        payThirtyByAlipay(mobile);
    }

    /**
     * The web page's pay picker (of either version) shows 30; its Alipay order reaches the server. The app goes no
     * further: PayManager hands the order to its Alipay step by a method name the first commit hides (README).
     */
    static void payThirtyByAlipay(String mobile) throws Exception {
        PopupWindow pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        View picker = pay.getContentView();
        assertEquals("30", ((TextView) picker.findViewById(R.id.payPop_money_tv)).getText().toString());

        ListView ways = picker.findViewById(R.id.payPop_listView);
        layOut(ways, 1080, 1920);
        assertEquals(picker.getContext().getString(R.string.zhifubao_pay),
                ((TextView) ways.getChildAt(1).findViewById(R.id.payPop_item_name)).getText().toString());
        ways.getChildAt(1).performClick(); // the Alipay row
        picker.findViewById(R.id.payPop_payBtn).performClick();
        assertFalse(pay.isShowing());
        await(() -> !server.ordersOf(mobile).isEmpty());
        List<JsonObject> orders = server.ordersOf(mobile);
        assertEquals(1, orders.size());
        assertEquals(3000, orders.get(0).get("recharge_bean").getAsInt());
    }

    @Test
    public void startingWithNoTimeLeftOffersMembershipAndItsAlipayOrderReachesTheServer() throws Exception {
        String mobile = "13800030005";
        startAGameWithNoTimeLeft(mobile, 0, "a");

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
        // The order reaches the stand-in; the app goes no further (PayManagerNew names the Alipay
        // step by a method name the first commit hides, README).
        List<JsonObject> orders = server.ordersOf(mobile);
        assertEquals(1, orders.size());
    }

    /**
     * A member below vip level 5 of the recharge group "b", out of time, who closes the membership offer is
     * shown the server's prompt; its button opens the prompt's page.
     */
    @Test
    public void closingTheMembershipOfferShowsTheServersPromptWhichOpensItsPage() throws Exception {
        NewServiceInfoActivity detail = startAGameWithNoTimeLeft("13801280002", 1, "b");
        ToBeMemberDialog offer = awaitDialog(ToBeMemberDialog.class);
        offer.findViewById(R.id.iv_close).performClick();
        SecondPromptDialog prompt = awaitDialog(SecondPromptDialog.class);
        assertEquals("时长不足？新人福利送你免费时长", ((TextView) prompt.findViewById(R.id.prompt_dialog_tips)).getText().toString());

        prompt.findViewById(R.id.prompt_dialog_get_welfare).performClick();
        assertFalse(prompt.isShowing());
        InstrumentationHookRule.restore();
        Intent page = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.example/activity/welfare", page.getStringExtra(WebViewActivity.KEY_URL));
    }

    /** A vip member out of time gets the gears; paying by WeChat needs the WeChat app, so no order is made. */
    @Test
    public void aVipMemberOutOfTimeIsOfferedGearsAndWeChatPayNeedsTheWeChatApp() throws Exception {
        String mobile = "13800360002";
        startAGameWithNoTimeLeft(mobile, 1, "a");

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
     * its Alipay order reaches the server.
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
            await(() -> firstGear.contentEquals(total.getText()) && push.acked().contains(msgId)); // the ack reaches the push server on its own
            assertEquals(firstGear, total.getText().toString());
            assertTrue(push.acked().contains(msgId));

            offer.findViewById(R.id.llt_ali_pay).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle(); // the buttons take one tap at a time
            offer.findViewById(R.id.llt_confirm).performClick();
            await(() -> !server.ordersOf(mobile).isEmpty() && !offer.isShowing());
            List<JsonObject> orders = server.ordersOf(mobile);
            assertEquals(1, orders.size());
            assertEquals(600, orders.get(0).get("recharge_bean").getAsInt());
        } finally {
            if (stream != null) {
                stream.pause().stop().destroy();
            }
            PushServer.stop();
        }
    }

    /** The activity started last of the given screen, of those started since the last look. */
    public static Intent nextStarted(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        HomePageActivityNewTest.await(() -> {
            for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()) ? i : found[0];
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " started", found[0]);
        return found[0];
    }

    /**
     * A member without the membership right who starts the top member product (PRODUCT99) is reminded, after the
     * re-login, to join; joining opens the recharge page.
     */
    @Test
    public void startingTheTopMemberProductWithoutTheRightRemindsToJoin() throws Exception {
        logInByResettingThePassword("13801370002"); // the start re-logs in with the password the reset stores
        server.offerGame("PRODUCT99", true);
        try {
            NewServiceInfoActivity detail = openGame("PRODUCT99");
            detail.findViewById(R.id.fl_start).performClick();
            MemberReminderDialog reminder = awaitDialog(MemberReminderDialog.class);
            reminder.findViewById(R.id.iv_become_member).performClick();
            assertFalse(reminder.isShowing());
            InstrumentationHookRule.restore();
            assertTrue(nextStarted(WebViewActivity.class).getStringExtra(WebViewActivity.KEY_URL).startsWith(AppConstants.CHARGE_URL));
        } finally {
            server.offerGame("PRODUCT99", false);
        }
    }

    /** Where the server asks for a slide before a code (10001), changing the password shows the slider; slid to its end, the code is sent. */
    @Test
    public void aSlideAskedForBeforeTheCodeSendsTheCodeOnceSlid() throws Exception {
        String mobile = "13801370005";
        server.askSlide(mobile);
        Activity safety = Robolectric.buildActivity(Activity.class).setup().get();
        ChangePwdActivity.start(safety, "修改密码", mobile, 1); // as account safety starts it
        InstrumentationHookRule.restore();
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class,
                Shadows.shadowOf(safety).getNextStartedActivityForResult().intent).setup().get();
        tap(change.findViewById(R.id.changePwdAct_getVerifyCode));
        SlidingVerifyDialog slide = awaitDialog(SlidingVerifyDialog.class);
        assertNull(server.lastSmsCode(mobile));

        View lock = slide.findView(R.id.dialog_sliding_lock_view);
        lock.layout(0, 0, 600, 60); // its thumb is as wide as it is high
        long t = SystemClock.uptimeMillis();
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 30, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 630, 30, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 630, 30, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(slide.isShowing());
        await(() -> server.lastSmsCode(mobile) != null);
        assertNotNull(server.lastSmsCode(mobile));
    }

    /** Adding a keyboard on my keyboards asks which kind; the left choice, the handle keyboard, opens the editor on a new keyboard of style 3. */
    @Test
    public void addingAKeyboardAsksWhichKindAndOpensTheEditorForIt() throws Exception {
        logInAsMember("13801370003");
        InstrumentationHookRule.restore();
        VKeyboardActivity keyboards = Robolectric.buildActivity(VKeyboardActivity.class, // as the settings start it
                new Intent(RuntimeEnvironment.getApplication(), VKeyboardActivity.class)).setup().get();
        tap(keyboards.findViewById(R.id.vkeyboardAct_id_add_keyboard));
        TwoSelectDialog kind = awaitDialog(TwoSelectDialog.class);
        assertEquals("手柄键盘", ((TextView) kind.findViewById(R.id.tv_left)).getText().toString());
        kind.findViewById(R.id.tv_left).performClick();
        assertFalse(kind.isShowing());
        Intent editor = nextStarted(VKeyboardEditActivity.class);
        assertNull(editor.getSerializableExtra("keysInfoKey"));
        assertEquals(3, editor.getIntExtra("keyboard_style", -1));
    }

    /** The head-frame page's note on wearing tells the frames' terms; its button closes it. */
    @Test
    public void theHeadFramePagesWearingNoteTellsTheFramesTerms() throws Exception {
        logInAsMember("13801370004");
        InstrumentationHookRule.restore();
        WearActivity wear = Robolectric.buildActivity(WearActivity.class, // as account info starts it
                new Intent(RuntimeEnvironment.getApplication(), WearActivity.class)).setup().get();
        androidx.fragment.app.Fragment frames = wear.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PictureFrameFragment).findFirst().get();
        tap(frames.getView().findViewById(R.id.ll_wear_desc));
        WearTipDialog note = awaitDialog(WearTipDialog.class);
        assertTrue(((TextView) note.findViewById(R.id.tv_des)).getText().toString().contains("定制头像框"));
        note.findViewById(R.id.tv_ok).performClick();
        assertFalse(note.isShowing());
    }

    /** The day's check-in on the home (after the real-name check) explains its rules from the server; its button closes them. */
    @Test
    public void theHomesCheckInExplainsItsRules() throws Exception {
        logInAsMember("13801370006");
        server.realNameVerified("13801370006");
        HomePageActivityNewTest.openHome();
        DailyCheckDialog check = HomePageActivityNewTest.awaitDialog(DailyCheckDialog.class);
        tap(check.findViewById(R.id.iv_rule));
        DailyCheckRuleDialog rules = HomePageActivityNewTest.awaitDialog(DailyCheckRuleDialog.class);
        assertEquals("连续签到7天为一轮，断签后从第1天重新开始；会员可领取双倍金豆。",
                ((TextView) rules.findViewById(R.id.tv_rule)).getText().toString());
        tap(rules.findViewById(R.id.btn_close));
        assertFalse(rules.isShowing());
    }

    /**
     * The server sets how long after the home's start a non-vip account is offered a first-charge guide (here at once):
     * the guide leads to the stay coupon with its discount, whose tap opens the coupon list. The coupon runs out in a
     * minute: a looper's idle plays the coupon's countdown animation frame by frame to its end (30 minutes took 25 s).
     */
    @Test
    public void theHomesFirstChargeGuideLeadsToTheStayCouponAndItsList() throws Exception {
        String stay = "coupon_for_no_member_stay_config";
        server.setting(stay, "{\"minutes_later\":0,\"expire_time\":1}");
        try {
            logInAsMember("13801450003");
            HomePageActivityNewTest.openHome();
            RechargeGuideDialog guide = HomePageActivityNewTest.awaitDialog(RechargeGuideDialog.class);
            guide.findViewById(R.id.v_click).performClick();
            assertFalse(guide.isShowing());
            CouponDialog coupon = HomePageActivityNewTest.awaitDialog(CouponDialog.class);
            assertEquals("30.00", ((TextView) coupon.findViewById(R.id.tv_amount)).getText().toString());
            InstrumentationHookRule.restore();
            coupon.findViewById(R.id.v_click).performClick();
            assertFalse(coupon.isShowing());
            assertTrue(nextStarted(WebViewActivity.class).getStringExtra(WebViewActivity.KEY_URL).startsWith(AppConstants.COUPON_LIST_URL + "?"));
        } finally {
            server.setting(stay, "{\"minutes_later\":5,\"expire_time\":30}");
        }
    }

    /**
     * The server's review feature on the mine tab (key "2") invites a review: leading on opens the app's market page,
     * declining opens the help centre.
     */
    @Test
    public void theMineTabsReviewFeatureInvitesAReviewOrHelp() throws Exception {
        logInAsMember("13801450006");
        server.offerMineFeature("给个好评", "2", true);
        try {
            List<androidx.fragment.app.Fragment> top = HomePageActivityNewTest.openTab(HomePageActivityNewTest.openHome(), 2);
            RecyclerView modules = HomePageActivityNewTest.awaitView(top, MineTabFragment.class, R.id.base_recycler,
                    m -> ((RecyclerView) m).getChildCount() > 0);
            InstrumentationHookRule.restore();
            tapRow(mineFeatures(modules), "给个好评");
            HomePageActivityNewTest.awaitDialog(CommentDialog.class).findViewById(R.id.btn_action_ok).performClick();
            Intent market = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), market.getDataString());

            waitOutTapWindow();
            tapRow(mineFeatures(modules), "给个好评"); // the tap rebound the group's row
            CommentDialog review = HomePageActivityNewTest.awaitDialog(CommentDialog.class);
            review.findViewById(R.id.btn_action_cancel).performClick();
            assertFalse(review.isShowing());
            nextStarted(HelpCenterTypeActivity.class);
        } finally {
            server.offerMineFeature("给个好评", "2", false);
        }
    }

    /** The features of the mine tab's first service group, its row laid out anew. */
    private static RecyclerView mineFeatures(RecyclerView modules) {
        layOut(modules, 1080, 1920);
        return modules.getChildAt(0).findViewById(R.id.rv);
    }

    /** A new user's coupon sent on the app's own socket shows its picture over the screen in use; closing it tells the hint. */
    @Test
    public void aNewUsersCouponOnTheAppsSocketShowsItsPicture() throws Exception {
        String token = logInByCode("13801370007");
        PushServer push = PushServer.start();
        try {
            // the socket tries at most once in 10 s (an earlier screen's try may hold that window): this one tries now
            ReflectionHelpers.setField(WebSocketConnectionManager.getInstance(), "lastConnectTime", 0L);
            WebSocketConnectionManager.getInstance().connect();
            await(() -> push.isAppConnected(token));
            assertTrue(push.isAppConnected(token));
            InstrumentationHookRule.restore();
            Robolectric.buildActivity(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup();
            JsonObject coupon = new JsonObject();
            coupon.addProperty("layerPic", "http://static.example/coupon.png");
            coupon.addProperty("hintMsg", "优惠券已放入钱包");
            push.pushToApp(token, "newUserCoupon", coupon);
            ImageAdDialog ad = HomePageActivityNewTest.awaitDialog(ImageAdDialog.class);
            tap(ad.findViewById(R.id.dialog_ad_id_close));
            assertFalse(ad.isShowing());
            assertEquals("优惠券已放入钱包", ShadowToast.getTextOfLatestToast());
        } finally {
            PushServer.stop();
        }
    }
}
