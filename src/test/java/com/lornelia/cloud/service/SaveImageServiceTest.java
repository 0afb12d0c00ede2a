/*
 * Writes four bytes to a cache file and has SaveImageService.startSave queue the service intent,
 * which Robolectric records but does not run. The test then builds the service from that recorded
 * intent and calls onHandleIntent on the test thread. After draining the main looper it compares
 * the Pictures file, named after the URL's last path segment, with the written bytes, and checks
 * the success toast.
 */
package com.lornelia.cloud.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.FileHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The gallery's save: the image is copied into Pictures under the URL's name, and a toast says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SaveImageServiceTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    @Test
    public void savesImageIntoPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Four distinct bytes, so a partial or reordered copy fails the array comparison.
        byte[] bytes = {1, 2, 3, 4};
        File cached = new File(app.getCacheDir(), "cached.bin");
        Files.write(cached.toPath(), bytes);
        SaveImageService.startSave(Uri.parse("http://img.example/pics/shot.png"), cached, app);
        Intent intent = shadowOf(app).getNextStartedService();
        // create() runs the service's onCreate, which onHandleIntent may rely on.
        SaveImageService service = Robolectric.buildService(SaveImageService.class, intent).create().get();
        service.onHandleIntent(intent);
        // Lets anything the service posted to the main looper, such as the toast, run before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // "shot.png" is the last segment of the URL passed to startSave.
        assertArrayEquals(bytes, Files.readAllBytes(FileHelper.getPictureFile("shot.png").toPath()));
        assertEquals(app.getString(R.string.gallery_save_successful), ShadowToast.getTextOfLatestToast());
    }
}
