/*
 * Shows toasts through static helpers that share one current Toast, plus a custom view, gravity
 * and offset. post methods queue work on a main-looper Handler for callers on other threads, while
 * show methods run on the caller's thread. Both reach showToast, which cancels the previous toast,
 * builds a new one from the custom view or the text, positions it and shows it. showMessage is a
 * separate path that reuses the current toast and repeats or replaces its text. On API 24 and 25,
 * each toast's internal handler is swapped by reflection for one that catches show and hide
 * failures.
 */
package com.lornelia.dlbaselib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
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

import com.lornelia.dlbaselib.base.AppContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Toast统一管理类
 *
 */

public final class ToastUtils {
    private ToastUtils() {
    }

    /**
     * The toast last built; cancelToast nulls it except on API 24-25, where it is kept so
     * showMessage can reuse it.
     */
    private static Toast toast;

    public static View getView() {
        // Prefers the custom view; otherwise the current toast's view, or null when there is
        // neither.
        return customView != null ? customView : (toast != null ? toast.getView() : null);
    }

    // Toast的Handler 将数据传出来显示
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void postShortRes(@StringRes int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResDuration(resId, Toast.LENGTH_SHORT);
            }
        });
    }

    /** A short toast of the string resource, from any thread. */
    public static void showResId(@StringRes int resId) {
        postShortRes(resId);
    }

    /** A short toast of the text, from any thread. */
    public static void showText(CharSequence text) {
        postShortText(text);
    }

    public static void postShortText(final CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * lastText, lastShowTime and currentTime are used only by showMessage, to decide whether a
     * repeated text is shown again.
     */
    private static String lastText;
    private static long lastShowTime;
    private static long currentTime;

    // 判断是否需要hook
    private static boolean needsCompatHook = false;
    private static boolean hookInstalled = false;

    static {
        // Build.VERSION_CODES.N is 24 and O is 26, so the hook applies to exactly API 24 and 25.
        int sdk = Build.VERSION.SDK_INT;
        needsCompatHook = sdk >= Build.VERSION_CODES.N && sdk < Build.VERSION_CODES.O;// Android 7.1 No.25 7.0 No.24
    }

    /**
     * 连续内容不相同多次显示，内容相同判断是否显示过
     *
     * @param text 要显示的消息
     */
    public static void showMessage(String text) {
        // Outside API 24-25 cancelToast nulls toast, so there the first branch below always runs
        // and each call makes a fresh toast.
        cancelToast();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A toast without the standard message TextView, such as one built on a custom view, is
        // replaced, because setText in the other branch needs that view.
        if (toast == null || toast.getView() == null
                || toast.getView().findViewById(android.R.id.message) == null) {
            // This path uses the default toast position and ignores customView, gravity and the
            // offsets.
            toast = Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT);

            if (needsCompatHook) {
                hookToastHandler(toast);
                hookInstalled = true;
            }

            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (text.equals(lastText)) {
                // The same text is shown again once at least one millisecond has passed since
                // lastShowTime.
                if (currentTime - lastShowTime > 0) {
                    toast.show();
                }
            } else {
                lastText = text;
                toast.setText(text);// 设置消息内容
                // For new text the message is replaced, the visible toast is cancelled, and the
                // toast is shown again.
                toast.cancel();
                toast.show();
            }
        }
        // lastShowTime takes currentTime here on both paths; after the first branch, currentTime
        // still holds the value from an earlier call, or 0.
        lastShowTime = currentTime;
    }


    /** Shows the message as {@link #showMessage(String)} does. */
    public static void showSnackbar(String text) {
        showMessage(text);
    }

    /** Shows an error or warning message as {@link #showMessage(String)} does. */
    public static void showAlertSnackbar(String text) {
        showMessage(text);
    }

    /**
     * args are captured now and formatted on the main thread when the runnable runs.
     */
    public static void postShortFormatted(final @StringRes int resId, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResFormatted(resId, Toast.LENGTH_SHORT, args);
            }
        });
    }


    public static void postShortFormatted(final String format, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormatted(format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void postLongRes(final @StringRes int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResDuration(resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postLongText(final CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postLongFormatted(final @StringRes int resId, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResFormatted(resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void postLongFormatted(final String format, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormatted(format, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showShortRes(@StringRes int resId) {
        showResString(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortText(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    static void showResDuration(@StringRes int resId, int duration) {
        showResString(resId, duration);
    }

    public static void showShortFormatted(@StringRes int resId, Object... args) {
        showResFormatted(resId, Toast.LENGTH_SHORT, args);
    }

    public static void showShortFormatted(String format, Object... args) {
        showFormatted(format, Toast.LENGTH_SHORT, args);
    }

    public static void showLongRes(@StringRes int resId) {
        showResString(resId, Toast.LENGTH_LONG);
    }

    public static void showLongText(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    private static void showResString(@StringRes int resId, int duration) {
        // getText keeps styled text, but toString drops the styling.
        String text = AppContext.getContext().getResources().getText(resId).toString();
        showToast(text, duration);
    }

    private static void showResFormatted(@StringRes int resId, int duration, Object... args) {
        Resources resources = AppContext.getContext().getResources();
        String format = resources.getString(resId);
        // For example, format "%d items" with arg 3 gives "3 items"; a mismatched argument makes
        // String.format throw.
        String text = String.format(format, args);
        showToast(text, duration);
    }

    public static void showLongFormatted(@StringRes int resId, Object... args) {
        showResFormatted(resId, Toast.LENGTH_LONG, args);
    }

    public static void showLongFormatted(String format, Object... args) {
        showFormatted(format, Toast.LENGTH_LONG, args);
    }

    private static void showFormatted(String format, int duration, Object... args) {
        String text = String.format(format, args);
        showToast(text, duration);
    }

    @SuppressLint("StaticFieldLeak")
    private static View customView;
    // 自定义gravity,offset
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;
    private static int yOffset;

    static {
        // +64dp偏移
        float density = AppContext.getContext().getResources().getDisplayMetrics().density;
        // 64 dp in pixels, rounded by adding 0.5 before truncating: density 2.0 gives 128.5, so
        // 128, and density 2.75 gives 176.5, so 176. This block calls AppContext.getContext at
        // class load, so it must already return a context when ToastUtils is first used.
        yOffset = (int) (64 * density + 0.5);
    }

    /**
     * 按设置的gravity和偏移显示Toast
     *
     * @param text     要显示的消息
     * @param duration 显示的消息时长
     */
    private static void showToast(CharSequence text, int duration) {
        cancelToast();
        // With a custom view the text argument is not shown, and the same view is reused for every
        // toast.
        if (customView != null) {
            toast = new Toast(AppContext.getContext());
            toast.setView(customView);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(AppContext.getContext(), text, duration);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        // The hook is installed before show so that the replaced handler receives this toast's
        // show message.
        if (needsCompatHook) {
            hookToastHandler(toast);
        }
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            if (!needsCompatHook) {
                toast = null;
            }
        }
    }

    private static void hookToastHandler(Toast toast) {
        try {
            // 获取变量TN的Field
            Field tnField = toast.getClass().getDeclaredField("mTN");
            if (tnField == null) {
                return;
            }
            // 获取mTN的访问权限
            tnField.setAccessible(true);
            // 获取指定对象中此Field表示的字段的值mTN
            Object tn = tnField.get(toast);// tn就是一个Toast的内部类TN的对象，也就是对应的mTN
            if (tn == null) {
                return;
            }

            // 获取类TN中的mHandler对象，mHandler是TN类中的私有属性
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            if (handlerField == null) {
                return;
            }
            handlerField.setAccessible(true);
            // 将tn中的mHandler对象替换成我们自己的handler
            handlerField.set(tn, new ToastHandler(tn));// tn就是一个Toast的内部类TN的对象，也就是对应的mTN
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds to the Looper of the thread that constructs it, as the no-argument Handler constructor
     * does, so hooks made on the main thread keep toast messages there.
     */
    private static class ToastHandler extends Handler {
        private Object target;
        private Method show, hide;

        ToastHandler(Object tn) {
            target = tn;
            // If either method is missing, its field stays null and matching messages are dropped.
            try {
                show = tn.getClass().getDeclaredMethod("handleShow", IBinder.class);
                show.setAccessible(true);// 添加参数控制 true 不检查，直接调用
                hide = tn.getClass().getDeclaredMethod("handleHide");
                hide.setAccessible(true);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // 改写handleShow方法
            switch (msg.what) {
                case 0:// SHOW:0
                    // The window token comes in msg.obj and is passed on to handleShow.
                    IBinder token = (IBinder) msg.obj;
                    if (show != null) {
                        try {
                            // Exceptions thrown inside handleShow, such as a bad window token,
                            // arrive wrapped in InvocationTargetException and are printed, so the
                            // toast is skipped instead of crashing the app.
                            show.invoke(target, token);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:// HIDE:1
                    if (hide != null) {
                        try {
                            hide.invoke(target);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:// CANCEL:2
                    // Cancel is handled the same way as hide.
                    if (hide != null) {
                        try {
                            hide.invoke(target);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);

        }
    }

    /**
     * 设置Toast位置
     *
     * @param gravity gravity
     * @param xOffset xOffset参数
     * @param yOffset yOffset参数
     */
    public static void setGravityOffset(int gravity, int xOffset, int yOffset) {
        // Applies only to toasts that showToast makes after this call; the current toast keeps its
        // position.
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /**
     * @param layoutId 自定义Toast布局
     */
    public static void setCustomView(@LayoutRes int layoutId) {
        // Inflated with no parent from the application context and used by every later showToast
        // call until replaced.
        customView = ((LayoutInflater) (AppContext.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(layoutId, null);
    }

    /**
     * @param view 自定义Toast View
     */

    public static void setCustomView(View view) {
        // A null view brings back plain text toasts.
        customView = view;
    }
}
