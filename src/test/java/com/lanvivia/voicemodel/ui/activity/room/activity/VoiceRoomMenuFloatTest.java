package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.widget.FloatViewManager;
import com.lornelia.cloud.AppServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/**
 * The room's more-menu (FunDialog) and its floating-window item, in its own JVM: the floating head and the room it
 * keeps joined stay in statics that a later room test would meet.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomMenuFloatTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void memberShrinksTheRoomToItsFloatingWindowFromTheMenu() throws Exception {
        View screen = VoiceRoomSupport.enter("13801578001");
        ShadowSettings.setCanDrawOverlays(true); // the member lets the app draw over other apps
        VoiceRoomSupport.tapFunItem(screen, 1); // 悬浮窗
        VoiceRoomSupport.await(() -> VoiceRoomSupport.room().isFinishing() && FloatViewManager.isFloatShowing());
        assertEquals(3001, ImKit.getInstance().getRoomId()); // still in the room
    }
}
