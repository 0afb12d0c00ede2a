package com.lornelia.cloud.wiget.dialog;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.awaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennevia.view.TitleBar;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.activity.BindPhoneActivity;
import com.lornelia.cloud.activity.DeviceSleepClock;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.activity.LoginActivity;
import com.lornelia.cloud.activity.OlderCloudPcScreensTest;
import com.lornelia.cloud.activity.OlderScreenSteps;
import com.lornelia.cloud.activity.ServiceInfoActivity;
import com.lornelia.cloud.activity.UserInfoActivity;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.HomePageActivityNewTest;
import com.lornelia.cloud.app.serviceinfo.ConnectTestSupport;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.util.AppConfig;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.adapter.UserInfoAdapter;
import com.lornelia.cloud.wiget.popup.PayPopupWindow;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The shared dialogs the older screens (com.lornelia.cloud.activity) open, against the API stand-in. */
@Config(shadows = DeviceSleepClock.class)
public class OlderScreenDialogsTest extends AppServerTest {
    @BeforeClass
    public static void asOnADevice() {
        ConnectTestSupport.runAsOnADevice();
    }

    /**
     * The older home logs a member in again on return from the background; when that fails (the password changed
     * elsewhere meanwhile) it says so, and its button makes the user a visitor and opens the login.
     */
    @Test
    public void theOlderHomesFailedReLoginOnReturnSendsToTheLogin() throws Exception {
        String mobile = "13801450004";
        LoginActivity login = OlderScreenSteps.logIn(server, mobile, "secret123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                OlderScreenSteps.next(login, HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        HomePageActivityNewTest.await(() -> { // its products are in before it goes
            android.support.v7.widget.RecyclerView products = home.findViewById(R.id.serviceListFragment_RecyclerView);
            return products != null && products.getAdapter().getItemCount() > 0
                    && OlderScreenSteps.homeCallsDone();
        });
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        server.setPassword(mobile, "changed456");
        controller.pause().stop().restart().start().resume();

        ConfirmDialog failed = awaitDialog(ConfirmDialog.class);
        assertEquals(home.getString(R.string.autoLogin_failed), ((TextView) failed.findViewById(R.id.tv_content)).getText().toString());
        failed.findViewById(R.id.tv_confirm).performClick();
        assertFalse(failed.isShowing());
        assertEquals("visitor", UserSession.getUserType());
        OlderScreenSteps.next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    /**
     * A benefit and a medal the app's socket announced while away show over the older home, the benefit's picture
     * first; closing it shows the medal's, each once.
     */
    @Test
    public void theOlderHomeShowsTheAnnouncedBenefitThenTheMedalOnce() throws Exception {
        LoginActivity login = OlderScreenSteps.logIn(server, "13801450005", "secret123"); // the login starts the app's socket
        WebSocketClientWrapper.getInstance().getWebSocketHandleStub().preProcessMessage(
                "{\"type\":\"homeplay\",\"msgid\":\"m1\",\"data\":{\"pic_url\":\"http://static.example/medal.png\"}}");
        WebSocketClientWrapper.getInstance().getWebSocketHandleStub().preProcessMessage(
                "{\"type\":\"benefits\",\"msgid\":\"m2\",\"data\":{\"adv_image\":\"http://static.example/benefit.png\"}}");
        Intent open = OlderScreenSteps.next(login, HomeActivity.class);
        Robolectric.buildActivity(HomeActivity.class, open).setup();
        AdvImageDialog benefit = awaitDialog(AdvImageDialog.class);
        benefit.findViewById(R.id.dialog_ad_id_close).performClick();
        assertFalse(benefit.isShowing());
        AdvImageDialog medal = awaitDialog(AdvImageDialog.class);
        assertTrue(medal != benefit);
        medal.findViewById(R.id.dialog_ad_id_close).performClick();

        Robolectric.buildActivity(HomeActivity.class, open).setup();
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdvImageDialog).count());
    }

    /**
     * The older home's charge button opens the older recharge page; the amount the page hands the app (window.dalong.charge)
     * shows in its pay picker (PayPopupWindow), whose Alipay order reaches the server.
     */
    @Test
    public void theOlderHomesRechargePageGoesThroughThePayPickerToAnAlipayOrder() throws Exception {
        String mobile = "13801500002";
        LoginActivity login = OlderScreenSteps.logIn(server, mobile, "secret123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, OlderScreenSteps.next(login, HomeActivity.class)).setup().get();
        SharedDialogsTest.waitOutTapWindow();
        home.findViewById(R.id.tv_homeact_charge).performClick();
        com.lornelia.cloud.activity.WebViewActivity page = Robolectric.buildActivity(com.lornelia.cloud.activity.WebViewActivity.class,
                OlderScreenSteps.next(home, com.lornelia.cloud.activity.WebViewActivity.class)).setup().get();
        WebView web = page.findViewById(R.id.webViewAct_webView);
        SharedDialogsTest.waitOutTapWindow();
        ((com.lornelia.cloud.activity.WebViewActivity) Shadows.shadowOf(web).getJavascriptInterface("dalong")).charge("30", "");
        ConnectTestSupport.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof PayPopupWindow);
        SharedDialogsTest.payThirtyByAlipay(mobile);
    }

    /**
     * A user holding a cloud PC of the product is asked, when the older detail's connect answers with it and the machine
     * given now, which one to use (MealDialog); the one held streams, on that machine.
     */
    @Test
    public void theOlderDetailsConnectAsksWhichCloudPcToUse() throws Exception {
        String mobile = "13801500003";
        smsLogin(mobile);
        String held = server.addMeal(mobile, "g1003", "Puzzle Garden", "0");
        ServiceInfoActivity detail = connectOnTheOlderDetail(mobile, "3", "Puzzle Garden");
        MealDialog choice = awaitDialog(MealDialog.class);
        ListView meals = choice.findView(R.id.dialog_chooseMeal_list);
        assertEquals(2, meals.getAdapter().getCount());
        View first = meals.getAdapter().getView(0, null, meals);
        assertEquals("Puzzle Garden0", ((TextView) first.findViewById(R.id.choose_meal_item_name)).getText().toString());
        meals.getAdapter().getView(1, null, meals).performClick();
        assertFalse(choice.isShowing());
        GStreamApp app = OlderScreenSteps.next(detail, GameStreamActivity.class).getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY");
        assertEquals(held, app.getCid());
    }

    /** The user connects on the older detail of the product (opened from its service list), its info there; returns the detail. */
    private static ServiceInfoActivity connectOnTheOlderDetail(String mobile, String serviceCode, String name) throws Exception {
        UserSession.setNeedTestNet(false); // the network test of this session is done
        ServiceInfoActivity detail = OlderCloudPcScreensTest.openDetailFromServiceList(mobile, serviceCode, name);
        TitleBar title = detail.findViewById(R.id.serviceInfoAct_TitleBar);
        ConnectTestSupport.await(() -> title.getTitle().equals(name)); // its info came
        SharedDialogsTest.waitOutTapWindow();
        detail.findViewById(R.id.serviceInfoAct_connect).performClick();
        return detail;
    }

    /**
     * On a product of service type 2 the older detail logs a non-vip in again with the password its login stored; on the
     * top member product it then offers membership (MembershipDialog), whose join opens the membership page.
     */
    @Test
    public void theOlderDetailOffersANonVipMembershipAfterLoggingInAgain() throws Exception {
        server.offerGame("PRODUCT99", true);
        server.serviceType("PRODUCT99", 2);
        server.gameCategory("PRODUCT99", 9);
        try {
            ServiceInfoActivity detail = connectOnTheOlderDetail("13801546001", "9", "Sky Racer");
            awaitDialog(MembershipDialog.class).findViewById(R.id.iv_become_member).performClick();
            assertEquals(AppConfig.membershipUrl, OlderScreenSteps.next(detail, com.lornelia.cloud.activity.WebViewActivity.class)
                    .getStringExtra(com.lornelia.cloud.activity.WebViewActivity.EXTRA_URL));
        } finally {
            server.offerGame("PRODUCT99", false);
        }
    }

    /** The older detail's connect asks the app to measure the lines (108); when none answers, ConnectDialog says so. */
    @Test
    public void theOlderDetailSaysWhenNoLineAnswersTheMeasure() throws Exception {
        String mobile = "13801500004";
        smsLogin(mobile);
        server.askLine(mobile);
        ServiceInfoActivity detail = connectOnTheOlderDetail(mobile, "3", "Puzzle Garden");
        ConnectDialog none = awaitDialog(ConnectDialog.class);
        assertEquals(detail.getString(R.string.oc_no_server), none.getContentText());
    }

    /** Changing the bound phone on the older user info asks for the bound number first; typed right, it opens the phone binding. */
    @Test
    public void theOlderUserInfosPhoneChangeAsksForTheBoundNumberFirst() throws Exception {
        String mobile = "13801450009";
        OlderScreenSteps.logIn(server, mobile, "secret123");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).setup().get(); // as Home's account entry
        ListView rows = info.findViewById(R.id.userinfoAct_ListView);
        ConnectTestSupport.await(() -> ((UserInfoAdapter) rows.getAdapter()).getUserInfo() != null);
        SharedDialogsTest.waitOutTapWindow();
        rows.performItemClick(null, 3, 3);

        InputDialog input = awaitDialog(InputDialog.class);
        ((EditText) input.findViewById(R.id.dialog_input_edit)).setText(mobile);
        input.findViewById(R.id.dialog_input_rightBtn).performClick();
        assertFalse(input.isShowing());
        OlderScreenSteps.next(info, BindPhoneActivity.class);
        assertTrue(info.isFinishing());
    }

    /**
     * An ad of the older home's pop-up whose tap shows a bulletin: the announcement tells its title and text, and
     * its button that leads on opens that page.
     */
    @Test
    public void theOlderHomesBulletinAdShowsTheAnnouncementWhoseButtonOpensItsPage() throws Exception {
        server.publishBulletinAd("index", "3", "春节公告", "春节期间客服时间调整。",
                "{\"click_name\":[\"知道了\",\"查看详情\"],\"click_type\":[\"0\",\"1\"],\"click_url\":[\"\",\"http://wapess.cloudplay.example/notice\"]}");
        try {
            LoginActivity login = OlderScreenSteps.logIn(server, "13801450002", "secret123");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, OlderScreenSteps.next(login, HomeActivity.class)).setup().get();
            ConnectTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ad_dialog_pager) != null); // the ad pop-up (AdDialog)
            ViewPager pages = ShadowDialog.getLatestDialog().findViewById(R.id.ad_dialog_pager);
            pages.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pages.layout(0, 0, 800, 800);
            pages.getChildAt(0).performClick();

            AnnouncementDialog bulletin = awaitDialog(AnnouncementDialog.class);
            assertEquals("春节公告", bulletin.getTitleTv().getText().toString());
            assertEquals("春节期间客服时间调整。", bulletin.getContentTv().getText().toString());
            assertEquals("知道了", bulletin.getCancelBtn().getText().toString());
            bulletin.getConfirmBtn().performClick();
            assertFalse(bulletin.isShowing());
            assertEquals("http://wapess.cloudplay.example/notice",
                    OlderScreenSteps.next(home, WebViewActivity.class).getStringExtra(WebViewActivity.KEY_URL));
        } finally {
            server.withdrawAd("index", "3");
        }
    }
}
