/*
 * Calls the process's default uncaught-exception handler, the one set up when the App was created,
 * with a marked exception and checks that it started DefaultErrorActivity. The test then builds
 * that activity from the recorded intent, taps its more-info button and looks for the exception's
 * message in the dialog that opens. The handler returns here, so the test goes on to read what it
 * started.
 */
package com.lornelia.cloud.util.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An uncaught exception reaching CrashReporter's handler opens the crash screen, whose details show it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DefaultErrorActivityTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    @Test
    public void uncaughtExceptionOpensCrashScreenWithTheError() {
        // No throw is made: the handler is invoked as the thread machinery would invoke it, with
        // this thread and the exception.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom-crash"));
        InstrumentationHookRule.restore();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is kept and used below, since it carries the crash to the screen.
        assertEquals(DefaultErrorActivity.class.getName(), next.getComponent().getClassName());

        // setup() runs create, start and resume, so the screen's views exist before the button is
        // tapped.
        DefaultErrorActivity activity = Robolectric.buildActivity(DefaultErrorActivity.class, next).setup().get();
        activity.findViewById(R.id.btn_more_info).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // android.R.id.message is the AlertDialog's standard message view.
        String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Passing the shown text as the assertion message prints the full details when the marker
        // is missing.
        assertTrue(shown, shown.contains("boom-crash"));
    }
}
