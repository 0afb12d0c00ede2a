/*
 * Small static helpers for views: visibility toggles, shared text-change callbacks, reading text
 * with an empty fallback, restarting frame animations, checking whether a package is installed,
 * and logging unexpected states. Most helpers return early or skip a null argument instead of
 * throwing.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 封装了Android中简单View操作的项目中的常用操作合集
 */
public class ViewUtils {
    public static void toggleVisibility(View view) {
        // Anything other than VISIBLE, whether INVISIBLE or GONE, becomes VISIBLE. VISIBLE becomes
        // GONE, not INVISIBLE.
        int visibility = view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        view.setVisibility(visibility);
    }

    /**
     * The flag is inverted: true sets GONE and false sets VISIBLE. Null entries are skipped, and
     * setVisibility is called only when the state actually changes.
     */
    public static void setViewsVisible(boolean visible, View... views) {
        if (views == null) return;

        for (View view : views) {
            if (view != null) {
                int targetVisibility = visible ? View.GONE : View.VISIBLE;//调用者传入true代表要隐藏view
                if (view.getVisibility() != targetVisibility) {
                    view.setVisibility(targetVisibility);
                }
            }
        }
    }

    /**
     * 给多个edittext绑定同一个输入文本变化回调
     */
    public static void bindTextListeners(final TextChangeListener textChangeListener, EditText... editTexts) {
        // A null array returns, but a null element inside it reaches bindTextListener and fails
        // there.
        if (editTexts == null) return;

        for (EditText editText : editTexts) {
            bindTextListener(editText, textChangeListener);
        }
    }

    public static void bindTextListener(EditText editText, final TextChangeListener listener) {
        // Each call adds a new watcher. Binding the same EditText twice delivers every change
        // twice.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only this hook is forwarded, and it passes the whole current text, not just the
                // changed range.
                listener.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public interface TextChangeListener {
        void onTextChanged(CharSequence text);
    }

    /**
     * Returns "" for a null view, null text, or text that StringUtils.isNotBlank rejects.
     * Otherwise it returns the text unchanged, including surrounding spaces.
     */
    public static String getTextOrEmpty(TextView editText) {
        if(editText != null && editText.getText() != null
                && StringUtils.isNotBlank(editText.getText().toString())) {
            return editText.getText().toString();
        }
        return "";
    }

    /**
     * 先停止再播放动画
     * @param imageView View
     */
    public static void restartAnimation(ImageView imageView){
        if(imageView == null){
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if(drawable instanceof AnimationDrawable){
            AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
            // AnimationDrawable.start does nothing while the animation is already running, so it
            // is stopped first to make it replay from the first frame.
            animationDrawable.stop();
            animationDrawable.start();
        }
    }

    /**
     * 根据包名判断应用是否安装
     */
    public static Boolean isPackageInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // 用于将获取的应用程序信息，保存到PackageInfo对象中
        PackageInfo packageInfo = null;
        try {
            // An unknown package throws NameNotFoundException and leaves packageInfo null, so the
            // method returns false rather than null.
            packageInfo = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 抛出找不到的异常，说明该程序未安装
            e.printStackTrace();
        }
        return packageInfo != null;

    }

    /** Logs a state the caller does not expect (the caller then leaves its views as they are). */
    public static void check(boolean unexpected) {
        if (unexpected) {
            // Logs with a fresh exception only to capture the caller's stack; nothing is thrown.
            android.util.Log.w("ViewUtils2", "unexpected state", new IllegalStateException());
        }
    }
}
