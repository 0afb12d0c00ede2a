/*
 * Covers the message centre screen: listing system messages, marking one read by a tap that also
 * opens its target, the notifications-off prompt, and paging by pull-down refresh and pull-up
 * load. Each test logs a member in, may queue messages on the server, builds the activity with
 * open() and polls the SystemMessageAdapter with await until the server reply has filled it. The
 * list and refresh layout are measured and laid out at 480×800 by hand before view holders are
 * looked up or touches are dispatched.
 */
package com.lornelia.cloud.app.messagenew;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.messagenew.adapter.SystemMessageAdapter;
import com.lornelia.cloud.app.messagenew.adapter.MessageGraphicViewHolder;
import com.lornelia.cloud.bean.SystemMessage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The message centre, opened as the game tab's message button opens it, against the API stand-in; its pages. */
public class MessageCenterActivityTest extends AppServerTest {
    private static MessageCenterActivity open() {
        InstrumentationHookRule.restore();
        // Each call builds and sets up a fresh activity, so a second call loads the list from the
        // server again.
        return Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
    }

    @Test
    public void listsMessagesAndATapMarksOneReadAndOpensItsTarget() throws Exception {
        logInAsMember("13800000221");
        MessageCenterActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_notification).getVisibility()); // notifications are on
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SystemMessageAdapter adapter = (SystemMessageAdapter) list.getAdapter();
        // The list fills from an asynchronous reply; a fresh member has two messages.
        await(() -> adapter.getItemCount() == 2);

        List<String> titles = new ArrayList<>();
        for (SystemMessage m : adapter.getMessages()) {
            // Each title is paired with its read flag, "0" unread and "1" read, so one assertion
            // checks both order and state.
            titles.add(m.getTitle() + ":" + m.is_read());
        }
        assertEquals(List.of("新游上线:0", "服务器维护通知:0"), titles);

        // A RecyclerView binds no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without this.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        MessageGraphicViewHolder first = (MessageGraphicViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, first.pointView.getVisibility());
        first.root.performClick();
        // The flag changes only after the server answers the mark, hence the wait before checking
        // it.
        await(() -> "1".equals(adapter.getMessages().get(0).is_read()));

        assertEquals("1", adapter.getMessages().get(0).is_read());
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        // The tapped message's target is started as an intent whose data is the message's URL.
        assertEquals("http://wapess.cloudplay.example/act", opened.getDataString());
        // The server keeps the mark: the screen opened again shows it read.
        MessageCenterActivity again = open();
        SystemMessageAdapter reread = (SystemMessageAdapter) ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter();
        await(() -> reread.getItemCount() == 2);
        assertEquals("1", reread.getMessages().get(0).is_read());
        assertEquals("0", reread.getMessages().get(1).is_read());

        // A pull down reloads the first page, with a message sent since, and ends (without a header it stayed Refreshing).
        server.sendMessage("13800000221", "通知");
        SmartRefreshLayout refresh = again.findViewById(R.id.refresh_layout_message);
        pullDown(refresh);
        // The wait also needs the refresh state back to None, so a reload that never ends the
        // refresh keeps the test waiting until it fails.
        await(() -> reread.getItemCount() == 3 && refresh.getState() == RefreshState.None);
        // The message sent since lands at index 0, so the reloaded first page is ordered newest
        // first.
        assertEquals("通知", reread.getMessages().get(0).getTitle());
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void withNotificationsOffAPromptOpensTheAppsSystemSettings() throws Exception {
        logInAsMember("13800350005");
        Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MessageCenterActivity activity = open();
        View prompt = activity.findViewById(R.id.ll_notification);
        assertEquals(View.VISIBLE, prompt.getVisibility());

        activity.findViewById(R.id.tv_setting).performClick();
        Intent system = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The "package:" URI points the application details settings page at this app.
        assertEquals("package:" + activity.getPackageName(), system.getDataString());
        activity.findViewById(R.id.iv_close).performClick();
        // The close button hides the prompt at once, with no server call to wait for.
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        String mobile = "13801050001";
        logInAsMember(mobile);
        // 21 messages are one more than the first page's 20, so the second page holds 通知1 and the
        // member's two earlier messages: 3 in all.
        for (int i = 1; i <= 21; i++) {
            server.sendMessage(mobile, "通知" + i);
        }
        MessageCenterActivity activity = open();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout_message);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SystemMessageAdapter adapter = (SystemMessageAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() == 20);
        assertEquals("通知21", adapter.getMessages().get(0).getTitle());

        // A full page: scrolled to its end, the user's drag up past it loads the next one, the rest, after it.
        list.scrollToPosition(19);
        // With the list already at its last row, a drag up turns into a load-more instead of a
        // scroll; the layout is measured and laid out first so touches land on sized views.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 480, 800);
        // Every event shares one down time, and each move's event time grows with the distance
        // dragged, reaching 700 ms at the up event.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 700, 0));
        // Twelve moves from y 650 to 100 in 50-pixel steps: a 600-pixel drag up from the touch at
        // 700.
        for (int y = 650; y >= 100; y -= 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700 - y, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 240, 100, 0));
        // 23 is the first page's 20 plus the second page's 3, with the oldest, 服务器维护通知, last at
        // index 22.
        await(() -> adapter.getItemCount() == 23);
        assertEquals("服务器维护通知", adapter.getMessages().get(22).getTitle());
        await(() -> refresh.getState() == RefreshState.None);
        assertEquals(RefreshState.None, refresh.getState()); // the load ended (without a footer it stayed Loading)
        assertFalse(refresh.autoLoadMore()); // a short page was the last
    }
}
