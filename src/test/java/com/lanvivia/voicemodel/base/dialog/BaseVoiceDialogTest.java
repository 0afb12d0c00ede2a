/*
 * Shows an InputRoomPwdDialog, dismisses it with nothing typed, and shows the same instance again.
 * The test then types a password and taps cancel. Each close hands the field's text to the
 * callback, so the collected list must read an empty string and then the typed text, and the
 * prompt must be closed.
 */
package com.lanvivia.voicemodel.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.dialog.InputRoomPwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A voice dialog (BaseVoiceDialog) shown again after it was closed keeps its views and buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseVoiceDialogTest {

    @Test
    public void aRoomPasswordPromptShownAgainClosesOnCancelWithWhatWasTyped() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> sent = new ArrayList<>();
        // setCallback returns the prompt, and the callback appends each text it is handed to the
        // list.
        InputRoomPwdDialog prompt = new InputRoomPwdDialog(host).setCallback(sent::add);
        prompt.show();
        prompt.dismiss(); // closed with nothing typed
        prompt.show(); // the same prompt again
        ((EditText) prompt.findViewById(R.id.et_pwd)).setText("886");
        // Cancel closes the prompt again and hands over the text typed after the second show.
        prompt.findViewById(R.id.tv_cancel).performClick();
        assertFalse(prompt.isShowing());
        // The first close gave "" from the empty field and the cancel gave "886", so the callback
        // fired on both closes.
        assertEquals(Arrays.asList("", "886"), sent);
    }
}
