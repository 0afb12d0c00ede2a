package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import android.view.View;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.widget.dialog.GiftLandDialog;
import com.lanvivia.voicemodel.widget.dialog.LiveCloseTips;
import com.lanvivia.voicemodel.widget.dialog.LiveStopTips;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.receiver.AppBroadCastReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A live room (a game room of the voice tab's game page), entered first in its JVM: a member in another room would be
 * asked to leave that one first (a later test enters the same room). Its landscape gift panel sends the anchor a gift; the
 * anchor who quits the game's session is told the live stopped, and offered after 5 minutes to start it again.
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

    @Test
    public void anchorWhoQuitsTheGameIsToldTheLiveStoppedThenOfferedToStartItAgain() throws Exception {
        VoiceRoomSupport.enterFirstGameRoom("13801542010"); // an account of 主播小月 (20001), the anchor of 3101
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(AppBroadCastReceiver.ACTION_QUIT_SESSION).setComponent(new ComponentName(app, AppBroadCastReceiver.class))); // as the stream's quit does
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(LiveStopTips.class) != null);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)); // no live started again for 5 minutes
        assertNull(VoiceRoomSupport.shown(LiveStopTips.class));
        assertNotNull(VoiceRoomSupport.shown(LiveCloseTips.class));
    }
}
