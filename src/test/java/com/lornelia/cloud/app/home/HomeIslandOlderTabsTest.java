/*
 * Starts the older HomePageActivity directly with Robolectric, as a logged-in member, and checks
 * its home tab and mine tab against what the test server publishes. Three more tests put the newer
 * MineTabNewFragment over a HomePageActivityNew and tap its rows. Each host built by openHost goes
 * into a per-test list, so that closeHosts can take the hosts down after the test and withdraw the
 * index ad that some tests publish. The helpers find views by walking fragment lists and view
 * trees, and await polls until the pager or the server's answer has filled them. Taps that start a
 * screen come after waitOutTapWindow.
 */
package com.lornelia.cloud.app.home;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.waitOutTapWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.AboutUsActivity;
import com.lornelia.cloud.app.about.activity.FeedbackActivity;
import com.lornelia.cloud.app.home.activity.WalletActivity;
import com.lornelia.cloud.app.home.dialog.X86apkUpdateDialog;
import com.lornelia.cloud.app.home.fragment.MineTabNewFragment;
import com.lornelia.cloud.app.home.hometab.HomeTabFragment;
import com.lornelia.cloud.app.home.minetab.MineTabFragment;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.messagenew.MessageCenterActivity;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.app.setting.SettingActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.event.ProductInQueueEvent;
import com.lornelia.cloud.components.fresco.FrescoLoader;
import com.lornelia.cloud.fragment.ServiceListFragment;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.Constants;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.wiget.dialog.RateDialog;
import com.lornelia.cloud.wiget.view.CustomTwinklingRefreshLayout;
import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The older home tab and the older mine tab in their host HomePageActivity (started directly), as
 * its pager holds them, and the newer mine tab's rating, feedback, wallet, coupons and messages, against the API stand-in.
 */
public class HomeIslandOlderTabsTest extends AppServerTest {
    /**
     * Same process-wide setting as in the other home tests; it only needs to be set before the
     * first host is built.
     */
    @BeforeClass
    public static void runAsOnADevice() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * An instance field: JUnit makes a new test object for each test, so the list only ever holds
     * that test's hosts.
     */
    private final List<ActivityController<HomePageActivity>> hosts = new ArrayList<>();

    private HomePageActivity openHost() {
        FrescoLoader.getInstance().init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // pager and its first tabs are attached when openHost returns.
        ActivityController<HomePageActivity> host = Robolectric.buildActivity(HomePageActivity.class).setup();
        hosts.add(host);
        return host.get();
    }

    @After
    public void closeHosts() {
        for (ActivityController<HomePageActivity> host : hosts) {
            // Each host still in the list is paused, stopped and destroyed in that order.
            host.pause().stop().destroy();
        }
        // Withdrawn after every test, even one that published nothing, so the ad at position
        // "index" never carries into the next test's banner.
        server.withdrawAd("index", "1");
    }

    /** The view of the host's tab of the given class, once its pager holds it. */
    private static View tab(HomePageActivity host, Class<? extends Fragment> type) throws InterruptedException {
        // The fragment is looked up a second time after the wait, because the lambda can only
        // answer true or false.
        await(() -> HomePageActivityNewTest.shown(host.getSupportFragmentManager().getFragments(), type) != null);
        return HomePageActivityNewTest.shown(host.getSupportFragmentManager().getFragments(), type).getView();
    }

    /** The screen the last tap opened; the screen takes the next tap once its looper ran. */
    private static Intent nextStarted(HomePageActivity host) throws InterruptedException {
        await(() -> true);
        Intent started = shadowOf(host).getNextStartedActivity();
        // A tap that started nothing fails here with a clear assertion instead of a
        // NullPointerException on getComponent.
        assertNotNull(started);
        return started;
    }

    @Test
    public void homeTabShowsTheBannerAndOpensItsPage() throws Exception {
        logInAsMember("13803210001");
        server.publishAd("index", "1", "新游上线", "http://wapess.cloudplay.example/new");
        HomePageActivity host = openHost();
        View root = tab(host, HomeTabFragment.class);
        BGABanner banner = root.findViewById(R.id.homeTab_BGABanner);
        // The banner's first child is the group that holds the page views; one published ad must
        // give both one model and one laid-out page before a page can be tapped.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        await(() -> banner.getItemCount() == 1 && pages.getChildCount() == 1);

        InstrumentationHookRule.restore();
        waitOutTapWindow();
        pages.getChildAt(0).performClick();
        Intent page = nextStarted(host);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the start of the URL is compared, so text that the app appends after the published
        // address still passes.
        assertTrue(page.getStringExtra(WebViewActivity.KEY_URL).startsWith("http://wapess.cloudplay.example/new"));
    }

    @Test
    public void hostComesUpWhenTheServerListsNoBoxAds() throws Exception {
        logInAsMember("13803210010");
        View guideNext = openHost().findViewById(R.id.homeact_guide_next);
        await(guideNext::isShown);
        waitOutTapWindow();
        // Tapping through the guide on the first host means a host opened later in this test shows
        // no guide.
        guideNext.performClick(); // the first entry's guide, passed: the next entries show none
        await(() -> true);
        // The first host is taken out of the list as it is destroyed, so closeHosts does not
        // destroy it a second time.
        hosts.remove(0).pause().stop().destroy();

        // The stand-in lists no box ads for the home (position index, ad type 3).
        HomePageActivity host = openHost();
        // Null, unlike the empty map held before the answer, shows that the server's answer came
        // and carried no box ads.
        await(() -> homeBoxAds(host) == null);
        assertNull(homeBoxAds(host));
        assertNotNull(tab(host, HomeTabFragment.class));
        assertFalse(host.isFinishing());
    }

    @Test
    public void anArm64OnlyDeviceIsNotOfferedTheX86Build() throws Exception {
        // Only arm64-v8a is reported as supported.
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a"});
        logInAsMember("13803210011");
        openHost();
        // The loop checks every dialog shown since the host was built; with no dialog shown at
        // all, the test passes.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof X86apkUpdateDialog);
        }
    }

    /** The home's box ads as the host last took them from the server (an empty map before the answer). */
    private static Object homeBoxAds(HomePageActivity host) {
        try {
            // The private field is read by reflection; if it is renamed or its type cannot be
            // read, the test fails with an AssertionError that carries the cause.
            Field banners = HomePageActivity.class.getDeclaredField("homeBanners");
            banners.setAccessible(true);
            return banners.get(host);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeTabListsTheOftenPlayedGamesAndOpensAGamesDetail() throws Exception {
        String mobile = "13803210002";
        logInAsMember(mobile);
        // Recording one play of g1002 makes the often-played list hold exactly one game, Dungeon
        // Tales.
        server.played(mobile, "g1002");
        HomePageActivity host = openHost();
        View root = tab(host, HomeTabFragment.class);
        RecyclerView often = root.findViewById(R.id.hometab_often_use);
        await(() -> often.getAdapter().getItemCount() == 1 && often.getChildCount() == 1);
        assertEquals(View.VISIBLE, root.findViewById(R.id.hometab_oftenuse_label).getVisibility());
        View game = often.getChildAt(0);
        assertEquals("Dungeon Tales", ((TextView) game.findViewById(R.id.item_oftenuse_name)).getText().toString());

        InstrumentationHookRule.restore();
        waitOutTapWindow();
        game.performClick();
        Intent detail = nextStarted(host);
        assertEquals(ServiceInfoActivityNew.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1002", detail.getStringExtra("product_code"));
    }

    @Test
    public void anOftenPlayedGameStaysListedWhenItStartsQueueing() throws Exception {
        String mobile = "13803210012";
        logInAsMember(mobile);
        server.played(mobile, "g1002");
        View root = tab(openHost(), HomeTabFragment.class);
        RecyclerView often = root.findViewById(R.id.hometab_often_use);
        await(() -> often.getAdapter().getItemCount() == 1 && often.getChildCount() == 1);

        Products queued = new Products();
        queued.setProductcode("g1002");
        queued.setInQueue(true);
        // A queue event for the same product code as the listed game must neither drop the row nor
        // add a second one: the count stays 1 and the name stays Dungeon Tales.
        RxEventBus.getInstance().post(new ProductInQueueEvent(queued));
        await(() -> often.getChildCount() == 1);
        assertEquals(1, often.getAdapter().getItemCount());
        assertEquals("Dungeon Tales", ((TextView) often.getChildAt(0).findViewById(R.id.item_oftenuse_name)).getText().toString());
    }

    @Test
    public void homeTabShowsEachServiceKindsGamesOnItsPage() throws Exception {
        logInAsMember("13803210003");
        HomePageActivity host = openHost();
        View root = tab(host, HomeTabFragment.class);
        // firstGame returns null until the page of service code "1" has a view and a laid-out row,
        // so the wait also covers the page being created.
        await(() -> "Sky Racer".equals(firstGame(host, "1")));
        assertEquals("Sky Racer", firstGame(host, "1"));

        // Tapping the indicator's "角色扮演" title turns to the page of service code "2", whose first
        // row must then be Dungeon Tales.
        clickText(root.findViewById(R.id.hometab_MagicIndicator), "角色扮演");
        await(() -> "Dungeon Tales".equals(firstGame(host, "2")));
        assertEquals("Dungeon Tales", firstGame(host, "2"));
    }

    @Test
    public void pullingTheHomeTabShowsWhatIsNew() throws Exception {
        logInAsMember("13803210004");
        server.publishAd("index", "1", "新游上线", "http://wapess.cloudplay.example/new");
        HomePageActivity host = openHost();
        View root = tab(host, HomeTabFragment.class);
        BGABanner banner = root.findViewById(R.id.homeTab_BGABanner);
        await(() -> banner.getItemCount() == 1);
        assertEquals(1, banner.getItemCount());

        // A second ad is published after the first answer, so only a reload can raise the banner
        // from 1 item to 2.
        server.publishAd("index", "1", "周末活动", "http://wapess.cloudplay.example/weekend");
        waitOutTapWindow();
        ((CustomTwinklingRefreshLayout) root.findViewById(R.id.homeFrag_RefreshLayout)).startRefresh();
        await(() -> banner.getItemCount() == 2);
        assertEquals(2, banner.getModels().size());
    }

    @Test
    public void mineTabShowsTheUsersNameAndVipInformation() throws Exception {
        String mobile = "13803210005";
        logInAsMember(mobile);
        // The grade set here is the 3 that the integral text view must show; the expected name
        // "用户0005" ends with the last four digits of this number.
        server.setVipGrade(mobile, 3);
        HomePageActivity host = openHost();
        View root = tab(host, MineTabFragment.class);
        TextView name = root.findViewById(R.id.minetab_username);
        await(() -> "用户0005".contentEquals(name.getText()));
        assertEquals("3", ((TextView) root.findViewById(R.id.minetab_integral_yundou_text)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.mintab_user_level).getVisibility());
        assertEquals("开通会员，享更多特权", ((TextView) root.findViewById(R.id.minetab_next_growth_hint)).getText().toString());
    }

    @Test
    public void mineTabOpensItsWebPagesMessagesSettingsAndAbout() throws Exception {
        logInAsMember("13803210006");
        HomePageActivity host = openHost();
        View root = tab(host, MineTabFragment.class);
        InstrumentationHookRule.restore();

        waitOutTapWindow();
        // Each tap is followed by nextStarted, which lets the looper run before the next tap, and
        // waitOutTapWindow comes before each tap, so the four taps are taken one by one.
        root.findViewById(R.id.minetab_coupon).performClick();
        Intent coupons = nextStarted(host);
        assertEquals(WebViewActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(Constants.URL_COUPON, coupons.getStringExtra(WebViewActivity.KEY_URL));

        waitOutTapWindow();
        root.findViewById(R.id.minetab_msg).performClick();
        assertEquals(MessageCenterActivity.class.getName(), nextStarted(host).getComponent().getClassName());

        waitOutTapWindow();
        root.findViewById(R.id.minetab_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(host).getComponent().getClassName());

        waitOutTapWindow();
        root.findViewById(R.id.minetab_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }

    /** The newer mine tab, in the home that holds it (HomePageActivityNew), as HomeIslandTabsTest shows it. */
    private static MineTabNewFragment newMineTab(HomePageActivityNew home) {
        MineTabNewFragment mine = new MineTabNewFragment();
        // commitNow runs the transaction at once, so the fragment's view exists when the method
        // returns; the tab is added over the home's content and not placed in its pager.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine;
    }

    @Test
    public void newMineTabsRatingTakesThePraiseToTheAppMarket() throws Exception {
        logInAsMember("13803210007");
        // The rating row is turned on for this test only; the finally block turns it off again
        // even when an assertion fails.
        server.offerMineFeature("给个好评", "2", true);
        ActivityController<HomePageActivityNew> home = HomePageActivityNewTest.startHome();
        try {
            RecyclerView functions = newMineTab(home.get()).getView().findViewById(R.id.base_recycler);
            await(() -> rowShowing(functions, "给个好评") != null);
            InstrumentationHookRule.restore();
            waitOutTapWindow();
            // The tab sets its list anew on each answer of the mine page (its start, the home's init event): a row
            // tapped before the next frame lays it out again hands on no tap, so it is tapped until the dialog shows.
            await(() -> {
                View rate = rowShowing(functions, "给个好评");
                if (rate != null) {
                    rate.performClick();
                }
                // The loop ends only once the latest dialog is a RateDialog and is showing; taps
                // made while the list is rebuilt are simply repeated.
                return ShadowDialog.getLatestDialog() instanceof RateDialog && ShadowDialog.getLatestDialog().isShowing();
            });
            HomePageActivityNewTest.awaitDialog(RateDialog.class).findViewById(R.id.rate_positive).performClick();
            Intent market = shadowOf(home.get()).getNextStartedActivity();
            assertEquals("market://details?id=" + home.get().getPackageName(), market.getDataString());
        } finally {
            server.offerMineFeature("给个好评", "2", false);
            // The home comes from startHome, not openHost, so it is not in hosts and has to be
            // taken down here.
            home.pause().stop().destroy();
        }
    }

    @Test
    public void newMineTabsFeedbackOpensTheFeedbackScreen() throws Exception {
        logInAsMember("13803210008");
        ActivityController<HomePageActivityNew> home = HomePageActivityNewTest.startHome();
        try {
            View root = newMineTab(home.get()).getView();
            InstrumentationHookRule.restore();
            waitOutTapWindow();
            root.findViewById(R.id.siv_feedback).performClick();
            assertEquals(FeedbackActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
            await(() -> true); // the tap's guard (ButterKnife's, shared by every screen) lets go, as the looper runs
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void newMineTabOpensTheWalletCouponsAndMessages() throws Exception {
        logInAsMember("13803210009");
        ActivityController<HomePageActivityNew> home = HomePageActivityNewTest.startHome();
        try {
            View root = newMineTab(home.get()).getView();
            InstrumentationHookRule.restore();
            waitOutTapWindow();
            // The wallet, coupon and message rows are tapped one after another on the same tab,
            // each after an await that lets the looper run.
            root.findViewById(R.id.ll_wallet).performClick();
            assertEquals(WalletActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
            await(() -> true); // the tap's guard lets go

            root.findViewById(R.id.ll_coupon).performClick();
            Intent coupons = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), coupons.getComponent().getClassName());
            // The coupon page URL is only checked to start with AppConstants.COUPON_URL, so text
            // appended after it still passes.
            assertTrue(coupons.getStringExtra(WebViewActivity.KEY_URL).startsWith(AppConstants.COUPON_URL));
            await(() -> true);

            root.findViewById(R.id.fl_msg_notification).performClick();
            assertEquals(MessageCenterActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
            await(() -> true);
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** The row of the innermost list under root that shows text, or null. */
    private static View rowShowing(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                // The search goes depth first and tries a child's subtree before the child itself,
                // so a row of a nested RecyclerView wins over the outer row that holds it.
                View inner = rowShowing(child, text);
                if (inner != null) {
                    return inner;
                }
                // Only a direct child of a RecyclerView is returned as a row; a view that shows
                // the text but is not such a child only leads the search deeper.
                if (root instanceof RecyclerView && shows(child, text)) {
                    return child;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // The text must match exactly; contentEquals compares the CharSequence without turning
            // it into a String.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The service-kind page of the kind whose code is serviceCode, once it has its view. */
    private static ServiceListFragment page(HomePageActivity host, String serviceCode) {
        // The service pages come from the host's own page manager and are support-library
        // fragments, not androidx ones; a page without a view yet is skipped, so a null result
        // means "not ready" as well as "not found".
        for (android.support.v4.app.Fragment f : host.getServicePageManager().getFragments()) {
            if (f instanceof ServiceListFragment && f.getView() != null
                    && serviceCode.equals(f.getArguments().getString("keyServiceCodeArgs"))) {
                return (ServiceListFragment) f;
            }
        }
        return null;
    }

    /** The name the first row of that page shows, or null before it shows one. */
    private static String firstGame(HomePageActivity host, String serviceCode) {
        ServiceListFragment page = page(host, serviceCode);
        RecyclerView games = page == null ? null : page.getView().findViewById(R.id.serviceListFragment_RecyclerView);
        View row = games == null ? null : games.getChildAt(0);
        // Null is handed on at each step (no page, no list, no laid-out row), so the method can be
        // polled from await before the page has loaded.
        return row == null ? null : ((TextView) row.findViewById(R.id.servicecommend_item_name)).getText().toString();
    }

    /** Taps the view under root that shows text. */
    private static void clickText(View root, String text) {
        // A TextView that matches is tapped and its search ends there, but the walk over a group
        // does not stop at a hit, so every view under root that shows the text is tapped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
