package com.lanvivia.voicemodel.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.ui.activity.SocialSupport;
import com.lanvivia.voicemodel.ui.activity.VoiceRevenueActivity;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceRoomSupport;
import com.lanvivia.voicemodel.widget.dialog.ExchangeWearDialog;
import com.lanvivia.voicemodel.widget.dialog.IdCardBindDialog;
import com.lanvivia.voicemodel.widget.dialog.NoBindWechatDialog;
import com.lanvivia.voicemodel.widget.dialog.RevenueTipDialog;
import com.lanvivia.voicemodel.widget.dialog.VoiceTipDialog;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.app.accountbinding.AccountSafeActivity;
import com.lornelia.cloud.app.accountinfo.AccountInfoActivity;
import com.lornelia.cloud.app.home.HomePageActivityNewTest;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.messagenew.MessageCenterActivity;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.app.wear.activity.WearActivity;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;
import com.lornelia.cloud.app.webview.WebViewActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The voice module's dalong:// links (ActUtils), each tapped where the module opens it and resolved by the manifest
 * to the screen that reads it: the voice tab's daily room tip (voice), the room's message button (message_center) and game
 * (service_info), the revenue tip's envelope record (webview), the withdraw's bind prompt (account_security), a game
 * room's build without real name and the user cards (account_info), a won wear (wear).
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceLinksTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        System.setProperty("java.vm.name", "Dalvik"); // as HomePageActivityNewTest: the home's calls answer on the main thread
    }

    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
        new HomePageActivityNewTest().closeHomes();
    }

    /** The screen of this app that Android resolves the link to (null: it opens nothing). */
    private static String target(Intent link) {
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        return found == null ? null : found.activityInfo.name;
    }

    /** Starts the screen the link resolves to, with the link, as Android does. */
    private static <A extends Activity> A open(Intent link, Class<A> screen) {
        assertEquals(screen.getName(), target(link));
        return Robolectric.buildActivity(screen, link).setup().get();
    }

    /** Taps a view bound with ButterKnife's @OnClick, its static tap guard re-armed (SocialSupport.tap does so too). */
    private static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    @Test
    public void theVoiceTabsDailyTipEntersItsRoomWhoseMessageButtonAndGameOpenTheirScreens() throws Exception {
        server.addBottomTab("语音", 1, "tab_voice"); // the home's fourth tab
        logInAsMember("13801550001");
        HomePageActivityNew home = HomePageActivityNewTest.openHome();
        ViewPager pager = home.findViewById(R.id.homeact_viewPager);
        HomePageActivityNewTest.await(() -> pager.getAdapter().getCount() == 4);
        ((BottomBar) home.findViewById(R.id.bottom_bar_home)).getTab(3).performClick();
        VoiceTipDialog tip = HomePageActivityNewTest.awaitDialog(VoiceTipDialog.class); // today's anchor: room 3101
        Intent link = SocialSupport.startedBy(tip.findViewById(R.id.iv_tip_enter));
        assertEquals(VoiceActivity.class.getName(), target(link)); // dalong://voice?room_id=3101
        VoiceActivity entered = VoiceRoomSupport.startRoom(link);
        HomePageActivityNewTest.await(() -> ImKit.getInstance().getRoomId() == 3101); // the room the link names is joined
        assertEquals(3101, ImKit.getInstance().getRoomId());
        View screen = entered.getSupportFragmentManager().findFragmentById(R.id.rl_root).getView();
        VoiceRoomSupport.pause();
        assertEquals(MessageCenterActivity.class.getName(), target(SocialSupport.startedBy(screen.findViewById(R.id.iv_private_msg))));

        ViewGroup pendants = screen.findViewById(R.id.ll_pendant); // the room's game, shown last
        HomePageActivityNewTest.await(() -> pendants.getChildCount() > 0);
        Intent detail = SocialSupport.startedBy(pendants.getChildAt(pendants.getChildCount() - 1));
        assertEquals(ServiceInfoActivityNew.class.getName(), target(detail));
    }

    @Test
    public void revenueTipOpensTheWebPageOfItsAddressAndTheBindPromptAccountSecurity() throws Exception {
        logInByResettingThePassword("13801548002"); // the bind check sends the password the reset stores
        VoiceRevenueActivity revenue = Robolectric.buildActivity(VoiceRevenueActivity.class).setup().get();
        tap(revenue.findViewById(R.id.iv_tip));
        RevenueTipDialog tip = HomePageActivityNewTest.awaitDialog(RevenueTipDialog.class);
        WebViewActivity page = open(SocialSupport.startedBy(tip.findViewById(R.id.envelope_income)), WebViewActivity.class);
        WebView web = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "webViewHelper"), "webView");
        assertEquals("http://test.example/socialAffair/starlightRevenue", Shadows.shadowOf(web).getLastLoadedUrl());

        tap(revenue.findViewById(R.id.btn_money)); // no WeChat bound: the prompt to bind one
        NoBindWechatDialog bind = HomePageActivityNewTest.awaitDialog(NoBindWechatDialog.class);
        assertEquals(AccountSafeActivity.class.getName(), target(SocialSupport.startedBy(bind.findViewById(R.id.tv_bind))));
    }

    @Test
    public void gameRoomBuildWithoutRealNameOpensAccountInfo() throws Exception {
        logInAsMember("13801548003");
        Activity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InstrumentationHookRule.restore();
        BuildRoomActivity.startForRoomType(home, 2);
        Robolectric.buildActivity(BuildRoomActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
        IdCardBindDialog realName = HomePageActivityNewTest.awaitDialog(IdCardBindDialog.class);
        assertEquals(AccountInfoActivity.class.getName(), target(SocialSupport.startedBy(realName.findViewById(R.id.bind_id))));

        ActUtils.startAccountInfo(home); // the user cards' own-profile button: the link without an action
        assertEquals(AccountInfoActivity.class.getName(), target(Shadows.shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void wonWearOpensTheWearPageOnItsTab() throws Exception {
        logInAsMember("13801548004");
        ExchangeWearDialog won = new ExchangeWearDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), "恭喜成功兑换", 5);
        won.show();
        WearActivity wear = open(SocialSupport.startedBy(won.findViewById(R.id.tv_bind)), WearActivity.class);
        assertEquals(3, ((ViewPager) wear.findViewById(com.lornelia.cloud.R.id.view_pager)).getCurrentItem()); // type 5: its tab 3
    }
}
