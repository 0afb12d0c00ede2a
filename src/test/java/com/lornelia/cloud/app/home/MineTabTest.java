package com.lornelia.cloud.app.home;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.awaitDialog;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.awaitView;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.openHome;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.openTab;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.activity.AssetDescriptionActivity;
import com.lornelia.cloud.app.home.activity.WalletActivity;
import com.lornelia.cloud.app.home.fragment.MineTabFragment;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.DailyCheckAwardDialog;
import com.lornelia.cloud.wiget.dialog.DailyCheckDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

/** The mine tab of the home shell (a member, opened as the login opens it), against the API stand-in. */
public class MineTabTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the home's update check).
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void mineTabShowsTheUsersNameWalletAndTime() throws Exception {
        logInAsMember("13800000204");
        HomePageActivityNew activity = openHome();
        List<Fragment> top = openTab(activity, 2);
        TextView beans = awaitView(top, MineTabFragment.class, R.id.tv_cloud_bean_num, b -> b.getText().length() > 0);
        View root = shown(top, MineTabFragment.class).getView();
        assertEquals("用户0204", ((TextView) root.findViewById(R.id.tv_nickname)).getText().toString());
        // A new user: 100 beans given, one coupon, 30 free minutes.
        assertEquals("100", beans.getText().toString());
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_coupon_num)).getText().toString());
        assertEquals("30", ((TextView) root.findViewById(R.id.tv_integral_num)).getText().toString());
    }

    /** The signature the user set (account info's signature screen saves it) shows on the mine tab. */
    @Test
    public void mineTabShowsTheUsersSignature() throws Exception {
        String token = logInAsMember("13800000205");
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://bc.cloudplay.example/v1/user/modify_game_signature")
                .header("Authorization", "Bearer " + token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), "{\"game_signature\":\"周末一起开黑\"}"))
                .build()).execute().close();
        List<Fragment> top = openTab(openHome(), 2);
        TextView signature = awaitView(top, MineTabFragment.class, R.id.tv_signature, t -> "周末一起开黑".contentEquals(((TextView) t).getText()));
        assertEquals("周末一起开黑", signature.getText().toString());
    }

    @Test
    public void theServersCheckInFeatureOffersTheDailyCheckInWhichGivesTheDaysBeans() throws Exception {
        logInAsMember("13801260003");
        HomePageActivityNew activity = openHome();
        List<Fragment> top = openTab(activity, 2);
        RecyclerView features = awaitFeatures(top);
        assertEquals("每日签到", ((TextView) features.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        features.getChildAt(1).performClick();
        DailyCheckDialog check = awaitDialog(DailyCheckDialog.class);
        HomePageActivityNewTest.waitOutTapWindow();
        check.findViewById(UserPrefs.hasAuthority() ? R.id.iv_check_vip : R.id.iv_check_no_vip).performClick();
        // Day one of the run, for a member without VIP: the server gives 5 beans.
        DailyCheckAwardDialog award = awaitDialog(DailyCheckAwardDialog.class);
        assertEquals("5金豆", ((TextView) award.findViewById(R.id.tv_award_a)).getText().toString());
    }

    /** Waits for the mine tab's server features (我的服务: wallet, check-in); returns their list. */
    private static RecyclerView awaitFeatures(List<Fragment> top) throws InterruptedException {
        RecyclerView[] features = new RecyclerView[1];
        await(() -> {
            MineTabFragment mine = shown(top, MineTabFragment.class);
            RecyclerView modules = mine == null ? null : mine.getView().findViewById(R.id.base_recycler);
            features[0] = modules == null || modules.getChildCount() == 0 ? null : modules.getChildAt(0).findViewById(R.id.rv);
            return features[0] != null && features[0].getChildCount() == 2;
        });
        return features[0];
    }

    @Test
    public void theOperatorsMineAdShowsOnTheTabAndOpensItsPage() throws Exception {
        server.publishAd("mine", "1", "会员福利", "http://web.example/vip");
        logInAsMember("13801410003");
        HomePageActivityNew activity = openHome();
        ImageView ad = awaitView(openTab(activity, 2), MineTabFragment.class, R.id.iv_advertising,
                v -> !ListUtils.isListEmpty(AppCache.getBannerList("key_mine_banner")));
        HomePageActivityNewTest.waitOutTapWindow();
        ad.performClick();
        InstrumentationHookRule.restore();
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebViewActivity.KEY_URL).startsWith("http://web.example/vip?"));
    }

    @Test
    public void theServersWalletFeatureOpensTheWalletAndItsAssetDescription() throws Exception {
        logInAsMember("13800039003");
        HomePageActivityNew activity = openHome();
        List<Fragment> top = openTab(activity, 2);
        RecyclerView features = awaitFeatures(top);
        assertEquals("我的服务", ((TextView) ((View) features.getParent()).findViewById(R.id.tv_head)).getText().toString());
        assertEquals("我的钱包", ((TextView) features.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        features.getChildAt(0).performClick();
        InstrumentationHookRule.restore();
        Intent wallet = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());

        // The wallet shows the member's beans; its title bar's right text opens the asset description.
        WalletActivity walletScreen = Robolectric.buildActivity(WalletActivity.class, wallet).setup().get();
        TextView beans = walletScreen.findViewById(R.id.tv_cloud_bean_num);
        await(() -> "100".contentEquals(beans.getText()));
        assertEquals("100", beans.getText().toString());
        walletScreen.initNavigationBar().getmTvRight().performClick();
        Intent description = Shadows.shadowOf(walletScreen).getNextStartedActivity();
        assertEquals(AssetDescriptionActivity.class.getName(), description.getComponent().getClassName());
        AssetDescriptionActivity assets = Robolectric.buildActivity(AssetDescriptionActivity.class, description).setup().get();
        assertEquals(assets.getString(R.string.asset_description_content),
                ((TextView) assets.findViewById(R.id.asset_desc_tv)).getText().toString());
    }
}
