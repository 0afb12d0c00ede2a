/*
 * Opens the screen through its own start method, waits on the main looper for the list to fill
 * from the server's answer, lays the list out and clicks rows. The test server from AppServerTest
 * then shows what was stored for the phone number as a pair: the chosen row index, then a time
 * value. A plain row stores 0 as the time, while the last row opens a dialog whose finish button
 * stores the picked time.
 */
package com.lornelia.gamestream.core.ui.selecthunguptime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The hang-up time screen, opened as MineFragment opens it: it loads the user's setting and saves a chosen row. */
public class SelectHungUpTimeActivityTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands the setting's answer to the main thread only on Dalvik, as on a device (not racing the first frame).
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms each round, so it gives up
     * after about 10 s without failing; the assertions that follow report a timeout. The last idle
     * runs whatever the final round posted.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen as MineFragment does and waits for the user's setting; returns its laid-out list. */
    private static RecyclerView openList() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectHungUpTimeActivity.start(caller, "13800000101");
        InstrumentationHookRule.restore();
        // The screen is built from the intent the start method produced, so it gets exactly what
        // start put into it.
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        SelectHungUpTimeActivity activity = Robolectric.buildActivity(SelectHungUpTimeActivity.class, started).setup().get();
        RecyclerView list = activity.getRecyclerView();
        await(() -> list.getAdapter().getItemCount() > 0);
        // An exact 1080×1920 measure and layout make the RecyclerView bind its row views; without
        // a layout, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void choosingARowSavesItAtTheServer() throws Exception {
        RecyclerView list = openList();
        // There is one row for each entry of the hung_up_time string array.
        assertEquals(list.getResources().getStringArray(com.lornelia.gamestream.core.R.array.hung_up_time).length,
                list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(() -> server.offTime("13800000101")[0] == 2);
        assertArrayEquals(new int[]{2, 0}, server.offTime("13800000101"));
    }

    @Test
    public void theLastRowsDialogSavesTheTimeFinishedInItAtTheServer() throws Exception {
        RecyclerView list = openList();
        int custom = list.getAdapter().getItemCount() - 1;
        list.findViewHolderForAdapterPosition(custom).itemView.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.lornelia.gamestream.core.R.id.tv_select_hung_up_time_finish).performClick(); // the picker's first hour: 01:00
        await(() -> server.offTime("13800000101")[0] == custom);
        // The picked 01:00 is stored as 60, so the second value counts minutes.
        assertArrayEquals(new int[]{custom, 60}, server.offTime("13800000101"));
    }
}
