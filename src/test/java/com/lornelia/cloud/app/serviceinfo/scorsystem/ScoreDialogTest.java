package com.lornelia.cloud.app.serviceinfo.scorsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.OlderScreenSteps;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The session rating (ScoreDialog, shown directly: nothing in the app creates it) against the API
 * stand-in: two stars or fewer need a reason; the rating is uploaded through ScoreApi, with a played session's statement.
 */
public class ScoreDialogTest extends AppServerTest {

    /** Waits until done with no call out: ScoreApi's callbacks fill the dialog on OkHttp's threads (the JVM is no Dalvik for
     * Retrofit), so no frame runs while one may be setting a text. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !(OlderScreenSteps.homeCallsDone() && done.getAsBoolean()); i++) {
            if (OlderScreenSteps.homeCallsDone()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(50);
        }
        assertTrue(OlderScreenSteps.homeCallsDone() && done.getAsBoolean());
    }

    /** A tap (down, up) on view, sent through list as a finger would. */
    private static void tapWithin(RecyclerView list, View view) {
        int[] at = new int[2], origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f, y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoStarsNeedAReasonThenTheRatingIsUploaded() throws Exception {
        logInAsMember("13803320001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreDialog dialog = new ScoreDialog(host, "pc3320001", "room3320001");
        dialog.show();
        RecyclerView kinds = dialog.findViewById(R.id.rv_reason);
        await(() -> kinds.getAdapter().getItemCount() == 2); // the stand-in's two kinds of reason

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out
        View stars = dialog.findViewById(R.id.rb_stars);
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() / 5f * 1.9f, 1, 0));
        assertEquals("差", ((TextView) dialog.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_comment_tip).getVisibility());
        assertEquals(View.VISIBLE, kinds.getVisibility());

        dialog.findViewById(R.id.tv_commit).performClick(); // no reason picked yet: nothing is sent
        assertTrue(dialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the reasons laid out
        RecyclerView picture = kinds.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_reason);
        CheckBox stutter = (CheckBox) picture.getLayoutManager().findViewByPosition(0);
        assertEquals("卡顿", stutter.getText().toString());
        tapWithin(kinds, stutter);
        assertTrue(stutter.isChecked());

        dialog.findViewById(R.id.tv_commit).performClick();
        await(() -> !server.scores().isEmpty());
        assertEquals("pc3320001:2:[{\"cate_id\":\"1\",\"reason\":\"卡顿\"}]:", server.scores().get(0)); // no session played: no machine
        assertFalse(dialog.isShowing());
        assertEquals(1, server.scores().size());
    }

    /** Two and a half stars score 2, so the reason tip and the reasons show as for two stars. */
    @Test
    public void twoAndAHalfStarsAlsoShowTheReasons() throws Exception {
        logInAsMember("13803320003");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreDialog dialog = new ScoreDialog(host, "pc3320003", "room3320003");
        dialog.show();
        RecyclerView kinds = dialog.findViewById(R.id.rv_reason);
        await(() -> kinds.getAdapter().getItemCount() == 2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out
        View stars = dialog.findViewById(R.id.rb_stars);
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() / 5f * 2.3f, 1, 0)); // the 3rd star half filled: 2.5
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_comment_tip).getVisibility());
        assertEquals(View.VISIBLE, kinds.getVisibility());
    }

    /** After a played session the dialog shows what it cost, and the rating, sent with the session's machine, is uploaded. */
    @Test
    public void aPlayedSessionsCostShowsAndItsRatingIsUploaded() throws Exception {
        logInAsMember("13803320002");
        String machine = server.played("13803320002", "g1001", 12);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreDialog dialog = new ScoreDialog(host, "pc3320002", "room3320002");
        dialog.show();
        TextView cost = dialog.findViewById(R.id.tv_used_yundou);
        await(() -> cost.getText().length() > 0);
        assertEquals("0" + host.getString(R.string.yundou), cost.getText().toString()); // play time is charged in minutes, not beans

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out
        View stars = dialog.findViewById(R.id.rb_stars);
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0));
        dialog.findViewById(R.id.tv_commit).performClick();
        await(() -> server.scores().contains("pc3320002:5:[]:" + machine)); // one server a class: the other test's rating may be there too
    }
}
