/*
 * Starts VoiceService under Robolectric with the room extras and a real owner picture file. The
 * first test checks that the service holds a wake lock. It also checks that the service goes to
 * the foreground with a notification on a registered channel, whose content intent carries the
 * room id and owner id. The second test checks that the room's product code also reaches that
 * reopen intent. The foreground notification is posted later, so both tests wait for it through a
 * polling helper that idles the main looper. The owner picture is an 8x8 PNG written to a temp
 * file.
 */
package com.lanvivia.voicemodel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.lanvivia.voicemodel.ui.fragment.VoiceRoomListFragment;
import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The room service, started with the extras VoiceActivity.startVoiceService puts: holds a wake lock
 * and goes to the foreground with a notification (on a channel that exists) that reopens the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class VoiceServiceTest {
    /**
     * The hook rule is applied around every test, and the App application class is configured for
     * the class.
     */
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    @Test
    public void startedForARoomHoldsWakeLockAndGoesForeground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The owner icon extra is a file path, so a real readable PNG is written for the service
        // to load.
        File logo = ownerLogo();
        Intent intent = new Intent(app, VoiceService.class)
                .putExtra("room_id", 3001)
                .putExtra("room_name", "夜聊电台")
                .putExtra("owner_id", "20001")
                .putExtra("owner_name", "主播小月")
                .putExtra("game_name", "")
                .putExtra("owner_icon", logo.getAbsolutePath());
        // Built straight from the intent, created, and given one start command (flags 0, start id
        // 1).
        VoiceService service = Robolectric.buildService(VoiceService.class, intent).create().startCommand(0, 1).get();

        // The latest wake lock recorded by the shadow power manager is taken to be the one the
        // service acquired.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(lock);
        assertTrue(lock.isHeld());

        // The notification does not exist right after startCommand, so the helper waits for it.
        Notification n = foregroundNotification(service);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel the notification names must be registered with the NotificationManager; the
        // message shows the channel id if it is missing.
        assertNotNull("notification channel " + n.getChannelId(), nm.getNotificationChannel(n.getChannelId()));
        // The saved intent behind the content PendingIntent is what a tap on the notification
        // would open.
        Intent reopen = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(3001, reopen.getIntExtra("room_id", 0));
        assertEquals("20001", reopen.getStringExtra("owner_id"));
    }

    @Test
    public void notificationReopensTheRoomWithItsGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File logo = ownerLogo();
        // VoiceActivity.startVoiceService puts the room's game with the room.
        Intent intent = new Intent(app, VoiceService.class)
                .putExtra("room_id", 3001)
                .putExtra("room_name", "夜聊电台")
                .putExtra("owner_icon", logo.getAbsolutePath())
                .putExtra(VoiceRoomListFragment.KEY_PRODUCT_CODE, "PRODUCT1001");
        // Same start path as above, this time with the product code extra and without owner or
        // game fields.
        VoiceService service = Robolectric.buildService(VoiceService.class, intent).create().startCommand(0, 1).get();
        Notification n = foregroundNotification(service);
        Intent reopen = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        // The product code extra must be copied into the reopen intent.
        assertEquals("PRODUCT1001", reopen.getStringExtra(VoiceRoomListFragment.KEY_PRODUCT_CODE));
    }

    /** The owner's picture, a small PNG file, as the room hands its path. */
    private static File ownerLogo() throws Exception {
        // A fresh temp file for each call, removed when the JVM exits.
        File logo = File.createTempFile("owner", ".png");
        logo.deleteOnExit();
        // An 8x8 RGB image is written as PNG with ImageIO, which is enough to be decoded as a
        // picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", logo);
        return logo;
    }

    /** The notification the service goes to the foreground with, once it has come. */
    private static Notification foregroundNotification(VoiceService service) throws Exception {
        Notification n = null;
        // Up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each time so that
        // posted work can produce the notification.
        for (int i = 0; i < 100 && n == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            n = Shadows.shadowOf(service).getLastForegroundNotification();
            Thread.sleep(50);
        }
        // Fails the test if no foreground notification came within the rounds.
        assertNotNull(n);
        return n;
    }
}
