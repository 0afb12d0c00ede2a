/*
 * Checks where RechargeDialog's confirm button leads. Without a listener it sends one broadcast
 * with the recharge action through the application; with a listener it calls onRecharge instead
 * and sends nothing. The broadcasts are read from the application's shadow, which records the
 * intents sent.
 */
package com.lornelia.gamestream.core.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeDialogTest {

    @Test
    public void confirmAsksTheAppToOpenRecharge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeDialog dialog = new RechargeDialog(activity);

        dialog.showRechargeTip("need more time");
        assertTrue(dialog.isShowing());
        dialog.getConfirmBtn().performClick();

        List<Intent> sent = Shadows.shadowOf(activity.getApplication()).getBroadcastIntents();
        // Exactly one intent, so the tip and its confirm send nothing else.
        assertEquals(1, sent.size());
        assertEquals("AppReceiver_Action_ReCharge", sent.get(0).getAction());
    }

    @Test
    public void confirmWithListenerCallsItInsteadOfBroadcasting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An int array lets the anonymous listener count its calls: one click, one call.
        final int[] calls = {0};
        RechargeDialog dialog = new RechargeDialog(activity, new RechargeDialog.RechargeDialogListener() {
            @Override
            public void onRecharge() {
                calls[0]++;
            }
        });

        dialog.showWithMessage("balance low");
        dialog.getConfirmBtn().performClick();

        assertEquals(1, calls[0]);
        assertTrue(Shadows.shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
    }
}
