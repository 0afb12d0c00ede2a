/*
 * Keeps one app-wide, draggable overlay button in the system WindowManager that takes the user
 * back to the current voice room. All state is static: showFloatView lazily builds the window
 * manager and layout params, then either adds the view through addFloatView or only refreshes its
 * image and visibility. addFloatView also subscribes to FloatEvent on RxBus, so other code can
 * show or hide the button without calling in here. hideFloat and showFloat only change visibility,
 * and DragTouchListener moves the window by editing the shared layoutParams.
 */
package com.lanvivia.voicemodel.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.event.FloatEvent;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.RxBus;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;
import com.lanvivia.voicemodel.utils.TrackUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class FloatViewManager {
    private static final String TAG = "VoiceRoomFloatView";
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    private static SocialFloatView floatView;
    private static String imgUrl;
    /**
     * True once addFloatView has finished without an exception; showFloatView reads it to choose
     * between adding the view and only refreshing it.
     */
    private static boolean added;
    private static Disposable roomSubscription;
    /**
     * Show state and elapsed-realtime stamp of the last FloatEvent that acceptEvent let through.
     */
    private static boolean lastEventShow;
    private static long lastEventAt;

    private static boolean acceptEvent(FloatEvent floatEvent) {
        long now = SystemClock.elapsedRealtime();
        if (floatEvent.isShow() == lastEventShow && now - lastEventAt < 100) {
            return false;
        }
        // Only accepted events move the reference time. Example: a show at 0 ms is accepted, a
        // show at 50 ms is dropped, and a show at 120 ms is accepted because 120 - 0 >= 100.
        lastEventShow = floatEvent.isShow();
        lastEventAt = now;
        return true;
    }

    /**
     * Reports showing when the overlay is visible, or when the top activity's simple class name is
     * GameStreamActivity and ImKit holds a non-zero room id, even if no overlay exists.
     */
    public static boolean isFloatShowing() {
        Activity stackActivity = ActivityMgr.INST.getLastActivity();
        boolean isGame = stackActivity != null &&
                TextUtils.equals(stackActivity.getClass().getSimpleName(), "GameStreamActivity");
        return (floatView != null && floatView.getVisibility() == View.VISIBLE)
                || (isGame && ImKit.getInstance().getRoomId() != 0);

    }

    /**
     * Only hides the view; it stays attached to the window, so showFloat or a show event can
     * reveal it again.
     */
    public static void hideFloat() {
        if (floatView != null && floatView.getVisibility() != View.GONE) {
            floatView.setVisibility(View.GONE);
        }
    }

    public static void showFloat() {
        if (floatView != null && floatView.getVisibility() != View.VISIBLE) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The WindowManager and the layout params are built on the first call only, so later calls
     * reuse the position the user dragged to.
     */
    public static void showFloatView(String url) {
        if (windowManager == null) {
            windowManager = (WindowManager) App.get().getSystemService(Context.WINDOW_SERVICE);
        }
        //设置LayoutParam
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            // Android O and later need TYPE_APPLICATION_OVERLAY for app overlays, and older
            // versions use TYPE_PHONE; either type needs the draw-over-other-apps permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // NOT_FOCUSABLE together with NOT_TOUCH_MODAL lets key input, and touches outside the
            // 50 x 70 dp window, reach whatever is below.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            //设置悬浮窗的宽度，高度
            layoutParams.width = ScreenUtil.dp2px(50);
            layoutParams.height = ScreenUtil.dp2px(70);
            //设置悬浮窗的初始位置
            layoutParams.x = ScreenUtil.getScreenW() - 200;
            layoutParams.y = ScreenUtil.getScreenW() - 200;
        }
        if (!added) {
            imgUrl = url;
            addFloatView(windowManager, url);
        } else {
            if (!TextUtils.equals(imgUrl, url)) {
                imgUrl = url;
                floatView.setImgUrl(imgUrl);
            }
            // A view hidden by hideFloat or by a hide event is revealed here, and its image is
            // loaded again even when the URL has not changed.
            if (floatView.getVisibility() == View.GONE) {
                floatView.setVisibility(View.VISIBLE);
                floatView.setImgUrl(imgUrl);
            }
        }
    }

    /**
     * 添加FloatView到WindownManager
     */
    @SuppressLint("ClickableViewAccessibility")
    private static void addFloatView(WindowManager windowManager, String url) {
        try {
            //实例化自定义FloatView
            if (floatView == null) {
                floatView = new SocialFloatView(App.get());
                floatView.setImgUrl(url);
                LogUtil.e("flow:" + url);
                // The drag listener consumes every touch, so this click listener runs only through
                // that listener's performClick call.
                floatView.setOnTouchListener(new DragTouchListener());
                floatView.setOnClickListener(v -> {
                    ChatroomInfos.ChatRoomInfo addRoom = ImKit.getInstance().getRoomInfo();
                    // Enters only when a room id is set and the owner has a user name; otherwise
                    // ImKit is marked as no longer in a room.
                    if (addRoom.getRoomId() != 0 && !TextUtils.isEmpty(addRoom.getOwner().getUserName())) {
                        TrackUtil.getInstance().writeContent("float enter " + addRoom.getRoomId());
                        // When the app is in the background, the room id is passed to
                        // SystemUtil.isRunningForegroundToApp and the room is not entered
                        // directly.
                        if (ActivityMgr.INST.isBackground()) {
                            LogUtil.d(TAG, "后台悬浮框点击");
                            SystemUtil.isRunningForegroundToApp(App.get(), addRoom.getRoomId());
                            return;
                        }
                        // The second argument is true when the room owner's uid equals the current
                        // user's uid.
                        RoomUtil.enterRoomWithId(addRoom.getRoomId(),
                                TextUtils.equals(ImKit.getInstance().getRoomInfo().getOwner().getUid(), App.getUid()));
                    } else {
                        LogUtil.d("ligen", "service to voice but not id with" + addRoom.toString());
                        ImKit.getInstance().setInRoom(false);
                    }
                });
                // Disposes any earlier subscription so that a rebuilt view is never driven by two
                // handlers.
                if (roomSubscription != null && !roomSubscription.isDisposed()) {
                    roomSubscription.dispose();
                }
                // An event with the same show state as the last applied one within 100 ms is
                // dropped, so a change between show and hide is always applied.
                roomSubscription = RxBus.getDefault().toObservable(FloatEvent.class)
                        .filter(FloatViewManager::acceptEvent)
                        .subscribe(floatEvent -> {
                            LogUtil.d("ligen", "flow msg " + floatEvent.isShow());
                            // A show event re-adds a detached view; a failed addView is only
                            // printed, and the visibility below is still applied.
                            if (floatView.getParent() == null && floatEvent.isShow()) {
                                try {
                                    windowManager.addView(floatView, layoutParams);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (floatEvent.isShow()) {
                                floatView.setImgUrl(floatEvent.getImgUrl());
                            }
                            floatView.setVisibility(floatEvent.isShow() ? View.VISIBLE : View.GONE);
                        });
                //调用WindowManager的addView方法，根据LayoutParam的参数添加FloatView到WindowManager中
                windowManager.addView(floatView, layoutParams);
            } else {
                // Reached when the view exists but added is false, for example after an earlier
                // addView failure; the view is re-attached only if it has no parent.
                floatView.setVisibility(View.VISIBLE);
                floatView.setImgUrl(url);
                if (floatView.getParent() == null) {
                    windowManager.addView(floatView, layoutParams);
                    floatView.setImgUrl(url);
                }
            }
            added = true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure added stays true while the view is still attached, so the next
            // showFloatView only refreshes it.
            if (floatView != null && floatView.getParent() == null) {
                added = false;
            }
        }
    }

    /**
     * 设置onTouch监听用来拖动floatview
     */
    private static class DragTouchListener implements View.OnTouchListener {
        /**
         * Raw screen coordinates of the previous event, so that each move shifts the window by
         * that step's delta only.
         */
        private int lastX, lastY;
        /**
         * Press point; a pointer that gets more than 20 px from it on either axis turns the
         * gesture into a drag.
         */
        private int downX;
        private int downY;
        private int rawX;
        /**
         * Stays true from the first drag step until ACTION_UP, so moving back near the press point
         * still suppresses the click.
         */
        boolean moved = false;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = lastX;
                    downY = lastY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;
                    lastX = rawX;
                    lastY = rawY;
                    // Writes into the shared static layoutParams, so the dragged position persists
                    // across hide and show.
                    layoutParams.x = layoutParams.x + dx;
                    layoutParams.y = layoutParams.y + dy;
                    //更新悬浮球控件位置
                    windowManager.updateViewLayout(v, layoutParams);
                    // Both branches leave the switch. Example: a press at (300, 400) followed by a
                    // move to (315, 390) stays within 20 px and returns at once, while a move to
                    // (325, 400) sets moved.
                    if (lastX - downX <= 20 && lastY - downY <= 20
                            && lastX - downX >= -20 && lastY - downY >= -20) {
                        return true;
                    } else {
                        moved = true;
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getRawX();
                    int upY = (int) event.getRawY();
                    // Clicks only if the release point equals the last recorded point and no drag
                    // happened. Example: press at (300, 400), move to (310, 405), release at (310,
                    // 405).
                    if (upX == lastX && upY == lastY && !moved) {
                        v.performClick();
                    }
                    moved = false;
                    break;
            }
            //处理拖动事件
            return true;
        }
    }
}
