package com.lornelia.cloud.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapter;
import com.lornelia.cloud.app.home.adapter.RecentGameAdapter;
import com.lornelia.cloud.bean.ProductCodeBeanNew;
import com.lornelia.cloud.app.home.fragment.HomeTabFragmentNew;
import com.lornelia.cloud.app.home.fragment.MineTabFragment;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.components.fresco.FrescoLoader;
import com.lornelia.cloud.bean.HomeModuleBean;
import com.lornelia.cloud.wiget.view.banner.BGABanner;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


/** The home shell for a member, opened the way the login opens it (startClearTop), against the API stand-in. */
public class HomePageActivityNewTest extends AppServerTest {
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // frames lay out the pagers
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static HomePageActivityNew openHome() {
        // The launcher (AppStarterActivity), which every start passes, sets up image loading.
        FrescoLoader.getInstance().init(RuntimeEnvironment.getApplication());
        // The verification-code screen opens it from its activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InstrumentationHookRule.restore();
        HomePageActivityNew.startClearTop(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(HomePageActivityNew.class, started).setup().get();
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
    public void homeTabShowsModulesAndBannersFromTheServer() throws Exception {
        logInAsMember("13800000202");
        HomePageActivityNew activity = openHome();
        HomeModuleAdapter[] modules = new HomeModuleAdapter[1];
        View[] root = new View[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeTabFragmentNew && f.getView() != null) {
                    root[0] = f.getView();
                    RecyclerView list = root[0].findViewById(R.id.base_recycler);
                    modules[0] = (HomeModuleAdapter) list.getAdapter();
                    return !modules[0].getData().isEmpty();
                }
            }
            return false;
        });
        List<String> names = new ArrayList<>();
        for (HomeModuleBean m : modules[0].getData()) {
            names.add(m.getService_name());
        }
        assertEquals(List.of("热门游戏", "休闲时光"), names);
        BGABanner banner = modules[0].getHeaderLayout().findViewById(R.id.banner_head);
        await(() -> banner.getModels() != null && banner.getModels().size() == 2);
        assertEquals(2, banner.getModels().size());
    }

    @Test
    public void homeTabShowsTheGamesTheMemberPlayedLastFirst() throws Exception {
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
