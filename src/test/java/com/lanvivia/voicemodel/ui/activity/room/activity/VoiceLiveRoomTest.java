package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.widget.dialog.GiftLandDialog;
import com.lornelia.cloud.AppServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A live room (a game room of the voice tab's game page), entered first in its JVM: a member in another room would be
 * asked to leave that one first. Its landscape gift panel sends the anchor a gift.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceLiveRoomTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void memberSendsTheAnchorAGiftFromTheLandscapePanel() throws Exception {
        View screen = VoiceRoomSupport.enterFirstGameRoom("13801510002");
        GiftLandDialog[] panel = new GiftLandDialog[1];
        VoiceRoomSupport.await(() -> (panel[0] = VoiceRoomSupport.find(VoiceRoomSupport.room().getWindow().getDecorView(), GiftLandDialog.class)) != null);
        screen.findViewById(R.id.iv_land_gift).performClick(); // the landscape bar's gift button
        assertEquals(View.VISIBLE, panel[0].getVisibility());
        VoiceRoomSupport.pause();
        panel[0].findViewById(R.id.tv_send).performClick(); // the first gift, 棒棒糖 (1 crystal), is chosen
        VoiceRoomSupport.await(() -> server.voiceRewards().contains(App.getUid() + ">20001:101 x 1"));
    }
}
