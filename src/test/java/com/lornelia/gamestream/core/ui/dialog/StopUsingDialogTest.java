/*
 * Checks StopUsingDialog on a bare activity. Confirm calls the OnConfirmClickListener and finishes
 * the activity passed to showStopUsingDialog, while the back key leaves both the dialog and the
 * activity as they are.
 */
package com.lornelia.gamestream.core.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lornelia.gamestream.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopUsingDialogTest {

    @Test
    public void confirmRunsTheCallbackAndFinishesTheStreamScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StopUsingDialog dialog = new StopUsingDialog(activity);
        final boolean[] confirmed = {false};
        dialog.setOnConfirmClickListener(new StopUsingDialog.OnConfirmClickListener() {
            @Override
            public void onConfrim() {
                confirmed[0] = true;
            }
        });

        // An empty message makes the dialog fall back to its own stop-using text, which the next
        // assert reads.
        dialog.showStopUsingDialog(activity, "");

        assertEquals(activity.getString(R.string.dl_tip_stop_using), dialog.getContentTv().getText().toString());
        dialog.getConfirmBtn().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyDoesNotCloseIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StopUsingDialog dialog = new StopUsingDialog(activity);
        dialog.showStopUsingDialog(activity, "stopped");

        // onBackPressed is called on the dialog directly; the dialog stays up and keeps the
        // message it was given.
        dialog.onBackPressed();

        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("stopped", dialog.getContentTv().getText().toString());
    }
}
