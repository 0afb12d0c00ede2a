/*
 * Shows toasts through the application context with a shared gravity, offset and optional custom
 * view. The last toast is kept in sToast, so each new show cancels the previous one first. The
 * show, showLong and showShort overloads format text from a string, a resource or a format string
 * and pass it to the private show(CharSequence, int). The Safe variants post the same call to a
 * main-looper Handler, so any thread can call them. On API 24 and 25, each new toast's internal TN
 * handler is replaced by reflection with ProxyTNHandler, which calls the toast's own show and hide
 * methods and catches their exceptions. show(String) is a separate path with its own reuse and
 * same-text handling.
 */
package com.lanvivia.voicemodel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanvivia.voicemodel.base.App;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Toast 使用单例
 */
public final class ToastUtil {

    private static int    gravity   = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private static int    xOffset   = 0;
    /**
     * 64dp in pixels, rounded by adding 0.5 and truncating; for example, density 3.0 gives 192.5,
     * which becomes 192. App must already be available when this class loads.
     */
    private static int    yOffset   = (int) (64 * App.get().getResources().getDisplayMetrics().density + 0.5);
    @SuppressLint("StaticFieldLeak")
    private static View   customView;
    private static Toast  sToast;
    private static Handler          sHandler        = new Handler(Looper.getMainLooper());

    /**
     * Timestamps and last text used only by show(String) to decide whether the same message is
     * shown again.
     */
    private static long   oneTime   = 0;
    private static long   twoTime   = 0;
    private static String oldMsg    = null;
    private static boolean isReflectedHandler = false;
    /**
     * True only on API 24 and 25, the versions where the TN handler is swapped and cancel keeps
     * sToast.
     */
    private static boolean isVersionN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O;



    private ToastUtil() {
    }

    //取消toast
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            // Outside API 24–25 the reference is dropped, so the next show builds a new Toast; on
            // those two versions the cancelled toast is kept.
            if (!isVersionN)
                sToast = null;
        }
    }

    //获取当前显示toast控件
    public static View getView() {
        // A custom view set through setView takes precedence over the current toast's own view;
        // returns null if neither exists.
        if (customView != null) {
            return customView;
        } else if (sToast != null) {
            return sToast.getView();
        }
        return null;
    }

    /**
     * Replaces the private mHandler of the toast's private mTN object with a ProxyTNHandler
     * wrapping that same object. If either field is missing, the exception is printed and the
     * toast keeps its original handler.
     */
    private static void reflectTNHandler(Toast toast) {
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            if (tnField == null) {
                return;
            }
            tnField.setAccessible(true);
            Object tnObject = tnField.get(toast);
            if (tnObject == null) {
                return;
            }
            Field handlerField = tnObject.getClass().getDeclaredField("mHandler");
            if (handlerField == null) {
                return;
            }
            handlerField.setAccessible(true);
            handlerField.set(tnObject, new ProxyTNHandler(tnObject));
        } catch (NoSuchFieldException ignored) {
            ignored.printStackTrace();
        } catch (IllegalAccessException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 修改吐司的位置
     **/
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtil.gravity = gravity;
        ToastUtil.xOffset = xOffset;
        ToastUtil.yOffset = yOffset;
    }

    public static void setView(@LayoutRes int layoutId) {
        LayoutInflater inflate =
                (LayoutInflater) App.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params on the root element are not applied.
        ToastUtil.customView = inflate.inflate(layoutId, null);
    }

    public static void setView(View view) {
        ToastUtil.customView = view;
    }


    public static void showLong(final CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * Posts to the main-thread Handler, so the toast is built and shown on the main thread
     * whatever thread calls this; the non-Safe forms run on the caller's thread.
     */
    public static void showLongSafe(final CharSequence text) {
        sHandler.post(new Runnable() {

            @Override
            public void run() {
                show(text, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showShort(final CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(final CharSequence text) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showLong(@StringRes final int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    public static void showLongSafe(@StringRes final int resId) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showShort(@StringRes final int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(@StringRes final int resId) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showLong(@StringRes final int resId, final Object... args) {
        show(resId, Toast.LENGTH_LONG, args);
    }

    public static void showLongSafe(@StringRes final int resId, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showShort(@StringRes final int resId, final Object... args) {
        show(resId, Toast.LENGTH_SHORT, args);
    }

    public static void showShortSafe(@StringRes final int resId, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void showLong(final String format, final Object... args) {
        show(format, Toast.LENGTH_LONG, args);
    }

    public static void showLongSafe(final String format, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(format, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showShort(final String format, final Object... args) {
        show(format, Toast.LENGTH_SHORT, args);
    }

    public static void showShortSafe(final String format, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    //复用同一个toast，相同内容不重复弹出
    public static void show(String msg) {
        // Because cancel clears sToast outside API 24–25, the reuse branch below is reached only
        // on those versions; elsewhere every call makes a new long toast.
        cancel();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A new toast is built when none is kept or its view has no standard message TextView (as
        // with a custom view), since setText works only on a makeText layout.
        if (sToast == null || sToast.getView() == null
                || sToast.getView().findViewById(android.R.id.message) == null) {
            // Uses LENGTH_LONG and does not apply the shared gravity, offsets or custom view.
            sToast = Toast.makeText(App.get(), msg, Toast.LENGTH_LONG);
            if (isVersionN) {
                reflectTNHandler(sToast);
                isReflectedHandler = true;
            }
            sToast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // The same text as last time is shown again only if more than 1 ms has passed since
            // oneTime. New text is stored in oldMsg and set on the kept toast, which is then
            // cancelled and shown again.
            if (msg.equals(oldMsg)) {
                if (twoTime - oneTime > 1) {
                    sToast.show();
                }
            } else {
                oldMsg = msg;
                sToast.setText(msg);
                sToast.cancel();
                sToast.show();
            }
        }
        oneTime = twoTime;
    }

    public static void show(@StringRes int resId) {
        ToastUtil.show(Utils.getString(resId));
    }

    private static void show(@StringRes int resId, int duration) {
        // getText can return styled text, but toString drops the spans before display.
        show(App.get().getResources().getText(resId).toString(), duration);
    }

    /**
     * Formats the resource string with args via String.format; a pattern that does not match args
     * throws IllegalFormatException to the caller.
     */
    private static void show(@StringRes int resId, int duration, Object... args) {
        show(String.format(App.get().getResources().getString(resId), args), duration);
    }

    private static void show(String format, int duration, Object... args) {
        show(String.format(format, args), duration);
    }

    private static void show(CharSequence text, int duration) {
        cancel();
        // With a custom view the text argument is not shown at all; only the view and duration are
        // applied.
        if (null != customView) {
            sToast = new Toast(App.get());
            sToast.setView(customView);
            sToast.setDuration(duration);
        } else {
            sToast = Toast.makeText(App.get(), text, duration);

        }
        // Applies the shared gravity and offsets, by default bottom-centre and 64dp up.
        sToast.setGravity(gravity, xOffset, yOffset);
        if (isVersionN) {
            reflectTNHandler(sToast);
        }
        sToast.show();
    }


    /**
     * Stands in for TN's own handler: message 0 calls handleShow with the window token from
     * msg.obj, and messages 1 and 2 call handleHide. Exceptions from these calls, including
     * BadTokenException, are printed instead of propagating.
     */
    private static class ProxyTNHandler extends Handler {

        private Object   tnObject;
        private Method   handleShowMethod;
        private Method   handleHideMethod;

        ProxyTNHandler(Object tnObject) {
            this.tnObject = tnObject;
            try {
                // Looked up once per proxy; if handleShow is missing, handleHide is never looked
                // up, and both message cases do nothing.
                handleShowMethod = tnObject.getClass().getDeclaredMethod("handleShow", IBinder
                        .class);
                handleShowMethod.setAccessible(true);
                handleHideMethod = tnObject.getClass().getDeclaredMethod("handleHide");
                handleHideMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    IBinder token = (IBinder) msg.obj;
                    if (handleShowMethod != null) {
                        try {
                            handleShowMethod.invoke(tnObject, token);
                        } catch (IllegalAccessException ignored) {
                            ignored.printStackTrace();
                        } catch (InvocationTargetException ignored) {
                            ignored.printStackTrace();
                        } catch (WindowManager.BadTokenException btk) {
                            //捕获 BadTokenException，避免崩溃
                            btk.printStackTrace();
                        }
                    }
                    break;
                }
                case 1: {
                    if (handleHideMethod != null) {
                        try {
                            handleHideMethod.invoke(tnObject);
                        } catch (IllegalAccessException ignored) {
                            ignored.printStackTrace();
                        } catch (InvocationTargetException ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    break;
                }
                case 2: {
                    if (handleHideMethod != null) {
                        try {
                            handleHideMethod.invoke(tnObject);
                        } catch (IllegalAccessException ignored) {
                            ignored.printStackTrace();
                        } catch (InvocationTargetException ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    }
}
