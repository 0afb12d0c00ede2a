package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.MountManager;
import com.lanvivia.voicemodel.widget.FloatViewManager;
import com.lornelia.cloud.AppServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** A member opens a room from the voice tab and is in the room. */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceActivityTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void memberOpensARoomFromTheVoiceTab() throws Exception {
        logInAsMember("13800000301");
        VoiceActivity room = VoiceRoomSupport.openFirstRoom();
        View screen = room.getSupportFragmentManager().getFragments().get(0).getView();
        TextView name = screen.findViewById(R.id.tv_room_name);
        VoiceRoomSupport.await(() -> "夜聊电台".contentEquals(name.getText()));
        assertEquals("主播小月", ((TextView) screen.findViewById(R.id.tv_room_ower_name)).getText().toString());
        RecyclerView seats = screen.findViewById(R.id.rc_voice_view);
        VoiceRoomSupport.await(() -> seats.getAdapter().getItemCount() == 8); // the seats come after the room's name
        assertEquals(3001, ImKit.getInstance().getRoomId());
    }

    @Test
    public void aClosedRoomIsNotKeptByTheMountAnimations() throws Exception {
        logInAsMember("13800000306");
        VoiceRoomSupport.openFirstRoom();
        VoiceRoomSupport.closeRoom();
        Field context = MountManager.class.getDeclaredField("mContext");
        context.setAccessible(true);
        assertEquals(null, context.get(MountManager.INSTANCE())); // the destroyed room screen is not held
    }

    @Test
    public void memberWhoLeavesTheAppKeepsTheRoomAsAFloatingHeadUntilBack() throws Exception {
        VoiceRoomSupport.enter("13800000305");
        ShadowSettings.setCanDrawOverlays(true); // the member lets the app draw over other apps
        boolean[] floating = new boolean[1];
        VoiceRoomSupport.leaveTheApp(() -> floating[0] = FloatViewManager.isFloatShowing());
        assertEquals(true, floating[0]); // the room's head floats over the other apps
        assertEquals(false, FloatViewManager.isFloatShowing()); // and goes once the member is back in the room
    }
}
