/*
 * Drives the game tab of the home shell in Robolectric, as a member logged in with a number of its
 * own, and checks what its three pages show and which screen a tap opens. Each test opens the home
 * through the helpers of HomePageActivityNewTest and turns to tab 1. It polls with await or
 * awaitView until the looked-for list is laid out with the server's data, taps a row and reads the
 * started intent from the activity's shadow. The last test reaches the same tab through the more
 * button of a home module instead of the tab bar.
 */
package com.lornelia.cloud.app.home;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.awaitView;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.openHome;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.openTab;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.shown;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.waitOutTapWindow;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.app.home.gametab.fragment.GameCategoryFragmentNew;
import com.lornelia.cloud.app.home.gametab.fragment.GameListFragment;
import com.lornelia.cloud.app.home.gametab.fragment.GameRankListFragment;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.GameRankBeanNew;
import com.lornelia.cloud.app.home.gametab.fragment.GameTabFragmentNew;
import com.lornelia.cloud.app.home.fragment.HomeTabFragmentNew;
import android.view.View;
import android.widget.TextView;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.bean.HomeSectionBean;
import com.lornelia.cloud.bean.SectionBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The game tab of the home shell (a member, opened as the login opens it), against the API stand-in. */
public class GameTabTest extends AppServerTest {
    /**
     * Runs once before any test of the class; a system property is process-wide, so the test
     * classes that run after it in the same JVM see Dalvik too.
     */
    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the home's update check).
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Opens the game tab, waits for its three pages and turns to the given one; returns the screen's fragments. */
    private static List<Fragment> openGamePage(HomePageActivityNew activity, int page) throws InterruptedException {
        // Tab 1 of the home pager is the game tab.
        List<Fragment> top = openTab(activity, 1);
        // The count of 3 is the three pages named in the first test; waiting for it matters
        // because ViewPager.setCurrentItem clamps its index to the adapter's count, so a turn to
        // page 2 made before every page exists would land on a lower page.
        ViewPager pages = awaitView(top, GameTabFragmentNew.class, R.id.vp_fragment, p -> p.getAdapter().getCount() == 3);
        pages.setCurrentItem(page);
        return top;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void gameTabShowsCategoriesAndTheFirstCategorysModulesWhoseGamesOpenTheirDetail() throws Exception {
        logInAsMember("13800000203");
        HomePageActivityNew activity = openHome();
        List<Fragment> top = openTab(activity, 1);
        // The same wait as in openGamePage, kept inline because the pager itself is needed for its
        // titles.
        ViewPager categories = awaitView(top, GameTabFragmentNew.class, R.id.vp_fragment, p -> p.getAdapter().getCount() == 3);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // getPageTitle gives a CharSequence; String.valueOf turns it into a String that
            // equals() can compare with the expected list, and turns a missing title into "null"
            // instead of throwing.
            titles.add(String.valueOf(categories.getAdapter().getPageTitle(i)));
        }
        assertEquals(List.of("推荐", "排行榜", "分类"), titles);

        // The first category (id 11) lists the modules the server keeps for it under its banner (the list's
        // header); a tap on a game opens its detail.
        RecyclerView list = awaitView(top, GameListFragment.class, R.id.base_recycler, l -> l.getAdapter().getItemCount() > 0
                && !((com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter<?, ?>) l.getAdapter()).getData().isEmpty()
                && ((com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter<?, ?>) l.getAdapter()).getHeaderLayoutCount() == 1
                && l.findViewHolderForAdapterPosition(2) != null);
        // The adapter's data mixes section headers and game rows: a header row carries its title
        // in header, a game row carries the module item in t, whose game gives the product code.
        List<String> rows = new ArrayList<>();
        for (Object o : ((com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData()) {
            // The unchecked cast is what the method's SuppressWarnings covers; a row of another
            // type would fail here with a ClassCastException.
            SectionBean<HomeSectionBean> row = (SectionBean<HomeSectionBean>) o;
            rows.add(row.isHeader ? row.header : row.t.getGame().getProduct_code());
        }
        assertEquals(List.of("编辑推荐", "g1002", "g1001"), rows);

        waitOutTapWindow();
        // Adapter positions count the banner header first: with one header layout, position 0 is
        // the banner, 1 is the section "编辑推荐" and 2 is data[1], the game g1002, which is why the
        // detail must carry g1002.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        InstrumentationHookRule.restore();
        // The activity's shadow queues each started intent; getNextStartedActivity takes the
        // oldest, so a screen started earlier in the test would be read first.
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1002", detail.getStringExtra(NewServiceInfoActivity.EXTRA_PRODUCT_CODE));
    }

    @Test
    public void ranksListTheHottestGamesFirstAndARowOpensItsDetail() throws Exception {
        logInAsMember("13800030004");
        HomePageActivityNew activity = openHome();
        List<Fragment> top = openGamePage(activity, 1);

        // The first rank tab (热门榜, "hot") lists the games by how much they are played.
        RecyclerView list = awaitView(top, GameRankListFragment.class, R.id.rv, l -> l.getChildCount() > 1
                && !((com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter<?, ?>) l.getAdapter()).getData().isEmpty());
        List<String> names = new ArrayList<>();
        for (Object o : ((com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData()) {
            // Rows here are the plain GameInfo items, with no section headers, so the data's order
            // is the order on screen.
            names.add(((GameRankBeanNew.GameInfo) o).getGame_name());
        }
        assertEquals(List.of("Sky Racer", "Dungeon Tales", "Puzzle Garden", "免费体验"), names);

        waitOutTapWindow();
        // Child 0 is the top row, Sky Racer, whose product code is g1001; the click goes to its
        // ll_root view, which holds the row's click listener.
        list.getChildAt(0).findViewById(R.id.ll_root).performClick();
        InstrumentationHookRule.restore();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1001", detail.getStringExtra(NewServiceInfoActivity.EXTRA_PRODUCT_CODE));
    }

    @Test
    public void categoryPageListsCategoriesAndATapShowsTheirGames() throws Exception {
        logInAsMember("13800030141");
        HomePageActivityNew activity = openHome();
        List<Fragment> top = openGamePage(activity, 2);

        // 分类: the categories on the left, the first one's games on the right.
        RecyclerView[] lists = new RecyclerView[2];
        // The views are handed out of the lambda through an array, because a lambda can only
        // assign into an effectively final holder.
        await(() -> {
            GameCategoryFragmentNew page = shown(top, GameCategoryFragmentNew.class);
            lists[0] = page == null ? null : page.getView().findViewById(R.id.base_recycler);
            lists[1] = page == null ? null : page.getView().findViewById(R.id.rv_game);
            // Three laid-out categories are not enough on their own: the right list must show Sky
            // Racer, the first category's first game, so that the games belong to the first
            // category and not to a half-loaded state.
            return lists[0] != null && lists[0].getChildCount() == 3 && lists[1].getChildCount() > 0
                    && "Sky Racer".contentEquals(((TextView) lists[1].getChildAt(0).findViewById(R.id.tv_name)).getText());
        });
        assertEquals("竞速", ((TextView) lists[0].getChildAt(0).findViewById(R.id.tv)).getText().toString());
        assertEquals("角色扮演", ((TextView) lists[0].getChildAt(1).findViewById(R.id.tv)).getText().toString());
        assertEquals("Sky Racer", ((TextView) lists[1].getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Child 1 is the second category, "角色扮演"; its games replace the right list's rows.
        lists[0].getChildAt(1).performClick();
        await(() -> lists[1].getChildCount() > 0
                && "Dungeon Tales".contentEquals(((TextView) lists[1].getChildAt(0).findViewById(R.id.tv_name)).getText()));
        assertEquals("Dungeon Tales", ((TextView) lists[1].getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The selected category's row shows its index marker.
        assertEquals(View.VISIBLE, lists[0].getChildAt(1).findViewById(R.id.index).getVisibility());

        waitOutTapWindow();
        // The first game of the second category is Dungeon Tales, which the detail opens as g1002.
        lists[1].getChildAt(0).performClick();
        InstrumentationHookRule.restore();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1002", detail.getStringExtra(NewServiceInfoActivity.EXTRA_PRODUCT_CODE));
    }

    @Test
    public void aHomeModulesMoreButtonOpensTheGameTabAtItsCategory() throws Exception {
        logInAsMember("13800039002");
        HomePageActivityNew activity = openHome();
        // The home's own pager holds the top tabs; its index 1 is the game tab.
        ViewPager pager = activity.findViewById(R.id.homeact_viewPager);
        List<Fragment> top = activity.getSupportFragmentManager().getFragments();
        // A one-slot array, for the same lambda reason as above.
        View[] more = new View[1];
        await(() -> {
            HomeTabFragmentNew home = shown(top, HomeTabFragmentNew.class);
            RecyclerView list = home == null ? null : home.getView().findViewById(R.id.base_recycler);
            // The loop runs over every laid-out row and keeps the last visible more button it
            // finds, not the first.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View button = list.getChildAt(i).findViewById(R.id.rl_more);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    more[0] = button;
                }
            }
            return more[0] != null;
        });
        // 热门游戏 shows more of the category 12 (排行榜), the game tab's second page.
        more[0].performClick();
        // Both pagers must settle: the outer one on the game tab and the game tab's inner pager on
        // its second page, since turning only the outer pager would leave the inner one on page 0.
        await(() -> pager.getCurrentItem() == 1 && shown(top, GameTabFragmentNew.class) != null
                && ((ViewPager) shown(top, GameTabFragmentNew.class).getView().findViewById(R.id.vp_fragment)).getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, ((ViewPager) shown(top, GameTabFragmentNew.class).getView().findViewById(R.id.vp_fragment)).getCurrentItem());
    }
}
