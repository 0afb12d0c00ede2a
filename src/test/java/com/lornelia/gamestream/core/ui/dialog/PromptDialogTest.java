/*
 * Exercises PromptDialog inside a bare Robolectric activity. It checks what the confirm button
 * does with and without a listener, how the progress type hides and restores the buttons, the
 * cancel-button and title toggles, and the animated dismiss. Each test builds a new dialog on the
 * activity from setUp and reads its views through the dialog's getters or findViewById.
 */
package com.lornelia.gamestream.core.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void buttonWithoutListenerClosesTheDialog() {
        PromptDialog dialog = new PromptDialog(activity);
        dialog.setContentText("msg");
        dialog.show();

        dialog.getConfirmBtn().performClick();
        // Idling the main looper runs anything the click posted, so the check sees the dialog
        // after its own dismissal has gone through.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmListenerGetsTheDialogAndKeepsItOpen() {
        PromptDialog dialog = new PromptDialog(activity);
        final List<PromptDialog> clicked = new ArrayList<>();
        // With a listener set, the click hands the dialog itself to the listener and leaves
        // closing to it, as the asserts below check.
        dialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog d) {
                clicked.add(d);
            }
        });
        dialog.show();

        dialog.getConfirmBtn().performClick();

        assertEquals(1, clicked.size());
        assertSame(dialog, clicked.get(0));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void progressTypeHidesButtonsUntilTheTypeChangesBack() {
        PromptDialog dialog = new PromptDialog(activity, PromptDialog.PROGRESS_TYPE);
        // The cancel button is asked for before show, yet the progress type keeps both buttons
        // gone while its progress bar shows.
        dialog.showCancelButton(true);
        dialog.show();
        assertEquals(View.GONE, dialog.getConfirmBtn().getVisibility());
        assertEquals(View.GONE, dialog.getCancelBtn().getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pb_prompt_progress).getVisibility());

        // Switching back to the normal type brings the cancel button back too, so the earlier
        // request to show it was kept while the button was hidden.
        dialog.changePromptType(PromptDialog.NORMAL_TYPE);

        assertEquals(View.VISIBLE, dialog.getConfirmBtn().getVisibility());
        assertEquals(View.VISIBLE, dialog.getCancelBtn().getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.pb_prompt_progress).getVisibility());
    }

    @Test
    public void cancelButtonIsHiddenUnlessAsked() {
        PromptDialog dialog = new PromptDialog(activity);
        // The buttons exist right after construction, before show, and the cancel button starts
        // out gone.
        assertEquals(View.GONE, dialog.getCancelBtn().getVisibility());
        dialog.showCancelButton(true);
        assertEquals(View.VISIBLE, dialog.getCancelBtn().getVisibility());
    }

    @Test
    public void setNoTitleAfterShowHidesTheTitle() {
        PromptDialog dialog = new PromptDialog(activity);
        dialog.show();
        assertEquals(View.VISIBLE, dialog.getTitleTv().getVisibility());

        // Called after show, so the title view has to be hidden in place on a dialog already on
        // screen.
        dialog.setNoTitle();

        assertEquals(View.GONE, dialog.getTitleTv().getVisibility());
    }

    @Test
    public void dismissWithAnimationEndsInDismissAndTheDialogCanShowAgain() {
        PromptDialog dialog = new PromptDialog(activity);
        dialog.show();

        dialog.dismissWithAnimation();
        // One second of looper clock lets the dismiss animation run to its end and the dismiss
        // that follows it take effect.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());

        dialog.show();
        assertTrue(dialog.isShowing());
        // The root's alpha is back at 1 after the second show, so the faded state left by the
        // dismiss animation does not carry over.
        assertEquals(1f, dialog.findViewById(R.id.ll_prompt_root).getAlpha(), 0f);
    }
}
