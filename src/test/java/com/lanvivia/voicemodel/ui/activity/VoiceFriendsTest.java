package com.lanvivia.voicemodel.ui.activity;

import static com.lanvivia.voicemodel.ui.activity.SocialSupport.await;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.pause;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.pickAPicture;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.row;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.startedBy;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lanvivia.voicemodel.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.model.ChatRoomModel;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.widget.dialog.GameTagsDialog;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceRoomSupport;
import com.lanvivia.voicemodel.ui.activity.room.fragment.VoiceLiveRoomFragment;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.ui.activity.chatIm.CustomListActivity;
import com.lanvivia.voicemodel.ui.activity.chatIm.SingleChatActivity;
import com.lanvivia.voicemodel.ui.activity.chatIm.SingleManagerActivity;
import com.lanvivia.voicemodel.ui.fragment.FansFragment;
import com.lanvivia.voicemodel.ui.fragment.Voice.VoiceCategoryPagerFragment;
import com.lanvivia.voicemodel.ui.fragment.FollowFragment;
import com.lanvivia.voicemodel.ui.fragment.chatIm.CustomAdapter;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.app.home.HomePageActivityNewTest;
import com.lornelia.cloud.app.home.fragment.MineTabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Set;

/**
 * Friends of the voice module against its API stand-in: fans and follows (FollowFriendActivity,
 * opened from the mine tab), a private chat opened from a fan's card, its settings, own emoticons and
 * pictures, the voice tab's search (its recent rooms too) and the recommended users' page, a room built from the empty fans
 * page, and from the voice tab's build popup a host's room rebuilt, a room locked with a password and a game relay room (a live room). ReLinker is
 * instrumented so that its load of the Agora library (before a room is entered) succeeds.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceFriendsTest extends AppServerTest {

    /** Opens the home screen's mine tab and taps one of its fans/follows entries. */
    private static FollowFriendActivity openFromMineTab(int entry) throws Exception {
        List<Fragment> tabs = HomePageActivityNewTest.openTab(HomePageActivityNewTest.openHome(), 2);
        MineTabFragment[] mine = new MineTabFragment[1];
        await(() -> (mine[0] = HomePageActivityNewTest.shown(tabs, MineTabFragment.class)) != null);
        Intent intent = startedBy(mine[0].getView().findViewById(entry));
        assertEquals(FollowFriendActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FollowFriendActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T page(FollowFriendActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int size(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void followsARecommendedHostThenUnfollows() throws Exception {
        String mobile = "13800060001";
        logInAsMember(mobile);
        FollowFriendActivity screen = openFromMineTab(com.lornelia.cloud.R.id.ll_attention);
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.vp_follow)).getCurrentItem());
        await(() -> page(screen, FollowFragment.class) != null);
        View list = page(screen, FollowFragment.class).getView();

        // Following nobody: the list gives way to the recommended hosts, each with a follow button.
        RecyclerView empty = list.findViewById(R.id.rc_empty);
        await(() -> size(empty) == 2);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
        TextView follow = row(empty, 0).findViewById(R.id.tv_follow);
        assertEquals("主播小月", ((TextView) row(empty, 0).findViewById(R.id.tv_name)).getText().toString());
        follow.performClick();
        await(() -> server.voiceFollowing(server.voiceUidOf(mobile)).contains("20001"));

        // Pulled to refresh, the list shows the host; unfollowing asks first, then drops the row.
        RecyclerView follows = list.findViewById(R.id.rc_follow);
        ((VoiceSmartRefreshLayout) list.findViewById(R.id.smart_follow)).autoRefresh();
        await(() -> size(follows) == 1);
        assertEquals("主播小月", ((TextView) row(follows, 0).findViewById(R.id.tv_name)).getText().toString());
        row(follows, 0).findViewById(R.id.ll_fun).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_un_follow).performClick();
        await(() -> size(follows) == 0);
        assertTrue(server.voiceFollowing(server.voiceUidOf(mobile)).isEmpty());
    }

    @Test
    public void fanIsFollowedBack() throws Exception {
        String mobile = "13800060002";
        logInAsMember(mobile);
        server.voiceFollow("20002", server.voiceUidOf(mobile)); // the host 阿杰 follows this user
        FollowFriendActivity screen = openFromMineTab(com.lornelia.cloud.R.id.ll_fans);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_follow)).getCurrentItem());
        await(() -> page(screen, FansFragment.class) != null);
        RecyclerView fans = page(screen, FansFragment.class).getView().findViewById(R.id.rc_fans);
        await(() -> size(fans) == 1);
        assertEquals("阿杰", ((TextView) row(fans, 0).findViewById(R.id.tv_name)).getText().toString());
        View followBack = row(fans, 0).findViewById(R.id.rl_btn);
        assertEquals(View.VISIBLE, followBack.getVisibility());

        pause();
        followBack.performClick();
        await(() -> server.voiceFollowing(server.voiceUidOf(mobile)).equals(Set.of("20002")));
        await(() -> row(fans, 0).findViewById(R.id.rl_btn).getVisibility() == View.GONE);
    }

    @Test
    public void buildsAVoiceRoomFromTheEmptyFansPage() throws Exception {
        logInAsMember("13801240200"); // voice uid 20003 (catalog "voice_host_accounts"), no room yet
        FollowFriendActivity screen = openFromMineTab(com.lornelia.cloud.R.id.ll_fans);
        await(() -> page(screen, FansFragment.class) != null);
        View fansPage = page(screen, FansFragment.class).getView();
        await(() -> fansPage.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        Intent intent = startedBy(fansPage.findViewById(R.id.btn_build_room));
        assertEquals(BuildRoomActivity.class.getName(), intent.getComponent().getClassName());
        BuildRoomActivity build = Robolectric.buildActivity(BuildRoomActivity.class, intent).setup().get();
        EditText name = build.findViewById(R.id.tv_room);
        await(() -> name.getText().length() > 0); // a room theme of the server's
        Intent room = buildTheRoom(build);
        assertEquals(VoiceActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(server.voiceBuiltRoom("20003").matches(room.getIntExtra("room_id", 0) + "\\|" + name.getText() + "\\|大神带飞\\|1\\|1/0\\|https://.*"));
    }

    /** Gives the build screen a cover and the first voice tag and builds the room: the room screen the build starts. */
    private static Intent buildTheRoom(BuildRoomActivity build) throws Exception {
        row(build.findViewById(R.id.tag_recycler), 0).performClick(); // 大神带飞
        await(() -> ReflectionHelpers.getField(build, "tagName") != null); // the user info is in: a voice room's game (无需服务) comes with it
        return buildWithACover(build);
    }

    /** Gives the build screen a cover and builds the room: the room screen the build starts. */
    private static Intent buildWithACover(BuildRoomActivity build) throws Exception {
        await(() -> ((EditText) build.findViewById(R.id.tv_room)).getText().length() > 0); // a room theme of the server's: no build without a name
        String before = String.valueOf(SPUtils.get("DEFAULT_COVER", ""));
        pickAPicture(build, build.findViewById(R.id.rl_cover));
        await(() -> !before.equals(SPUtils.get("DEFAULT_COVER", ""))); // the cover is uploaded

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // past RoomUtil's 1 s entry guard: each entry of a test starts later than the ones before
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10L * ++entries));
        return startedBy(build.findViewById(R.id.btn_build_room));
    }

    private static int entries;

    /** Opens the voice tab (in no room), taps its build button and, in the build popup, the given room kind. */
    private static Intent fromTheVoiceTabsBuildPopup(int kind) throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VoiceCategoryPagerFragment tab = VoiceCategoryPagerFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tap(tab.getView().findViewById(R.id.iv_fun));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return startedBy(popup.getContentView().findViewById(kind));
    }

    /** Opens the voice tab's build popup, taps the given room kind: the build screen, once it offers a room name. */
    private static BuildRoomActivity openBuildScreen(int kind) throws Exception {
        Intent intent = fromTheVoiceTabsBuildPopup(kind);
        assertEquals(BuildRoomActivity.class.getName(), intent.getComponent().getClassName());
        BuildRoomActivity build = Robolectric.buildActivity(BuildRoomActivity.class, intent).setup().get();
        await(() -> ((EditText) build.findViewById(R.id.tv_room)).getText().length() > 0);
        return build;
    }

    /** Taps a build screen's row that opens the game picker, and picks its first game of all. */
    private static void pickTheFirstGame(BuildRoomActivity build, int row) throws Exception {
        tap(build.findViewById(row));
        await(() -> ShadowDialog.getLatestDialog() instanceof GameTagsDialog && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup all = ShadowDialog.getLatestDialog().findViewById(R.id.flow_view2);
        all.getChildAt(0).performClick();
    }

    @Test
    public void buildsAGameRelayRoomFromTheVoiceTab() throws Exception {
        String mobile = "13801300012"; // voice uid 20004 (catalog "voice_host_accounts"): no room yet, on the live whitelist
        logInAsMember(mobile);
        server.realNameVerified(mobile);
        BuildRoomActivity build = openBuildScreen(R.id.iv_build_relay);
        pickTheFirstGame(build, R.id.rl_view_tag); // the room's tag: only games a relay can serve are offered
        assertEquals("Sky Racer", ((TextView) build.findViewById(R.id.tv_game_tags)).getText().toString());
        pause();
        pickTheFirstGame(build, R.id.rl_game_service); // the game served
        await(() -> ReflectionHelpers.<Integer>getField(build, "realNameState") == 1); // the real-name answer is in: a game room is built only for a verified user
        Intent room = buildWithACover(build);
        assertEquals(VoiceActivity.class.getName(), room.getComponent().getClassName());
        // A relay is built as a live room (type 2) of sub-type 2, and a live room opens in its live screen.
        assertTrue(server.voiceBuiltRoom("20004").matches(room.getIntExtra("room_id", 0) + "\\|.*\\|2/2\\|https://.*"));
        VoiceActivity screen = VoiceRoomSupport.startRoom(room);
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.rl_root) instanceof VoiceLiveRoomFragment);
        VoiceRoomSupport.pause();
        VoiceRoomSupport.tapFunItem(screen.getSupportFragmentManager().findFragmentById(R.id.rl_root).getView(), 3); // the owner leaves
        await(() -> ImKit.getInstance().getRoomId() == 0);
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void rebuildingEntersTheOwnersRoomAndClearsItsPassword() throws Exception {
        logInAsMember("13801300011"); // voice uid 20002 (catalog "voice_host_accounts"): the host of room 3002
        server.voiceLockRoom(3002, "886"); // the room kept a password
        Intent room = buildTheRoom(openBuildScreen(R.id.iv_build_voice)); // no password given: the room's is cleared
        assertEquals(3002, room.getIntExtra("room_id", 0));
        assertEquals("", server.voiceRoomPassword(3002));
    }

    /** A member's first room: the build screen's password section opens on a tap, and the password typed there locks the room. */
    @Test
    public void buildingWithAPasswordLocksTheRoom() throws Exception {
        logInAsMember("13801580007"); // no room yet (a room of one's own hides the section)
        BuildRoomActivity build = openBuildScreen(R.id.iv_build_voice);
        tap(build.findViewById(R.id.rl_title_container));
        EditText password = build.findViewById(R.id.et_pwd);
        assertEquals(View.VISIBLE, password.getVisibility());
        password.setText("520");
        assertEquals("520", server.voiceRoomPassword(buildTheRoom(build).getIntExtra("room_id", 0)));
    }

    /** A host (fan) follows the user, who opens the fan's card on the fans page: its letter button opens the chat. */
    private static SingleChatActivity openChatFromAFansCard(String mobile, String fan) throws Exception {
        logInAsMember(mobile);
        server.voiceFollow(fan, server.voiceUidOf(mobile));
        FollowFriendActivity screen = openFromMineTab(com.lornelia.cloud.R.id.ll_fans);
        await(() -> page(screen, FansFragment.class) != null);
        RecyclerView fans = page(screen, FansFragment.class).getView().findViewById(R.id.rc_fans);
        await(() -> size(fans) == 1);
        row(fans, 0).findViewById(R.id.iv_follow_icon).performClick();
        Intent intent = startedBy(ShadowDialog.getLatestDialog().findViewById(R.id.tv_letter));
        assertEquals(SingleChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fan, intent.getStringExtra(SingleChatActivity.TARGET_ID_EXTRA));
        return Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
    }

    @Test
    public void chatsWithAFanFromTheirCard() throws Exception {
        String mobile = "13800060003";
        SingleChatActivity chat = openChatFromAFansCard(mobile, "20001");
        assertEquals("主播小月", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView messages = chat.findViewById(R.id.rc_chat);
        ((EditText) chat.findViewById(R.id.et_enter)).setText("你好呀");
        pause();
        chat.findViewById(R.id.tv_send).performClick();
        await(() -> size(messages) > 0);
        ChatRoomModel sent = last(messages);
        assertEquals("你好呀", sent.getContent());
        assertEquals(server.voiceUidOf(mobile), sent.getUid());
    }

    @Test
    public void chatSettingsBlockTheOther() throws Exception {
        SingleChatActivity chat = openChatFromAFansCard("13801040002", "20002"); // blocked for the rest of the class (IM state is static)
        Intent intent = startedBy(chat.findViewById(R.id.tv_admin_option));
        assertEquals(SingleManagerActivity.class.getName(), intent.getComponent().getClassName());
        SingleManagerActivity settings = Robolectric.buildActivity(SingleManagerActivity.class, intent).setup().get();
        assertEquals("阿杰", ((TextView) settings.findViewById(R.id.tv_user_name)).getText().toString());
        tap(settings.findViewById(R.id.iv_shield));
        tap(settings.findViewById(R.id.iv_back));
        assertTrue(settings.isFinishing());
        Intent result = Shadows.shadowOf(settings).getResultIntent();
        assertEquals(1, result.getIntExtra("type", 0)); // blocked

        // Back in the chat, a line tells of the block.
        RecyclerView messages = chat.findViewById(R.id.rc_chat);
        await(() -> messages.getAdapter() != null);
        Shadows.shadowOf(chat).receiveResult(intent, Shadows.shadowOf(settings).getResultCode(), result);
        List<?> rows = ((BaseQuickAdapter<?, ?>) messages.getAdapter()).getData();
        assertEquals(chat.getString(R.string.chat_shield_other, "阿杰"),
                ((ChatRoomModel) rows.get(rows.size() - 1)).getBlock_str());
    }

    /** The chat's emoticon panel opened on the page of one's own emoticons, once they have come: its grid, the upload tile first. */
    private static RecyclerView ownEmoticons(SingleChatActivity chat, String mobile) throws Exception {
        android.support.v4.view.ViewPager panel = chat.findViewById(R.id.vp_emotion);
        await(() -> panel.getAdapter() != null); // the panel is built once the official emoticons have come
        chat.findViewById(R.id.iv_enter_emotion).performClick();
        ((ViewGroup) chat.findViewById(R.id.ll_select)).getChildAt(1).performClick(); // the page of one's own
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        RecyclerView own = null;
        for (int i = 0; i < panel.getChildCount(); i++) {
            RecyclerView grid = panel.getChildAt(i).findViewById(R.id.recycler_emo);
            own = grid.getAdapter() instanceof CustomAdapter ? grid : own;
        }
        RecyclerView grid = own; // the list is static: wait for this user's, not the one an earlier chat left
        await(() -> size(grid) == server.voiceCustomEmojis(server.voiceUidOf(mobile)).size() + 1);
        return own;
    }

    @Test
    public void uploadsACustomEmoticonFromTheChatsPanelAndDeletesIt() throws Exception {
        String mobile = "13801040003";
        SingleChatActivity chat = openChatFromAFansCard(mobile, "20001");
        RecyclerView own = ownEmoticons(chat, mobile);
        Intent intent = startedBy(row(own, 0)); // its first tile: upload
        assertEquals(CustomListActivity.class.getName(), intent.getComponent().getClassName());
        CustomListActivity list = Robolectric.buildActivity(CustomListActivity.class, intent).setup().get();

        // Its upload tile opens the system's picker; the picture picked goes to the server.
        RecyclerView emoticons = list.findViewById(R.id.custom_recycler);
        pickAPicture(list, row(emoticons, 0));
        await(() -> server.voiceCustomEmojis(server.voiceUidOf(mobile)).size() == 1);
        await(() -> size(emoticons) == 2); // the upload tile and the new one

        // Managing, the list drops its upload tile; the emoticon picked is deleted.
        tap(list.findViewById(R.id.tv_right_click));
        row(emoticons, 0).performClick();
        tap(list.findViewById(R.id.tv_right_click));
        await(() -> server.voiceCustomEmojis(server.voiceUidOf(mobile)).isEmpty());
    }

    @Test
    public void leavingOnesEmoticonsWhileManagingThemKeepsTheUploadTile() throws Exception {
        String mobile = "13801040005";
        SingleChatActivity chat = openChatFromAFansCard(mobile, "20001");
        RecyclerView own = ownEmoticons(chat, mobile);
        Intent intent = startedBy(row(own, 0)); // its upload tile, the only one
        for (boolean managing : new boolean[]{false, true}) { // left with back: once just looked at, once managing
            org.robolectric.android.controller.ActivityController<CustomListActivity> list = Robolectric.buildActivity(CustomListActivity.class, intent).setup();
            if (managing) tap(list.get().findViewById(R.id.tv_right_click));
            list.get().findViewById(R.id.iv_back).performClick();
            list.pause().stop().destroy();
        }
        CustomListActivity list = Robolectric.buildActivity(CustomListActivity.class, intent).setup().get();
        assertEquals(1, size(list.findViewById(R.id.custom_recycler))); // the upload tile
    }

    @Test
    public void aPictureSentInTheChatOpensInTheViewer() throws Exception {
        SingleChatActivity chat = openChatFromAFansCard("13801040004", "20001");
        RecyclerView messages = chat.findViewById(R.id.rc_chat);
        pickAPicture(chat, chat.findViewById(R.id.iv_enter_img));
        await(() -> size(messages) > 0 && last(messages).getImg() != null); // uploaded, then sent
        String url = last(messages).getImg();
        Intent intent = startedBy(row(messages, size(messages) - 1).findViewById(R.id.iv_content));
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("imgUrl"));
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.tv_save).getVisibility());
    }

    /** The viewer's 保存 asks for the storage and the request is interrupted (no permissions come back): the viewer stays. */
    @Test
    public void anInterruptedStorageRequestLeavesTheViewerOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("imgUrl", "http://img.example/a.png");
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        viewer.save(); // its 保存 button; a click may meet the debounce of an earlier test's click
        viewer.onRequestPermissionsResult(Shadows.shadowOf(viewer).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertFalse(viewer.isFinishing());
    }

    private static ChatRoomModel last(RecyclerView messages) {
        return (ChatRoomModel) ((BaseQuickAdapter<?, ?>) messages.getAdapter()).getData().get(size(messages) - 1);
    }

    /** The voice tab's search entry, tapped by a member: the search page. */
    private static VoiceSearchActivity openSearch(String mobile) throws Exception {
        logInAsMember(mobile);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VoiceCategoryPagerFragment tab = VoiceCategoryPagerFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Intent intent = startedBy(tab.getView().findViewById(R.id.ll_unt));
        assertEquals(VoiceSearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VoiceSearchActivity.class, intent).setup().get();
    }

    @Test
    public void searchFindsARoomAndFollowsItsHost() throws Exception {
        String mobile = "13800060004";
        VoiceSearchActivity search = openSearch(mobile);
        RecyclerView recommended = search.findViewById(R.id.rc_recommend);
        await(() -> size(recommended) == 2);

        RecyclerView results = search.findViewById(R.id.search_result);
        ((EditText) search.findViewById(R.id.et_search)).setText("阿杰");
        tap(search.findViewById(R.id.tv_search));
        await(() -> size(results) == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        TextView follow = row(results, 0).findViewById(R.id.tv_btn_text);
        follow.performClick();
        await(() -> server.voiceFollowing(server.voiceUidOf(mobile)).equals(Set.of("20002")));
    }

    /** A room a member built is found by search; a room whose host is in it shows as live there, and its button enters it. */
    @Test
    public void searchFindsABuiltRoomAndEntersALiveOne() throws Exception {
        logInAsMember("13801590001");
        BuildRoomActivity build = openBuildScreen(R.id.iv_build_voice);
        ((EditText) build.findViewById(R.id.tv_room)).setText("周五夜车队");
        buildTheRoom(build);
        server.voiceEnterRoom(3001, "13801568010"); // 主播小月 is in her room

        VoiceSearchActivity search = openSearch("13801590002");
        RecyclerView results = search.findViewById(R.id.search_result);
        ((EditText) search.findViewById(R.id.et_search)).setText("周五夜车队");
        tap(search.findViewById(R.id.tv_search));
        await(() -> size(results) == 1);
        assertEquals(search.getString(R.string.voice_text_follow), ((TextView) row(results, 0).findViewById(R.id.tv_btn_text)).getText().toString());

        ((EditText) search.findViewById(R.id.et_search)).setText("夜聊电台");
        tap(search.findViewById(R.id.tv_search));
        await(() -> size(results) == 1 && search.getString(R.string.voice_text_living).contentEquals(
                ((TextView) row(results, 0).findViewById(R.id.tv_btn_text)).getText()));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past RoomUtil's 1 s entry guard, which the build's entry holds
        Intent room = startedBy(row(results, 0).findViewById(R.id.tv_btn_text));
        assertEquals(VoiceActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(3001, room.getIntExtra("room_id", 0));
    }

    /** The search page's recent row holds the host of a room entered before; its button follows the host. */
    @Test
    public void recentRoomsHostIsFollowedFromTheSearchPage() throws Exception {
        String mobile = "13801580003";
        server.voiceEntered(mobile, 3002); // 阿杰's room
        VoiceSearchActivity search = openSearch(mobile);
        RecyclerView recent = search.findViewById(R.id.rc_recent);
        await(() -> size(recent) == 1);
        assertEquals("阿杰", ((TextView) row(recent, 0).findViewById(R.id.tv_name)).getText().toString());
        row(recent, 0).findViewById(R.id.tv_state).performClick();
        await(() -> server.voiceFollowing(server.voiceUidOf(mobile)).equals(Set.of("20002")));
        await(() -> search.getString(R.string.voice_text_has_follow).equals(
                ((TextView) row(recent, 0).findViewById(R.id.tv_state)).getText().toString()));
    }

    @Test
    public void recommendedUserIsFollowedByATap() throws Exception {
        String mobile = "13800330001";
        logInAsMember(mobile);
        // The home modules' footer and the voice tabs open it by class, with no extras.
        HomeRecommendUserActivity screen = Robolectric.buildActivity(HomeRecommendUserActivity.class).setup().get();
        RecyclerView users = screen.findViewById(R.id.rv_recommend);
        await(() -> size(users) == 2);
        assertEquals("阿杰", ((TextView) row(users, 1).findViewById(R.id.tv_name)).getText().toString());
        row(users, 1).performClick();
        await(() -> server.voiceFollowing(server.voiceUidOf(mobile)).equals(Set.of("20002")));
        await(() -> screen.getString(R.string.voice_text_has_follow).equals(
                ((TextView) row(users, 1).findViewById(R.id.tv_follow)).getText().toString()));
    }
}
