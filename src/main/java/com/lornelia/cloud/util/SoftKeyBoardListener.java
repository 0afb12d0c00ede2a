/*
 * Detects the soft keyboard showing and hiding in an Activity by measuring the decor view's
 * visible display frame on every global layout pass. The first pass only stores a baseline height.
 * Later passes report a drop of more than 200 px as a show and a rise of more than 200 px as a
 * hide, and then move the baseline to the new height. checkMargin and the hide-delay flag share
 * state with the layout callback to track navigation bar visibility changes between keyboard
 * events. attach builds an instance and sets the callback; without a callback, height changes
 * still move the baseline but nothing is reported.
 */
package com.lornelia.cloud.util;




import com.lornelia.dlbaselib.util.DisplayUtil;
import com.fennevia.util.AppLog;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lornelia.cloud.App;

@SuppressLint("RestrictedApi")
public class SoftKeyBoardListener implements GenericLifecycleObserver {

    private static final String TAG = "SoftKeyBoardListener";
    private View rootView;
    /**
     * Zero means no baseline yet: the next layout pass stores its height and returns without
     * reporting anything.
     */
    int visibleHeight; //当前界面可视区域大小
    private OnSoftKeyBoardChangeListener keyBoardListener;
    private int statusBarHeight = 0;
    /**
     * Set by a show and again by a hide, and cleared 200 ms after a hide. While it is true,
     * checkMargin records nothing.
     */
    private boolean hideDelayed = false;//是否处于hideDelay状态
    /**
     * Set by checkMargin when navigation bar visibility has changed since lastFlag. Cleared by the
     * next show that computes a nonzero margin.
     */
    private boolean needMargin = false;//这里做的目的是有执行过keyboardShow后是否存在未变更的margin
    /**
     * Navigation bar visibility as last recorded by checkMargin. It picks the sign of the margin:
     * negative status bar height when visible, positive when not.
     */
    private boolean lastFlag = false;//用于检测是否需要设置margin 上一个标志

    public SoftKeyBoardListener(final Activity activity) {
        rootView = activity.getWindow().getDecorView();
        statusBarHeight = DisplayUtil.getStatusBarHeight();
        //注册布局变化监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                //获取当前界面可视部分
                int height  = rect.height();
                //这里判断是否存在虚拟按键高度
                if (height == DisplayUtil.getScreenHeight() && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ){
                    //存在
                    height = DisplayUtil.getScreenHeight() - DisplayUtil.getNavigationBarHeight();
                }else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && visibleHeight == 0){
                    height = DisplayUtil.getFullScreenHeight();
                }
                //进行高度判断
                if (visibleHeight == 0) {//初始化高度
                    visibleHeight = height;
                    AppLog.print(TAG,"可视高度 - %d",height);
                    return;
                }
                if (visibleHeight == height) {//高度不变，不处理
                    return;
                }

                //计算可视高度的变化量
                int heightDifference = visibleHeight - height;
                //比较高度
                if (visibleHeight - height > 200) {
                    //高度变小200，可以看做键盘显示
                    if (keyBoardListener != null) {
                        // The margin is only logged and, when nonzero, clears needMargin; the
                        // listener receives just the height.
                        int margin = 0;
                        //需要保存虚拟按键是否隐藏
                        if (needMargin) {//设置状态栏高度
                            if (lastFlag){
                                margin = -statusBarHeight;
                            }else{
                                margin = statusBarHeight;
                            }
                        }

                        AppLog.print(TAG,"原来高度 = %d,margin = %d", heightDifference,margin);
                        keyBoardListener.keyBoardShow(heightDifference+ statusBarHeight);
                        hideDelayed = true;//设置hideDelay
                        if (margin != 0) {//margin不为0说明已经被处理
                            needMargin = false;//修改未处理标志
                        }
                    }
                    // The baseline moves even when no callback is set, so a listener added later
                    // compares against the current height.
                    visibleHeight = height;
                } else if (height - visibleHeight > 200) {
                    if (keyBoardListener != null) {
                        // A hide reports the positive growth in height, without the status bar
                        // height that a show adds.
                        keyBoardListener.keyBoardHide(height - visibleHeight);
                        scheduleHideDelay();//延迟
                    }
                    visibleHeight = height;
                }
            }
        });

    }

    /**
     * 清除hideDelay状态
     */
    private void clearHideDelay() {
        hideDelayed = false;
    }

    /**
     * 延迟一定时间，清除hideDelay状态，等待界面变化
     */
    private void scheduleHideDelay() {
        hideDelayed = true;
        // The clear runs on App's delayed post. A show that happens within the delay leaves
        // hideDelayed true until this pending clear fires.
        App.postDelayed(() -> clearHideDelay(), 200L);
    }

    public static SoftKeyBoardListener attach(Activity activity, OnSoftKeyBoardChangeListener keyBoardListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setKeyBoardListener(keyBoardListener);
        return softKeyBoardListener;
    }

    private void setKeyBoardListener(OnSoftKeyBoardChangeListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    /**
     * Does nothing before a baseline exists. It records a visibility change only when no margin is
     * already pending and no show/hide delay is active, so the next show can pick it up.
     */
    public void checkMargin(){
        if (visibleHeight== 0){
            return;
        }
        //条件满足：需要检测，则不是目前处于hideDelay状态,系统设置和本地处理不一致的不应当认为失败处理
        if (!needMargin && !hideDelayed && DisplayUtil.isNavigationBarVisible() != lastFlag){
            needMargin = true;
            lastFlag = DisplayUtil.isNavigationBarVisible();
        }
    }

    /**
     * Drops the baseline, so the next layout pass re-measures the current height instead of
     * reporting a change.
     */
    public void reset() {
        visibleHeight = 0;
    }

    /**
     * 软键盘显示与隐藏的回调
     *
     */
    public interface OnSoftKeyBoardChangeListener {
        public void keyBoardShow(int height);
        public void keyBoardHide(int height);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_DESTROY is handled: this observer removes itself from the owner's lifecycle. The
        // layout listener stays registered on the decor view.
        if (event == Lifecycle.Event.ON_DESTROY){
            source.getLifecycle().removeObserver(this);
        }
    }
}
