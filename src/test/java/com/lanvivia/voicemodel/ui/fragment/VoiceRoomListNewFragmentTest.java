package com.lanvivia.voicemodel.ui.fragment;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.ChatRoomModel;
import com.lanvivia.voicemodel.ui.activity.ChatRoomActivity;
import com.lanvivia.voicemodel.ui.activity.SocialSupport;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceRoomSupport;
import com.lanvivia.voicemodel.ui.adapter.ChatPreviewAdapter;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.widget.FlipperNewCompat;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** The game detail's second page (VoiceRoomListNewFragment): the game's voice rooms (a tap enters one), its chat groups (a
 * member's group card previews its latest messages and opens its chat), and recommended hosts when it has no rooms. */
@Config(instrumentedPackages = "com.getkeepsafe.relinker") // the room's library load goes on (see VoiceRoomSupport)
public class VoiceRoomListNewFragmentTest extends AppServerTest {
    /** A member opens a game's detail and turns to its second page, which loads when shown. */
    static ServiceInfoActivityNew openRoomsPage(String mobile, String game) throws Exception {
        logInAsMember(mobile);
        return roomsPage(game);
    }

    private static ServiceInfoActivityNew roomsPage(String game) throws Exception {
        server.offerGame(game, true);
        InstrumentationHookRule.restore();
        ServiceInfoActivityNew page = Robolectric.buildActivity(ServiceInfoActivityNew.class, new Intent(
                RuntimeEnvironment.getApplication(), ServiceInfoActivityNew.class).putExtra("product_code", game)).setup().get();
        ((ViewPager) page.findViewById(com.lornelia.cloud.R.id.vp_fragment)).setCurrentItem(1);
        return page;
    }

    @Test
    public void theDetailsRoomPageListsTheGamesRooms() throws Exception {
        ServiceInfoActivityNew page = openRoomsPage("13801520001", "PRODUCT45"); // a game with voice rooms (catalog "game_lives")
        RecyclerView rooms = page.findViewById(R.id.rc_room_list);
        await(() -> rooms.getAdapter() != null && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 2);
        assertEquals(2, ((BaseAdapter<?>) rooms.getAdapter()).getData().size());
        assertEquals("夜聊电台", ((TextView) SocialSupport.row(rooms, 0).findViewById(R.id.tv_room_title)).getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10)); // past RoomUtil's 1 s entry guard
        SocialSupport.row(rooms, 0).performClick();
        VoiceRoomSupport.startRoomStartedBy(page);
        await(() -> ImKit.getInstance().getRoomId() == 3001);
        assertEquals(3001, ImKit.getInstance().getRoomId());
    }

    /** An audio room (not a video room) shows no live icon in the game's room list. */
    @Test
    public void theDetailsRoomPageShowsNoLiveIconOnAnAudioRoom() throws Exception {
        ServiceInfoActivityNew page = openRoomsPage("13801520002", "PRODUCT45"); // its rooms are audio rooms (room_type 1)
        RecyclerView rooms = page.findViewById(R.id.rc_room_list);
        await(() -> rooms.getAdapter() != null && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 2);
        assertEquals(View.GONE, SocialSupport.row(rooms, 0).findViewById(R.id.iv_live).getVisibility());
    }

    /** The rooms page's card of the game's chat groups, once built; a tap on its first page: the screen it starts. */
    private static Intent tapGroupCard(ServiceInfoActivityNew page) throws Exception {
        android.support.v4.view.ViewPager groups = page.findViewById(R.id.banner_im_msg);
        await(() -> groups.getAdapter() != null);
        return SocialSupport.startedBy(SocialSupport.laidOut(groups).getChildAt(0)); // a settled page takes taps
    }

    /**
     * A member joins group gf1001 from the card of PRODUCT45's rooms page; once the IM client is connected, count
     * messages of 阿杰 (uid 20002) arrive in the group ("第1条" ... oldest first). Then the rooms page again.
     */
    private static ServiceInfoActivityNew memberReceivedGroupMessages(String mobile, int count) throws Exception {
        tapGroupCard(openRoomsPage(mobile, "PRODUCT45"));
        await(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        for (int i = 1; i <= count; i++) {
            CustomMessage said = new CustomMessage(ChatRoomModel.IM_GROUP_TAG, JsonUtil.toJson(new ChatRoomModel.NormalImModel("20002",
                    "阿杰", 0, "第" + i + "条", "", TimeUtils.getNowTime(), "gf1001", ChatRoomAdapter.ITEM_NORMAL_IM)), "gf1001");
            RongIMClient.receive(Message.obtain("gf1001", Conversation.ConversationType.GROUP, said));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return roomsPage("PRODUCT45");
    }

    /** The words of the chat's message rows, top first. */
    private static List<String> said(RecyclerView chat) {
        return ((BaseQuickAdapter<?, ?>) chat.getAdapter()).getData().stream().map(row -> (ChatRoomModel) row)
                .filter(row -> row.getMessage() != null).map(ChatRoomModel::getContent).collect(Collectors.toList());
    }

    /** The page's card of the game's chat groups: a tap joins the group and opens its chat. */
    @Test
    public void theDetailsRoomPageJoinsTheGamesGroup() throws Exception {
        Intent chat = tapGroupCard(openRoomsPage("13801544001", "PRODUCT45"));
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("gf1001", chat.getStringExtra(ChatRoomActivity.KEY_GROUP_CODE));
        assertTrue(server.voiceGroupMember("gf1001", "13801544001"));
    }

    /** A member of the game's group: its card on the rooms page previews the group's latest messages, newest first. */
    @Test
    public void aMembersGroupCardPreviewsTheLatestMessages() throws Exception {
        ServiceInfoActivityNew page = memberReceivedGroupMessages("13801581001", 2);
        android.support.v4.view.ViewPager groups = page.findViewById(R.id.banner_im_msg);
        await(() -> groups.getAdapter() != null);
        FlipperNewCompat preview = SocialSupport.laidOut(groups).getChildAt(0).findViewById(R.id.ll_msg_container);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(List.of("第2条", "第1条"), ((ChatPreviewAdapter) preview.getAdapter()).getData());
    }

    /** The member's card opens the group chat with its latest page; pulling the chat down puts the older message above. */
    @Test
    public void groupChatPullsTheOlderMessagesAboveTheLatestPage() throws Exception {
        Intent intent = tapGroupCard(memberReceivedGroupMessages("13801581002", 21));
        ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.rc_chat);
        await(() -> said(list).size() == 20);
        assertEquals("第2条", said(list).get(0));
        VoiceSmartRefreshLayout refresh = chat.findViewById(R.id.smart_refresh);
        refresh.autoRefresh();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header's pull and close animations
        assertEquals("第1条", said(list).get(0));
        assertEquals(21, said(list).size());
        assertEquals(RefreshState.None, refresh.getState());
    }

    /** The group chat shows the group's notice below its messages, in a row as tall as its text. */
    @Test
    public void groupChatShowsTheGroupsNoticeBelowItsMessages() throws Exception {
        Intent intent = tapGroupCard(memberReceivedGroupMessages("13801581003", 1));
        RecyclerView list = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get().findViewById(R.id.rc_chat);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2); // the message, then the notice
        View notice = SocialSupport.row(list, 1);
        assertEquals("文明聊天，禁止刷屏", ((TextView) notice.findViewById(R.id.tv_notice)).getText().toString()); // catalog "voice_groups"
        assertEquals(notice.findViewById(R.id.tv_notice).getHeight(), notice.getHeight());
    }

    /** A game without rooms: the page offers recommended hosts instead, and a tap follows one. */
    @Test
    public void theDetailsEmptyRoomPageFollowsARecommendedHost() throws Exception {
        ServiceInfoActivityNew page = openRoomsPage("13801544002", "PRODUCT46");
        RecyclerView hosts = page.findViewById(R.id.rc_chat_empty);
        await(() -> hosts.getAdapter() != null && ((BaseAdapter<?>) hosts.getAdapter()).getData().size() > 0);
        TextView follow = SocialSupport.row(hosts, 0).findViewById(R.id.tv_right_button);
        follow.performClick();
        await(() -> page.getString(R.string.voice_text_has_follow).contentEquals(follow.getText()));
        assertEquals(Set.of("20001"), server.voiceFollowing(server.voiceUidOf("13801544002"))); // 主播小月, the host of room 3001
    }
}
