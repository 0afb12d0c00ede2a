package com.lornelia.cloud.app.home;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.waitOutTapWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.lornelia.cloud.app.home.hometab.HomeTabFragment;
import com.lornelia.cloud.app.home.minetab.MineTabFragment;
import com.lornelia.cloud.app.messagenew.MessageCenterActivity;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.app.setting.SettingActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.components.fresco.FrescoLoader;
import com.lornelia.cloud.fragment.ServiceListFragment;
import com.lornelia.cloud.util.Constants;
import com.lornelia.cloud.wiget.view.CustomTwinklingRefreshLayout;
import com.lornelia.cloud.wiget.view.banner.BGABanner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The older home tab and the older mine tab, each in their host HomePageActivity (started
 * directly), against the API stand-in.
 */
public class HomeIslandOlderTabsTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    private final List<ActivityController<HomePageActivity>> hosts = new ArrayList<>();

    private HomePageActivity openHost() {
        FrescoLoader.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<HomePageActivity> host = Robolectric.buildActivity(HomePageActivity.class).setup();
        hosts.add(host);
        return host.get();
    }

    @After
    public void closeHosts() {
        for (ActivityController<HomePageActivity> host : hosts) {
            host.pause().stop().destroy();
        }
    }

    /** The tab, put in its host as the host's pager would hold it. */
    private static <F extends Fragment> F show(HomePageActivity host, F tab) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private static Intent nextStarted(HomePageActivity host) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @Test
    public void homeTabShowsTheBannerAndOpensItsPage() throws Exception {
        logInAsMember("13803210001");
        server.publishAd("index", "1", "新游上线", "http://wapess.cloudplay.example/new");
        HomePageActivity host = openHost();
        View root = show(host, HomeTabFragment.newInstance()).getView();
        BGABanner banner = root.findViewById(R.id.homeTab_BGABanner);
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        await(() -> banner.getItemCount() == 1 && pages.getChildCount() == 1);

        InstrumentationHookRule.restore();
        waitOutTapWindow();
        pages.getChildAt(0).performClick();
        Intent page = nextStarted(host);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebViewActivity.KEY_URL).startsWith("http://wapess.cloudplay.example/new"));
    }

    @Test
    public void homeTabListsTheOftenPlayedGamesAndOpensAGamesDetail() throws Exception {
        String mobile = "13803210002";
        logInAsMember(mobile);
        server.played(mobile, "g1002");
        HomePageActivity host = openHost();
        View root = show(host, HomeTabFragment.newInstance()).getView();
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
    public void homeTabShowsEachServiceKindsGamesOnItsPage() throws Exception {
        logInAsMember("13803210003");
        HomePageActivity host = openHost();
        View root = show(host, HomeTabFragment.newInstance()).getView();
        ViewGroup kinds = root.findViewById(R.id.hometab_ViewPager);
        await(() -> kinds.getChildCount() > 0 && page(host, "1") != null && games(host, "1").getChildCount() == 1);
        assertEquals("Sky Racer", gameName(games(host, "1")));

        clickText(root.findViewById(R.id.hometab_MagicIndicator), "角色扮演");
        await(() -> page(host, "2") != null && games(host, "2").getChildCount() == 1);
        assertEquals("Dungeon Tales", gameName(games(host, "2")));
    }

    @Test
    public void pullingTheHomeTabShowsWhatIsNew() throws Exception {
        logInAsMember("13803210004");
        server.publishAd("index", "1", "新游上线", "http://wapess.cloudplay.example/new");
        HomePageActivity host = openHost();
        View root = show(host, HomeTabFragment.newInstance()).getView();
        BGABanner banner = root.findViewById(R.id.homeTab_BGABanner);
        await(() -> banner.getItemCount() == 1);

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
        server.setVipGrade(mobile, 3);
        HomePageActivity host = openHost();
        View root = show(host, MineTabFragment.newInstance()).getView();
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
        View root = show(host, MineTabFragment.newInstance()).getView();
        await(() -> true);
        InstrumentationHookRule.restore();

        waitOutTapWindow();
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

    /** The service-kind page of the kind whose code is serviceCode, once it has its view. */
    private static ServiceListFragment page(HomePageActivity host, String serviceCode) {
        for (android.support.v4.app.Fragment f : host.getServicePageManager().getFragments()) {
            if (f instanceof ServiceListFragment && f.getView() != null
                    && serviceCode.equals(f.getArguments().getString("keyServiceCodeArgs"))) {
                return (ServiceListFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView games(HomePageActivity host, String serviceCode) {
        return page(host, serviceCode).getView().findViewById(R.id.serviceListFragment_RecyclerView);
    }

    private static String gameName(RecyclerView games) {
        return ((TextView) games.getChildAt(0).findViewById(R.id.servicecommend_item_name)).getText().toString();
    }

    /** Taps the view under root that shows text. */
    private static void clickText(View root, String text) {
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
