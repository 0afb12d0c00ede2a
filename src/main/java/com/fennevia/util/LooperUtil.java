package com.fennevia.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Calls a method by name via reflection: names ending in "UI" run on the main thread,
 * names ending in "BG" run on a new background thread
 */
public class LooperUtil {
    /**
     * The method cache for the class is filled even when methodName is null or has no UI/BG
     * suffix.
     */
    public static void call(Object object, String methodName, Object... params) {
        if (object==null){
            return;
        }

        Class<?> clazz = object.getClass();
        ArrayList<Method> methods;
        synchronized (LooperUtil.class) {
            methods = sCache.get(clazz);
        }
        if (methods == null) {
            methods = new ArrayList<>();
            // Only methods declared on the class itself are found, not inherited ones. Lookup is
            // by name alone, so with overloads the first match in getDeclaredMethods order is
            // used.
            Method methodAll[] = clazz.getDeclaredMethods();
            for (Method method : methodAll) {
                String name = method.getName();
                if (name.endsWith("UI") || name.endsWith("BG")) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
            synchronized (LooperUtil.class) {
                sCache.put(clazz, methods);
            }
        }

        if (methodName == null) {
            return;
        }

        boolean uiFlag;
        if (methodName.endsWith("UI")) {
            uiFlag = true;
        } else if (methodName.endsWith("BG")) {
            uiFlag = false;
        } else {
            // Names without a UI or BG suffix are ignored silently.
            return;
        }

        Method targetMethod = null;
        for (Method m : methods) {
            String name = m.getName();
            if (name.equals(methodName)) {
                targetMethod = m;
                break;
            }
        }

        if (targetMethod != null) {
            MethodRunnale runnale = new MethodRunnale(object, targetMethod, params);
            if (uiFlag) {
                Handler handler;
                synchronized (LooperUtil.class) {
                    if (sHandler == null) {
                        // Created on first UI call, bound to the main looper.
                        sHandler = new Handler(Looper.getMainLooper());
                    }
                    handler = sHandler;
                }
                handler.post(runnale);
            } else {
                // Each BG call starts its own new thread.
                new Thread(runnale).start();
            }
        } else if (AppLog.getLogFlag()) {
            String err = "looperUtil err className:" +
                    object.getClass().getSimpleName() +
                    ",methodName:" + methodName;
            throw new UnsupportedOperationException(err);
        }
    }

    private static HashMap<Class<?>, ArrayList<Method>> sCache = new HashMap<>();
    private static Handler sHandler;

    private static class MethodRunnale implements Runnable {
        private Method method;
        private Object[] args;
        private Object object;

        public MethodRunnale(Object object, Method method, Object[] args) {
            this.method = method;
            this.args = args;
            this.object = object;
        }

        @Override
        public void run() {
            // Exceptions from the invoked method are printed and do not reach the caller of
            // call().
            try {
                method.invoke(object, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
