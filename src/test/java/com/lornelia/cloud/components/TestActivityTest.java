/*
 * Runs two kinds of screens through their lifecycles under Robolectric and checks what they leave
 * behind. TestActivity posts a message notification when stopped, depending on the stored unread
 * count and the reported device maker. The crop screen, started for a result, writes a cropped
 * image and returns its path. Each test calls InstrumentationHookRule.restore() before building
 * its host activity, then builds the started screen from the intent the host recorded.
 */
package com.lornelia.cloud.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.util.SpUtils;
import com.zhihu.matisse.internal.ui.MatisseCropImgActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Foundation's screens: the test screen (message notification on leaving) and Matisse's image crop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TestActivityTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    /** With unread system messages counted, leaving the test screen posts the message notification (Xiaomi only). */
    @Test
    public void leavingTestScreenPostsMessageNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Build.MANUFACTURER is a static final field, so reflection is used to make the screen
        // take its branch for that maker.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        // A non-zero unread system message count is what makes leaving the screen post a
        // notification.
        SpUtils.putValue("system_message_count", 3);
        InstrumentationHookRule.restore();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class, started).setup();
        // Pausing and stopping stands for leaving the screen; the notification is expected under
        // id 1000 afterwards.
        screen.pause().stop();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1000);
        assertEquals("收到新消息，快来看看吧~", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The crop screen cuts the picked image and hands its path back to the screen that opened it. */
    @Test
    public void cropReturnsTheCroppedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A small 40 by 20 PNG in the cache directory serves as the picked image handed to the
        // cropper as a file URI.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        InstrumentationHookRule.restore();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MatisseCropImgActivity.start(host, Uri.fromFile(picked), 7);
        // The crop screen is started for a result, and request code 7 comes back on the recorded
        // request.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);

        MatisseCropImgActivity crop = Robolectric.buildActivity(MatisseCropImgActivity.class, request.intent).setup().get();
        // Idling lets the image load before the crop button is pressed; pressing it earlier could
        // leave nothing to crop.
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(com.zhihu.matisse.R.id.select_crop_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra(MatisseCropImgActivity.KEY_CROPPED_RESULT_FILE_PATH);
        // The path is used as the failure message, and a length above zero shows the cropped file
        // was actually written.
        assertTrue(path, new File(path).length() > 0);
    }

    /** Recreated (e.g. on rotation), the crop screen keeps one cropper and hands back the file it wrote. */
    @Test
    public void recreatedCropScreenReturnsTheCroppedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        InstrumentationHookRule.restore();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MatisseCropImgActivity.start(host, Uri.fromFile(picked), 7);
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;

        ActivityController<MatisseCropImgActivity> screen = Robolectric.buildActivity(MatisseCropImgActivity.class, request).setup();
        // One simulated second lets delayed loading work finish before the activity is torn down
        // and recreated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MatisseCropImgActivity crop = screen.get();
        // After recreation the fragment manager must hold a single fragment: the restored cropper,
        // and not a second one added beside it.
        assertEquals(1, crop.getSupportFragmentManager().getFragments().size());
        crop.findViewById(com.zhihu.matisse.R.id.select_crop_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra(MatisseCropImgActivity.KEY_CROPPED_RESULT_FILE_PATH);
        assertTrue(path, new File(path).length() > 0);
    }
}
