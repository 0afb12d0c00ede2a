package com.dalong.matisse.utils;

import com.dalong.matisse.util.UiThreadInvoker;

/** Invokes a method by name on the main thread; see {@link UiThreadInvoker}. */
public final class MethodInvoker {

    private MethodInvoker() {
    }

    public static void invoke(Object target, String methodName, Object... args) {
        UiThreadInvoker.invoke(target, methodName, args);
    }
}
