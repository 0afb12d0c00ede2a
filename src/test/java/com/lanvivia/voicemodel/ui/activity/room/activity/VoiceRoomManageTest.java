package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.ui.activity.agoraroom.dialog.RoomUserInfoDialog;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.DeleteManagerDialog;
import com.lanvivia.voicemodel.widget.dialog.ManagerDialog;
import com.lornelia.cloud.AppServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The owner manages its room's members: takes a seated member off its seat from its card (the seat is free on the owner's
 * screen and in the seats it sends the room; the member's screen frees it from that message) or off it and locks it,
 * makes a member a room manager from its card, or a fan from the room management, and removes it, lifts a chatter's
 * mute; and a member of a live room that the RTC server bans leaves it with its alert.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomManageTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
        ImKit.getInstance().quitRoom(); // left, so that the next test enters another room without the leave-first prompt
        VoiceRoomSupport.pause(); // the IM's answer
    }

    /** The owner taps a seat (1 to 8) where a member sits: the member's card (each test of the class has its own seat). */
    private static RoomUserInfoDialog seatCard(View screen, int seat) throws InterruptedException {
        VoiceRoomSupport.seat(screen, seat - 1).performClick(); // a taken seat opens its member's card
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(RoomUserInfoDialog.class) != null);
        VoiceRoomSupport.pause();
        return VoiceRoomSupport.shown(RoomUserInfoDialog.class);
    }

    @Test
    public void ownerTakesASeatedMemberOffItsSeatFromItsCard() throws Exception {
        server.voiceTakeSeat(3001, 1, "13801562001"); // a plain member sits on seat 1
        View screen = VoiceRoomSupport.enterAsOwner("13801562010"); // an account of the host 主播小月 of room 3001
        List<CustomMessage> seatsSent = new ArrayList<>(); // the seats the owner's screen sends the room (type 18)
        ImKit.getInstance().addMessageListener((ok, message) -> {
            if (message.getContent() instanceof CustomMessage && ((CustomMessage) message.getContent()).getType() == 18) {
                seatsSent.add((CustomMessage) message.getContent());
            }
        });
        RoomUserInfoDialog card = seatCard(screen, 1);
        assertEquals("用户2001", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        card.findViewById(R.id.ll_mic).performClick(); // 下麦
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).get(0).getUserId() == null);
        VoiceRoomSupport.await(() -> !seatsSent.isEmpty());
        LinkedHashMap<String, SeatBean> sent = JsonUtil.fromJson(seatsSent.get(seatsSent.size() - 1).getObj(),
                new TypeToken<LinkedHashMap<String, SeatBean>>() {
                }.getType());
        assertNull(sent.get("1").getUserId());
    }

    @Test
    public void ownerTakesASeatedMemberOffAndLocksItsSeatFromItsCard() throws Exception {
        server.voiceTakeSeat(3001, 4, "13801562006");
        View screen = VoiceRoomSupport.enterAsOwner("13801562010"); // 主播小月 too
        seatCard(screen, 4).findViewById(R.id.ll_lock).performClick(); // 锁麦
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).get(3).getLock() == 1);
        assertNull(VoiceRoomSupport.seats(screen).get(3).getUserId());
    }

    @Test
    public void ownerMakesASeatedMemberARoomManagerFromItsCardAndUndoesIt() throws Exception {
        server.voiceTakeSeat(3001, 3, "13801562004");
        TextView manager = seatCard(VoiceRoomSupport.enterAsOwner("13801562012"), 3).findViewById(R.id.tv_check_manager); // 主播小月 too
        assertEquals(App.get().getString(R.string.voice_text_add_admin), manager.getText().toString());
        manager.performClick();
        VoiceRoomSupport.await(() -> server.voiceManagers(3001).equals(Collections.singletonList("1562004")));
        VoiceRoomSupport.await(() -> VoiceRoomSupport.room().isManager("1562004")); // the room's managers came again
        assertEquals(App.get().getString(R.string.voice_text_cancel_manager), manager.getText().toString());
        VoiceRoomSupport.pause();
        manager.performClick();
        VoiceRoomSupport.await(() -> App.get().getString(R.string.voice_text_add_admin).contentEquals(manager.getText()));
        assertEquals(true, server.voiceManagers(3001).isEmpty());
    }

    @Test
    public void ownerMakesAFanARoomManagerFromTheRoomManagementAndRemovesIt() throws Exception {
        server.voiceFollow(server.voiceUidOf("13801562005"), "20001"); // a fan of 主播小月
        View screen = VoiceRoomSupport.enterAsOwner("13801562013"); // 主播小月 too
        ManagerDialog managers = VoiceRoomSupport.open(VoiceRoomSupport.roomManagement(screen).getWindow().getDecorView(),
                R.id.tv_manager_count, ManagerDialog.class);
        RecyclerView fans = managers.findViewById(R.id.rc_fans);
        VoiceRoomSupport.await(() -> fans.getAdapter().getItemCount() == 1); // loaded with the dialog
        List<?> listed = ((BaseAdapter<?>) fans.getAdapter()).getData();
        Object first = listed.get(0);
        managers.findViewById(R.id.tv_right_click).performClick(); // 添加: the owner's fans, loaded again
        VoiceRoomSupport.await(() -> listed.size() == 1 && listed.get(0) != first);
        VoiceRoomSupport.laidOut(fans).getLayoutManager().findViewByPosition(0).performClick(); // picks the fan
        managers.findViewById(R.id.tv_right_click).performClick(); // 确定
        VoiceRoomSupport.await(() -> server.voiceManagers(3001).equals(Collections.singletonList("1562005")));
        RecyclerView list = managers.findViewById(R.id.rc_manager);
        VoiceRoomSupport.await(() -> list.getAdapter().getItemCount() == 2); // the owner, then the new manager

        VoiceRoomSupport.laidOut(list).getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_fun).performClick();
        VoiceRoomSupport.pause();
        VoiceRoomSupport.shown(DeleteManagerDialog.class).findViewById(R.id.tv_delete).performClick();
        VoiceRoomSupport.await(() -> server.voiceManagers(3001).isEmpty());
        VoiceRoomSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(false, VoiceRoomSupport.room().isManager("1562005"));
    }

    @Test
    public void ownerLiftsAChattersMuteFromTheRoomManagement() throws Exception {
        server.voiceMuteInRoom(3001, "20002", 600); // 阿杰 is muted for ten minutes
        RecyclerView muted = VoiceRoomSupport.roomManagement(VoiceRoomSupport.enterAsOwner("13801562014")) // 主播小月 too
                .findViewById(R.id.rc_ban_view);
        VoiceRoomSupport.await(() -> muted.getAdapter().getItemCount() == 1);
        View row = VoiceRoomSupport.laidOut(muted).getLayoutManager().findViewByPosition(0);
        assertEquals("阿杰", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_cancel_forbidden).performClick();
        VoiceRoomSupport.shown(AlertDialog.class).findViewById(R.id.tv_submit).performClick();
        VoiceRoomSupport.await(() -> server.voiceMutes().isEmpty());
        VoiceRoomSupport.await(() -> muted.getAdapter().getItemCount() == 0);
    }

    @Test
    public void memberTakenOffItsSeatByTheOwnerSeesItFree() throws Exception {
        server.voiceTakeSeat(3001, 2, "13801562002"); // the member took seat 2 before
        View screen = VoiceRoomSupport.enter("13801562002");
        assertEquals(App.getUid(), VoiceRoomSupport.seats(screen).get(1).getUserId());
        CustomMessage seats = new CustomMessage(18); // the owner takes it off: its screen sends the seats the server answered
        seats.setObj(server.voiceTakeOffSeat(3001, 2, "13801562011"));
        VoiceRoomSupport.sends("20001", seats);
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).get(1).getUserId() == null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_join_voice).getVisibility()); // 上麦 again
    }

    @Test
    public void memberBannedFromALiveRoomByTheServerLeavesItWithItsAlert() throws Exception {
        VoiceRoomSupport.enterFirstGameRoom("13801562003");
        // the RTC server bans the member from the room's channel (Agora: connection failed, banned by server)
        SocialBridge.getInstance().getEventHandlerProxy().onConnectionStateChanged(5, 3);
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(AlertDialog.class) != null);
        AlertDialog alert = VoiceRoomSupport.shown(AlertDialog.class);
        assertEquals(App.get().getString(R.string.voice_text_room_dimiss),
                ((TextView) alert.findViewById(R.id.tv_reminder)).getText().toString());
        alert.findViewById(R.id.tv_cancel).performClick(); // its only button
        VoiceRoomSupport.await(VoiceRoomSupport.room()::isFinishing); // the room is left (IM and RTC) and its screen closes
    }
}
