package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.SocialFloatView;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.dlbaselib.dialog.PermissionDialog;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * The room's float button (FloatViewManager, SocialFloatView), in its own JVM: the float button and the room it leaves
 * behind are kept in statics that a later room test would meet.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the float button's statics hold the first test's window manager
public class VoiceRoomFloatTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    /** A member who came from a game's detail page taps the live room's game: the room leaves the screen as a float button, whose tap brings it back. */
    @Test
    public void memberWhoTurnsToTheGameKeepsTheRoomAsAFloatButton() throws Exception {
        server.voicePublishLiveBanner("冲榜", "http://h5.example/rank"); // the live room's pendants (its banner, then its game) show with a banner
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ServiceInfoActivityNew.class, new Intent(app, ServiceInfoActivityNew.class).putExtra("product_code", "PRODUCT45")).setup(); // the page the member came from
        View screen = VoiceRoomSupport.enterFirstGameRoom("13801580006");
        ViewGroup pendants = screen.findViewById(R.id.ll_pendant);
        VoiceRoomSupport.await(() -> pendants.getChildCount() > 0 && pendants.getChildAt(pendants.getChildCount() - 1) instanceof ImageView);
        pendants.getChildAt(pendants.getChildCount() - 1).performClick();
        VoiceRoomSupport.await(VoiceRoomSupport.room()::isFinishing);
        View button = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().stream()
                .filter(v -> v instanceof SocialFloatView).findFirst().get();
        assertEquals(View.VISIBLE, button.getVisibility());
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) { // the game's page, which the tap opened
        }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10)); // past RoomUtil's entry guard
        button.performClick();
        VoiceRoomSupport.await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent back = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(3101, back.getIntExtra("room_id", 0));
        VoiceRoomSupport.startRoom(back); // the room on screen again takes the float button away
        assertEquals(View.GONE, button.getVisibility());
    }

    /** Without the float permission, the member taps the game, agrees to the dialog and allows it in the settings: the room leaves the screen. */
    @Test
    public void overlayAllowedInTheSettingsLetsTheRoomLeaveAsAFloatButton() throws Exception {
        server.voicePublishLiveBanner("冲榜", "http://h5.example/rank");
        ShadowSettings.setCanDrawOverlays(false);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ServiceInfoActivityNew.class, new Intent(app, ServiceInfoActivityNew.class).putExtra("product_code", "PRODUCT45")).setup();
        View screen = VoiceRoomSupport.enterFirstGameRoom("13801580006");
        ViewGroup pendants = screen.findViewById(R.id.ll_pendant);
        VoiceRoomSupport.await(() -> pendants.getChildCount() > 0 && pendants.getChildAt(pendants.getChildCount() - 1) instanceof ImageView);
        pendants.getChildAt(pendants.getChildCount() - 1).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(PermissionDialog.class) != null);
        VoiceRoomSupport.shown(PermissionDialog.class).findViewById(R.id.btn_agree).performClick();
        Intent settings = Shadows.shadowOf(VoiceRoomSupport.room()).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        Shadows.shadowOf(VoiceRoomSupport.room()).receiveResult(settings, Activity.RESULT_OK, null);
        VoiceRoomSupport.await(VoiceRoomSupport.room()::isFinishing);
    }
}
