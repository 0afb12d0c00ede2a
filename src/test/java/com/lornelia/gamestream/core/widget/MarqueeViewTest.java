/*
 * Fills a marquee view through a factory that turns each string into a TextView. It checks that
 * new data replaces the children, and that a click on the view reports the item being shown, with
 * its data and index. Null data empties the view, and a click then reports nothing.
 */
package com.lornelia.gamestream.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lornelia.gamestream.core.widget.marquee.MarqueeFactory;
import com.lornelia.gamestream.core.widget.marquee.MarqueeView;
import com.lornelia.gamestream.core.widget.marquee.OnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MarqueeViewTest {

    private static class TextFactory extends MarqueeFactory<TextView, String> {
        TextFactory(Activity activity) {
            super(activity);
        }

        @Override
        protected TextView generateMarqueeItemView(String data) {
            // mContext comes from MarqueeFactory, which was built with the activity.
            TextView tv = new TextView(mContext);
            tv.setText(data);
            return tv;
        }
    }

    @Test
    public void newDataReplacesTheItemsAndClicksReportTheShownOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarqueeView marqueeView = new MarqueeView(activity);
        TextFactory factory = new TextFactory(activity);
        marqueeView.setMarqueeFactory(factory);
        // One array holds the last data and position, because the anonymous listener can only
        // write through a final reference.
        final Object[] clicked = new Object[2];
        marqueeView.setOnItemClickListener(new OnItemClickListener<TextView, String>() {
            @Override
            public void onItemClickListener(TextView mView, String data, int position) {
                clicked[0] = data;
                clicked[1] = position;
            }
        });

        factory.setData(Arrays.asList("a", "b", "c"));
        assertEquals(3, marqueeView.getChildCount());
        // Showing child 1 before the click is what makes the report "b" at position 1.
        marqueeView.setDisplayedChild(1);
        marqueeView.performClick();
        assertEquals("b", clicked[0]);
        assertEquals(1, clicked[1]);

        factory.setData(null);
        assertEquals(0, marqueeView.getChildCount());
        clicked[0] = null;
        marqueeView.performClick();
        assertNull(clicked[0]);
    }
}
