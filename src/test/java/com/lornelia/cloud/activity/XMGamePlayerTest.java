package com.lornelia.cloud.activity;

import static com.lornelia.cloud.activity.OlderScreenSteps.await;
import static com.lornelia.cloud.activity.OlderScreenSteps.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.PrefsUtil;
import com.ralveria.player.game.GamePlayerActivity;
import com.ralveria.player.view.CrossView;
import com.ralveria.ui.data.ApiModels;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xmserver.XmGameServer;

/**
 * The XM game player, started from the XM game screen against the XM stand-in. The natives it loads are
 * not on this host: the decoders' package is instrumented (loading is a no-op, natives answer nothing),
 * libGDX is told not to load its own, GlesDevice answers its OpenGL ES 2.0 check, and the media player
 * takes the start music as a device's would.
 */
@Config(shadows = {DeviceSleepClock.class, GlesDevice.class}, instrumentedPackages = "com.ralveria.cloudgameclient.decoder")
public class XMGamePlayerTest extends AppServerTest {
    @BeforeClass
    public static void asOnADevice() {
        OlderScreenSteps.runAsOnADevice();
    }

    /** The hour bought for the game opens the player, which counts it down and leaves when closed. */
    @Test
    public void playerCountsThePlayTimeDownAndLeavesWhenClosed() throws Exception {
        XmGameServer xm = new XmGameServer().start();
        String fixedAddress = ApiModels.BASE_URL;
        ApiModels.BASE_URL = xm.baseUrl(); // the API's fixed address points at this machine
        GdxNativesLoader.disableNativesLoading = true;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        try {
            GamePlayerActivity player = playTheHourBought("13801220036", "1765900000036");
            View root = player.getWindow().getDecorView();
            await(() -> timer(root) != null && xm.gameConnections() == 1);
            assertEquals("play", xm.received().get(xm.received().size() - 1).get("call"));
            assertEquals("3600秒", timer(root).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("3598秒", timer(root).getText().toString());

            View exit = root.findViewWithTag("BUTTON_EXIT");
            long now = SystemClock.uptimeMillis();
            exit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("确定要退出游戏吗?", shadowOf(confirm).getMessage().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(player::isFinishing);
        } finally {
            ApiModels.BASE_URL = fixedAddress;
            xm.stop();
        }
    }

    /** When none of the player's connections to the game gets through, the player leaves. */
    @Test
    public void playerLeavesWhenTheGameRefusesItsConnections() throws Exception {
        XmGameServer xm = new XmGameServer().start();
        String fixedAddress = ApiModels.BASE_URL;
        ApiModels.BASE_URL = xm.baseUrl();
        GdxNativesLoader.disableNativesLoading = true;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        try {
            xm.refuseGameConnections();
            GamePlayerActivity player = playTheHourBought("13801220039", "1765900000039");
            await(player::isFinishing);
        } finally {
            ApiModels.BASE_URL = fixedAddress;
            xm.stop();
        }
    }

    /**
     * An order id another account has used is refused (401) and the game still has no time: after that
     * one order the screen says there is no time, instead of ordering and asking again without end.
     */
    @Test
    public void refusedOrderWithoutTimeEndsWithTheNoTimeMessage() throws Exception {
        XmGameServer xm = new XmGameServer().start();
        String fixedAddress = ApiModels.BASE_URL;
        ApiModels.BASE_URL = xm.baseUrl();
        try {
            PrefsUtil.putValue(RuntimeEnvironment.getApplication(), "UserPhoneNum", "13801220037");
            InstrumentationHookRule.restore();
            Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
            XMGameActivity.start(detail, "x42", "1765900000037", "10");
            XMGameActivity first = Robolectric.buildActivity(XMGameActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            TextView left = first.findViewById(R.id.xmGameAct_time);
            await(() -> left.getText().toString().equals("剩余时间：60分钟"));

            PrefsUtil.putValue(RuntimeEnvironment.getApplication(), "XM_Token", "");
            PrefsUtil.putValue(RuntimeEnvironment.getApplication(), "UserPhoneNum", "13801220038");
            XMGameActivity.start(detail, "x42", "1765900000037", "10");
            Robolectric.buildActivity(XMGameActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
            String noTime = RuntimeEnvironment.getApplication().getString(R.string.not_gameTime);
            await(() -> noTime.equals(ShadowToast.getTextOfLatestToast()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(2, xm.received().stream().filter(p -> "ordered".equals(p.get("call"))).count());
        } finally {
            ApiModels.BASE_URL = fixedAddress;
            xm.stop();
        }
    }

    /** A touch on the cross that the system cancels releases the direction it pressed. */
    @Test
    public void cancelledTouchOnTheCrossReleasesItsKey() {
        CrossView cross = new CrossView(RuntimeEnvironment.getApplication());
        List<Integer> actions = new ArrayList<>();
        cross.setOnCrossListener((keyCode, id, action) -> actions.add(action));
        touchCross(cross, 20, 200, MotionEvent.ACTION_CANCEL);
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), actions);
    }

    /** A touch in the cross's center presses no direction: the key it reports is no D-pad key. */
    @Test
    public void touchInTheCrossCenterPressesNoDirection() {
        CrossView cross = new CrossView(RuntimeEnvironment.getApplication());
        List<Integer> keys = new ArrayList<>();
        cross.setOnCrossListener((keyCode, id, action) -> keys.add(keyCode));
        touchCross(cross, 200, 200, MotionEvent.ACTION_UP);
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_UNKNOWN, KeyEvent.KEYCODE_UNKNOWN), keys);
    }

    /** Opens the XM game screen of an account with an hour bought, and plays: the player it starts. */
    private static GamePlayerActivity playTheHourBought(String phone, String orderId) throws Exception {
        PrefsUtil.putValue(RuntimeEnvironment.getApplication(), "UserPhoneNum", phone);
        InstrumentationHookRule.restore();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        XMGameActivity.start(detail, "x42", orderId, "10");
        XMGameActivity game = Robolectric.buildActivity(XMGameActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView left = game.findViewById(R.id.xmGameAct_time);
        await(() -> left.getText().toString().equals("剩余时间：60分钟"));
        OlderScreenSteps.tapInDialog(R.id.item_dialog_list_root);
        return Robolectric.buildActivity(GamePlayerActivity.class, next(game, GamePlayerActivity.class)).setup().get();
    }

    /** A cross laid out 400 pixels square, touched at (x, y) and then released by endAction. */
    private static void touchCross(CrossView cross, int x, int y, int endAction) {
        cross.layout(0, 0, 400, 400);
        cross.getViewTreeObserver().dispatchOnPreDraw();
        long now = SystemClock.uptimeMillis();
        cross.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cross.onTouchEvent(MotionEvent.obtain(now, now, endAction, x, y, 0));
    }

    /** The player's count-down: the text that ends in the seconds' unit. */
    private static TextView timer(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith("秒")) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = timer(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
