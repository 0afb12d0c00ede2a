/*
 * These tests host the voice tab fragment in a bare activity, wait for the server to supply the
 * tab count, then look up its child page fragments by type and drive their views with clicks. A
 * local await helper polls a condition while draining the main looper, and every asynchronous load
 * is observed through it; showVoiceTab and page are built on that helper. Server state set before
 * a view appears, such as a gift, the group tab flag or a password, decides what the pages show.
 * The After method turns the group tab off again so the next test sees two tabs. The login tests
 * run the module's LoginActivity and check which activity it starts, or else the toast and dialog
 * it leaves behind.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.TabTagModel;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.statistics.ExposureListener;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.ui.activity.HotGame.HotGameActivity;
import com.lanvivia.voicemodel.ui.activity.LoginActivity;
import com.lanvivia.voicemodel.ui.activity.SocialSupport;
import com.lanvivia.voicemodel.ui.activity.VoiceRoomActivity;
import com.lanvivia.voicemodel.ui.fragment.Voice.Game.VoiceGameFragment;
import com.lanvivia.voicemodel.ui.fragment.Voice.Entertain.RoomAdapter;
import com.lanvivia.voicemodel.ui.fragment.Voice.Entertain.VoiceEntertainFragment;
import com.lanvivia.voicemodel.ui.fragment.Voice.GroupPet.RoomGridAdapter;
import com.lanvivia.voicemodel.ui.fragment.Voice.GroupPet.VoiceGroupPetFragment;
import com.lanvivia.voicemodel.widget.dialog.VoiceTipDialog;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The voice tab, shown in a host activity, loads its tabs, the first page's rooms and its ranks' avatars from the API stand-in; the
 * game page's columns and a game's rooms; the group-pet page's rooms by tag; the module's own debug login, its room host and its refusal of a wrong password. */
public class VoiceCategoryPagerFragmentTest extends AppServerTest {
    /**
     * Polls up to 200 times, each pass idling the main looper and then sleeping 50 ms, so a
     * condition gets about ten seconds and the loop ends as soon as it holds. Idling is needed
     * because results posted to the main thread run only when its looper is drained. The final
     * assertion fails the test if the condition never became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(true, done.getAsBoolean());
    }

    /** The voice tab in a host activity (as the home screen shows it), its pages made. */
    private static VoiceCategoryPagerFragment showVoiceTab(int pages) throws InterruptedException {
        // setup drives the activity through its full lifecycle, so the fragment is added to a
        // resumed host.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VoiceCategoryPagerFragment fragment = VoiceCategoryPagerFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TabLayout tabs = fragment.getView().findViewById(R.id.voice_tab);
        // The expected count is 2 with the default server and 3 once the group tab is served; any
        // other count makes the await fail on timeout.
        await(() -> tabs.getTabCount() == pages);
        return fragment;
    }

    /**
     * Returns the first child fragment that is an instance of the type, or null when the pager has
     * made no such page.
     */
    private static <T extends Fragment> T page(VoiceCategoryPagerFragment tab, Class<T> type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void showsTabsAndRoomsFromTheServer() throws Exception {
        // The gift is given before the tab is shown, so the rank the first page loads already
        // includes it.
        server.voiceGive("20002", "20001", "102", 1); // a rose: 阿杰 tops the wealth rank
        VoiceCategoryPagerFragment fragment = showVoiceTab(2);
        TabLayout tabs = fragment.getView().findViewById(R.id.voice_tab);
        assertEquals("娱乐", tabs.getTabAt(0).getText().toString());
        assertEquals("游戏", tabs.getTabAt(1).getText().toString());

        Fragment first = page(fragment, VoiceEntertainFragment.class);
        assertNotNull(first);
        RecyclerView rooms = first.getView().findViewById(R.id.recycler_view);
        await(() -> rooms.getAdapter() != null && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 2);
        List<?> data = ((BaseAdapter<?>) rooms.getAdapter()).getData();
        assertEquals("夜聊电台", ((EntertainModel.Room) data.get(0)).getRoom_name());
        ImageView top = first.getView().findViewById(R.id.iv_rank1);
        // Robolectric reports -1 for a drawable not created from a resource id, which separates a
        // loaded image from a placeholder resource.
        await(() -> top.getDrawable() != null && Shadows.shadowOf(top.getDrawable()).getCreatedFromResId() == -1); // his avatar, served, not the placeholder
    }

    @Test
    public void todaysHostTipSendsTheExposuresCountedBeforeIt() throws Exception {
        // Only onExposure records anything, and it records just the type, so the list holds one
        // entry per exposure sent.
        List<Integer> sent = new ArrayList<>();
        StatisticsManager.getInstance().setExposureListener(new ExposureListener() {
            @Override
            public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
            }

            @Override
            public void onExposure(int type, String first, String second, String third, String fourth) {
                sent.add(type);
            }
        });
        VoiceCategoryPagerFragment fragment = showVoiceTab(2);
        // Tracked before the tab becomes visible, so the exposure is already counted when the tip
        // arrives.
        StatisticsManager.getInstance().track(12, "{\"id\":1}", "游戏", "游戏"); // a game card seen on the home
        fragment.setUserVisibleHint(true); // the tab shown: today's host comes, with its tip
        await(() -> ShadowDialog.getLatestDialog() instanceof VoiceTipDialog);
        // Exactly one exposure, type 12, must have gone out by the time the tip dialog is the
        // latest one shown.
        assertEquals(Collections.singletonList(12), sent);
        // StatisticsManager is a shared instance, so the listener is cleared to stop it holding
        // this test's list.
        StatisticsManager.getInstance().setExposureListener(null);
    }

    /**
     * Runs after every test in the class, including those that never enabled the group tab, which
     * puts the server back to two tabs.
     */
    @After
    public void stopServingTheGroupPetTab() {
        server.serveVoiceGroupTab(false);
    }

    @Test
    public void theGroupPetTabListsTheRoomsOfEachTag() throws Exception {
        server.serveVoiceGroupTab(true); // a third server tab, sign group_entertainment
        VoiceGroupPetFragment pets = page(showVoiceTab(3), VoiceGroupPetFragment.class);
        RecyclerView tags = pets.getView().findViewById(R.id.tag_recycler);
        RecyclerView rooms = pets.getView().findViewById(R.id.pet_recycler);
        // Before any tag is chosen, the first tag shows all of its rooms through the grid adapter.
        await(() -> rooms.getAdapter() instanceof RoomGridAdapter && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 2); // 推荐: all, in a grid
        // Row index 2 is the third tag row. Choosing it swaps the room list to the linear
        // RoomAdapter, which carries that tag's single room.
        SocialSupport.row(tags, 2).performClick(); // 狗狗
        await(() -> rooms.getAdapter() instanceof RoomAdapter && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 1);
        assertEquals("柯基之家", ((EntertainModel.Room) ((BaseAdapter<?>) rooms.getAdapter()).getData().get(0)).getRoom_name());
    }

    /** A later tag chosen, the tags then come again fewer (one): the page goes back to its first tag, 推荐, and its rooms. */
    @Test
    public void theGroupPetTabTakesFewerTagsAfterALaterOneWasChosen() throws Exception {
        server.serveVoiceGroupTab(true);
        VoiceGroupPetFragment pets = page(showVoiceTab(3), VoiceGroupPetFragment.class);
        RecyclerView tags = pets.getView().findViewById(R.id.tag_recycler);
        RecyclerView rooms = pets.getView().findViewById(R.id.pet_recycler);
        await(() -> rooms.getAdapter() instanceof RoomGridAdapter && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 2);
        SocialSupport.row(tags, 2).performClick(); // 狗狗
        await(() -> rooms.getAdapter() instanceof RoomAdapter && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 1);
        // Called directly to feed the page a one-tag list, as if the server had sent its tags
        // again; the page must fall back from the chosen row, which no longer exists.
        pets.getTab(tagList("推荐"));
        await(() -> rooms.getAdapter() instanceof RoomGridAdapter && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 2);
    }

    /** A page's tags as the server sends them, ids from 0. */
    private static List<TabTagModel> tagList(String... names) {
        List<TabTagModel> tags = new ArrayList<>();
        for (String name : names) {
            TabTagModel tag = new TabTagModel();
            // Each id is the list's size before adding, so ids run 0, 1, 2 in order; tagList("推荐")
            // yields one tag with id 0.
            tag.setId(tags.size());
            tag.setName(name);
            tags.add(tag);
        }
        return tags;
    }

    @Test
    public void theModulesOwnDebugLoginOpensItsRoomHost() throws Exception {
        String mobile = "13801300030";
        smsLogin(mobile); // the account
        // The password is set after the SMS login has created the account, so the account exists
        // when the password is stored.
        server.setPassword(mobile, "voice1234"); // a password its user knows
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get(); // the module's own first screen
        ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("voice1234");
        InstrumentationHookRule.restore();
        login.findViewById(R.id.btn_login).performClick();
        // peek leaves the intent in place, and getNextStartedActivity on the next line then
        // consumes it.
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(VoiceRoomActivity.class.getName(), intent.getComponent().getClassName());
        // The started activity is built from the captured intent so that its own startup runs and
        // requests the user.
        Robolectric.buildActivity(VoiceRoomActivity.class, intent).setup();
        // Passes once the app's stored uid equals the uid the server holds for this mobile.
        await(() -> server.voiceUidOf(mobile).equals(App.getUid())); // the room host's list asks for the user with the login's token
    }

    @Test
    public void theDebugLoginShowsTheServersRefusalOfAWrongPassword() throws Exception {
        String mobile = "13801300031";
        smsLogin(mobile);
        server.setPassword(mobile, "voice1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("voice4321");
        login.findViewById(R.id.btn_login).performClick();
        // The toast text must match the server's refusal exactly.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())); // the stand-in's refusal
        // The activity stays open and starts nothing after a refused login.
        assertFalse(login.isFinishing());
        assertNull(Shadows.shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void theDebugLoginWithoutAPasswordLeavesNoLoadingShown() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13801300032");
        login.findViewById(R.id.btn_login).performClick(); // no password: nothing is sent
        // A single idle is enough here because no request should be sent, so there is nothing to
        // wait for.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or when the latest one is already hidden.
        assertFalse(loading != null && loading.isShowing());
    }

    @Test
    public void aGamesColumnWithMoreRoomsOpensThemAll() throws Exception {
        VoiceGameFragment games = page(showVoiceTab(2), VoiceGameFragment.class);
        LinearLayout columns = games.getView().findViewById(R.id.ll_item);
        await(() -> columns.getChildCount() == 1); // one game: its first four rooms of five
        View column = columns.getChildAt(0);
        assertEquals("赛车", ((TextView) column.findViewById(R.id.tv_column)).getText().toString());
        // The more label shows because the game has more rooms than the column lists.
        assertEquals(View.VISIBLE, column.findViewById(R.id.tv_more).getVisibility());

        InstrumentationHookRule.restore();
        column.findViewById(R.id.rl_title).performClick();
        // The intent is read from the application's shadow, not from the fragment's host activity.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotGameActivity.class.getName(), intent.getComponent().getClassName());
        HotGameActivity hot = Robolectric.buildActivity(HotGameActivity.class, intent).setup().get();
        assertEquals("赛车", ((TextView) hot.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rooms = hot.findViewById(R.id.item_recycler);
        // The game's own page lists all five rooms, one more than its column.
        await(() -> rooms.getAdapter() != null && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 5);
    }

    /** The game page's 赛车 tag chosen, the tags then come again fewer (only 热门): the page goes back to 热门's columns. */
    @Test
    public void theGamePageTakesFewerTagsAfterALaterOneWasChosen() throws Exception {
        VoiceGameFragment games = page(showVoiceTab(2), VoiceGameFragment.class);
        LinearLayout columns = games.getView().findViewById(R.id.ll_item);
        await(() -> columns.getChildCount() == 1);
        RecyclerView tags = games.getView().findViewById(R.id.tag_recycler);
        // RecyclerView lays out only the rows in view, so row 1 has to be scrolled in before it
        // can be clicked.
        tags.scrollToPosition(1); // a tag row is as wide as the list
        SocialSupport.row(tags, 1).performClick(); // 赛车
        // The columns are cleared synchronously on the click, before the chosen tag's data comes
        // back.
        assertEquals(0, columns.getChildCount());
        // A one-tag list stands for the tags coming again with fewer entries; the page must return
        // to its first tag and rebuild its column.
        games.getTabGame(tagList("热门"));
        await(() -> columns.getChildCount() == 1);
    }
}
