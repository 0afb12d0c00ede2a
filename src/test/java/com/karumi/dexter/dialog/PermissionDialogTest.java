/*
 * Shows a PermissionDialog on a plain activity and checks its views by id. One test sets title,
 * message and a positive button, sets a null negative text, and then reads the title, content and
 * button views. It checks their texts and visibility, then taps the positive button, whose
 * listener records the tap and dismisses the dialog. The other test turns on the dialog's
 * animation and dismisses it without ever showing it, which must leave it not showing and throw
 * nothing.
 */
package com.karumi.dexter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    /** The ask-again tip of a mandatory request: title, message and only the open button, whose tap closes it. */
    @Test
    public void mandatoryTipShowsItsWordsAndOpenButtonClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] opened = {false};
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.setTitle("permission tip");
        dialog.setMessage("storage is needed");
        dialog.setPositiveButton("open", d -> { opened[0] = true; d.dismiss(); });
        // A null negative text is what hides the negative button, as the GONE check below shows.
        dialog.setNegativeButton((CharSequence) null, null);
        dialog.show();
        // Idling the main looper lets work posted by show() run before the views are read.
        ShadowLooper.idleMainLooper();

        TextView title = dialog.findViewById(R.id.tv_title);
        TextView positive = dialog.findViewById(R.id.tv_positive_btn);
        assertEquals("permission tip", title.getText().toString());
        assertEquals("storage is needed", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_negative_btn).getVisibility());
        assertEquals(View.VISIBLE, positive.getVisibility());
        assertEquals("open", positive.getText().toString());

        // performClick returns true only when a click listener is attached to the view.
        assertTrue(positive.performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(opened[0]);
        // The dialog closes because the listener dismisses it.
        assertFalse(dialog.isShowing());
    }

    /** Closing an animated tip that was never shown does nothing. */
    @Test
    public void animatedTipClosedBeforeItShowsDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setAnimate returns the dialog itself, so it chains from the constructor.
        PermissionDialog dialog = new PermissionDialog(activity).setAnimate(true);
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
