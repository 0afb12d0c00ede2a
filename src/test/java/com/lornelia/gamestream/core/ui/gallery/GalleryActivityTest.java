/*
 * Opens GalleryActivity from the intent that its static start method fires on a caller activity,
 * then checks the title counter and the toolbar's save action. Each test takes the started intent
 * from the caller's shadow and builds the gallery from it, so the extras are whatever start packs.
 * The save test also writes a real PNG and polls the public DCIM folder for the saved copy.
 */
package com.lornelia.gamestream.core.ui.gallery;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The gallery opened the way the image adapters open it; paging moves the "(n/count)" title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GalleryActivityTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    @Test
    public void pagingUpdatesTheTitle() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The position is zero-based, so 1 opens the second of three pictures and the title ends
        // in (2/3).
        GalleryActivity.start(caller, 1,
                new ArrayList<>(Arrays.asList("http://img.example/a.png", "http://img.example/b.png", "http://img.example/c.png")));
        InstrumentationHookRule.restore();
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, started).setup().get();
        String base = activity.getString(com.lornelia.gamestream.core.R.string.dl_gallery_title);
        assertEquals(base + "(2/3)", activity.getSupportActionBar().getTitle().toString());
        // Moving the pager to index 2 updates the title at once to (3/3), with no idling in
        // between.
        activity.getViewPager().setCurrentItem(2);
        assertEquals(base + "(3/3)", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theSaveItemSavesTheShownPicture() throws Exception {
        // A 4 by 4 ARGB bitmap compressed as PNG gives a small but real image file; its path goes
        // in as the only picture, at position 0.
        File shown = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(shown)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryActivity.start(caller, 0, new ArrayList<>(Arrays.asList(shown.getPath())));
        InstrumentationHookRule.restore();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        // The write permission is granted after the gallery is built and before the save is tried.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The toolbar menu is filled in after setup, so the save item is performed only once the
        // menu has items.
        await(() -> activity.getToolbar().getMenu().size() > 0);
        activity.getToolbar().getMenu().performIdentifierAction(com.lornelia.gamestream.core.R.id.action_save_image, 0);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "DLPicture");
        // The save finishes later than the menu action returns, so the folder is polled until it
        // lists something, and the saved file must not be empty.
        await(() -> saved.list() != null && saved.list().length > 0);
        assertTrue(saved.listFiles()[0].length() > 0);
    }
}
