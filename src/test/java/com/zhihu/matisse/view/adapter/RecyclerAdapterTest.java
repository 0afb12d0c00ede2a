/*
 * Checks that RecyclerAdapter, in two-column grid mode with a divider, ends up with exactly one
 * footer. The footer is added after the data has been shown, and the data is then replaced again.
 */
package com.zhihu.matisse.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    @Test
    public void aFooterAddedToADividedGridReplacesThePlaceholder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(list, android.R.layout.simple_list_item_1) {
            @Override public void convert(ViewHolder holder, String data, int dataIndex) {
            }
        };
        adapter.setGridLayout(true, 2);
        adapter.setDivider(10);
        adapter.replaceData(Arrays.asList("a", "b", "c"));
        // Idling runs the posted work, so the grid has been shown before the footer is added.
        shadowOf(Looper.getMainLooper()).idle();

        adapter.addFooterView(new View(activity));
        // Replacing the data again after the footer is in place must keep the footer count at one.
        adapter.replaceData(Arrays.asList("a", "b", "c"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, adapter.getFooterViewsCount());
    }
}
