package com.dalong.matisse.utils;

import com.dalong.matisse.util.UiThreadInvoker;

/** Calls a method by name on the main thread; see {@link UiThreadInvoker}. */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static void invokeMethod(Object target, String methodName, Object... args) {
        UiThreadInvoker.invoke(target, methodName, args);
    }
}
