package com.lornelia.cloud.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.appstarter.AppStarterActivity;
import com.lornelia.cloud.app.home.activity.MoreGameActivity;
import com.lornelia.cloud.app.home.dialog.X86apkUpdateDialog;
import com.lornelia.cloud.app.home.activity.WalletActivity;
import com.lornelia.cloud.app.home.gametab.fragment.GameTabFragmentNew;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapter;
import com.lornelia.cloud.app.home.adapter.RecentGameAdapter;
import com.lornelia.cloud.bean.ProductCodeBeanNew;
import com.lornelia.cloud.app.home.fragment.HomeTabFragmentNew;
import com.lornelia.cloud.app.home.fragment.MineTabFragment;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.receiver.JPushReceiver;
import com.lornelia.cloud.components.fresco.FrescoLoader;
import com.lornelia.cloud.bean.HomeModuleBean;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.view.banner.BGABanner;
import com.lornelia.cloud.util.adbanner.AdBannerDialog;
import com.lornelia.cloud.wiget.dialog.DailyCheckDialog;
import com.lornelia.cloud.wiget.dialog.SharedDialogsTest;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;

import cn.jpush.android.api.NotificationMessage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;


/** The home shell for a member, opened the way the login opens it (startClearTop), against the API stand-in. */
public class HomePageActivityNewTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the home's update check
        // takes one there).
        System.setProperty("java.vm.name", "Dalvik");
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // frames lay out the pagers
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static HomePageActivityNew openHome() {
        return startHome().get();
    }

    /** Opens the home as {@link #openHome()} does; the controller delivers later intents to it. */
    public static ActivityController<HomePageActivityNew> startHome() {
        // The launcher (AppStarterActivity), which every start passes, sets up image loading.
        FrescoLoader.getInstance().init(RuntimeEnvironment.getApplication());
        // The verification-code screen opens it from its activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InstrumentationHookRule.restore();
        HomePageActivityNew.startClearTop(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        return buildHome(started);
    }

    /** The homes opened by {@link #buildHome}; this class closes them after each test, so none gets the next test's events. */
    private static final List<ActivityController<HomePageActivityNew>> homes = new ArrayList<>();

    public static ActivityController<HomePageActivityNew> buildHome(Intent intent) {
        ActivityController<HomePageActivityNew> home = Robolectric.buildActivity(HomePageActivityNew.class, intent).setup();
        homes.add(home);
        return home;
    }

    /** The home that the launcher, started by the intent at a later start (guide seen, terms agreed), opens once its splash is skipped. */
    private static HomePageActivityNew homeFromLauncher(Intent start) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app.appstarter.AppStarterActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("KEY_FIRST_START", false).commit();
        SpUtils.putValue("already_agree_use_app", true);
        AppStarterActivity starter = Robolectric.buildActivity(AppStarterActivity.class, start.setClass(app, AppStarterActivity.class)).setup().get();
        starter.findViewById(R.id.tv_starter).performClick(); // skips the splash
        await(starter::isFinishing);
        InstrumentationHookRule.restore();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivityNew.class.getName(), started.getComponent().getClassName());
        return buildHome(started).get();
    }

    @After
    public void closeHomes() {
        for (ActivityController<HomePageActivityNew> home : homes) {
            home.pause().stop().destroy();
        }
        homes.clear();
    }

    /** Waits until the view of the given id in the shown fragment of the given class passes the check; returns it. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V awaitView(List<Fragment> top, Class<? extends Fragment> type, int id, Predicate<V> ready)
            throws InterruptedException {
        View[] view = new View[1];
        await(() -> {
            Fragment f = shown(top, type);
            view[0] = f == null ? null : f.getView().findViewById(id);
            return view[0] != null && ready.test((V) view[0]);
        });
        return (V) view[0];
    }

    /** Waits out ActionThrottle's static 1 s tap window, which an earlier test's last tap may still hold. */
    public static void waitOutTapWindow() throws InterruptedException {
        Thread.sleep(1000);
    }

    /** Waits for the server's three tabs, taps the given one and returns the screen's fragments. */
    public static List<Fragment> openTab(HomePageActivityNew activity, int tab) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.homeact_viewPager);
        await(() -> pager.getAdapter().getCount() == 3);
        ((BottomBar) activity.findViewById(R.id.bottom_bar_home)).getTab(tab).performClick();
        return activity.getSupportFragmentManager().getFragments();
    }

    @Test
    public void bottomTabsComeFromTheServer() throws Exception {
        logInAsMember("13800000201");
        HomePageActivityNew activity = openHome();
        ViewPager pager = activity.findViewById(R.id.homeact_viewPager);
        BottomBar bar = activity.findViewById(R.id.bottom_bar_home);
        // A member starts with four built-in tabs (home, games, voice, mine); the server's menu has three.
        await(() -> pager.getAdapter().getCount() == 3);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
            assertEquals(titles.get(i), String.valueOf(bar.getTab(i).getmTitle()));
        }
        assertEquals(List.of("首页", "游戏", "我的"), titles);
        assertEquals(3, bar.getTabSize());
        assertEquals(2, HomeViewPagerAdapter.mineIndex);
        assertTrue(((HomeViewPagerAdapter) pager.getAdapter()).getItem(2) instanceof MineTabFragment);
    }

    @Test
    public void aTabTappedAfterTheHomePagedElsewhereOpensAndIsTheOnlySelected() throws Exception {
        logInAsMember("13800000226");
        HomePageActivityNew activity = openHome();
        ViewPager pager = activity.findViewById(R.id.homeact_viewPager);
        BottomBar bar = activity.findViewById(R.id.bottom_bar_home);
        await(() -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1); // as the home pages itself, e.g. to its games tab
        bar.getTab(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(bar.getTab(0).isSelected());
        assertFalse(bar.getTab(1).isSelected());
    }

    @Test
    public void homeTabShowsModulesAndBannersFromTheServerWhichOpenTheirGames() throws Exception {
        logInAsMember("13800000202");
        HomePageActivityNew activity = openHome();
        RecyclerView list = awaitView(activity.getSupportFragmentManager().getFragments(), HomeTabFragmentNew.class,
                R.id.base_recycler, l -> !((HomeModuleAdapter) l.getAdapter()).getData().isEmpty());
        HomeModuleAdapter modules = (HomeModuleAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (HomeModuleBean m : modules.getData()) {
            names.add(m.getService_name());
        }
        assertEquals(List.of("热门游戏", "休闲时光", "三列精选", "大图推荐", "横向浏览", "游戏榜单", "标签游戏", "新游速递",
                "双列推荐", "三列推荐", "推荐主播", "热门房间", "房间广场", "新游预约", "热游抢先看"), names);
        BGABanner banner = modules.getHeaderLayout().findViewById(R.id.banner_head);
        ViewGroup pages = (ViewGroup) banner.getChildAt(0); // the banner's pager
        await(() -> banner.getModels() != null && banner.getModels().size() == 2 && pages.getChildCount() == 2);
        assertEquals(2, banner.getModels().size());

        // The first banner (click_type 3) points at Sky Racer's detail page.
        waitOutTapWindow();
        pages.getChildAt(0).performClick();
        InstrumentationHookRule.restore();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1001", detail.getStringExtra(NewServiceInfoActivity.EXTRA_PRODUCT_CODE));

        // The second game of 热门游戏 (the list's first module, under the header) opens its detail.
        RecyclerView[] games = new RecyclerView[1];
        await(() -> {
            RecyclerView.ViewHolder module = list.findViewHolderForAdapterPosition(1);
            games[0] = module == null ? null : module.itemView.findViewById(R.id.rv_game);
            return games[0] != null && games[0].getChildCount() > 1;
        });
        waitOutTapWindow();
        games[0].getChildAt(1).performClick();
        assertEquals("g1002", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra(NewServiceInfoActivity.EXTRA_PRODUCT_CODE));
    }

    @Test
    public void homeTabShowsAModuleOfEachTypeWithItsNameAndGames() throws Exception {
        logInAsMember("13800000208");
        HomePageActivityNew activity = openHome();
        RecyclerView list = awaitView(activity.getSupportFragmentManager().getFragments(), HomeTabFragmentNew.class,
                R.id.base_recycler, l -> !((HomeModuleAdapter) l.getAdapter()).getData().isEmpty());
        List<HomeModuleBean> modules = ((HomeModuleAdapter) list.getAdapter()).getData();
        // type 1 (the list's second module) shows its one game; every other type its name over its games
        for (int i = 2; i < modules.size(); i++) {
            int position = i + 1; // under the header
            list.scrollToPosition(position);
            View[] module = new View[1];
            await(() -> {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                module[0] = holder == null ? null : holder.itemView;
                return module[0] != null;
            });
            assertEquals(modules.get(i).getService_name(), ((TextView) module[0].findViewById(R.id.tv_module_name)).getText().toString());
            int type = modules.get(i).getWeb_service_type(), games = type == 15 ? R.id.rv_hot_game : R.id.rv_game;
            if (type < 11 || type > 13) { // the voice modules hold hosts and rooms (below)
                assertEquals(3, ((RecyclerView) module[0].findViewById(games)).getAdapter().getItemCount());
            }
        }
    }

    /** The rows of the home's module at the position, once shown. */
    private static RecyclerView moduleRows(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        RecyclerView[] rows = new RecyclerView[1];
        await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            rows[0] = holder == null ? null : holder.itemView.findViewById(R.id.rv_game);
            return rows[0] != null && rows[0].getChildCount() > 1;
        });
        return rows[0];
    }

    /**
     * The voice modules hold the voice rooms' hosts and rooms: 推荐主播 the hosts, 房间广场 each room with its host. At a later
     * launcher start the home refreshes the member's token; a host's card then enters the host's room.
     */
    @Test
    @Config(instrumentedPackages = "com.getkeepsafe.relinker") // the room entry's library load (ReLinker) stays off the device
    public void theVoiceModulesShowHostsAndRoomsAndACardEntersItsRoom() throws Exception {
        logInAsMember("13800000219");
        String token = DLUserManager.getToken(); // the login's, which the home's start replaces
        HomePageActivityNew activity = homeFromLauncher(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        await(() -> !token.equals(DLUserManager.getToken()));
        RecyclerView list = awaitView(activity.getSupportFragmentManager().getFragments(), HomeTabFragmentNew.class,
                R.id.base_recycler, l -> !((HomeModuleAdapter) l.getAdapter()).getData().isEmpty());
        RecyclerView hosts = moduleRows(list, 11); // 推荐主播, under the header
        assertEquals("主播小月", ((TextView) hosts.getChildAt(0).findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("阿杰", ((TextView) hosts.getChildAt(1).findViewById(R.id.tv_game_name)).getText().toString());
        View room = moduleRows(list, 13).getChildAt(1); // 房间广场
        assertEquals("阿杰", ((TextView) room.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("开黑车队", ((TextView) room.findViewById(R.id.tv_room_info)).getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10)); // past RoomUtil's 1 s entry guard (a static time; the clock starts low)
        hosts.getChildAt(1).performClick();
        assertEquals(3002, SharedDialogsTest.nextStarted(VoiceActivity.class).getIntExtra("room_id", 0));
    }

    @Test
    public void anOpenedPushOpensTheHomeAndThenItsGamesDetail() throws Exception {
        logInAsMember("13801060001");
        Application app = RuntimeEnvironment.getApplication();
        FrescoLoader.getInstance().init(app);
        InstrumentationHookRule.restore();
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = "{\"path\":\"serviceInfo\",\"productCode\":\"g1002\"}";
        new JPushReceiver().onNotifyMessageOpened(app, push);
        HomePageActivityNew home = buildHome(Shadows.shadowOf(app).getNextStartedActivity()).get();
        InstrumentationHookRule.restore();
        Intent detail = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(NewServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1002", detail.getStringExtra(NewServiceInfoActivity.EXTRA_PRODUCT_CODE));
    }

    @Test
    public void aPushOpenedWhileTheHomeRunsShowsTheTabItNames() throws Exception {
        logInAsMember("13801260001");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomePageActivityNew> home = startHome();
        ViewPager pager = home.get().findViewById(R.id.homeact_viewPager);
        await(() -> pager.getAdapter().getCount() == 3);
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = "{\"path\":\"tab_game\"}";
        new JPushReceiver().onNotifyMessageOpened(app, push);
        InstrumentationHookRule.restore();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivityNew.class.getName(), started.getComponent().getClassName());
        // The running home (launchMode singleTask) gets the push's intent.
        home.newIntent(started);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((HomeViewPagerAdapter) pager.getAdapter()).getItem(1) instanceof GameTabFragmentNew);
    }

    @Test
    public void aDalongLaunchLinkOpensItsTargetScreenFromTheHome() throws Exception {
        logInAsMember("13801260002");
        Application app = RuntimeEnvironment.getApplication();
        // A later start by the link dalong://launch?target=<screen>. No home runs (closeHomes ended those of earlier
        // tests), so the launcher hands the link on to the home it opens.
        homeFromLauncher(new Intent(Intent.ACTION_VIEW, Uri.parse("dalong://launch?target=" + WalletActivity.class.getName())));
        Intent[] target = new Intent[1];
        await(() -> {
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && WalletActivity.class.getName().equals(next.getComponent().getClassName())) {
                target[0] = next;
            }
            return target[0] != null;
        });
        assertNotNull("the home opens the link's target", target[0]);
    }

    @Test
    public void homeTabShowsTheGamesTheMemberPlayedLastFirstAndOneCanBeRemoved() throws Exception {
        logInAsMember("13800039001");
        server.played("13800039001", "g1002");
        server.played("13800039001", "g1001");
        HomePageActivityNew activity = openHome();
        RecyclerView[] recent = new RecyclerView[1];
        await(() -> {
            HomeTabFragmentNew home = shown(activity.getSupportFragmentManager().getFragments(), HomeTabFragmentNew.class);
            recent[0] = home == null ? null : home.mHeadView.findViewById(R.id.rv_recent_games);
            return recent[0] != null && recent[0].getAdapter().getItemCount() == 2;
        });
        assertEquals(View.VISIBLE, ((View) recent[0].getParent()).getVisibility());
        List<String> codes = new ArrayList<>();
        for (ProductCodeBeanNew.ProductBean g : ((RecentGameAdapter) recent[0].getAdapter()).getData()) {
            codes.add(g.getProduct_code());
        }
        assertEquals(List.of("g1001", "g1002"), codes);

        // A long press shows the delete marks; deleting g1001 tells the server, and the row reloads without it.
        recent[0].getChildAt(0).performLongClick();
        await(() -> recent[0].getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        waitOutTapWindow();
        recent[0].getChildAt(0).findViewById(R.id.iv_delete).performClick();
        await(() -> recent[0].getAdapter().getItemCount() == 1);
        assertEquals("g1002", ((RecentGameAdapter) recent[0].getAdapter()).getData().get(0).getProduct_code());
    }

    @Test
    public void moreGamesShowsAModulesGamesInTwoColumnsAndATapOpensTheGamesDetail() throws Exception {
        FrescoLoader.getInstance().init(RuntimeEnvironment.getApplication());
        // A home module's "more" button hands the whole module over as JSON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreGameActivity.class).putExtra("more_game_data",
                "{\"service_name\":\"热门游戏\",\"product\":[{\"product_code\":\"g1001\",\"product_name\":\"Sky Racer\"},"
                        + "{\"product_code\":\"g1002\",\"product_name\":\"Dungeon Tales\",\"desc\":\"Turn-based dungeon crawler.\"}]}");
        MoreGameActivity more = Robolectric.buildActivity(MoreGameActivity.class, intent).setup().get();
        RecyclerView grid = more.findViewById(R.id.recycler_view);
        await(() -> grid.getChildCount() == 2);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Dungeon Tales", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_game_name)).getText().toString());

        waitOutTapWindow();
        grid.getChildAt(1).performClick();
        InstrumentationHookRule.restore();
        Intent detail = Shadows.shadowOf(more).getNextStartedActivity();
        assertEquals(NewServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1002", detail.getStringExtra(NewServiceInfoActivity.EXTRA_PRODUCT_CODE));
    }

    @Test
    public void theHomesStartChecksForAnUpdateThenTheRealNameThenOffersTheCheckInAndThenThePopUpAd() throws Exception {
        logInAsMember("13801330001");
        server.realNameVerified("13801330001");
        openHome();
        // No newer release: the update check ends quietly, and the home tab goes on to the real-name check, which the
        // member passes, then to the day's check-in, not done yet.
        DailyCheckDialog check = awaitDialog(DailyCheckDialog.class);
        // Closing it brings the day's pop-up ad (the catalog's show_type 3 banner).
        check.findViewById(R.id.iv_close).performClick();
        AdBannerDialog ad = awaitDialog(AdBannerDialog.class);
        assertEquals("限时活动", ad.getAdList().get(0).getTitle());
    }

    @Test
    public void onAnX86DeviceTheHomeOffersTheX86Build() throws Exception {
        ShadowBuild.setSupportedAbis(new String[]{"x86_64", "x86"});
        logInAsMember("13801410004");
        openHome();
        X86apkUpdateDialog offer = awaitDialog(X86apkUpdateDialog.class);
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_download).getVisibility());
    }

    /** Waits until a dialog of the given class shows; returns the latest such. */
    public static <D extends Dialog> D awaitDialog(Class<D> type) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        assertNotNull(type.getSimpleName() + " shows", found[0]);
        return type.cast(found[0]);
    }

    /** The first fragment of the given class the activity (or one of its fragments) holds with a view. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
            if (f.isAdded()) {
                T inner = shown(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
