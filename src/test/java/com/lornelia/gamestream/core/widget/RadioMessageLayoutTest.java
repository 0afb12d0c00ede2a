/*
 * Pushes radio messages into a RadioMessageLayout and checks the callbacks it raises. A message
 * with a title, text, id and link, parsed by Gson, makes the layout visible. A click then reports
 * tracking first, and then the click with the title and link. After the looper is advanced 16
 * seconds, the layout is gone. A message whose two fields are empty leaves the layout hidden, and
 * one with text alone reports tracking but no click.
 */
package com.lornelia.gamestream.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.lornelia.gamestream.core.widget.messageview.RadioMessageLayout;
import com.lornelia.gamestream.core.widget.messageview.RadioMsgHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioMessageLayoutTest {

    @Test
    public void pushedRadioMessageShowsIsTrackedOpensItsLinkAndHidesLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RadioMessageLayout layout = new RadioMessageLayout(activity);
        activity.setContentView(layout);
        final List<String> events = new ArrayList<>();
        // Each callback appends a line, so the list keeps the order in which the layout raised
        // them.
        layout.setRadioCallback(new RadioMessageLayout.RadioCallback() {
            @Override
            public void onRadioClick(String adTitle, String adUrl) {
                events.add("click " + adTitle + " " + adUrl);
            }

            @Override
            public void onRadioTrack(String adName, String adId, String adUrl) {
                events.add("track " + adName + " " + adId);
            }
        });
        // The JSON puts the type at the top and the message fields under data, the shape Gson maps
        // onto MessagBean.
        RadioMsgHelper.MessagBean bean = new Gson().fromJson(
                "{\"type\":\"push_radio\",\"data\":{\"title\":\"ad\",\"content\":\"hello\",\"id\":\"7\",\"url\":\"https://h5.example/a\"}}",
                RadioMsgHelper.MessagBean.class);

        layout.showMessage(bean);
        assertEquals(View.VISIBLE, layout.getVisibility());
        layout.performClick();
        assertEquals("track ad 7", events.get(0));
        assertEquals("click ad https://h5.example/a", events.get(1));

        // The hide is timed on the main looper, so advancing its clock 16 seconds is enough to run
        // it without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void messageWithoutTextOrLinkDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RadioMessageLayout layout = new RadioMessageLayout(activity);
        final List<String> events = new ArrayList<>();
        layout.setRadioCallback(new RadioMessageLayout.RadioCallback() {
            @Override
            public void onRadioClick(String adTitle, String adUrl) {
                events.add("click");
            }

            @Override
            public void onRadioTrack(String adName, String adId, String adUrl) {
                events.add("track");
            }
        });

        layout.showMessage(new RadioMsgHelper.MessagBean("push_radio", new RadioMsgHelper.BaseBean("", "")));
        assertEquals(View.GONE, layout.getVisibility());

        layout.showMessage(new RadioMsgHelper.MessagBean("push_radio", new RadioMsgHelper.BaseBean("", "only text")));
        // The single expected event, a track, means this click reaches onRadioTrack but not
        // onRadioClick.
        layout.performClick();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("track"));
    }
}
