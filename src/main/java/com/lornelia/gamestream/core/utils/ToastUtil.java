/*
 * Shows one reusable custom toast, a message with an optional icon, through a lazily created
 * singleton. init builds the Toast and its view and stores them in static fields; each show call
 * posts a runnable to a main-looper Handler, which rewrites the shared text and icon and shows
 * that same Toast. init must run before show(String), which throws otherwise. init also reads
 * private Toast fields by reflection to set a window animation style, and a failure there is only
 * logged.
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelia.gamestream.core.R;

import java.lang.reflect.Field;

/**
 * toast工具类
 */
public class ToastUtil {
    private static final String TAG = "ToastUtil";

    /**
     * Created on the first getInstance call; the method is synchronized so concurrent first calls
     * still yield one instance.
     */
    private static ToastUtil INSTANCE = null;

    /**
     * Static, so every caller shares the views built by the latest init; calling init again
     * replaces them.
     */
    private static TextView mMsgTv;
    private static ImageView mTipImg;
    private static Toast mToast;
    private boolean isInit = false;
    private Handler mHandler;

    /**
     * 构造方法私有化，防止被实例化
     */
    private ToastUtil() {
        // Bound to the main looper so show can be called from any thread while the views are
        // touched only on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单实例
     */
    public static synchronized ToastUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ToastUtil();
        }
        return INSTANCE;
    }

    /**
     * 提示框初始化，必须调用
     *
     * @param context 上下文
     */
    public void init(Context context) {
        isInit = true;
        mToast = new Toast(context);
        // Anchors the toast at the bottom centre, lifted by the value CommonUtils.dp2px(context,
        // 90) returns.
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, CommonUtils.dp2px(context, 90));
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_toast_view, null);
        mMsgTv = (TextView) layout.findViewById(R.id.tv_toast_msg);
        mTipImg = (ImageView) layout.findViewById(R.id.iv_toast_msg);
        mToast.setView(layout);
        mToast.setDuration(Toast.LENGTH_LONG);

        try {
            // Reaches the Toast's private mTN object and then its mParams; if either field is
            // missing, getField throws and the catch below only logs, leaving the default
            // animation.
            Object mTN = getField(mToast, "mTN");
            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");
                if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = R.style.style_anim_toast;
                }
            }
        } catch (Exception e) {
            GSLog.warning("ToastUtil init e: " + e.getMessage());
        }
    }

    /**
     * 显示文本提示（无图标）
     *
     * @param msg 提示信息
     */
    public void show(final String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if (!isInit) {
            throw new IllegalArgumentException("You must init ToastUtil!");
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The text is applied inside the runnable, so two quick calls both update the one shared
        // view and the toast ends up showing the later text.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clear any image left by the last show(int, String) call.
                mTipImg.setImageDrawable(null);
                mMsgTv.setText(msg);
                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.show();
            }
        });
    }


    /**
     * 显示警告提示
     *
     * @param resId 图标资源id
     * @param msg   提示信息
     */
    public void show(@DrawableRes final int resId, final String msg) {
        // Unlike show(String), a zero resource id or an empty message is dropped here before
        // anything is posted.
        if (resId == 0 || TextUtils.isEmpty(msg)) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTipImg.setImageResource(resId);
                mMsgTv.setText(msg);
                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.show();
            }
        });

    }

    /**
     * 获取对象的属性值，通过反射机制
     *
     * @param object    目标对象
     * @param fieldName 对象属性名称
     */
    private Object getField(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Object returnObj = null;
        Class<?> clazz = object.getClass();
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException when the name is absent.
        Field field = clazz.getDeclaredField(fieldName);
        if (field != null) {
            // Needed so a private field can be read.
            field.setAccessible(true);
            returnObj = field.get(object);
        }
        return returnObj;
    }
}
