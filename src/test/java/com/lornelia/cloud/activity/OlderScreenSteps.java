package com.lornelia.cloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lornelia.cloud.util.ClickGuard;
import com.lornelia.cloud.util.CrashReporter;
import com.lornelia.cloud.util.FastClickUtil;

import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.util.function.BooleanSupplier;

/** Steps the older screens' tests share: waiting, tapping as a user, typing, and the next screen. */
final class OlderScreenSteps {
    private OlderScreenSteps() {
    }

    /** Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device. */
    static void runAsOnADevice() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * The next tap comes as a user's would: not within the 200 ms that FastClickUtil and ClickGuard
     * ignore, nor before ButterKnife's debouncer takes taps again (its re-enabling is posted to a
     * view, which an earlier test's closed screen never runs).
     */
    static void tapLater() {
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastFastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    static void type(View editHolder, String text) {
        EditText edit = editHolder instanceof EditText ? (EditText) editHolder
                : (EditText) ((ViewGroup) editHolder).getChildAt(0);
        edit.setText(text);
    }

    /**
     * The screen the activity starts next, which must be of the expected class (else the message is
     * the crash the crash screen would show, if it was that).
     */
    static Intent next(Activity from, Class<?> expected) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CrashReporter.getErrorMessage(), expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
