/*
 * Tests the cloud-computer tab's two child pages (the game library and the remote-computer page),
 * the Steam account screen and the newer mine tab, each driven through clicks. Every test first
 * logs in a member and seeds the shared server through HomeIslandRoutes. Tabs are opened with
 * openHome and added to the home with show; child then polls until the tab's inner page has a
 * view. Waiting relies on await from HomePageActivityNewTest, which idles the main looper between
 * checks, so server replies reach the views before each assertion.
 */
package com.lornelia.cloud.app.home;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.awaitDialog;
import static com.lornelia.cloud.app.home.HomePageActivityNewTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.ScanActivity;
import com.lornelia.cloud.app.home.fragment.CloudComputerTabFragment;
import com.lornelia.cloud.app.home.fragment.MineTabNewFragment;
import com.lornelia.cloud.app.home.fragment.RemoteComputerFragment;
import com.lornelia.cloud.app.home.gamelib.GameLibFragment;
import com.lornelia.cloud.app.home.gamelib.steamaccount.SteamAccountActivity;
import com.lornelia.cloud.app.imwebsocket.MyWebSocketService;
import com.lornelia.cloud.app.imwebsocket.WebSocketThread;
import com.lornelia.cloud.app.setting.SettingActivity;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apiserver.HomeIslandRoutes;
import imserver.ImServer;
import steamsignin.SteamSignIn;

/**
 * The other home version's tabs (cloud computer with its remote-computer and game-library pages,
 * the Steam account screen, the newer mine tab), each in the home that holds the tabs, against
 * the API stand-in.
 */
public class HomeIslandTabsTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        // Setting the VM name to Dalvik makes Retrofit post call callbacks to the main looper,
        // which await idles; otherwise they would land on other threads.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static HomeIslandRoutes routes() {
        // Each call wraps the same static server, so routes seeded in a test and the checks that
        // follow see one state.
        return HomeIslandRoutes.of(server);
    }

    /** The tab, put in the home activity as its pager would hold it. */
    private static <F extends Fragment> F show(FragmentActivity home, F tab) {
        // commitNow attaches the fragment synchronously, so its view exists when the tab is
        // returned and callers can look up views at once.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /**
     * Polls the parent's child fragment manager until a fragment of the type has a view. If
     * several match, the last one found wins. If none appears within await's tries, found stays
     * null and type.cast returns null.
     */
    private static <F extends Fragment> F child(Fragment parent, Class<F> type) throws InterruptedException {
        Object[] found = new Object[1];
        await(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @Test
    public void steamAccountScreenBindsTheAccountTheUserSignsInWithShowsItAndUnbinds() throws Exception {
        logInAsMember("13803200001");
        // The server holds this Steam account with two game codes, which the screen shows once the
        // account is bound.
        routes().addSteamAccount("76561190000000001", "Gabe", "http://static.example/icons/g1001.png", "g1001");
        // The Steam sign-in is set to the same id that the server holds, so the first click binds
        // that account.
        SteamSignIn.agreeAs("76561190000000001");
        SteamAccountActivity screen = Robolectric.buildActivity(SteamAccountActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.steam_account_tv_name);
        TextView button = screen.findViewById(R.id.steam_account_tv_btn);
        assertEquals("登录", button.getText().toString());

        button.performClick();
        await(() -> "Gabe".contentEquals(name.getText()));
        assertEquals("解绑", button.getText().toString());
        // The binding is read back from the server, not from the screen, so the bind request
        // itself is checked.
        assertEquals("76561190000000001", routes().steamBinding("13803200001"));

        button.performClick();
        // Unbinding goes through a confirming HintDialog; only its right button finishes it, and
        // the name then reverts to its placeholder text.
        awaitDialog(HintDialog.class).findViewById(R.id.dialog_hint_rightBtn).performClick();
        assertEquals("绑定steam账号，畅玩游戏", name.getText().toString());
        assertEquals("登录", button.getText().toString());
    }

    @Test
    public void gameLibraryShowsTheHotListOffersSteamAndThenListsTheSteamGames() throws Exception {
        logInAsMember("13803200002");
        // The tests set this to 0 before waiting for the game library and to 1 before waiting for
        // the remote-computer page.
        routes().setSetting("remote_computer_buy", "0");
        routes().addSteamAccount("76561190000000002", "Lin", "http://static.example/icons/g1002.png", "g1001", "g1002");
        SteamSignIn.agreeAs("76561190000000002");
        CloudComputerTabFragment tab = show(openHome(), new CloudComputerTabFragment());
        GameLibFragment library = child(tab, GameLibFragment.class);
        View root = library.getView();
        RecyclerView hot = root.findViewById(R.id.game_lib_recyclerview_hot_list);
        // the hot list: its title, then the catalog's three games
        await(() -> hot.getAdapter().getItemCount() >= 4);
        // The no-bind panel is checked before the bind click so that the later GONE check shows a
        // change.
        assertEquals(View.VISIBLE, root.findViewById(R.id.game_lib_rl_no_bind).getVisibility());

        root.findViewById(R.id.game_lib_tv_bind_steam).performClick();
        RecyclerView steam = root.findViewById(R.id.game_lib_recyclerview_steam_list);
        // At least two items are expected because the account was seeded with two games.
        await(() -> steam.getVisibility() == View.VISIBLE && steam.getAdapter().getItemCount() >= 2);
        assertEquals(View.GONE, root.findViewById(R.id.game_lib_rl_no_bind).getVisibility());
        assertEquals("76561190000000002", routes().steamBinding("13803200002"));
    }

    @Test
    public void remoteComputerPageFindsTheUsersComputerOpensTheImSocketAndConnectsAtTheAddressThatAnswers() throws Exception {
        ImServer im = new ImServer();
        im.start();
        // WebSocketThread reads its URL from this property, so the page's socket goes to the local
        // IM server; the finally block clears the property and stops the server so that no later
        // test uses either.
        System.setProperty(WebSocketThread.URL_PROPERTY, im.url());
        try {
            String mobile = "13803200003";
            logInAsMember(mobile);
            routes().setSetting("remote_computer_buy", "1");
            routes().setQualification(mobile, "12:30", 1);
            // The computer has two addresses; only the second is made to answer, which sets the
            // order of connect reports checked below.
            routes().addComputer(mobile, "pc-3", "书房电脑", "10.0.0.3", "127.0.0.1");
            routes().answersAt("pc-3", "127.0.0.1");
            Application app = RuntimeEnvironment.getApplication();
            FragmentActivity home = openHome();
            // The phone-state permission is granted before the page opens.
            shadowOf(home).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            CloudComputerTabFragment tab = show(home, new CloudComputerTabFragment());
            RemoteComputerFragment remote = child(tab, RemoteComputerFragment.class);
            View root = remote.getView();
            TextView name = root.findViewById(R.id.tv_name);
            await(() -> "书房电脑".contentEquals(name.getText()));
            assertEquals(View.VISIBLE, root.findViewById(R.id.ll_have_computer).getVisibility());
            // a pull down reloads the page and ends (without a header it stayed Refreshing, and no pull came through again)
            SmartRefreshLayout refresh = root.findViewById(R.id.refresh);
            pullDown(refresh);
            // Right after the pull the state is RefreshReleased; the await then waits for the
            // reload to end at None.
            assertEquals(RefreshState.RefreshReleased, refresh.getState());
            await(() -> refresh.getState() == RefreshState.None);
            assertEquals(RefreshState.None, refresh.getState());

            // the page's IM socket, with this phone as its device
            assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
            MyWebSocketService service = Robolectric.buildService(MyWebSocketService.class,
                    new Intent(app, MyWebSocketService.class)).create().bind().get();
            await(service::isConnected);
            // The recorded request has a scheme and host put in front of it so that Uri can parse
            // it and read the deviceId query parameter.
            assertEquals("phone-" + mobile, Uri.parse("http://im" + im.requests().get(0)).getQueryParameter("deviceId"));

            // Without this wait, a tap window left open by an earlier test could swallow the
            // connect click.
            HomePageActivityNewTest.waitOutTapWindow();
            root.findViewById(R.id.tv_connect_computer).performClick();
            // the lines are reported, the first address does not answer, the second one does
            await(() -> routes().connects().size() == 2);
            assertEquals("ip:-@10.0.0.3", routes().connects().get(0));
            assertEquals("ip:pc-3@127.0.0.1", routes().connects().get(1));
            // Only the prefix is checked, since the part after the device id and colon varies.
            assertTrue(routes().speedReports().get(0).startsWith("phone-" + mobile + ":"));
            // the stream starts: the IM socket is let go first
            await(() -> shadowOf(app).getUnboundServiceConnections().size() == 1);
        } finally {
            System.clearProperty(WebSocketThread.URL_PROPERTY);
            im.stop();
        }
    }

    @Test
    public void newMineTabShowsTheProfileAndOpensSettingsScanAndAClipboardExchangeCode() throws Exception {
        // a member switch logs out first, which clears the phone's cache (AccountInfoPresenter); here it still holds
        // an earlier test's member, whose cached profile the tab shows again on each resume
        Cache.clear();
        logInAsMember("13803200004");
        // The code is issued on the server and also put on the clipboard, so the tab can offer it
        // when it resumes.
        routes().issueExchangeCode("GIFT-2024");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "GIFT-2024"));
        FragmentActivity home = openHome();
        // The camera permission is granted before the scan tap below.
        shadowOf(home).grantPermissions(Manifest.permission.CAMERA);
        MineTabNewFragment mine = show(home, new MineTabNewFragment());
        View root = mine.getView();
        TextView beans = root.findViewById(R.id.tv_cloud_bean_num);
        TextView nickname = root.findViewById(R.id.tv_nickname);
        // Both texts are awaited together because the bean count and the nickname may arrive in
        // separate replies.
        await(() -> "100".contentEquals(beans.getText()) && "用户0004".contentEquals(nickname.getText()));
        assertEquals("用户0004", nickname.getText().toString());

        // the code on the clipboard is offered; agreeing exchanges it
        HintDialog offer = awaitDialog(HintDialog.class);
        offer.findViewById(R.id.dialog_hint_rightBtn).performClick();
        // The server records each exchange as mobile:code, so this entry shows the code was
        // redeemed for this member.
        await(() -> routes().exchanged().contains("13803200004:GIFT-2024"));

        HomePageActivityNewTest.waitOutTapWindow();
        // restore is called before started activities are read, as the other home tests do.
        InstrumentationHookRule.restore();
        root.findViewById(R.id.siv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The condition is already true, so await skips its loop and only idles the main looper
        // once before the next tap.
        await(() -> true); // the screen takes the next tap
        root.findViewById(R.id.mine_iv_scan).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
