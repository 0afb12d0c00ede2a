package com.lanvivia.voicemodel.ui.activity;

import static com.lanvivia.voicemodel.ui.activity.SocialSupport.await;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.pause;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.ChatRoomModel;
import com.lanvivia.voicemodel.model.GroupInfo;
import com.lanvivia.voicemodel.ui.activity.chatIm.NotTalkUserListActivity;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

/** The voice module's group chats against its API stand-in: a game's official group, its settings
 * and muted users. */
public class VoiceGroupsTest extends AppServerTest {

    private static List<?> messages(ChatRoomActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rc_chat);
        return list.getAdapter() == null ? List.of() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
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
        return chat;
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
        await(() -> !messages(chat).isEmpty()
                && "大家好".equals(((ChatRoomModel) messages(chat).get(messages(chat).size() - 1)).getContent()));
        assertEquals(mobile, ((ChatRoomModel) messages(chat).get(messages(chat).size() - 1)).getUid());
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

    @Test
    public void mutedUsersAreListedFromTheSettings() throws Exception {
        server.voiceMute("gf1001", "20002", 30); // a manager mutes 阿杰 for 30 minutes
        GroupManageActivity settings = openSettings(openGroupChat("13800330008"));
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
        assertEquals("阿杰", ((TextView) SocialSupport.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }
}
