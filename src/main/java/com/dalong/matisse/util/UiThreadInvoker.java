package com.dalong.matisse.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls a method of an object by name on the main thread (the "...UI" methods that worker
 * threads hand their results to). The method is looked up by name and argument count in the
 * object's class and its superclasses, whatever its visibility. Called from the main thread it
 * runs at once; otherwise it is posted. A missing method or one that throws is logged.
 */
public final class UiThreadInvoker {

    private static final String TAG = "UiThreadInvoker";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThreadInvoker() {
    }

    public static void invoke(final Object target, final String methodName, final Object... args) {
        if (target == null || methodName == null) {
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                invokeNow(target, methodName, args);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            MAIN.post(call);
        }
    }

    static Object invokeNow(Object target, String methodName, Object... args) {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == count) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    } catch (Exception e) {
                        Log.e(TAG, "invoke " + methodName + " failed", e);
                        return null;
                    }
                }
            }
        }
        Log.e(TAG, "no method " + methodName + " with " + count + " arguments in " + target.getClass());
        return null;
    }
}
