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

import com.google.gson.JsonParser;
import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapter;
import com.lornelia.cloud.app.home.fragment.HomeTabFragmentNew;
import com.lornelia.cloud.app.home.fragment.MineTabFragment;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.components.fresco.FrescoLoader;
import com.lornelia.cloud.bean.HomeModuleBean;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.view.banner.BGABanner;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The home shell for a member, opened the way the login opens it (startClearTop), against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomePageActivityNewTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // frames lay out the pagers
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The SMS login hands out the account and its password; the app then logs in with them
     * (LoginMode.loginWithPassword, as the verification-code screen does) and becomes a member.
     */
    public static void logInAsMember(String mobile) throws Exception {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url("http://wapess.cloudplay.example/api/smsCtrl.php")
                .post(new FormBody.Builder().add("mobile", mobile).add("type", "4").build()).build()).execute().close();
        String json = "{\"mobile\":\"" + mobile + "\",\"sms_code\":\"" + ApiServer.start().lastSmsCode(mobile) + "\",\"platform_id\":\"2\"}";
        String password;
        try (okhttp3.Response r = client.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/login/sms")
                .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), json)).build()).execute()) {
            password = JsonParser.parseString(r.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("password").getAsString();
        }
        AtomicInteger result = new AtomicInteger();
        LoginMode.loginWithPassword(RuntimeEnvironment.getApplication(), mobile, password,
                (code, msg) -> result.set(code));
        await(() -> result.get() != 0);
        assertEquals(LoginMode.LoginListener.CODE_SUCCESS, result.get());
        assertTrue(UserPrefs.isMember());
        // The login keeps the password under a key the code hides; the screens read it as "UserPsw".
        com.lornelia.cloud.util.SpUtils.putValue("UserPsw", password);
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
