package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * A viewer of a live room (3101, entered first in its JVM) whose stream has not come 6 s after the RTC join (the RTC
 * stand-in sends none) is offered the game's other live rooms, and enters the one it taps once it agrees to leave 3101.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceLiveRecommendTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void viewerWithoutStreamIsOfferedTheOtherLiveRoomsAndEntersOne() throws Exception {
        View screen = VoiceRoomSupport.enterFirstGameRoom("13801591001");
        RecyclerView rooms = screen.findViewById(R.id.recycler_way); // the fragment's mRecyclerWay (its binding's view)
        VoiceRoomSupport.await(() -> {
            // The RTC join comes once both the engine (started on its own thread) and the room's token are ready; the
            // clock moves on until 6 s after it.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return rooms.getVisibility() == View.VISIBLE && rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 4; // 3102 to 3105
        });
        View first = VoiceRoomSupport.laidOut(rooms).getLayoutManager().findViewByPosition(0);
        assertEquals("赛车二队", ((TextView) first.findViewById(R.id.tv_room_name)).getText().toString());
        first.findViewById(R.id.ll_item).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(AlertDialog.class) != null); // leave 3101 first?
        VoiceRoomSupport.shown(AlertDialog.class).findViewById(R.id.tv_submit).performClick();
        VoiceRoomSupport.pause(); // the entry waits 1 s after leaving
        ShadowActivity room = Shadows.shadowOf(VoiceRoomSupport.room());
        Intent[] started = new Intent[1];
        VoiceRoomSupport.await(() -> {
            InstrumentationHookRule.restore();
            for (Intent next = room.getNextStartedActivity(); next != null && started[0] == null; next = room.getNextStartedActivity()) {
                started[0] = next.getIntExtra("room_id", 0) == 3102 ? next : null;
            }
            return started[0] != null;
        });
        assertEquals(VoiceActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
