package com.lornelia.cloud.activity;

import static com.lornelia.cloud.activity.OlderScreenSteps.await;
import static com.lornelia.cloud.activity.OlderScreenSteps.next;
import static com.lornelia.cloud.activity.OlderScreenSteps.tapLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennevia.view.TitleBar;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The older cloud-PC screens (home's cloud-PC tab, service list, service detail, queue), opened as their callers open them. */
@Config(shadows = DeviceSleepClock.class)
public class OlderCloudPcScreensTest extends AppServerTest {
    @BeforeClass
    public static void asOnADevice() {
        OlderScreenSteps.runAsOnADevice();
    }

    /** The first row of a list as laid out on a 1080x1920 screen (its rows know their positions). */
    private static View firstRow(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list instanceof RecyclerView ? ((RecyclerView) list).getChildAt(0) : list;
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

    /** Home's service kind opens the list of its products (as its tab does); a product opens its detail. */
    private static ServiceInfoActivity openDetailFromServiceList(String mobile, String serviceCode, String productName) throws Exception {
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

    /** Home's cloud-PC tab lists the user's plans on its second page; a ready plan starts its stream. */
    @Test
    public void cloudPcTabStartsAReadyPlan() throws Exception {
        String mobile = "13801210005";
        smsLogin(mobile);
        server.addMeal(mobile, "cloudpc_a", "云电脑A", "1");
        HomeActivity home = openHome(mobile);
        tapLater();
        home.mBottomBarHome.getTabs().get(1).performClick();
        firstRow(home.findViewById(R.id.homeact_viewPager));
        ViewPager[] pages = new ViewPager[1];
        await(() -> (pages[0] = home.findViewById(R.id.cloudpcFrag_ViewPager)) != null && pages[0].getAdapter().getCount() == 2);
        View row = firstRow(firstRow(pages[0]).findViewWithTag(1).findViewById(R.id.cloudpcFrag_item_RecyclerView));
        assertEquals("云电脑A", ((TextView) row.findViewById(R.id.servicecommend_item_name)).getText().toString());
        tapLater();
        row.performClick();
        next(home, GameStreamActivity.class);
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
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_rightBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_rightBtn).performClick();
        await(() -> meals.getString(R.string.release_computer_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList(settingUp), server.mealCids(mobile));
    }

    /** A service kind lists its products, and a product's detail shows the product. */
    @Test
    public void serviceListOpensTheProductDetail() throws Exception {
        ServiceInfoActivity detail = openDetailFromServiceList("13801210001", "2", "Dungeon Tales");
        await(() -> "Dungeon Tales".equals(((TitleBar) detail.findViewById(R.id.serviceInfoAct_TitleBar)).getTitle()));
    }

    /** The detail of a product whose cloud PC the user holds offers to release it; confirming its note releases it. */
    @Test
    public void serviceDetailReleasesTheCloudPcInUse() throws Exception {
        String mobile = "13801210002";
        smsLogin(mobile);
        server.addMeal(mobile, "g1001", "Sky Racer", "1");
        ServiceInfoActivity detail = openDetailFromServiceList(mobile, "1", "Sky Racer");
        View release = detail.findViewById(R.id.serviceInfoAct_logout);
        await(() -> release.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.release_computer), ((TextView) release).getText().toString());
        tapLater();
        release.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_rightBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_rightBtn).performClick();
        await(() -> detail.getString(R.string.release_computer_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), server.mealCids(mobile));
        assertTrue(detail.findViewById(R.id.serviceInfoAct_connect).getVisibility() == View.VISIBLE);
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
        assertEquals(String.format(wait.getString(R.string.product_wait_userNum), "2"),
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
        assertEquals(String.format(wait.getString(R.string.product_wait_userNum), "3"),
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
