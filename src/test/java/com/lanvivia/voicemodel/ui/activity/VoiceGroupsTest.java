package com.lanvivia.voicemodel.ui.activity;

import static com.lanvivia.voicemodel.ui.activity.SocialSupport.await;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.pause;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.ChatRoomModel;
import com.lanvivia.voicemodel.model.GroupInfo;
import com.lanvivia.voicemodel.ui.activity.card.GangUpCardActivity;
import com.lanvivia.voicemodel.ui.activity.chatIm.FansChatActivity;
import com.lanvivia.voicemodel.ui.activity.chatIm.NotTalkUserListActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.ui.fragment.ChatRoomFragment;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lornelia.cloud.AppServerTest;
import com.lanvivia.voicemodel.widget.WithdrawDialog;
import com.lanvivia.voicemodel.widget.chatroom.RecommendLiveView;
import com.lanvivia.voicemodel.widget.dialog.ForbiddenGroupDialog;
import com.lanvivia.voicemodel.widget.dialog.GameTagsDialog;
import com.lanvivia.voicemodel.widget.dialog.MemberCardDialog;
import com.lornelia.cloud.InstrumentationHookRule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** The voice module's group chats against its API stand-in: a game's official group, the live room it recommends, a mention, its settings
 * and muted users, a member's title there, a manager muting a member and lifting it, a manager recalling a member's message, a member's team-up card; a host's fan group and its notice. */
public class VoiceGroupsTest extends AppServerTest {

    private static List<?> messages(ChatRoomActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rc_chat);
        return list.getAdapter() == null ? List.of() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * The chat's item with the text, or null. A sent message need not stay last: the group's notice is added below the
     * chat's first messages once both of its loads end, which on a slow machine may come after a send.
     */
    private static ChatRoomModel shown(ChatRoomActivity chat, String text) {
        return (ChatRoomModel) messages(chat).stream().filter(m -> text.equals(((ChatRoomModel) m).getContent())).findFirst().orElse(null);
    }

    /**
     * Opens the official group of game 1001 as the game's detail page does (ChatRoomActivity.start
     * with the number of its "PRODUCT…" code; the stand-in's games have other codes, on which the
     * page's entry, ChatManager.parseCode, throws); the chat joins the group itself.
     */
    private ChatRoomActivity openGroupChat(String mobile) throws Exception {
        logInAsMember(mobile);
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        InstrumentationHookRule.restore();
        ChatRoomActivity.start(detail, 1001, "赛车玩家群", "gf1001");
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        await(() -> server.voiceGroupMember("gf1001", mobile));
        // the chat takes sends once it has the server's answer to its join (the send button's listener comes with it)
        await(chat.findViewById(R.id.tv_send)::hasOnClickListeners);
        return chat;
    }

    /** The group chat of its manager (catalog "managers": uid 1570010), once the chat knows it manages. */
    private ChatRoomActivity openGroupChatAsManager() throws Exception {
        ChatRoomActivity chat = openGroupChat("13801570010");
        await(((ChatRoomFragment) chat.getSupportFragmentManager().findFragmentById(R.id.container))::getIsAdmin);
        return chat;
    }

    /** The settings' muted-users entry: the list of the group's muted users, once it shows the one muted. */
    private static RecyclerView openMutedList(GroupManageActivity settings) throws InterruptedException {
        // The entry answers "no muted user" until the settings have the group's list.
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        await(() -> {
            SocialSupport.tap(settings.findViewById(R.id.tv_not_talk));
            return app.peekNextStartedActivity() != null;
        });
        Intent intent = app.getNextStartedActivity();
        assertEquals(NotTalkUserListActivity.class.getName(), intent.getComponent().getClassName());
        NotTalkUserListActivity muted = Robolectric.buildActivity(NotTalkUserListActivity.class, intent).setup().get();
        RecyclerView list = muted.findViewById(R.id.rc_ban_view);
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        return list;
    }

    /** The chat's settings button: the group's settings. */
    private static GroupManageActivity openSettings(ChatRoomActivity chat) throws InterruptedException {
        Intent intent = startedBy(chat.findViewById(R.id.tv_admin_option));
        assertEquals(GroupManageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GroupManageActivity.class, intent).setup().get();
    }

    @Test
    public void joinsAGamesOfficialGroupAndChats() throws Exception {
        String mobile = "13800330002";
        ChatRoomActivity chat = openGroupChat(mobile);
        assertEquals("赛车玩家群", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_enter)).setText("大家好");
        pause();
        chat.findViewById(R.id.tv_send).performClick();
        await(() -> shown(chat, "大家好") != null);
        assertEquals(server.voiceUidOf(mobile), shown(chat, "大家好").getUid());
    }

    /** Three seconds after a game's group chat opens, the live room the server recommends for the game shows as a card; a tap enters it. */
    @Test
    @Config(instrumentedPackages = "com.getkeepsafe.relinker") // the room entry's library load (ReLinker) stays off the device
    public void groupChatRecommendsALiveRoomOfItsGame() throws Exception {
        server.voiceRecommendLive(1001, 3101);
        ViewGroup page = (ViewGroup) openGroupChat("13801580001").getSupportFragmentManager().findFragmentById(R.id.container).getView();
        View[] card = new View[1];
        await(() -> (card[0] = page.getChildAt(page.getChildCount() - 1)) instanceof RecommendLiveView);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10)); // past RoomUtil's 1 s entry guard (a static time; the clock starts low)
        Intent intent = startedBy(card[0].findViewById(R.id.ll_live));
        assertEquals(VoiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3101, intent.getIntExtra("room_id", 0));
        server.voiceRecommendLive(1001, 0); // no recommendation for the class's other chats
    }

    @Test
    public void groupSettingsShowTheNoticeAndMembersAndQuit() throws Exception {
        String mobile = "13800330003";
        GroupManageActivity settings = openSettings(openGroupChat(mobile));
        TextView members = settings.findViewById(R.id.tv_manager_count);
        // Other tests' users may be in the group too (one server a class).
        await(() -> members.getText().toString().matches("共\\d+位"));
        await(() -> "文明聊天，禁止刷屏".equals(((TextView) settings.findViewById(R.id.tv_group_notice)).getText().toString()));

        // The member count opens the member list.
        Intent intent = startedBy(members);
        assertEquals(AllManagerActivity.class.getName(), intent.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(AllManagerActivity.class, intent).setup().get().findViewById(R.id.rc_manager);
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .anyMatch(m -> "用户0003".equals(((GroupInfo) m).getRealname())));
        assertEquals(members.getText().toString(), "共" + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() + "位");

        SocialSupport.tap(settings.findViewById(R.id.tv_quit_group));
        await(settings::isFinishing);
        assertEquals(122, Shadows.shadowOf(settings).getResultCode());
        assertTrue(!server.voiceGroupMember("gf1001", mobile));
    }

    /** From the group chat, a member gives itself a title there (GroupTitleSettingActivity.start: nothing in the app calls it). */
    @Test
    public void memberSetsItsTitleInTheGroup() throws Exception {
        String mobile = "13800330008"; // a member mutedUsersAreListedFromTheSettings has too: the settings show only the first five members
        ChatRoomActivity chat = openGroupChat(mobile);
        GroupTitleSettingActivity.start(chat, "", "gf1001", 7);
        Intent intent = Shadows.shadowOf(chat).getNextStartedActivity();
        GroupTitleSettingActivity page = Robolectric.buildActivity(GroupTitleSettingActivity.class, intent).setup().get();
        assertEquals("我的群头衔", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) page.findViewById(R.id.et_notice)).setText("车队队长");
        SocialSupport.tap(page.findViewById(R.id.tv_right_click));
        await(page::isFinishing);
        assertEquals("车队队长", Shadows.shadowOf(page).getResultIntent().getStringExtra(GroupTitleSettingActivity.EXTRA_RESULT));
        assertEquals("车队队长", server.voiceGroupTitle("gf1001", server.voiceUidOf(mobile)));
    }

    @Test
    public void mutedUsersAreListedFromTheSettings() throws Exception {
        server.voiceMute("gf1001", "20002", 30); // a manager mutes 阿杰 for 30 minutes
        RecyclerView list = openMutedList(openSettings(openGroupChat("13800330008")));
        assertEquals("阿杰", ((TextView) SocialSupport.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // Only a manager may lift a mute.
        assertEquals(View.GONE, SocialSupport.row(list, 0).findViewById(R.id.tv_cancel_forbidden).getVisibility());
    }

    @Test
    public void managerLiftsAMuteFromTheMutedList() throws Exception {
        server.voiceMute("gf1001", "20002", 30);
        RecyclerView list = openMutedList(openSettings(openGroupChatAsManager()));
        View cancel = SocialSupport.row(list, 0).findViewById(R.id.tv_cancel_forbidden);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        SocialSupport.tap(cancel);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertEquals(null, server.voiceGroupMute("gf1001", "20002"));
    }

    /** 阿杰's (uid 20002) message arrives in the group chat: its row (the group's notice, once its answer is in, may follow it). */
    private static View receiveMemberMessage(ChatRoomActivity chat, Message message) throws InterruptedException {
        message.setSenderUserId("20002");
        RongIMClient.receive(message);
        int[] at = {-1};
        await(() -> {
            for (int i = 0; i < messages(chat).size(); i++) {
                if (((ChatRoomModel) messages(chat).get(i)).getMessage() == message) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        ((RecyclerView) chat.findViewById(R.id.rc_chat)).scrollToPosition(at[0]); // below the chat's earlier messages
        return SocialSupport.row(chat.findViewById(R.id.rc_chat), at[0]);
    }

    /** 阿杰's message arrives in the group chat and is long-pressed: its menu. */
    private static View longPressMemberMessage(ChatRoomActivity chat, Message message) throws InterruptedException {
        receiveMemberMessage(chat, message).findViewById(R.id.rl_im).performLongClick();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.getLatestPopupWindow() != null);
        return app.getLatestPopupWindow().getContentView();
    }

    private static Message memberMessage(String text) {
        ChatRoomModel.NormalImModel said = new ChatRoomModel.NormalImModel("20002", "阿杰", 0, text, "",
                TimeUtils.getNowTime(), "gf1001", ChatRoomAdapter.ITEM_NORMAL_IM);
        return Message.obtain("gf1001", Conversation.ConversationType.GROUP,
                new CustomMessage(ChatRoomModel.IM_GROUP_TAG, JsonUtil.toJson(said), "gf1001"));
    }

    /** A long press on a member's head mentions them in the input; the message sent carries the mention. */
    @Test
    public void longPressOnAMembersHeadMentionsThem() throws Exception {
        ChatRoomActivity chat = openGroupChat("13801580005");
        receiveMemberMessage(chat, memberMessage("谁来开黑")).findViewById(R.id.rl_img).performLongClick();
        EditText input = chat.findViewById(R.id.et_enter);
        assertEquals("@阿杰 ", input.getText().toString());
        input.append("我来");
        pause();
        chat.findViewById(R.id.tv_send).performClick();
        await(() -> shown(chat, "@阿杰 我来") != null);
        assertTrue(shown(chat, "@阿杰 我来").getUserList().containsKey("20002"));
    }

    /** A member's message in the group; its manager long-presses it, 禁言, ten minutes: the server holds the mute. */
    @Test
    public void managerMutesAMemberFromTheirMessage() throws Exception {
        View mute = longPressMemberMessage(openGroupChatAsManager(), memberMessage("刷屏刷屏")).findViewById(R.id.tv_no_talk);
        assertEquals(View.VISIBLE, mute.getVisibility());
        mute.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ForbiddenGroupDialog);
        SocialSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_option1));
        await(() -> Integer.valueOf(600).equals(server.voiceGroupMute("gf1001", "20002")));
    }

    /** The manager's 撤回 on a member's message, confirmed: it leaves the chat and the IM holds a manager's recall. */
    @Test
    public void managerRecallsAMembersMessage() throws Exception {
        ChatRoomActivity chat = openGroupChatAsManager();
        Message message = memberMessage("广告广告");
        message.setSentTime(System.currentTimeMillis());
        longPressMemberMessage(chat, message).findViewById(R.id.tv_delete).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WithdrawDialog);
        SocialSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind)); // the confirm view its built binding names
        await(() -> messages(chat).stream().noneMatch(m -> ((ChatRoomModel) m).getMessage() == message));
        List<Message> sent = RongIMClient.sent();
        ChatRoomModel recall = JsonUtil.fromJson(((CustomMessage) sent.get(sent.size() - 1).getContent()).getObj(), ChatRoomModel.class);
        assertEquals(ChatRoomAdapter.ITEM_WITHDRAW, recall.getItemType());
        assertTrue(recall.isAdmin());
    }

    /** A message the chat cannot read is left out of the chat's history when the chat opens again; what came after it shows. */
    @Test
    public void aChatOpenedAgainSkipsAMessageItCannotRead() throws Exception {
        ChatRoomActivity chat = openGroupChat("13800330002"); // a member joinsAGamesOfficialGroupAndChats has too: the settings show only the first five members
        Message unreadable = Message.obtain("gf1001", Conversation.ConversationType.GROUP,
                new CustomMessage(ChatRoomModel.IM_GROUP_TAG, "not a chat message", "gf1001"));
        unreadable.setSenderUserId("20002");
        RongIMClient.receive(unreadable);
        receiveMemberMessage(chat, memberMessage("还在吗"));
        ChatRoomActivity again = Robolectric.buildActivity(ChatRoomActivity.class, chat.getIntent()).setup().get();
        await(() -> shown(again, "还在吗") != null);
    }

    /**
     * A host opens the fan group of their room as the room's member list does (FansChatActivity.start with the
     * group's code, chat type 34), chats there, and sets the group's notice from its settings.
     */
    @Test
    public void hostChatsInTheFanGroupAndSetsItsNotice() throws Exception {
        String mobile = "13801150010"; // an account of the host 主播小月 (uid 20001)
        logInAsMember(mobile);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        InstrumentationHookRule.restore();
        FansChatActivity.start(room, "fans20001", "主播小月粉丝团", "34");
        FansChatActivity chat = Robolectric.buildActivity(FansChatActivity.class, Shadows.shadowOf(room).getNextStartedActivity()).setup().get();
        View send = chat.findViewById(R.id.tv_send);
        await(send::hasOnClickListeners); // the chat is joined
        ((EditText) chat.findViewById(R.id.et_enter)).setText("粉丝们好");
        pause();
        send.performClick();
        RecyclerView list = chat.findViewById(R.id.rc_chat);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .anyMatch(m -> "粉丝们好".equals(((ChatRoomModel) m).getContent())));

        Intent intent = startedBy(chat.findViewById(R.id.tv_admin_option));
        assertEquals(GroupManageActivity.class.getName(), intent.getComponent().getClassName());
        GroupManageActivity settings = Robolectric.buildActivity(GroupManageActivity.class, intent).setup().get();
        // The notice entry opens only for the group's owner, once the server has said who that is.
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        await(() -> {
            SocialSupport.tap(settings.findViewById(R.id.tv_notice));
            return app.peekNextStartedActivity() != null;
        });
        intent = app.getNextStartedActivity();
        assertEquals(NoticeSettingActivity.class.getName(), intent.getComponent().getClassName());
        NoticeSettingActivity notice = Robolectric.buildActivity(NoticeSettingActivity.class, intent).setup().get();
        ((EditText) notice.findViewById(R.id.et_notice)).setText("周五晚八点开黑");
        SocialSupport.tap(notice.findViewById(R.id.tv_right_click));
        await(notice::isFinishing);
        assertEquals("周五晚八点开黑", server.voiceFanGroupNotice("fans20001"));
        Shadows.shadowOf(settings).receiveResult(intent, Shadows.shadowOf(notice).getResultCode(), Shadows.shadowOf(notice).getResultIntent());
        assertEquals("周五晚八点开黑", ((TextView) settings.findViewById(R.id.tv_group_notice)).getText().toString());
    }

    /** A fan group without a notice hides its notice line; the first notice set from the settings shows there. */
    @Test
    public void aFanGroupsFirstNoticeShowsInItsSettings() throws Exception {
        logInAsMember("13801150011"); // an account of the host 阿杰 (uid 20002)
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        InstrumentationHookRule.restore();
        FansChatActivity.start(room, "fans20002", "阿杰粉丝团", "34");
        FansChatActivity chat = Robolectric.buildActivity(FansChatActivity.class, Shadows.shadowOf(room).getNextStartedActivity()).setup().get();
        await(chat.findViewById(R.id.tv_send)::hasOnClickListeners); // the chat is joined
        GroupManageActivity settings = Robolectric.buildActivity(GroupManageActivity.class, startedBy(chat.findViewById(R.id.tv_admin_option))).setup().get();
        TextView shown = settings.findViewById(R.id.tv_group_notice);
        assertEquals(View.GONE, shown.getVisibility());
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        await(() -> {
            SocialSupport.tap(settings.findViewById(R.id.tv_notice));
            return app.peekNextStartedActivity() != null;
        });
        Intent intent = app.getNextStartedActivity();
        NoticeSettingActivity notice = Robolectric.buildActivity(NoticeSettingActivity.class, intent).setup().get();
        ((EditText) notice.findViewById(R.id.et_notice)).setText("周六下午组队");
        SocialSupport.tap(notice.findViewById(R.id.tv_right_click));
        await(notice::isFinishing);
        Shadows.shadowOf(settings).receiveResult(intent, Shadows.shadowOf(notice).getResultCode(), Shadows.shadowOf(notice).getResultIntent());
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("周六下午组队", shown.getText().toString());
    }

    @Test
    public void memberAddsATeamUpCardFromTheirOwnUserCard() throws Exception {
        String mobile = "13801150011"; // an account of the host 阿杰 (uid 20002): user cards read uids as numbers
        GroupManageActivity settings = openSettings(openGroupChat(mobile));
        RecyclerView members = settings.findViewById(R.id.rc_group_manager);
        int[] mine = {-1};
        await(() -> {
            List<?> shown = members.getAdapter() == null ? List.of() : ((BaseQuickAdapter<?, ?>) members.getAdapter()).getData();
            for (int i = 0; i < shown.size(); i++) {
                mine[0] = "20002".equals(((GroupInfo) shown.get(i)).getUid()) ? i : mine[0];
            }
            return mine[0] >= 0;
        });
        SocialSupport.row(members, mine[0]).findViewById(R.id.iv_head).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof MemberCardDialog);
        MemberCardDialog userCard = (MemberCardDialog) ShadowDialog.getLatestDialog();
        Intent intent = startedBy(userCard.findViewById(R.id.tv_add_card));
        assertEquals(GangUpCardActivity.class.getName(), intent.getComponent().getClassName());
        GangUpCardActivity card = Robolectric.buildActivity(GangUpCardActivity.class, intent).setup().get();

        SocialSupport.tap(card.findViewById(R.id.rl_select_card));
        await(() -> ShadowDialog.getLatestDialog() instanceof GameTagsDialog);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.flow_view2)).getChildAt(0).performClick(); // Sky Racer
        ((EditText) card.findViewById(R.id.et_game_des)).setText("车神阿杰");
        SocialSupport.tap(card.findViewById(R.id.tv_right_click));
        await(card::isFinishing);
        assertEquals(List.of("Sky Racer 车神阿杰 "), server.voiceCards("20002"));

        // Back in the settings, the user card shows the new card.
        Shadows.shadowOf(settings).receiveResult(intent, Shadows.shadowOf(card).getResultCode(), Shadows.shadowOf(card).getResultIntent());
        ViewGroup cards = userCard.findViewById(R.id.ll_card);
        await(() -> cards.getChildCount() == 2); // the card and the add button
    }
}
