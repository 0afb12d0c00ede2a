package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.ui.activity.agoraroom.dialog.RoomUserInfoDialog;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.widget.dialog.SeatOperationDialog;
import com.lornelia.cloud.AppServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/** Dialogs a member opens in a room: the host's user card and the seat menu (take a seat, leave it). */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VoiceRoomDialogsTest extends AppServerTest {
    private static View enter(String mobile) throws Exception {
        logInAsMember(mobile);
        VoiceActivity room = VoiceRoomSupport.openFirstRoom();
        VoiceRoomSupport.await(() -> ImKit.getInstance().getRoomId() == 3001);
        View screen = room.getSupportFragmentManager().getFragments().get(0).getView();
        TextView name = screen.findViewById(R.id.tv_room_name);
        VoiceRoomSupport.await(() -> "夜聊电台".contentEquals(name.getText()));
        VoiceRoomSupport.pause();
        return screen;
    }

    private static View seat(View screen, int position) {
        RecyclerView seats = screen.findViewById(R.id.rc_voice_view);
        seats.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 480, 400);
        return seats.getLayoutManager().findViewByPosition(position);
    }

    private static List<SeatBean> seats(View screen) {
        return ((BaseAdapter<SeatBean>) ((RecyclerView) screen.findViewById(R.id.rc_voice_view)).getAdapter()).getData();
    }

    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void memberOpensTheHostsUserCard() throws Exception {
        View screen = enter("13800050001");
        screen.findViewById(R.id.iv_room_owner_icon).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(RoomUserInfoDialog.class) != null);
        Dialog card = VoiceRoomSupport.shown(RoomUserInfoDialog.class);
        assertEquals("主播小月", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3001", ((TextView) card.findViewById(R.id.tv_room_id)).getText().toString());
    }

    @Test
    public void memberTakesASeatAndLeavesIt() throws Exception {
        View screen = enter("13800050002");
        // After InstrumentationHookRule.restore() in the room entry, so the grant is where the check looks.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        seat(screen, 0).performClick();
        Dialog menu = VoiceRoomSupport.shown(SeatOperationDialog.class);
        View take = menu.findViewById(R.id.tv_take_seat);
        assertEquals(View.VISIBLE, take.getVisibility());
        take.performClick();
        VoiceRoomSupport.await(() -> App.getUid().equals(seats(screen).get(0).getUserId()));

        VoiceRoomSupport.pause();
        seat(screen, 0).performClick();
        View leave = VoiceRoomSupport.shown(SeatOperationDialog.class).findViewById(R.id.tv_leave_seat);
        assertEquals(View.VISIBLE, leave.getVisibility());
        leave.performClick();
        VoiceRoomSupport.await(() -> seats(screen).get(0).getUserId() == null);
        assertTrue(VoiceRoomSupport.shown(SeatOperationDialog.class) == null);
    }
}
