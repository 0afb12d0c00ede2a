package com.lornelia.cloud.activity;

import static com.lornelia.cloud.activity.OlderScreenSteps.await;
import static com.lornelia.cloud.activity.OlderScreenSteps.awaitHomeRefreshWindow;
import static com.lornelia.cloud.activity.OlderScreenSteps.firstRow;
import static com.lornelia.cloud.activity.OlderScreenSteps.next;
import static com.lornelia.cloud.activity.OlderScreenSteps.tapInDialog;
import static com.lornelia.cloud.activity.OlderScreenSteps.tapLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennevia.view.TitleBar;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import pushserver.PushServer;

/** The older cloud-PC screens (home's cloud-PC tab, service list, service detail, queue), opened as their callers open them. */
@Config(shadows = DeviceSleepClock.class)
public class OlderCloudPcScreensTest extends AppServerTest {
    @BeforeClass
    public static void asOnADevice() {
        OlderScreenSteps.runAsOnADevice();
    }

    /**
     * The older home screen, as the older login opens it. The detail's queue and stream calls are the
     * current app's, which carry the current login's token, so the user has logged in there too.
     */
    private static HomeActivity openHome(String mobile) throws Exception {
        logInAsMember(mobile);
        LoginActivity login = OlderScreenSteps.logIn(server, mobile, "secret123");
        return Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup().get();
    }

    /**
     * The list of a service kind's products, started over Home directly: nothing in the build opens it (HomeFragment
     * opens it for a "from" of 1, which ProductAdapter never passes; README). A product opens its detail.
     */
    public static ServiceInfoActivity openDetailFromServiceList(String mobile, String serviceCode, String productName) throws Exception {
        HomeActivity home = openHome(mobile);
        ServiceListActivity.start(home, serviceCode);
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class, next(home, ServiceListActivity.class)).setup().get();
        RecyclerView products = list.findViewById(R.id.serviceListAct_RecyclerView);
        await(() -> products.getAdapter().getItemCount() == 1);
        View row = firstRow(products);
        assertEquals(productName, ((TextView) row.findViewById(R.id.servicecommend_item_name)).getText().toString());
        tapLater();
        row.performClick();
        return Robolectric.buildActivity(ServiceInfoActivity.class, next(list, ServiceInfoActivity.class)).setup().get();
    }

    /** Home's cloud-PC tab, once its second page (the user's plans) is there; returns its pages. */
    private static ViewPager openCloudPcTab(HomeActivity home) throws Exception {
        tapLater();
        home.mBottomBarHome.getTabs().get(1).performClick();
        firstRow(home.findViewById(R.id.homeact_viewPager));
        ViewPager[] pages = new ViewPager[1];
        await(() -> (pages[0] = home.findViewById(R.id.cloudpcFrag_ViewPager)) != null && pages[0].getAdapter().getCount() == 2);
        return pages[0];
    }

    /** The list of one page (0: often-used products, 1: plans) of the cloud-PC tab. */
    private static RecyclerView cloudPcPage(ViewPager pages, int page) {
        return firstRow(pages).findViewWithTag(page).findViewById(R.id.cloudpcFrag_item_RecyclerView);
    }

    /** Home's home tab shows the service kinds, each a page of its games; a game opens its detail. */
    @Test
    public void homeTabGameOfAKindOpensItsDetail() throws Exception {
        awaitHomeRefreshWindow(); // the home tab's first load is its refresh
        HomeActivity home = openHome("13801420005");
        RecyclerView[] games = new RecyclerView[1];
        await(() -> (games[0] = home.findViewById(R.id.serviceListFragment_RecyclerView)) != null && games[0].getAdapter().getItemCount() == 1);
        tapLater();
        firstRow(games[0]).performClick();
        assertEquals("g1001", next(home, ServiceInfoActivityNew.class).getStringExtra("product_code"));
    }

    /** Home's cloud-PC tab lists the user's plans on its second page; a ready plan starts its stream, as the member the older login keeps. */
    @Test
    public void cloudPcTabStartsAReadyPlan() throws Exception {
        String mobile = "13801210005";
        smsLogin(mobile);
        server.addMeal(mobile, "cloudpc_a", "云电脑A", "1");
        LoginActivity login = OlderScreenSteps.logIn(server, mobile, "secret123"); // the older login alone
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup().get();
        View row = firstRow(cloudPcPage(openCloudPcTab(home), 1));
        assertEquals("云电脑A", ((TextView) row.findViewById(R.id.servicecommend_item_name)).getText().toString());
        tapLater();
        row.performClick();
        GStreamApp app = next(home, GameStreamActivity.class).getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY");
        assertEquals("0", app.getTourists());
        assertEquals(PrefsUtil.getValue(home, "UserToken", ""), app.getWssToken());
    }

    /** Home's meal entry, there while the user has cloud PCs, lists them; one being set up only says so, a ready one is released once its note is confirmed. */
    @Test
    public void mealListReleasesAReadyCloudPc() throws Exception {
        String mobile = "13801110001";
        smsLogin(mobile);
        server.addMeal(mobile, "cloudpc_a", "云电脑A", "1");
        String settingUp = server.addMeal(mobile, "cloudpc_b", "云电脑B", "2");
        HomeActivity home = openHome(mobile);
        View entry = home.findViewById(R.id.tv_homeact_meal);
        await(() -> entry.getVisibility() == View.VISIBLE);
        tapLater();
        entry.performClick();
        MealListActivity meals = Robolectric.buildActivity(MealListActivity.class, next(home, MealListActivity.class)).setup().get();
        RecyclerView list = meals.findViewById(R.id.meallistAct_RecyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter adapter = list.getAdapter();
        View[] rows = new View[2];
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows[i] = row.itemView;
        }
        assertEquals("云电脑B", ((TextView) rows[1].findViewById(R.id.servicecommend_item_name)).getText().toString());

        tapLater();
        rows[1].performClick();
        assertEquals(meals.getString(R.string.please_wait_mealDeal), ShadowToast.getTextOfLatestToast());

        tapLater();
        rows[0].performClick();
        tapInDialog(R.id.dialog_hint_rightBtn);
        await(() -> meals.getString(R.string.release_computer_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList(settingUp), server.mealCids(mobile));
    }

    /** A service kind lists its products, and a product's detail shows the product. */
    @Test
    public void serviceListOpensTheProductDetail() throws Exception {
        ServiceInfoActivity detail = openDetailFromServiceList("13801210001", "2", "Dungeon Tales");
        await(() -> "Dungeon Tales".equals(((TitleBar) detail.findViewById(R.id.serviceInfoAct_TitleBar)).getTitle()));
    }

    /** The service list is titled with its kind's name, from the kinds the older home stored. */
    @Test
    public void serviceListIsTitledWithItsKind() throws Exception {
        awaitHomeRefreshWindow(); // the home tab's first load is its refresh, which stores the kinds
        HomeActivity home = openHome("13801210007");
        await(() -> home.findViewById(R.id.serviceListFragment_RecyclerView) != null);
        ServiceListActivity.start(home, "2");
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class, next(home, ServiceListActivity.class)).setup().get();
        assertEquals("角色扮演", ((TitleBar) list.findViewById(R.id.serviceListAct_TitleBar)).getTitle());
    }

    /** The detail's add puts the product among the user's often-used ones. */
    @Test
    public void serviceDetailAddsTheProductToTheOftenUsed() throws Exception {
        String mobile = "13801420003";
        ServiceInfoActivity detail = openDetailFromServiceList(mobile, "3", "Puzzle Garden");
        View add = detail.findViewById(R.id.serviceInfoAct_addService);
        await(add::isShown);
        tapLater();
        add.performClick();
        await(() -> detail.getString(R.string.add_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("g1003"), server.oftenPlayed(mobile));
    }

    /** The detail of Sky Racer, whose cloud PC the user holds (in use on a shared machine, or their own: exclusive). */
    private static ServiceInfoActivity openDetailOfHeldCloudPc(String mobile, boolean exclusive) throws Exception {
        smsLogin(mobile);
        String cid = server.addMeal(mobile, "g1001", "Sky Racer", "1");
        if (exclusive) {
            server.exclusive(cid);
        }
        return openDetailFromServiceList(mobile, "1", "Sky Racer");
    }

    /** The detail of a product whose cloud PC the user holds offers to release it; confirming its note releases it. */
    @Test
    public void serviceDetailReleasesTheCloudPcInUse() throws Exception {
        String mobile = "13801210002";
        ServiceInfoActivity detail = openDetailOfHeldCloudPc(mobile, false);
        View release = detail.findViewById(R.id.serviceInfoAct_logout);
        await(() -> release.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.release_computer), ((TextView) release).getText().toString());
        tapLater();
        release.performClick();
        tapInDialog(R.id.dialog_hint_rightBtn);
        await(() -> detail.getString(R.string.release_computer_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), server.mealCids(mobile));
        assertTrue(detail.findViewById(R.id.serviceInfoAct_connect).getVisibility() == View.VISIBLE);
    }

    /**
     * The detail's reset, confirmed, restarts the cloud PC in use: the server's answer shows, and the page waits for the restart (a
     * second reset is refused); the restart done, the older socket tells the user, whose notification opens Home on it.
     */
    @Test
    public void serviceDetailRestartsTheCloudPcInUse() throws Exception {
        PushServer.start();
        try {
            ServiceInfoActivity detail = openDetailOfHeldCloudPc("13801420001", false);
            View reset = detail.findViewById(R.id.serviceInfoAct_reset);
            await(() -> reset.getVisibility() == View.VISIBLE && PushServer.running().isOlderConnected("13801420001"));
            tapLater();
            reset.performClick();
            tapInDialog(R.id.dialog_hint_rightBtn);
            await(() -> "云电脑重启中".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(detail.getString(R.string.restarting), ((TextView) detail.findViewById(R.id.serviceInfoAct_connect)).getText().toString());
            tapLater();
            reset.performClick();
            await(() -> detail.getString(R.string.restarting_do_later).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(HomeActivity.RESTART_FINISH_FLAG, shadowOf(OlderScreenSteps.awaitNotification().contentIntent)
                    .getSavedIntent().getStringExtra(HomeActivity.NOTIFICATION_KEY));
        } finally {
            PushServer.stop();
        }
    }

    /** The detail of the user's own (exclusive) cloud PC offers to switch its system instead of releasing it: the server's note, confirmed, switches it. */
    @Test
    public void serviceDetailSwitchesTheSystemOfAnExclusiveCloudPc() throws Exception {
        ServiceInfoActivity detail = openDetailOfHeldCloudPc("13801420004", true);
        TextView change = detail.findViewById(R.id.serviceInfoAct_logout);
        await(() -> detail.getString(R.string.changeServer).contentEquals(change.getText()));
        tapLater();
        change.performClick();
        tapInDialog(R.id.dialog_hint_rightBtn);
        await(() -> "系统切换中".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The products the user plays often: the home tab lists them and one opens its detail; the
     * cloud-PC tab's first page lists them too, and its edit mode (offered on that page) removes the
     * chosen ones at the server.
     */
    @Test
    public void oftenUsedProductsOpenTheirDetailAndAreRemovedInEditMode() throws Exception {
        String mobile = "13801420002";
        smsLogin(mobile);
        server.played(mobile, "g1001");
        server.addMeal(mobile, "cloudpc_a", "云电脑A", "1");
        awaitHomeRefreshWindow(); // the home tab's first load is its refresh
        HomeActivity home = openHome(mobile);
        RecyclerView often = home.findViewById(R.id.homeFrag_recyclerView_ofenUsed);
        await(() -> often.getAdapter().getItemCount() == 1);
        tapLater();
        firstRow(often).performClick();
        next(home, ServiceInfoActivity.class);

        ViewPager pages = openCloudPcTab(home);
        RecyclerView products = cloudPcPage(pages, 0);
        await(() -> products.getAdapter().getItemCount() == 1);
        pages.setCurrentItem(1); // the user looks at the plans and comes back
        pages.setCurrentItem(0);
        View edit = home.findViewById(R.id.title_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        tapLater();
        edit.performClick();
        firstRow(products).performClick(); // chosen
        tapLater();
        home.findViewById(R.id.cloudpcFrag_removeBtn).performClick();
        await(() -> home.getString(R.string.remove_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, products.getAdapter().getItemCount());
    }

    /** Using a product while another member waits for a machine queues the user; leaving the queue page leaves the queue. */
    @Test
    public void detailConnectQueuesBehindAWaitingMember() throws Exception {
        String ahead = smsLogin("13801210003").get("token").getAsString();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://bc.cloudplay.example/v1/provider/server_queue_confirm").header("Authorization", "Bearer " + ahead)
                .post(new FormBody.Builder().add("product_code", "g1001").build()).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        String mobile = "13801210004";
        UserSession.setNeedTestNet(false); // this session's network test is done
        ServiceInfoActivity detail = openDetailFromServiceList(mobile, "1", "Sky Racer");
        await(() -> "Sky Racer".equals(((TitleBar) detail.findViewById(R.id.serviceInfoAct_TitleBar)).getTitle()));
        tapLater();
        detail.findViewById(R.id.serviceInfoAct_connect).performClick();
        NewWaitActivity wait = Robolectric.buildActivity(NewWaitActivity.class, next(detail, NewWaitActivity.class)).setup().get();
        assertEquals("当前排在第2位，请耐心等待",
                ((TextView) wait.findViewById(R.id.wait_amount)).getText().toString());
        wait.findViewById(R.id.cancel_wait).performClick();
        await(wait::isFinishing);
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://bc.cloudplay.example/v1/provider/queue").header("Authorization", "Bearer " + smsLogin(mobile).get("token").getAsString()).build()).execute()) {
            assertTrue(r.body().string().contains("\"in_queue\":false"));
        }
        new OkHttpClient().newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/queue")
                .header("Authorization", "Bearer " + ahead).delete().build()).execute().close(); // the one ahead leaves too
    }

    /**
     * The queue page, as the first version's detail opens it on joining a queue (product, service
     * code, place): it shows the product and place, and the server's recommended pages, which open.
     */
    @Test
    public void queuePageShowsThePlaceAndTheRecommendedPages() throws Exception {
        HomeActivity home = openHome("13801290001");
        WaitActivity.start(home, "Sky Racer", "g1001", "3");
        WaitActivity wait = Robolectric.buildActivity(WaitActivity.class, next(home, WaitActivity.class)).setup().get();
        assertEquals("Sky Racer", ((TextView) wait.findViewById(R.id.gameWaitAct_waitHint_ProductName)).getText().toString());
        assertEquals("当前排在第3位，请耐心等待",
                ((TextView) wait.findViewById(R.id.gameWaitAct_waitHint_userNum)).getText().toString());
        RecyclerView pages = wait.findViewById(R.id.gameWaitAct_RecyclerView);
        await(() -> pages.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, wait.findViewById(R.id.gameWaitAct_recommendservice_layout).getVisibility());
        View row = firstRow(pages);
        assertEquals("新手攻略", ((TextView) row.findViewById(R.id.view_video_title)).getText().toString());
        tapLater();
        row.performClick();
        assertEquals("http://www.cloudplay.example/guide",
                next(wait, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
    }

    /** Using a product while a machine is free starts its stream on that machine. */
    @Test
    public void detailConnectStartsTheStream() throws Exception {
        UserSession.setNeedTestNet(false); // this session's network test is done
        ServiceInfoActivity detail = openDetailFromServiceList("13801210006", "3", "Puzzle Garden");
        await(() -> "Puzzle Garden".equals(((TitleBar) detail.findViewById(R.id.serviceInfoAct_TitleBar)).getTitle()));
        tapLater();
        detail.findViewById(R.id.serviceInfoAct_connect).performClick();
        next(detail, GameStreamActivity.class);
    }
}
