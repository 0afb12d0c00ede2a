package com.dalong.matisse.utils;

import com.dalong.matisse.util.UiThreadInvoker;

/** Runs a method by name on the main thread; see {@link UiThreadInvoker}. */
public final class ReflectRunner {

    private ReflectRunner() {
    }

    public static void run(Object target, String methodName, Object... args) {
        UiThreadInvoker.invoke(target, methodName, args);
    }
}
