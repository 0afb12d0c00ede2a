/*
 * Shows toasts through the ToastHelper singleton and reads them back from Robolectric's toast
 * shadow. Empty text shows no toast. The top position gives top, horizontally centred gravity.
 * Asked durations of 2000 and 3500 ms come out as Toast's short and long lengths, the only two it
 * has.
 */
package com.lornelia.gamestream.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.lornelia.gamestream.core.widget.tip.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

    @Test
    public void showsTheTextAtTheAskedPositionAndIgnoresEmptyText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // This is checked first, while no toast has been shown yet, so the null really means the
        // empty text was dropped.
        ToastHelper.getInstance().show(activity, "");
        assertNull(ShadowToast.getLatestToast());

        ToastHelper.getInstance().show(activity, "top", 2000, ToastHelper.POSITION_TOP);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("top", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, toast.getGravity());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());

        ToastHelper.getInstance().showWithDuration(activity, "long", 3500);
        assertEquals("long", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
