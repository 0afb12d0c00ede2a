/*
 * Drives the home shell with bottom tabs that the test server's menu configuration adds. It checks
 * that the voice tab and a web tab show their content, and that a web page's call for a home tab
 * moves the running home's pager. Each test logs a member in and opens the home through
 * HomePageActivityNewTest's helpers. It then polls with their await and awaitView until the
 * asynchronous server replies have rebuilt the pager. The @After hook closes the homes those
 * helpers opened.
 */
package com.lornelia.cloud.app.home;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.awaitView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvivia.voicemodel.ui.fragment.Voice.VoiceCategoryPagerFragment;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.app.webview.WebViewFragment;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The home's tabs: those the operator adds to its menu on the server (the voice module's tab, a web page), and a web page's call to a tab. */
public class HomeTabsTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        System.setProperty("java.vm.name", "Dalvik"); // as HomePageActivityNewTest: the home's calls answer on the main thread
    }

    @After
    public void closeHomes() {
        // Reuses HomePageActivityNewTest's cleanup through a new instance, so the homes opened by
        // openHome and startHome are closed the same way after every test here.
        new HomePageActivityNewTest().closeHomes();
    }

    @Test
    public void theHomeShowsTheServersVoiceTabAndWebTab() throws Exception {
        // A tab entry is a title, an order and a target: "tab_voice" names a built-in module,
        // while an http URL makes a web tab; in the bar they come out at indexes 3 and 4.
        server.addBottomTab("语音", 1, "tab_voice");
        server.addBottomTab("活动", 2, "http://web.example/tab");
        logInAsMember("13801410002");
        HomePageActivityNew home = HomePageActivityNewTest.openHome();
        ViewPager pager = home.findViewById(R.id.homeact_viewPager);
        // Five pages are the server's three tabs plus these two, so the wait ends only once the
        // server's menu reply has replaced the member's built-in tabs.
        await(() -> pager.getAdapter().getCount() == 5);
        BottomBar bar = home.findViewById(R.id.bottom_bar_home);

        bar.getTab(3).performClick();
        // awaitView looks among the home's fragments for the shown VoiceCategoryPagerFragment and
        // polls its voice_tab TabLayout until it holds two tabs.
        TabLayout rooms = awaitView(home.getSupportFragmentManager().getFragments(), VoiceCategoryPagerFragment.class,
                R.id.voice_tab, (TabLayout t) -> t.getTabCount() == 2);
        assertEquals(2, rooms.getTabCount());

        bar.getTab(4).performClick();
        // The web tab's fragment loads its URL after it is shown, so the wait is on the shadow
        // WebView having loaded anything at all, not on the view existing.
        WebView page = awaitView(home.getSupportFragmentManager().getFragments(), WebViewFragment.class, R.id.webView,
                (WebView w) -> Shadows.shadowOf(w).getLastLoadedUrl() != null);
        assertEquals("http://web.example/tab", Shadows.shadowOf(page).getLastLoadedUrl());
        // The home itself is registered as the page's "dalong" JavaScript interface, the object
        // through which a page inside the tab calls back into the home.
        assertSame(home, Shadows.shadowOf(page).getJavascriptInterface("dalong"));
    }

    @Test
    public void aWebPagesHomeCallBringsTheRunningHomeToItsMineTab() throws Exception {
        logInAsMember("13801410001");
        // startHome returns the controller rather than the activity, so the test can later hand a
        // new intent to this same running home.
        ActivityController<HomePageActivityNew> home = HomePageActivityNewTest.startHome();
        ViewPager pager = home.get().findViewById(R.id.homeact_viewPager);
        // The member's four built-in tabs give way to the server's: home, games, mine (and the two the other test adds).
        await(() -> pager.getAdapter().getCount() != 4);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(home.get(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_URL, "http://web.example/act")).setup().get();
        page.homePage("tab_mine"); // the page's window.dalong.homePage
        InstrumentationHookRule.restore();
        // Passing the page's started intent to the running home through newIntent stands for the
        // home being brought back; among the server's three tabs, tab_mine is pager index 2.
        home.newIntent(Shadows.shadowOf(page).getNextStartedActivity());
        assertEquals(2, pager.getCurrentItem());
    }
}
