package com.lornelia.gamestream.core.ui.gallery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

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
        GalleryActivity.start(caller, 1,
                new ArrayList<>(Arrays.asList("http://img.example/a.png", "http://img.example/b.png", "http://img.example/c.png")));
        InstrumentationHookRule.restore();
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, started).setup().get();
        String base = activity.getString(com.lornelia.gamestream.core.R.string.dl_gallery_title);
        assertEquals(base + "(2/3)", activity.getSupportActionBar().getTitle().toString());
        activity.getViewPager().setCurrentItem(2);
        assertEquals(base + "(3/3)", activity.getSupportActionBar().getTitle().toString());
    }
}
