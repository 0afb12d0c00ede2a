/*
 * Builds a plain activity as host, stores grade 1, then shows the popup anchored at the activity's
 * content view and drives it by clicking its radio buttons. The assertions tie grade 1 to the
 * normal-quality button and grade 2 to the high-quality one. The expected bitrate is read back
 * from the preference store for grade 2 rather than fixed as a number.
 */
package com.lornelia.gamestream.core.ui.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stream's bitrate grades (QualityPopupWindow, shown directly: nothing in the app opens it): the
 * saved grade is checked; picking another saves it, reports its bitrate and closes the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityPopupWindowTest {

    @Test
    public void pickingAGradeSavesItAndReportsItsBitrate() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The preference store is initialised with the host before any grade is written, and
        // before the popup, which shows the saved grade as checked.
        SPController.getInstance().init(host);
        SPController.getInstance().setQuality(1);
        List<Integer> reported = new ArrayList<>();
        QualityPopupWindow popup = new QualityPopupWindow(host);
        // Each reported bitrate is appended, so the singleton comparison below also proves the
        // popup reports just once per pick.
        popup.setQualityListener(reported::add);
        popup.showDropDown(host.findViewById(android.R.id.content));
        assertTrue(popup.isShowing());
        assertTrue(((RadioButton) popup.getContentView().findViewById(R.id.rbtn_normal_quality)).isChecked());

        popup.getContentView().findViewById(R.id.rbtn_high_quality).performClick();
        assertEquals(2, SPController.getInstance().getBitrateGrade());
        assertEquals(Collections.singletonList(SPController.getInstance().getBitrate(2)), reported);
        assertFalse(popup.isShowing());
    }
}
