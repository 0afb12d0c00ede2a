package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.ui.activity.RoomManagerDialog;
import com.lanvivia.voicemodel.ui.activity.agoraroom.dialog.RoomUserInfoDialog;
import com.lanvivia.voicemodel.utils.GiftManger;
import com.lanvivia.voicemodel.widget.dialog.CurrencyDialog;
import com.lanvivia.voicemodel.widget.dialog.InputRoomPwdDialog;
import com.lanvivia.voicemodel.widget.dialog.SeatOperationDialog;
import com.lanvivia.voicemodel.widget.dialog.ShareRoomDialog;
import com.lornelia.cloud.wiget.dialog.ShareDialog;
import com.lornelia.cloud.AppServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;


/**
 * Dialogs and panels of a room: a locked room's password prompt, a member's host card, seat menu (take a seat, leave
 * it), gift panel and share; the owner's seat menu (lock, open), clearing the seats' crystals and the room management.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomDialogsTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void memberOpensTheHostsUserCard() throws Exception {
        View screen = VoiceRoomSupport.enter("13800050001");
        screen.findViewById(R.id.iv_room_owner_icon).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(RoomUserInfoDialog.class) != null);
        Dialog card = VoiceRoomSupport.shown(RoomUserInfoDialog.class);
        assertEquals("主播小月", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3001", ((TextView) card.findViewById(R.id.tv_room_id)).getText().toString());
    }

    @Test
    public void memberTakesASeatAndLeavesIt() throws Exception {
        View screen = VoiceRoomSupport.enter("13800050002");
        // After InstrumentationHookRule.restore() in the room entry, so the grant is where the check looks.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRoomSupport.seat(screen, 0).performClick();
        Dialog menu = VoiceRoomSupport.shown(SeatOperationDialog.class);
        View take = menu.findViewById(R.id.tv_take_seat);
        assertEquals(View.VISIBLE, take.getVisibility());
        take.performClick();
        VoiceRoomSupport.await(() -> App.getUid().equals(VoiceRoomSupport.seats(screen).get(0).getUserId()));

        VoiceRoomSupport.pause();
        VoiceRoomSupport.seat(screen, 0).performClick();
        View leave = VoiceRoomSupport.shown(SeatOperationDialog.class).findViewById(R.id.tv_leave_seat);
        assertEquals(View.VISIBLE, leave.getVisibility());
        leave.performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).get(0).getUserId() == null);
        assertTrue(VoiceRoomSupport.shown(SeatOperationDialog.class) == null);
    }

    @Test
    public void memberEntersALockedRoomWithItsPassword() throws Exception {
        server.voiceLockRoom(3001, "886"); // its owner locked the room
        AppServerTest.logInAsMember("13801300001");
        VoiceRoomSupport.tapFirstRoom();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(InputRoomPwdDialog.class) != null);
        InputRoomPwdDialog prompt = VoiceRoomSupport.shown(InputRoomPwdDialog.class);
        ((EditText) prompt.findViewById(R.id.et_pwd)).setText("886");
        prompt.findViewById(R.id.tv_submit).performClick(); // the server lets the member in with it
        assertEquals(3001, VoiceRoomSupport.startTappedRoom().getIntent().getIntExtra("room_id", 0));
        server.voiceLockRoom(3001, ""); // the owner opens it again (the class's other tests enter it)
    }

    @Test
    public void memberSendsTheHostAGift() throws Exception {
        View screen = VoiceRoomSupport.enter("13800320001");
        screen.findViewById(R.id.iv_gift).performClick();
        VoiceRoomSupport.await(() -> GiftManger.getInstance().giftIsShow());
        ViewPager pages = screen.findViewById(R.id.vp_gift);
        View send = ((View) pages.getParent()).findViewById(R.id.tv_send);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 400);
        RecyclerView gifts = (RecyclerView) pages.getChildAt(0);
        gifts.getLayoutManager().findViewByPosition(1).performClick(); // 玫瑰, 10 crystals
        VoiceRoomSupport.pause();
        send.performClick();
        VoiceRoomSupport.await(() -> server.voiceRewards().contains(App.getUid() + ">20001:102 x 1"));
    }

    @Test
    public void memberSharesTheRoomToItsGameGroup() throws Exception {
        View screen = VoiceRoomSupport.enter("13800320002");
        screen.findViewById(R.id.iv_share).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ShareDialog.class) != null);
        VoiceRoomSupport.shown(ShareDialog.class).findViewById(R.id.tv_game_group).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ShareRoomDialog.class) != null);
        VoiceRoomSupport.pause();
        VoiceRoomSupport.shown(ShareRoomDialog.class).findViewById(R.id.tv_share_room).performClick();
        VoiceRoomSupport.await(() -> server.voiceShares().contains(App.getUid() + ">3001"));
    }

    @Test
    public void ownerLocksAnEmptySeatAndOpensIt() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13800320010"); // the account of the host 主播小月 of room 3001
        VoiceRoomSupport.seat(screen, 0).performClick();
        View close = VoiceRoomSupport.shown(SeatOperationDialog.class).findViewById(R.id.tv_close_seat);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).get(0).getLock() == 1);

        VoiceRoomSupport.pause();
        VoiceRoomSupport.seat(screen, 0).performClick(); // the same entry opens a locked seat again
        VoiceRoomSupport.shown(SeatOperationDialog.class).findViewById(R.id.tv_close_seat).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).get(0).getLock() == 0);
    }

    @Test
    public void ownerEmptiesTheSeatsCrystals() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13800320011"); // an account of the host 主播小月 too
        VoiceRoomSupport.tapFunItem(screen, 4); // the owner's clean-crystal item
        VoiceRoomSupport.pause();
        VoiceRoomSupport.shown(CurrencyDialog.class).findViewById(R.id.bind_id).performClick();
        VoiceRoomSupport.await(() -> server.voiceCrystalClears().contains("20001>3001"));
    }

    @Test
    public void ownerOpensTheRoomsManagement() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13800320500"); // an account of the host 主播小月 too
        VoiceRoomSupport.tapFunItem(screen, 5); // the owner's room-management item
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(RoomManagerDialog.class) != null);
    }
}
