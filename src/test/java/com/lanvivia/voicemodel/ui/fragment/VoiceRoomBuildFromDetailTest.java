package com.lanvivia.voicemodel.ui.fragment;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.ui.activity.SocialSupport;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.widget.dialog.BuildRoomDialog;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game detail's rooms page builds a room of its game: the build button asks for the kind of room (BuildRoomDialog),
 * and a voice room opens the build screen with the game. In a class of its own: the page builds only while the member
 * is in no room, and a room entered by another test of the page stays joined in that test JVM.
 */
public class VoiceRoomBuildFromDetailTest extends AppServerTest {
    @Test
    public void memberBuildsAVoiceRoomOfTheGameFromItsDetailsRoomsPage() throws Exception {
        ServiceInfoActivityNew page = VoiceRoomListNewFragmentTest.openRoomsPage("13801578002", "PRODUCT1001"); // catalog game 1001
        VoiceRoomListNewFragment[] rooms = new VoiceRoomListNewFragment[1];
        await(() -> (rooms[0] = (VoiceRoomListNewFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VoiceRoomListNewFragment && f.getView() != null).findFirst().orElse(null)) != null);
        rooms[0].mLlBottom.performClick(); // its build button (the group cards hold views of the same id); the game's details come first
        await(() -> ShadowDialog.getLatestDialog() instanceof BuildRoomDialog && ShadowDialog.getLatestDialog().isShowing());
        Intent build = SocialSupport.startedBy(ShadowDialog.getLatestDialog().findViewById(R.id.tv_voice));
        assertEquals(BuildRoomActivity.class.getName(), build.getComponent().getClassName());
        assertEquals(1, build.getIntExtra("room_type", 0)); // a voice room
        assertEquals("Sky Racer", build.getStringExtra(BuildRoomActivity.GAME_NAME));
    }
}
