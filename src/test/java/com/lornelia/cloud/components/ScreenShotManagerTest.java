/*
 * Checks that the app's screenshot watch, once privacy consent is given, reacts to a new image
 * file in the shared screenshots folder. It does this by showing ScreenShotShareDialog over the
 * foreground activity with that file's path.
 */
package com.lornelia.cloud.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivityTest;
import com.lornelia.cloud.wiget.dialog.ScreenShotShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The screenshot watch App starts once the privacy is agreed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ScreenShotManagerTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    /** A screenshot saved while a screen is open brings up the share dialog over it. */
    @Test
    public void newScreenshotShowsShareDialog() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Screenshots");
        // mkdirs returns false when the folder already exists, so isDirectory keeps a folder left
        // over from an earlier run acceptable.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        QuickLoginActivityTest.agreeToPrivacy();
        InstrumentationHookRule.restore();
        // A resumed activity gives the dialog a window to appear over.
        Robolectric.buildActivity(Activity.class).setup();

        // The timestamp keeps each screenshot name new, so the watch sees a file it has not
        // reported before.
        File shot = new File(dir, "Screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Dialog dialog = null;
        // Polls for up to 100 turns of 50 ms, about five seconds. Each turn idles the main looper
        // so that callbacks posted by the watcher thread actually run.
        for (int i = 0; i < 100 && !(dialog instanceof ScreenShotShareDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof ScreenShotShareDialog);
        assertTrue(dialog.isShowing());
        assertEquals(shot.getAbsolutePath(), ((ScreenShotShareDialog) dialog).getPath());
    }
}
