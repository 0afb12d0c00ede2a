package com.lornelia.cloud;

import android.app.Instrumentation;
import android.os.Environment;

import com.lanvivia.voicemodel.utils.SocialBridge;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.lang.reflect.Field;

/**
 * App's start swaps ActivityThread's Instrumentation for SocialBridge.InstrumentationProxy, which
 * Robolectric's teardown cannot finish (the proxy was never attached). Puts the original back after
 * each test; a test that reads the started activities calls restore() first, since the proxy hands
 * each start on to the original, whose shadow records it.
 */
public class InstrumentationHookRule extends ExternalResource {
    /** A device's shared storage has its standard folders (initAll's screenshot watch needs Pictures); Robolectric's is empty. */
    @Override
    protected void before() {
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).mkdirs();
    }

    @Override
    protected void after() {
        restore();
    }

    public static void restore() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);
            Field field = activityThreadClass.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) field.get(activityThread);
            while (instrumentation instanceof SocialBridge.InstrumentationProxy) {
                instrumentation = ((SocialBridge.InstrumentationProxy) instrumentation).oldInstrumentation;
            }
            field.set(activityThread, instrumentation);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
