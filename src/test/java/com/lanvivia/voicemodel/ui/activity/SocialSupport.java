package com.lanvivia.voicemodel.ui.activity;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import android.support.v7.widget.RecyclerView;

import com.lornelia.cloud.InstrumentationHookRule;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Waiting, tapping list rows, catching started screens and picking pictures, for the social screens' tests. */
public final class SocialSupport {
    private SocialSupport() {
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(true, done.getAsBoolean());
    }

    /** Moves the clock past the screens' double-tap guards. */
    static void pause() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The view of a list row, laid out as on a 480x800 screen. */
    public static View row(RecyclerView list, int position) {
        return laidOut(list).getLayoutManager().findViewByPosition(position);
    }

    /** A view laid out as on a 480x800 screen. */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** Taps a view and returns the screen the tap starts (App's start hook undone first). */
    public static Intent startedBy(View tap) throws InterruptedException {
        InstrumentationHookRule.restore();
        tap(tap);
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a view that opens the system's picker (through Matisse) and picks a picture there. */
    public static void pickAPicture(Activity screen, View tap) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent pick = startedBy(tap);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("picture", ".png");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Taps a view bound with ButterKnife's @OnClick. */
    static void tap(View view) {
        rearmTaps();
        view.performClick();
    }

    /**
     * ButterKnife's debounce flag is static and a tap re-arms it with View.post; a tap on a view
     * outside a window (a dismissed dialog, a fragment not laid out) never runs that, and
     * Robolectric drops queued runnables between tests, so one tap could leave every @OnClick dead.
     */
    private static void rearmTaps() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
