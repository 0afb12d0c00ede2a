package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.MusicModel;
import com.lanvivia.voicemodel.ui.adapter.MusicAdapter;
import com.lanvivia.voicemodel.ui.activity.MusicPlayerActivity;
import com.lanvivia.voicemodel.ui.activity.ChoosePhotoActivity;
import com.lanvivia.voicemodel.ui.activity.GameLiquidationActivity;
import com.lanvivia.voicemodel.ui.activity.SocialSupport;
import com.lanvivia.voicemodel.ui.activity.RoomManagerDialog;
import com.lanvivia.voicemodel.ui.activity.agoraroom.dialog.RoomUserInfoDialog;
import com.lanvivia.voicemodel.ui.activity.chatIm.FansChatActivity;
import com.lanvivia.voicemodel.ui.activity.VoiceBackGroundActivity;
import com.lanvivia.voicemodel.ui.activity.roomManger.UpdateRoomActivity;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.ModifyRoomModeDialog;
import com.lanvivia.voicemodel.widget.dialog.UserCardDialog;
import com.lanvivia.voicemodel.widget.dialog.VoiceRoomUserDialog;
import com.lanvivia.voicemodel.utils.ImKit;
import com.bigkoo.pickerview.lib.WheelView;
import com.lornelia.cloud.AppServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The owner's own room: its name and cover edited, its background picked and its password set and cleared from the room
 * management, its music player with the device's music, from its audience list a listener invited to a seat, its card
 * and the fan group's chat (a message's head there opens a user card), all empty seats closed, and leaving it.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomOwnerTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    /** Opens the room management from the owner's menu, taps one of its rows and returns the screen the row starts. */
    private static ShadowActivity.IntentForResult fromRoomManagement(View screen, int row) throws Exception {
        VoiceRoomSupport.roomManagement(screen).findViewById(row).performClick();
        ShadowActivity room = Shadows.shadowOf(VoiceRoomSupport.room());
        VoiceRoomSupport.await(() -> room.peekNextStartedActivityForResult() != null);
        return room.getNextStartedActivityForResult();
    }

    /** Confirms the room's edit; the edit screen closes once the server took it. */
    private static void confirm(UpdateRoomActivity edit) throws InterruptedException {
        VoiceRoomSupport.pause();
        edit.findViewById(R.id.tv_right_click).performClick();
        VoiceRoomSupport.await(edit::isFinishing);
    }

    /** The room's next start of the given screen (the screens started before it are passed over). */
    private static Intent started(Class<?> screen) throws InterruptedException {
        ShadowActivity room = Shadows.shadowOf(VoiceRoomSupport.room());
        Intent[] started = new Intent[1];
        VoiceRoomSupport.await(() -> {
            for (Intent next = room.getNextStartedActivity(); next != null && started[0] == null; next = room.getNextStartedActivity()) {
                started[0] = screen.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void ownerRenamesTheRoom() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801240010"); // an account of the host 主播小月 of room 3001
        ShadowActivity.IntentForResult started = fromRoomManagement(screen, R.id.rl_live_info);
        assertEquals(UpdateRoomActivity.class.getName(), started.intent.getComponent().getClassName());
        UpdateRoomActivity edit = Robolectric.buildActivity(UpdateRoomActivity.class, started.intent).setup().get();
        EditText name = edit.findViewById(R.id.tv_room);
        VoiceRoomSupport.await(() -> "夜聊电台".contentEquals(name.getText()));
        name.setText("夜聊电台·周末");
        confirm(edit);
        assertEquals("夜聊电台·周末", server.voiceRoomName(3001));

        Shadows.shadowOf(VoiceRoomSupport.room()).receiveResult(started.intent,
                Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        assertEquals("夜聊电台·周末", ((TextView) screen.findViewById(R.id.tv_room_name)).getText().toString());
    }

    @Test
    public void ownerGivesTheRoomANewCover() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801480010"); // an account of the host 主播小月 too
        UpdateRoomActivity edit = Robolectric.buildActivity(UpdateRoomActivity.class,
                fromRoomManagement(screen, R.id.rl_live_info).intent).setup().get();
        VoiceRoomSupport.await(() -> ((EditText) edit.findViewById(R.id.tv_room)).length() > 0); // the room's info has come
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the room's own starts
        SocialSupport.pickAPicture(edit, edit.findViewById(R.id.rl_cover));
        ShadowActivity.IntentForResult cover = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ChoosePhotoActivity.class.getName(), cover.intent.getComponent().getClassName());
        ChoosePhotoActivity choose = Robolectric.buildActivity(ChoosePhotoActivity.class, cover.intent).setup().get();
        choose.findViewById(R.id.tv_upload).performClick();
        VoiceRoomSupport.await(choose::isFinishing); // uploaded
        Shadows.shadowOf(edit).receiveResult(cover.intent, Shadows.shadowOf(choose).getResultCode(), Shadows.shadowOf(choose).getResultIntent());
        confirm(edit);
        assertTrue(server.voiceRoomCover(3001).startsWith("https://res.voiceapp.example/upload/"));
    }

    @Test
    public void ownerPicksARoomBackground() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801240011"); // an account of the host 主播小月 too
        ShadowActivity.IntentForResult started = fromRoomManagement(screen, R.id.tv_room_bg_setting);
        assertEquals(VoiceBackGroundActivity.class.getName(), started.intent.getComponent().getClassName());
        VoiceBackGroundActivity pick = Robolectric.buildActivity(VoiceBackGroundActivity.class, started.intent).setup().get();
        RecyclerView backgrounds = pick.findViewById(R.id.rc_back_view);
        VoiceRoomSupport.await(() -> backgrounds.getAdapter().getItemCount() == 2);
        backgrounds.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        backgrounds.layout(0, 0, 480, 800);
        backgrounds.getLayoutManager().findViewByPosition(1).performClick(); // 海边
        VoiceRoomSupport.pause();
        pick.findViewById(R.id.tv_right_click).performClick();
        VoiceRoomSupport.pause(); // the tap's re-arming of ButterKnife's (static) tap guard runs
        assertEquals(true, pick.isFinishing());
        assertEquals(101, Shadows.shadowOf(pick).getResultCode());

        Shadows.shadowOf(VoiceRoomSupport.room()).receiveResult(started.intent, 101, Shadows.shadowOf(pick).getResultIntent());
        TextView shown = VoiceRoomSupport.shown(RoomManagerDialog.class).findViewById(R.id.tv_room_bg_setting);
        assertEquals("海边", shown.getText().toString());
    }

    @Test
    public void ownerLeavesAndSeesTheLivesSettlement() throws Exception {
        server.voiceFollow(server.voiceUidOf("13801240190"), "20001");
        server.voiceGive(server.voiceUidOf("13801240190"), "20001", "102", 1); // a rose, 10 crystals
        View screen = VoiceRoomSupport.enterAsOwner("13801240012"); // an account of the host 主播小月 too
        VoiceRoomSupport.tapFunItem(screen, 3); // exit
        GameLiquidationActivity settlement = Robolectric.buildActivity(GameLiquidationActivity.class,
                started(GameLiquidationActivity.class)).setup().get();
        assertEquals("1", ((TextView) settlement.findViewById(R.id.broad_follow)).getText().toString());
        assertEquals("10", ((TextView) settlement.findViewById(R.id.broad_star)).getText().toString());
        VoiceRoomSupport.pause();
        settlement.findViewById(R.id.tv_close).performClick();
        VoiceRoomSupport.pause();
        assertEquals(true, settlement.isFinishing());
    }

    /** In the room management, the owner picks a room mode (0 好友房: with a password, 1 普通房) and saves it. */
    private static void saveRoomMode(RoomManagerDialog manager, int mode, String password) throws Exception {
        VoiceRoomSupport.pause();
        manager.findViewById(R.id.fl_room_mode).performClick();
        ModifyRoomModeDialog modes = VoiceRoomSupport.shown(ModifyRoomModeDialog.class);
        ((WheelView) modes.findViewById(R.id.wheel_view)).setCurrentItem(mode);
        VoiceRoomSupport.pause(); // ButterKnife's tap guard, static, re-arms on the looper
        modes.findViewById(R.id.tv_confirm).performClick();
        if (password != null) {
            ((EditText) manager.findViewById(R.id.et_pwd)).setText(password);
        }
        VoiceRoomSupport.pause();
        manager.findViewById(R.id.tv_right_click).performClick();
        VoiceRoomSupport.shown(AlertDialog.class).findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void ownerLocksTheRoomWithAPasswordAndOpensItAgain() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801300010"); // an account of the host 主播小月 of room 3001
        RoomManagerDialog manager = VoiceRoomSupport.roomManagement(screen);
        saveRoomMode(manager, 0, "520");
        VoiceRoomSupport.await(() -> "520".equals(server.voiceRoomPassword(3001)));
        VoiceRoomSupport.await(() -> "520".equals(VoiceRoomSupport.room().getRoomInfo().getPassWord()));

        saveRoomMode(manager, 1, null);
        VoiceRoomSupport.await(() -> server.voiceRoomPassword(3001).isEmpty());
    }

    /** A row of the room's audience list shown (0 the owner's, 1 阿杰's where 阿杰 listens on its own phone). */
    private static View audienceRow(int row) {
        RecyclerView audience = VoiceRoomSupport.laidOut(VoiceRoomSupport.shown(VoiceRoomUserDialog.class).findViewById(R.id.rv_user));
        audience.scrollToPosition(row); // a row below the list's height
        return VoiceRoomSupport.laidOut(audience).getLayoutManager().findViewByPosition(row);
    }

    @Test
    public void ownerInvitesAListenerToAnEmptySeat() throws Exception {
        server.voiceEnterRoom(3001, "13801150011"); // 阿杰
        View screen = VoiceRoomSupport.enterAsOwner("13801540010"); // an account of the host 主播小月 of room 3001
        List<CustomMessage> invites = new ArrayList<>(); // the room's seat-invite messages the owner sends
        ImKit.getInstance().addMessageListener((ok, message) -> {
            if (message.getContent() instanceof CustomMessage && ((CustomMessage) message.getContent()).getType() == 1) {
                invites.add((CustomMessage) message.getContent());
            }
        });
        VoiceRoomSupport.tapSeatItem(screen, 0, R.id.tv_pick_up); // an empty seat (1): pick one of the audience up to it
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(VoiceRoomUserDialog.class) != null);
        audienceRow(1).findViewById(R.id.btn_invite).performClick();
        VoiceRoomSupport.await(() -> server.voiceSeatInvites().contains("3001/1>20002"));
        VoiceRoomSupport.await(() -> invites.size() == 1);
        // where the member's side reads them (BaseVoiceFragment.receiveMessage): its name, the seat, its uid
        assertEquals("阿杰 1 20002", invites.get(0).getObj() + " " + invites.get(0).getObj1() + " " + invites.get(0).getObj2());
    }

    /** The owner (主播小月) opens the audience list and taps the head of a row: the name on the card it opens. */
    private static String cardFromTheAudience(int row) throws Exception {
        VoiceRoomSupport.open(VoiceRoomSupport.enterAsOwner("13801540013"), R.id.tv_audience_num, VoiceRoomUserDialog.class); // 主播小月 too
        audienceRow(row).findViewById(R.id.iv_head).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(RoomUserInfoDialog.class) != null);
        return ((TextView) VoiceRoomSupport.shown(RoomUserInfoDialog.class).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void ownerOpensAListenersCardFromTheAudience() throws Exception {
        server.voiceEnterRoom(3001, "13801150011"); // 阿杰
        assertEquals("阿杰", cardFromTheAudience(1));
    }

    @Test
    public void ownerOpensAPlainMembersCardFromTheAudience() throws Exception {
        server.voiceEnterRoom(3001, "13801150011"); // 阿杰 first (row 1 in every test of the class)
        server.voiceEnterRoom(3001, "13801551001"); // a plain member: the card reads its uid as an int
        assertEquals("用户1001", cardFromTheAudience(2));
    }

    /** The owner (an account of 主播小月) opens its fan group's chat, ten fans strong, from its row of the audience. */
    private static Intent fanGroupChat(String owner) throws Exception {
        for (int fan = 30001; fan <= 30010; fan++) { // the chat opens once the group has ten fans
            server.voiceJoinFanGroup("20001", String.valueOf(fan));
        }
        VoiceRoomSupport.open(VoiceRoomSupport.enterAsOwner(owner), R.id.tv_audience_num, VoiceRoomUserDialog.class);
        ShadowActivity room = Shadows.shadowOf(VoiceRoomSupport.room());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the room's own starts
        VoiceRoomSupport.await(() -> { // a tap before the group's count has come only tells it has fewer than ten
            audienceRow(0).findViewById(R.id.tv_group_chat).performClick();
            return room.peekNextStartedActivity() != null;
        });
        return started(FansChatActivity.class);
    }

    @Test
    public void ownerOpensItsFanGroupsChatFromTheAudience() throws Exception {
        assertEquals("fans20001", fanGroupChat("13801540014").getStringExtra(FansChatActivity.EXTRA_GROUP_CODE)); // 主播小月 too
    }

    @Test
    public void ownerOpensAUserCardFromAMessageOfItsFanGroupsChat() throws Exception {
        FansChatActivity chat = Robolectric.buildActivity(FansChatActivity.class, fanGroupChat("13801562015")).setup().get(); // 主播小月 too
        View send = chat.findViewById(R.id.tv_send);
        VoiceRoomSupport.await(send::hasOnClickListeners); // the group is joined
        ((EditText) chat.findViewById(R.id.et_enter)).setText("今晚八点开播");
        VoiceRoomSupport.pause();
        send.performClick();
        RecyclerView messages = chat.findViewById(R.id.rc_chat);
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) messages.getAdapter()).getData(); // also the group's notice, after its history
        VoiceRoomSupport.await(() -> rows.stream().anyMatch(row -> "今晚八点开播".equals(((com.lanvivia.voicemodel.model.ChatRoomModel) row).getContent())));
        int sent = rows.indexOf(rows.stream().filter(row -> "今晚八点开播".equals(((com.lanvivia.voicemodel.model.ChatRoomModel) row).getContent())).findFirst().get());
        messages.scrollToPosition(sent);
        VoiceRoomSupport.laidOut(messages).getLayoutManager().findViewByPosition(sent).findViewById(R.id.rl_img).performClick(); // its head
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(UserCardDialog.class) != null);
        assertEquals("主播小月", ((TextView) VoiceRoomSupport.shown(UserCardDialog.class).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void ownerClosesAllEmptySeats() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801540012"); // an account of the host 主播小月 too
        VoiceRoomSupport.tapSeatItem(screen, 0, R.id.tv_close_all_seat);
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).stream().filter(seat -> seat.getLock() == 1).count() == 8);
    }

    /** The device's media store: two music files, one of them shorter than a minute (a ringtone). */
    public static final class DeviceMusic extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor songs = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID});
            songs.addRow(new Object[]{"晴天", "周杰伦", "/sdcard/Music/qingtian.mp3", 4_300_000L, 269_000, 1L});
            songs.addRow(new Object[]{"叮", "", "/sdcard/Ringtones/ding.mp3", 40_000L, 2_000, 2L});
            return songs;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void ownerOpensTheRoomsMusicPlayerAndAddsTheDevicesMusic() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801240013"); // an account of the host 主播小月 too
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_room_music_flag).getVisibility()); // the player is new to this owner
        screen.findViewById(R.id.rl_music_play).performClick();
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, started(MusicPlayerActivity.class)).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_empty).getVisibility()); // no music added yet
        assertEquals(View.GONE, screen.findViewById(R.id.iv_room_music_flag).getVisibility());

        Robolectric.setupContentProvider(DeviceMusic.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VoiceRoomSupport.pause();
        player.findViewById(R.id.iv_add_local).performClick(); // scans the device's music
        VoiceRoomSupport.pause(); // ButterKnife's tap guard, static, re-arms on the looper
        VoiceRoomSupport.shown(AlertDialog.class).findViewById(R.id.tv_submit).performClick(); // adds what was found
        List<MusicModel> list = ((MusicAdapter) ((RecyclerView) player.findViewById(R.id.rc_music_list)).getAdapter()).getData();
        assertEquals(1, list.size());
        assertEquals("晴天", list.get(0).getName());
        assertEquals(View.GONE, player.findViewById(R.id.rl_empty).getVisibility());
    }
}
