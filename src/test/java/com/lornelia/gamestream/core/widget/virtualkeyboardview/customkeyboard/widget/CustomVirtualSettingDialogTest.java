/*
 * Builds one CustomMoveLayout key, 100 by 100 at margin (50,50), inside a RelativeLayout. It opens
 * CustomVirtualSettingDialog on that key, constructed with 10 and 5, and takes it through growing,
 * confirming, shrinking and cancelling. The dialog shows the key's label and current size level
 * and resizes the key's layout params as the level changes. On confirm it sets the response mode
 * on the key's CustomKeyView.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * A custom key's settings (CustomVirtualSettingDialog, shown directly: nothing in the app opens it):
 * its size level 1-10 and response mode; confirm keeps them, cancel undoes the resizing.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomVirtualSettingDialogTest {

    /**
     * Runs main-looper work due within the next 50 ms, so posted layout passes finish before sizes
     * are read.
     */
    private static void frame() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Reads the width from the layout params, which the dialog changes, rather than a measured
     * width.
     */
    private static int width(CustomMoveLayout key) {
        return key.getLayoutParams().width;
    }

    @Test
    public void setsAKeysSizeAndModeAndCancelUndoesTheResizing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout keyboard = new RelativeLayout(host);
        host.setContentView(keyboard);
        CustomMoveLayout key = new CustomMoveLayout(host);
        // The sizes reached below, 120 and 80, both lie inside the 20 to 400 width range set here.
        key.setBounds(1000, 1000);
        key.setMinWidth(20);
        key.setMaxWidthLength(400);
        key.setKeySizeLevel(5);
        CustomKeyView label = new CustomKeyView(host);
        label.setText("A");
        key.addView(label, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams place = new RelativeLayout.LayoutParams(100, 100);
        place.setMargins(50, 50, 0, 0);
        keyboard.addView(key, place);
        frame();

        CustomVirtualSettingDialog dialog = new CustomVirtualSettingDialog(host, 10, 5);
        dialog.setCustomMoveLayout(key);
        dialog.show();
        TextView level = dialog.findViewById(R.id.dl_virtual_setting_size);
        assertEquals("A", ((TextView) dialog.findViewById(R.id.dl_virtual_setting_keylabel)).getText().toString());
        assertEquals("5", level.getText().toString());
        assertTrue(((RadioButton) dialog.findViewById(R.id.dl_virtual_setting_immediately)).isChecked());

        dialog.findViewById(R.id.dl_virtual_setting_expend).performClick(); // each edge out by 10
        assertEquals("6", level.getText().toString());
        // One level up grows each edge by 10, so 100 becomes 120.
        assertEquals(120, width(key));
        dialog.findViewById(R.id.dl_virtual_setting_hold).performClick();
        dialog.findViewById(R.id.dl_virtual_setting_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Choosing hold and then confirming closes the dialog and sets the label's response mode
        // to 2.
        assertEquals(2, label.getRespondMode());
        frame();

        // opened again: two levels smaller, then cancelled
        dialog.show();
        dialog.findViewById(R.id.dl_virtual_setting_reduce).performClick();
        frame();
        dialog.findViewById(R.id.dl_virtual_setting_reduce).performClick();
        assertEquals("4", level.getText().toString());
        // Two levels down from 120 at 20 per level gives 80.
        assertEquals(80, width(key));
        dialog.findViewById(R.id.dl_virtual_setting_cancel).performClick();
        // Cancel restores the level and width confirmed before, 6 and 120, and keeps the hold mode
        // chosen then.
        assertEquals("6", level.getText().toString());
        assertEquals(120, width(key));
        assertTrue(((RadioButton) dialog.findViewById(R.id.dl_virtual_setting_hold)).isChecked());
        assertEquals(2, label.getRespondMode());
    }
}
