/*
 * Logs in as a member, opens the first room and waits for the IM to report room 3001. Then it taps
 * menu item 3 on the room fragment's view. It waits for the room id to fall to 0 and checks that
 * no FunDialog is still shown.
 */
package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.widget.dialog.FunDialog;
import com.lornelia.cloud.AppServerTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A member in a room leaves it from the room menu. */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomLeaveTest extends AppServerTest {
    @Test
    public void memberLeavesTheRoomFromTheMenu() throws Exception {
        logInAsMember("13800000302");
        VoiceActivity room = VoiceRoomSupport.openFirstRoom();
        // The leave below only counts once the IM has joined 3001; otherwise a room id of 0 would
        // pass the later wait at once.
        VoiceRoomSupport.await(() -> ImKit.getInstance().getRoomId() == 3001);
        View screen = room.getSupportFragmentManager().getFragments().get(0).getView();
        VoiceRoomSupport.pause();
        VoiceRoomSupport.tapFunItem(screen, 3); // exit the room
        VoiceRoomSupport.await(() -> ImKit.getInstance().getRoomId() == 0);
        assertTrue(VoiceRoomSupport.shown(FunDialog.class) == null);
    }
}
