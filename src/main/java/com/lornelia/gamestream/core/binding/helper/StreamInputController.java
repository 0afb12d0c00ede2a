/*
 * Turns local input into stream packets sent through the NvConnection. The input comes from
 * touches on the stream view, from mice (captured or not), from hardware keyboards, from gamepads,
 * from a Bluetooth gamepad's key and motion reports, and from gyroscope motion. The constructor
 * sizes the stream view, installs its listeners, creates the device tracker, the pointer capture
 * helper, the optional USB driver binding, the virtual keyboard and the touch slots, and only then
 * registers on the EventBus; destroy undoes the registrations and bindings. The render geometry
 * fields, written by onSizeChanged and stretchVideo, are read by scaleCoordinate and by
 * mapToRemote, which convert view pixels to stream pixels and move the anchor and cursor images.
 * modifierState, kept by sendKeyState, is attached to gamepad and virtual keys, while hardware
 * keys take their modifiers from the KeyEvent itself.
 */
package com.lornelia.gamestream.core.binding.helper;

import app.ble.gamepad.BluetoothGamepad;
import app.ble.gamepad.GamepadKeyEvent;
import app.ble.gamepad.KeyboardListener;
import app.ble.gamepad.GamepadListener;
import app.ble.gamepad.MotionListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvovia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.input.KeyboardPacket;
import com.lornelia.games.communication.dlstream.input.MouseButtonPacket;
import com.lornelia.games.communication.dlstream.input.SpecialOperatePacket;
import com.lornelia.gamestream.core.base.IGamesListener;
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent;
import com.lornelia.gamestream.core.binding.input.InputDeviceTracker;
import com.lornelia.gamestream.core.binding.input.FDKeycodeTranslator;
import com.lornelia.gamestream.core.binding.input.KeyEventListener;
import com.lornelia.gamestream.core.binding.input.KeyboardTranslator;
import com.lornelia.gamestream.core.binding.input.TouchSlot;
import com.lornelia.gamestream.core.binding.input.VirtualKeyboard;
import com.lornelia.gamestream.core.binding.input.capture.PointerCaptureHelper;
import com.lornelia.gamestream.core.binding.input.capture.PointerHelperFactory;
import com.lornelia.gamestream.core.binding.input.pointer.PointerMoveListener;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.event.UpdateCursorEvent;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.streamview.StreamView;
import com.lornelia.gamestream.core.widget.streamview.StreamViewScrollView;
import gamestream.res.lookup.util.ResourceLookup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static com.evvovia.gamestream.core.constant.ConstantData.DL_CONTENT_HEIGHT;
import static com.evvovia.gamestream.core.constant.ConstantData.DL_CONTENT_WIDTH;
import static com.evvovia.gamestream.core.constant.ConstantData.IS_SHOW_CUSTOM_KEYBOARD;

public class StreamInputController implements PointerMoveListener, KeyEventListener, InputDeviceTracker.GyroscopeListener {
    public static int padX;
    public static int padY;
    public static int padZ;
    public static int padW;
    /**
     * Static, so it is shared by every instance. It is set when a third finger goes down in
     * handleTouchEvent and cleared when the last finger lifts after that gesture.
     */
    public static boolean threeFingerDrag;
    /** Size of the last picture the cloud machine sent (set by FrameImageUpdater). */
    public static int frameWidth;
    public static int frameHeight;
    /** Size of the video the picture belongs to. */
    public static int videoWidth;
    public static int videoHeight;
    /** Size and hotspot of the cursor picture the cloud machine sent last (UpdateCursorEvent). */
    public static float cursorWidth;
    public static float cursorHeight;
    public static float cursorHotX;
    public static float cursorHotY;


    /** 事件发送器 */
    private final NvConnection streamSender;
    /**
     * Only passed on to the InputDeviceTracker built in initInputDevices.
     */
    private final GStreamAppSub appSub;

    /** StreamView 滚动容器 */
    private final StreamViewScrollView scrollView;

    /** 视频渲染视图 */
    private final StreamView streamView;

    /** 伪鼠标光标锚点 */
    private final ImageView pointerAnchor;

    /** 可见鼠标光标 */
    private final ImageView cursorView;

    private final Activity activity;
    private final IGamesListener listener;

    /** 内容根视图（stretchVideo 时调整布局尺寸） */
    private final View contentView;

    /** 输入设备状态跟踪器 */
    private InputDeviceTracker inputDeviceTracker;

    /** 指针/鼠标捕获助手 */
    private PointerCaptureHelper pointerCaptureHelper;

    /** Android InputManager */
    private InputManager inputManager;

    /** 虚拟键盘 */
    private VirtualKeyboard virtualKeyboard;

    /**
     * Set when a second finger goes down. While it is set, the next MOVE cancels every touch slot
     * instead of moving the cursor. DOWN and UP clear it.
     */
    private boolean pointerDown;
    /**
     * Id of the finger whose position lastX/lastY follow. When that finger lifts while another
     * stays down, tracking moves to the other finger.
     */
    private int activePointerId;
    /**
     * Shared by handleTouchEvent and the uncaptured-mouse branch of onMotionEvent, so each of them
     * measures its delta from whichever event last wrote these.
     */
    private float lastX, lastY;
    /**
     * X and Y accumulators for onMouseRelative. They collect raw deltas between sends and are
     * zeroed after each send.
     */
    private float sendMouseDelta;
    private float sendMouseDeltaY;
    /**
     * Counts the samples held back by onMouseRelative. It is kept as a float but only ever holds
     * whole values from 0 to 3.
     */
    private float moveSampleCount;

    /** 渲染参数 */
    private int renderViewLeft;
    private int renderViewRight;
    private int renderViewTop;
    private int renderViewBottom;
    /**
     * Both are zero until onSizeChanged or stretchVideo runs. The scale factors below stay at 1.0
     * until the first onSizeChanged, so early coordinates pass through unscaled.
     */
    private int renderWidth = 0;
    private int renderHeight = 0;
    private float renderScaleX = 1.0f;
    private float renderScaleY = 1.0f;

    /** 修饰键状态 */
    private int modifierState = 0;

    /** 上次按键状态 / 输入设备 ID */
    private int lastButtonState = 0;
    /**
     * Starts at 0, so a device with id 0 never triggers the mouse-mode tip in
     * showMouseModeTipIfNeeded.
     */
    private int lastInputDeviceId;

    /**
     * Written in onInputDeviceAdded from the system's default input method id whenever a
     * keyboard-type device is accepted.
     */
    private boolean sogouInputMethod;
    private boolean virtualKeyboardShown;
    /**
     * When a "known" flag is false, onKeyEvent resends the lock status on the next key even if the
     * lock has not changed. The public setters let callers force that resend.
     */
    private boolean capsLockKnown;
    private boolean lastCapsLock;
    private boolean numLockKnown;
    private boolean lastNumLock;

    /** Pointer 模式开关（Ctrl+Shift+Z 切换） */
    private boolean pointerModeOn = true;
    /**
     * Uptime of the last uncaptured mouse move. onMotionEvent uses the gap since that move to size
     * the synthetic edge velocity.
     */
    private long lastMoveTime;
    /**
     * Synthetic per-axis delta used when the uncaptured pointer sits at a render edge and its
     * position stops changing, so the remote cursor keeps moving past the edge.
     */
    private float edgeVelocityX = 0.0f;
    private float edgeVelocityY = 0.0f;

    /** 是否允许恢复指针捕获 */
    private boolean touchEnabled = true;

    /** 多指触控数量上限 */
    private static final int MAX_TOUCH_SLOTS = 2;
    /**
     * Slot i serves gestures with i + 1 fingers, because getTouchSlot is called with pointerCount
     * - 1. With two slots, only one- and two-finger touches reach a slot.
     */
    private final TouchSlot[] touchSlots = new TouchSlot[MAX_TOUCH_SLOTS];

    /** bindService 绑定 UsbDriverService 状态 */
    private volatile boolean serviceBound = false;

    /** bindService 调用成功，等待解绑 */
    private volatile boolean usbBindRequested = false;

    /** 蓝牙手柄管理器 */
    private BluetoothGamepad gamepadManager = null;

    /** 手柄连接标志 */
    public boolean gamepadConnected = false;

    /**
     * The setup order matters. setupStreamView reads the activity and the stream view, so the
     * assignments come first. initInputDevices creates pointerCaptureHelper, which the later
     * capture calls need. EventBus registration comes last, so events arrive only after every
     * field is ready.
     */
    public StreamInputController(
            Activity activity,
            GStreamAppSub appSub,
            NvConnection streamSender,
            StreamViewScrollView scrollView,
            StreamView streamView,
            ImageView pointerAnchor,
            ImageView cursorView,
            IGamesListener listener,
            View contentView) {

        this.streamSender = streamSender;
        this.appSub = appSub;
        this.scrollView = scrollView;
        this.streamView = streamView;
        this.pointerAnchor = pointerAnchor;
        this.cursorView = cursorView;
        this.activity = activity;
        this.listener = listener;
        this.contentView = contentView;

        setupStreamView();
        initStreamViewListeners();
        initInputDevices();
        initVirtualKeyboard();

        // 初始化 touchSlots
        for (int i = 0; i < touchSlots.length; i++) {
            // Each slot starts with the content size in effect now. resetSize replaces that size
            // when a ResetFrameSizeEvent arrives.
            touchSlots[i] = new TouchSlot(streamSender, i,
                    ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT, streamView);
        }

        // Paired with the unregister in destroy. Without that call this object would stay
        // subscribed after the screen goes away.
        EventBus.getDefault().register(this);
    }

    // ===================== 生命周期方法 =====================

    public void disableCapture() {
        // Runs on the caller's thread and ignores touchEnabled, unlike enableCapture, which posts
        // to the UI thread.
        if (pointerCaptureHelper != null) {
            pointerCaptureHelper.disableCapture();
        }
    }

    public void enableCapture() {
        if (!touchEnabled) return;

        // Assumes pointerCaptureHelper is non-null. The constructor sets it through
        // initInputDevices, so the assumption holds only after construction.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pointerCaptureHelper.enableCapture();
            }
        });
    }

    public boolean isSogouInputMethod() {
        return sogouInputMethod;
    }

    public float getRenderViewLeft() {
        return renderViewLeft;
    }

    public float getRenderViewTop() {
        return renderViewTop;
    }

    public void initBluetoothGamepad() {
        // Below KitKat no manager is created, so gamepadManager stays null and connectGamepad and
        // destroy skip it.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;
        gamepadManager = new BluetoothGamepad(activity);
        gamepadManager.gamepadListener = new GamepadListener() {
            @Override
            public void valueChangedHandler(boolean state) {
                        // Kept in step with the gamepad's connection callbacks. connectGamepad and
                        // destroy read it to decide whether to connect or close.
                        gamepadConnected = state;
            }

            @Override
            public void value_Gamepad_Version(String version) {

            }

            @Override
            public void modeListenerHandler(String mode,int code) {

            }
        };

        gamepadManager.keyboardListener = new KeyboardListener() {
            @Override
            public void keyBoardMouseEventHandler(ArrayList<GamepadKeyEvent> eventlist) {
                // Each key event is translated by FDKeycodeTranslator, and the result picks the
                // action. 0 is skipped, -1 scrolls by +1, -2 scrolls by -1, and 1 to 3 are mouse
                // buttons. Modifier and toggle keys are consumed by sendKeyState, and every other
                // key is sent with the current modifier state. Null entries in the list are
                // skipped.
                for (int i = 0; i < eventlist.size(); i++) {
                    if(eventlist.get(i)==null)
                        continue;
                    short keyMap = FDKeycodeTranslator.translate(eventlist.get(i).getKeyCode());
                    boolean isDown = eventlist.get(i).isDown();
                    if (keyMap == 0) { // 未映射的按键
                        continue;
                    }
                    else if (keyMap == -1) {
                        sendScroll((byte) 1);
                        continue;
                    }
                    else if (keyMap == -2) {
                        sendScroll((byte) -1);
                        continue;
                    }
                    else if (keyMap >= 1 && keyMap <= 3) { // 鼠标按键
                        // The translated value goes out as the button byte. The -1 coordinates are
                        // passed through unchanged to sendMouseButtonDownInternal or
                        // sendMouseButtonUpInternal.
                        sendMouseButton(isDown, (byte) keyMap, -1.0f, -1.0f);
                        continue;
                    }
                    else if(sendKeyState(keyMap, isDown)) {	//判断 ctrl/shift/alt
                        continue;
                    }
                    else {
                        if(isDown) {
                            GSLog.info("BY tormeren keyMap = " + keyMap + " down");
                            sendKeyCombo(keyMap, KeyboardPacket.KEY_DOWN, getModifierState());
                        }
                        else {
                            GSLog.info("BY tormeren keyMap = " + keyMap + " up");
                            sendKeyCombo(keyMap, KeyboardPacket.KEY_UP, getModifierState());
                        }
                    }
                }
            }
        };

        gamepadManager.motionListener = new MotionListener() {
            @Override
            public void motionEventHandler(int xSpeed, int ySpeed, int angle) {
                // 从三个字节中解出两个 12 位有符号位移
                int left_right = xSpeed & 0xFF | ySpeed << 8 & 0xF00;
                if ((left_right & 0x800) != 0)
                    left_right |= 0xFFFFF000;
                // up_down takes bits 4 to 7 of ySpeed as its low nibble and angle's low byte as
                // bits 4 to 11. For example, ySpeed 0x30 and angle 0x01 give 0x3 | 0x10 = 0x13 =
                // 19, which is positive because bit 11 is clear.
                int up_down = ySpeed >> 4 & 0xF | angle << 4 & 0xFF0;
                if ((up_down & 0x800) != 0)
                    up_down |= 0xFFFFF000;

                if (left_right == 0 && up_down == 0)
                    return;

                // Both axes are scaled by the connection's mouseSpeed. mapToRemote is then called
                // with sync true, so the anchor and cursor images are moved through a
                // HandlerHelper post, not on this callback's thread.
                final float motionX = left_right * streamSender.mouseSpeed;
                final float motionY = up_down * streamSender.mouseSpeed;

                int[] syncPoint = mapToRemote(motionX, motionY, true);
                streamSender.sendMouseMove(scaleCoordinate(true, syncPoint[0]), scaleCoordinate(false, syncPoint[1]), 8, false, motionX, motionY);
            }
        };

    }

    public void initGyroscope() {
        // The mode is read from "key_gyroscope_mode" with default 1. Mode 1 allows sensor
        // landscape. Any other mode fixes landscape and also records a "gyroscope" analytics
        // event.
        int mode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);

        if (mode != 1 && listener != null) {
            listener.analysysTrack("gyroscope");
        }

        if (mode == 1) {
            updateOrientation(true);
        } else {
            updateOrientation(false);
        }

        SensorMouseController.getInstance().setMode(mode);
        SensorMouseController.getInstance().setSensitivity(SPController.getInstance().getGyroscopeSensitivity());
        SensorMouseController.getInstance().setTargetAngle(SPController.getInstance().getIntValue("key_gyroscope_default_angle", 0));
        SensorMouseController.getInstance().setMouseListener(new SensorMouseController.MouseMoveListener() {
            @Override
            public void onMove(final float offsetX, final float offsetY) {
                // The gyroscope path maps without sync, so the anchor and cursor views are set
                // directly on the thread that delivers onMove.
                int[] ints = mapToRemoteNoSync(offsetX, offsetY);
                streamSender.sendMouseMove(scaleCoordinate(true, ints[0]), scaleCoordinate(false, ints[1]), 8, false, offsetX, offsetY);
            }
        });
    }



    /**
     * 视频 View 渲染和输入事件设置：SizeChangedListener、GenericMotionListener。
     */
    public void initStreamViewListeners() {
        streamView.setOnSizeChangedListener(new StreamView.SizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldW, int oldH) {
                // Scale is content size divided by view size. With content 1920x1080 and a
                // 1440x810 view, both scales are 1.333. renderViewLeft is (1920 - 1440) / 2 = 240,
                // right is 1680, top is 135 and bottom is 945. A view larger than the content
                // gives negative offsets.
                renderWidth = w;
                renderHeight = h;
                renderScaleX = ConstantData.DL_CONTENT_WIDTH * 1.0f / renderWidth;
                renderScaleY = ConstantData.DL_CONTENT_HEIGHT * 1.0f / renderHeight;

                // 居中偏移量
                renderViewLeft = (int) ((ConstantData.DL_CONTENT_WIDTH - w) / 2.0f);
                renderViewRight = renderViewLeft + renderWidth;
                renderViewTop = (int) ((ConstantData.DL_CONTENT_HEIGHT - h) / 2.0f);
                renderViewBottom = renderViewTop + renderHeight;

                GSLog.info("heheda getLeft = " + streamView.getLeft() + " ,getRight = " + streamView.getRight()
                        + " ,getTop = " + streamView.getTop() + " ,getBottom = " + streamView.getBottom());

                GSLog.info("heheda onSizeChanged w = " + w + " ,h = " + h + " ,mRenderScaleX = " + renderScaleX
                        + " ,mRenderScaleY = " + renderScaleY);

                GSLog.info("heheda mRenderViewLeft = " + renderViewLeft + " ,mRenderViewRight = " + renderViewRight
                        + " ,mRenderViewTop = " + renderViewTop + " ,mRenderViewBottom = " + renderViewBottom);
            }
        });

        // From Android O, captured-pointer events go through the same onMotionEvent as generic
        // motion events, so captured and uncaptured mice share one path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            streamView.setFocusable(true);
            streamView.setDefaultFocusHighlightEnabled(false);
            streamView.setOnCapturedPointerListener(new View.OnCapturedPointerListener() {
                @Override
                public boolean onCapturedPointer(View v, MotionEvent event) {
                    return onMotionEvent(event);
                }
            });
        }

        // 手势缩放：通过 StreamView 中的 ScaleGestureDetector 处理
        streamView.setScaleGestureDetector(new ScaleGestureDetector(activity, new ZoomGestureListener()));

        // StreamView 触摸事件监听
        streamView.setStreamViewListener(new StreamView.StreamViewListener() {
            // Stream coordinates of the last touch press or move. onTouchMove takes its relative
            // offset from them, and onTouchUp also resets them, so each press restarts the offset
            // origin.
            int lastTouchX = 0;
            int lastTouchY = 0;

            @Override
            public void onScrollEnd() {
                GSLog.info("scale scale 50 onStreamKeyboard");
                if (listener != null) listener.showWordKeyboard(false, "1");
            }

            @Override
            public void onZoomEnd() {
                GSLog.info("scale scale 50 onStreamViewEndTouch");
                scrollView.setScrollEnabled(true);
            }

            @Override
            public void onZoomStart() {
                GSLog.info("scale scale 50 onStreamViewBeginTouch");
                scrollView.setScrollEnabled(false);
            }

            @Override
            public void onTouchUp(float x, float y, boolean pressed, MotionEvent event) {
                GSLog.info("scale scale 50 onStreamViewLeftTouch");
                // When IS_SHOW_CUSTOM_KEYBOARD is set, the scroll offset is added and the left
                // margin subtracted, unless the view is 16:9 or the render covers the content. The
                // sum is then scaled. For example, x 400, scrollX 50 and renderViewLeft 240 with a
                // 1440 render in 1920 content give 210, then 280.
                x = scaleCoordinate(true, x + (IS_SHOW_CUSTOM_KEYBOARD ? scrollView.getScrollX() - (streamView.is16x9Ratio() || renderWidth >= DL_CONTENT_WIDTH ? 0 : renderViewLeft) : 0));
                y = scaleCoordinate(false, y + (IS_SHOW_CUSTOM_KEYBOARD ? scrollView.getScrollY() - (streamView.is16x9Ratio() || renderHeight >= DL_CONTENT_HEIGHT ? 0 : renderViewTop) : 0));
                lastTouchX = (int) x;
                lastTouchY = (int) y;
                // This callback always uses the left button, and pressed picks press or release.
                // The press also asks the listener to show the left-button effect.
                if (pressed) {
                    if(listener != null) listener.showMouseEffect(true);
                    streamSender.sendMouseButtonDown(MouseButtonPacket.BUTTON_LEFT, x, y);
                } else {
                    streamSender.sendMouseButtonUp(MouseButtonPacket.BUTTON_LEFT, x, y);
                }
            }

            @Override
            public void onTouchMove(float x, float y, boolean positionOnly) {
                GSLog.info("scale scale 50 onStreamViewMove");
                x = scaleCoordinate(true, x + (IS_SHOW_CUSTOM_KEYBOARD ? scrollView.getScrollX() - (streamView.is16x9Ratio() || renderWidth >= DL_CONTENT_WIDTH ? 0 : renderViewLeft) : 0));
                y = scaleCoordinate(false, y + (IS_SHOW_CUSTOM_KEYBOARD ? scrollView.getScrollY() - (streamView.is16x9Ratio() || renderHeight >= DL_CONTENT_HEIGHT ? 0 : renderViewTop) : 0));

                // Clamped to [0, content size] in stream pixels, so neither the absolute position
                // nor the offset can run past the stream edges.
                x = x < 0 ? 0 : x;
                x = x > DL_CONTENT_WIDTH ? DL_CONTENT_WIDTH : x;
                y = y < 0 ? 0 : y;
                y = y > DL_CONTENT_HEIGHT ? DL_CONTENT_HEIGHT : y;
                int offsetX = (int) (x - lastTouchX);
                int offsetY = (int) (y - lastTouchY);
                lastTouchX = (int) x;
                lastTouchY = (int) y;
                // With positionOnly set, the move carries position only and a zero relative offset.
                if (positionOnly) {
                    GSLog.info("scale scale 50 : sendMouseMove 0");
                    streamSender.sendMouseMove(x, y, 8, false, 0, 0);
                } else {
                    GSLog.info("scale scale 50 : sendMouseMove 1");
                    streamSender.sendMouseMove(x, y, 8, false, offsetX, offsetY);
                }
            }

            @Override
            public void onTouchDown(float x, float y, boolean pressed, MotionEvent event) {
                // This callback always uses the right button, and pressed picks press or release.
                // Its coordinates go through the same scroll, margin and scale conversion as
                // onTouchUp, but lastTouchX/Y are left unchanged.
                GSLog.info("scale scale 50 onStreamViewRightTouch");
                if (pressed) {
                    if(listener != null) listener.showMouseEffect(false);
                    streamSender.sendMouseButtonDown(MouseButtonPacket.BUTTON_RIGHT, scaleCoordinate(true, x + (IS_SHOW_CUSTOM_KEYBOARD ? scrollView.getScrollX() - (streamView.is16x9Ratio() || renderWidth >= DL_CONTENT_WIDTH ? 0 : renderViewLeft) : 0)),
                            scaleCoordinate(false, y + (IS_SHOW_CUSTOM_KEYBOARD ? scrollView.getScrollY() - (streamView.is16x9Ratio() || renderHeight >= DL_CONTENT_HEIGHT ? 0 : renderViewTop) : 0)));
                } else {
                    streamSender.sendMouseButtonUp(MouseButtonPacket.BUTTON_RIGHT, scaleCoordinate(true, x + (IS_SHOW_CUSTOM_KEYBOARD ? scrollView.getScrollX() - (streamView.is16x9Ratio() || renderWidth >= DL_CONTENT_WIDTH ? 0 : renderViewLeft) : 0)),
                            scaleCoordinate(false, y + (IS_SHOW_CUSTOM_KEYBOARD ? scrollView.getScrollY() - (streamView.is16x9Ratio() || renderHeight >= DL_CONTENT_HEIGHT ? 0 : renderViewTop) : 0)));
                }
            }

            @Override
            public void onScrollDirection(boolean up) {
                GSLog.info("scale scale 50 onStreamViewScroll");
                // Scrolling up is sent as -1 and scrolling down as +1, in the same single-byte
                // form as onMouseScroll.
                streamSender.sendMouseButton(up ? (byte) -1 : (byte) 1);
            }

            @Override
            public void onStateChanged(int state, float x, float y) {
                GSLog.info("scale scale 50 onTouchState");
                if (listener != null) listener.onTouchHoldViewChange(state, x, y);
            }
        });

        // Focus on the stream view lets it receive the generic motion events handled below, which
        // onMotionEvent then routes by source.
        streamView.requestFocus();
        streamView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                return onMotionEvent(event);
            }
        });
    }

    public boolean hasController() {
        // Returns false until initInputDevices has created the tracker.
        return inputDeviceTracker != null && inputDeviceTracker.hasController();
    }

    // ===================== InputDeviceListener =====================

    @Override
    public void onInputDeviceAdded(int deviceId) {
        if (inputManager == null) return;
        InputDevice dev = inputManager.getInputDevice(deviceId);
        if (dev != null) {
            int type = dev.getKeyboardType();
            // The tracker's filter runs first. Only accepted devices of a keyboard type go on to
            // the tip check and the input-method detection.
            if (!inputDeviceTracker.acceptDevice(dev)) return;
            if (type == InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC || type == InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
                String defaultInputMethod = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                // The tip check runs before the IME check. The sogou flag is cleared and then set
                // only when the default input-method id contains "sogou" or "Sogou"; an empty id
                // leaves it false.
                showMouseModeTipIfNeeded(deviceId);
                sogouInputMethod = false;
                if (!TextUtils.isEmpty(defaultInputMethod)) {
                    sogouInputMethod = defaultInputMethod.contains("sogou") || defaultInputMethod.contains("Sogou");
                }
            }
        }
    }

    public void showMouseModeTipIfNeeded(int deviceId) {
        // The tip is shown at most once per new device id in a row, and never while
        // "key_mouse_mode" is true, which is the default.
        if (deviceId == lastInputDeviceId) return;
        lastInputDeviceId = deviceId;
        boolean isRemoteMouse = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
        if (isRemoteMouse) return;
        listener.showMouseModeTipDialog();
    }

    // ===================== EventBus =====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCursorEvent(UpdateCursorEvent event) {
        // The cursor is placed at the anchor position plus scroll, minus the centring margin. The
        // margin is skipped for a 16:9 view or a render at least as large as the content, matching
        // the touch conversion.
        cursorView.setX(pointerAnchor.getX() + scrollView.getScrollX() - ((streamView.is16x9Ratio() || renderWidth >= DL_CONTENT_WIDTH ? 0 : renderViewLeft)));
        cursorView.setY(pointerAnchor.getY() + scrollView.getScrollY() - ((streamView.is16x9Ratio() || renderHeight >= DL_CONTENT_HEIGHT ? 0 : renderViewTop)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetSize(ResetFrameSizeEvent event) {
        // The slots take the new content size first. setupStreamView then resizes the video and
        // may re-run stretchVideo, which also recentres the cursor.
        for (TouchSlot touchSlot : touchSlots) {
            touchSlot.setContentSize(event.getWidth(), event.getHeight());
        }
        setupStreamView();
    }

    // ===================== 修饰键状态 =====================

    private byte getModifierState() {
        return (byte) modifierState;
    }

    // ===================== 生命周期 =====================

    public void enableRemoteOperate() {
        // Sends special operation 12 with first value 1. disableRemoteOperate sends the same code
        // with 0.
        if (streamSender == null) return;
        streamSender.sendSpecialOperate((short) 12, 1, 0, 0, 0);
    }

    public void connectGamepad() {
        // Connects only when a manager exists (KitKat and up, after initBluetoothGamepad) and no
        // connection is reported yet.
        if (gamepadManager != null && !gamepadConnected)
            gamepadManager.connect();
    }

    public void resumeCapture() { enableCapture(); }

    public void releaseCapture() {
        if (pointerCaptureHelper != null) pointerCaptureHelper.release();
    }

    public InputManager getInputManager() { return inputManager; }

    public void destroy() {
        // Teardown runs in this order: EventBus, device listener and tracker, USB binding, then
        // the gamepad. Each step is guarded, so calling destroy again skips what is already gone.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (inputDeviceTracker != null) {
            if (inputManager != null)
                inputManager.unregisterInputDeviceListener(inputDeviceTracker);
            inputDeviceTracker.release();
        }
        // Unbind is attempted whenever a bind was made or the service reported it was connected;
        // exceptions are ignored.
        if (serviceBound || usbBindRequested) {
            // Only usbBindRequested is cleared here. serviceBound is changed only by the
            // connection callbacks, so a second destroy may try to unbind again, and any exception
            // from that is swallowed.
            usbBindRequested = false;
            try {
                activity.unbindService(usbServiceConnection);
            } catch (Exception e) {
                // ignore
            }
        }
        if (gamepadManager != null) {
            // The gamepad is closed only if it is connected, but it is always reset and dropped. A
            // later connectGamepad therefore does nothing until initBluetoothGamepad runs again.
            if (gamepadConnected) {
                gamepadConnected = false;
                gamepadManager.close();
            }
            gamepadManager.reset();
            gamepadManager = null;
        }
    }

    public void disableRemoteOperate() {
        if (streamSender == null) return;
        streamSender.sendSpecialOperate((short) 12, 0, 0, 0, 0);
    }

    public void resetVirtualKeyboard() {
        if (virtualKeyboard != null) virtualKeyboard.reset();
    }

    public void resetControllers() {
        if (inputDeviceTracker != null) inputDeviceTracker.resetControllers();
    }

    // ===================== 收起状态栏 / 重新捕获指针 =====================

    public void collapseStatusBarAndCapture(boolean captureRequested) {
        // Below Android O the status bar is collapsed by reflection. The method is named
        // "collapse" before JELLY_BEAN_MR1 and "collapsePanels" after, and any failure is only
        // logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                Object statusBarManager = activity.getSystemService("statusbar");
                Method collapse = Class.forName("android.app.StatusBarManager").getMethod(
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? "collapse" : "collapsePanels");
                collapse.setAccessible(true);
                collapse.invoke(statusBarManager);
            } catch (Exception ex) {
                GSLog.info("statusbar setting Exception: " + ex.getMessage());
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, capture is requested again 500 ms later, only if the helper reports
            // capture enabled and the caller asked for it. new Handler() binds to the calling
            // thread's Looper, so this must be called on a looper thread.
            if (pointerCaptureHelper != null && pointerCaptureHelper.isCaptureEnabled() && captureRequested) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        streamView.requestPointerCapture();
                    }
                }, 500);
            }
        }
    }

    /** Whether a virtual gamepad keyboard (types 2 and 3) is on screen. */
    public boolean isVirtualKeyboardShown() {
        return virtualKeyboardShown;
    }

    public void setVirtualKeyboardShown(boolean shown) {
        this.virtualKeyboardShown = shown;
    }

    public void setVirtualKeyboardEnabled(boolean enabled) {
        if (virtualKeyboard != null) virtualKeyboard.setEnabled(enabled);
    }

    // ===================== 视频缩放 (stretchVideo) =====================

    public void stretchVideo(boolean stretch) {
        // Render size is reset to the full content size. onSizeChanged overwrites it once the
        // view is laid out again.
        renderWidth = ConstantData.DL_CONTENT_WIDTH;
        renderHeight = ConstantData.DL_CONTENT_HEIGHT;
        GSLog.info("---doStretchVideo--> width = " + renderWidth + " height = " + renderHeight);
        // The content view is fixed to the content size and centred in its FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(renderWidth, renderHeight);
        params.gravity = Gravity.CENTER;
        if (contentView != null) {
            contentView.setLayoutParams(params);
            contentView.requestLayout();
        }
        // These locals shadow the static frameWidth/frameHeight fields, which this method leaves
        // untouched. The runnable needs final copies.
        final int frameWidth = renderWidth;
        final int frameHeight = renderHeight;
        if (contentView != null) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    // Stretching passes the content's own aspect ratio. The other branch passes
                    // 16f / 9f = 1.7777778 and requests a new layout. Both branches end with the
                    // same background colour.
                    if (stretch) {
                        float aspectRatio = frameWidth * 1.0f / frameHeight;
                        streamView.doStretch(frameWidth, frameHeight, aspectRatio);
                        streamView.setBackgroundColor(activity.getResources().getColor(ResourceLookup.getColorId(AppInfo.getContext(), "dl_alpha_01_black")));
                    } else {
                        streamView.setBackgroundColor(Color.TRANSPARENT);
                        streamView.doStretch(frameWidth, frameHeight, 1.7777778f);
                        streamView.setBackgroundColor(activity.getResources().getColor(ResourceLookup.getColorId(AppInfo.getContext(), "dl_alpha_01_black")));
                        streamView.requestLayout();
                    }
                    // Posted after the stretch, so the view positions are set after the stretch
                    // runs. For 1920x1080 content the anchor goes to (960, 540); on a non-16:9
                    // view with renderViewLeft 240 the cursor x becomes 720.
                    pointerAnchor.post(new Runnable() {
                        @Override
                        public void run() {
                            pointerAnchor.setX(ConstantData.DL_CONTENT_WIDTH / 2);
                            pointerAnchor.setY(ConstantData.DL_CONTENT_HEIGHT / 2);
                            cursorView.setX((ConstantData.DL_CONTENT_WIDTH / 2) - ((streamView.is16x9Ratio()) ? 0 : renderViewLeft));
                            cursorView.setY((ConstantData.DL_CONTENT_HEIGHT / 2) - ((streamView.is16x9Ratio()) ? 0 : renderViewTop));
                        }
                    });
                }
            });
        }
    }

    // ===================== 键盘按键状态 =====================

    public void setCapsLockKnown(boolean set) { capsLockKnown = set; }

    public void setNumLockKnown(boolean set) { numLockKnown = set; }

    // ===================== 方向锁定 =====================

    @SuppressLint("SourceLockedOrientationActivity")
    private void updateOrientation(boolean enable) {
        // The orientation is changed only when DL_USER_TYPE is not 2 and the screen is not marked
        // small. Otherwise the activity's orientation is left alone.
        if (activity != null && ConstantData.DL_USER_TYPE != 2
                && !ConstantData.DL_IS_SMALL_SCREEN) {
            if (enable)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onMouseMove(float deltaX, float deltaY) {
        // Scales the delta by mouseSpeed, moves the cursor images through a HandlerHelper post
        // (sync true), and sends the scaled cursor position together with the scaled delta.
        float speed = streamSender.mouseSpeed;
        float moveX = deltaX * speed;
        float moveY = deltaY * speed;
        int[] syncPoint = mapToRemote(moveX, moveY, true);
        streamSender.sendMouseMove(scaleCoordinate(true, syncPoint[0]), scaleCoordinate(false, syncPoint[1]), 8, false, moveX, moveY);
    }

    // ===================== 修饰键与快捷键 =====================

    public boolean sendKeyState(short keyCode, boolean down) {
        // Only the low byte of the key code is examined. A non-modifier key gives bitMask 0, so
        // modifierState is unchanged. A true return means the caller must not forward the key.
        int bitMask = 0;
        short vk = (short) (keyCode & 0xFF);
        switch (vk) {
            case FDKeycodeTranslator.VK_LCONTROL:
            case FDKeycodeTranslator.VK_RCONTROL:
                bitMask = KeyboardPacket.MODIFIER_CTRL; break;
            case FDKeycodeTranslator.VK_LSHIFT:
            case FDKeycodeTranslator.VK_RSHIFT:
                bitMask = KeyboardPacket.MODIFIER_SHIFT; break;
            case FDKeycodeTranslator.VK_LALT:
            case FDKeycodeTranslator.VK_RALT:
                bitMask = KeyboardPacket.MODIFIER_ALT; break;
        }
        if (down) modifierState |= bitMask;
        else modifierState &= ~bitMask;
        // 0x03 tests two modifier bits at once. For example, with both held, Z down only marks the
        // toggle as pending, and Z up posts pointerToggleTask 250 ms later. Both Z events are
        // consumed.
        if (vk == FDKeycodeTranslator.VK_Z && (modifierState & 0x03) == 0x03) {
            if (down) pendingToggle = true;
            else { Handler helper = HandlerHelper.getInstance(); if (helper != null) helper.postDelayed(pointerToggleTask, 250); pendingToggle = false; }
            return true;
        }
        // If any other key arrives while the toggle is pending, for example Ctrl released before
        // Z, the toggle is posted then and that key is consumed instead of forwarded.
        if (pendingToggle) {
            HandlerHelper.getInstance().postDelayed(pointerToggleTask, 250);
            pendingToggle = false;
            return true;
        }
        return false;
    }

    private boolean pendingToggle = false;
    /**
     * Flips pointer capture and pointerModeOn together. While pointerModeOn is false, hardware
     * keys are still counted for modifiers but not sent.
     */
    private final Runnable pointerToggleTask = new Runnable() {
        @Override
        public void run() {
            if (pointerModeOn) pointerCaptureHelper.disableCapture();
            else pointerCaptureHelper.enableCapture();
            pointerModeOn = !pointerModeOn;
        }
    };

    // ===================== 按键事件 =====================

    public boolean handleKeyUp(KeyEvent event) {
        // Back from a mouse source releases the right button. Back is always consumed, whatever
        // its source.
        int eventSource = event.getSource();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (eventSource == InputDevice.SOURCE_MOUSE || eventSource == InputDevice.SOURCE_MOUSE_RELATIVE)
                streamSender.sendMouseButtonUp(MouseButtonPacket.BUTTON_RIGHT, -1, -1);
            return true;
        }
        // Virtual hard keys and fallback events are left to the system, so the stream never
        // receives their releases.
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0
                || (event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) return false;
        // Gamepad keys go to the tracker first and fall through to keyboard translation only when
        // the tracker does not handle them.
        if (InputDeviceTracker.isGamepadDevice(event.getDevice())) {
            if (inputDeviceTracker.handleKeyUp(event))
                return true;
        }
        short keyCode = KeyboardTranslator.translate(event.getKeyCode());
        if (keyCode == 0) return false;
        if (sendKeyState(keyCode, false)) return true;
        // Modifier accounting above still runs while pointer mode is off. Only the send is
        // skipped, and false lets the system handle the key.
        if (!pointerModeOn) return false;
        byte modifiers = getKeyModifiers(event);
        streamSender.sendKey(keyCode, KeyboardPacket.KEY_UP, modifiers);
        return true;
    }

    /**
     * Built from the KeyEvent's own meta state, not from modifierState, so hardware keys report
     * what Android saw at that moment.
     */
    private byte getKeyModifiers(KeyEvent event) {
        byte modifiers = 0;
        if (event.isShiftPressed()) modifiers |= KeyboardPacket.MODIFIER_SHIFT;
        if (event.isCtrlPressed()) modifiers |= KeyboardPacket.MODIFIER_CTRL;
        if (event.isAltPressed()) modifiers |= KeyboardPacket.MODIFIER_ALT;
        return modifiers;
    }

    @Override
    public void onKeyboardKey(boolean down, short mappedKey) {
        // Virtual-keyboard keys are translated again by KeyboardTranslator and sent with the
        // modifierState kept by sendKeyState.
        short keyCode = KeyboardTranslator.translate(mappedKey);
        if (keyCode == 0) return;
        if (sendKeyState(keyCode, down)) return;
        if (down) streamSender.sendKey(keyCode, KeyboardPacket.KEY_DOWN, getModifierState());
        else streamSender.sendKey(keyCode, KeyboardPacket.KEY_UP, getModifierState());
    }

    // ===================== onMouseButton =====================
    @Override
    public void onMouseButton(int androidButton, boolean down) {
        // Android buttons 1 to 3 keep their numbers. Any other button is logged and dropped. The
        // -1 coordinates are passed through unchanged to sendMouseButtonDown/Up.
        int remoteButton;
        switch (androidButton) {
            case 1: remoteButton = 1; break;
            case 2: remoteButton = 2; break;
            case 3: remoteButton = 3; break;
            default: GSLog.warning("Unhandled button: " + androidButton); return;
        }
        if (down) {
            GSLog.info("scale scale 100 left or right down 04 : " + (remoteButton == 1 ? "left" : "right"));
            streamSender.sendMouseButtonDown((byte) remoteButton, -1, -1);
        } else {
            GSLog.info("scale scale 100 left or right up 04 : " + (remoteButton == 1 ? "left" : "right"));
            streamSender.sendMouseButtonUp((byte) remoteButton, -1, -1);
        }
    }

    // ===================== onMouseRelative =====================

    @Override
    public void onMouseRelative(int relX, int relY) {
        // Deltas are summed and sent on every fourth call. Calls 1 to 3 raise the count to 3, and
        // call 4 sees 3 > 2 and sends the sum of all four deltas scaled by mouseSpeed.
        sendMouseDelta += relX;
        sendMouseDeltaY += relY;

        if (moveSampleCount > 2) {
            moveSampleCount = 0;
            float mouseX = sendMouseDelta * streamSender.mouseSpeed;
            float mouseY = sendMouseDeltaY * streamSender.mouseSpeed;
            sendMouseDelta = 0;
            sendMouseDeltaY = 0;
            int[] syncPoint = mapToRemote(mouseX, mouseY, true);
            GSLog.info("scale scale 100 : sendMouseMove 0");
            streamSender.sendMouseMove(scaleCoordinate(true, syncPoint[0]), scaleCoordinate(false, syncPoint[1]), 8, false, mouseX, mouseY);
        } else {
            moveSampleCount++;
        }
    }

    @Override
    public void onMouseScroll(byte amount) {
        streamSender.sendMouseButton(amount);
    }

    // ===================== onMotionEvent =====================

    public boolean onMotionEvent(MotionEvent event) {
        // Joystick events go to the tracker. Other events pass on only if they come from a
        // pointer-class source or the relative-mouse source and are a mouse source or a mouse
        // tool. Touches therefore return false here.
        int eventSource = event.getSource();
        if ((eventSource & InputDevice.SOURCE_CLASS_JOYSTICK) != 0)
            return inputDeviceTracker.handleMotionEvent(event);
        if (!((eventSource & InputDevice.SOURCE_CLASS_POINTER) != 0 || eventSource == InputDevice.SOURCE_MOUSE_RELATIVE))
            return false;
        if (!(eventSource == InputDevice.SOURCE_MOUSE || event.getPointerCount() >= 1 && event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE))
            return false;
        // The XOR leaves only the buttons whose state changed since the last accepted mouse event,
        // so each press or release is sent once.
        int changedButtons = event.getButtonState() ^ lastButtonState;
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_SCROLL) {
            // The vertical scroll axis is cast to a byte, which truncates toward zero. 1.0 gives 1
            // and 0.5 gives 0. It is sent before any button or move handling in the same event.
            byte vScroll = (byte) event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            streamSender.sendMouseButton(vScroll);
        }
        if ((changedButtons & MotionEvent.BUTTON_PRIMARY) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                GSLog.info("scale scale 100 left down 05");
                streamSender.sendMouseButtonDown(MouseButtonPacket.BUTTON_LEFT, scaleCoordinate(true, event.getX()), scaleCoordinate(false, event.getY()));
            } else {
                GSLog.info("scale scale 100 left up 05");
                streamSender.sendMouseButtonUp(MouseButtonPacket.BUTTON_LEFT, scaleCoordinate(true, event.getX()), scaleCoordinate(false, event.getY()));
            }
        }
        // The secondary and back buttons both drive the remote right button.
        if ((changedButtons & MotionEvent.BUTTON_SECONDARY) != 0
                || (changedButtons & MotionEvent.BUTTON_BACK) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0
                    || (event.getButtonState() & MotionEvent.BUTTON_BACK) != 0) {
                GSLog.info("scale scale 100 right down 06");
                streamSender.sendMouseButtonDown(MouseButtonPacket.BUTTON_RIGHT, scaleCoordinate(true, event.getX()), scaleCoordinate(false, event.getY()));
            } else {
                GSLog.info("scale scale 100 right up 06");
                streamSender.sendMouseButtonUp(MouseButtonPacket.BUTTON_RIGHT, scaleCoordinate(true, event.getX()), scaleCoordinate(false, event.getY()));
            }
        }
        // Movement is handled in this check's else branch, so an event that changes the middle
        // button sends no movement.
        if ((changedButtons & MotionEvent.BUTTON_TERTIARY) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                GSLog.info("scale scale 100 middle down 7");
                streamSender.sendMouseButtonDown(MouseButtonPacket.BUTTON_MIDDLE, scaleCoordinate(true, event.getX()), scaleCoordinate(false, event.getY()));
            } else {
                GSLog.info("scale scale 100 middle up 07");
                streamSender.sendMouseButtonUp(MouseButtonPacket.BUTTON_MIDDLE, scaleCoordinate(true, event.getX()), scaleCoordinate(false, event.getY()));
            }
        } else {
            // With relative axes, as under pointer capture, the helper's deltas are scaled by
            // mouseSpeed and lastX/Y still follow the absolute position.
            if (pointerCaptureHelper.hasRelativeAxes(event)) {
                float relX = pointerCaptureHelper.getRelativeX(event) * streamSender.mouseSpeed;
                float relY = pointerCaptureHelper.getRelativeY(event) * streamSender.mouseSpeed;
                lastX = event.getX();
                lastY = event.getY();
                int[] syncPoint = mapToRemoteNoSync(relX, relY);
                GSLog.info("scale scale 100 : sendMouseMove 0");
                streamSender.sendMouseMove(scaleCoordinate(true, syncPoint[0]), scaleCoordinate(false, syncPoint[1]), 8, false, relX, relY);
            } else {
                // Without relative axes, the delta comes from absolute positions. At x == 0, a gap
                // of 1 to 49 ms gives -(650 / gap) by long division (10 ms gives -65), and a gap
                // of 0 gives -20. Any other gap keeps the previous edge value.
                long interval = SystemClock.uptimeMillis() - lastMoveTime;
                if (event.getX() == 0) {
                    if (interval < 50 && interval > 0)
                        edgeVelocityX = (float) -(650 / interval);
                    else if (interval == 0)
                        edgeVelocityX = -20.0f;
                }
                else if (event.getX() >= renderWidth - 2) {
                    if (interval < 50 && interval > 0)
                        edgeVelocityX = (float) (650 / interval);
                    else if (interval == 0)
                        edgeVelocityX = 20.0f;
                } else
                    edgeVelocityX = 0.0f;
                if (event.getY() == 0) {
                    if (interval < 50 && interval > 0)
                        edgeVelocityY = (float) -(360 / interval);
                    else if (interval == 0)
                        edgeVelocityY = -20.0f;
                }
                else if (event.getY() >= renderHeight - 2) {
                    // The bottom edge, like the other edges, starts at renderHeight - 2 and uses
                    // 360 in place of the 650 used for X.
                    if (interval < 50 && interval > 0)
                        edgeVelocityY = (float) (360 / interval);
                    else if (SystemClock.uptimeMillis() - lastMoveTime == 0)
                        edgeVelocityY = 20.0f;
                } else
                    edgeVelocityY = 0.0f;
                // The edge value replaces a delta only when the position did not change. It is not
                // scaled by mouseSpeed.
                float relX = event.getX() - lastX;
                if (relX == 0) relX = edgeVelocityX;
                float relY = event.getY() - lastY;
                if (relY == 0) relY = edgeVelocityY;
                lastX = event.getX();
                lastY = event.getY();
                int[] syncPoint = mapToRemoteNoSync(relX, relY);
                GSLog.info("scale scale 100 : sendRepairMouseMove 1");
                streamSender.sendMouseMove(scaleCoordinate(true, syncPoint[0]), scaleCoordinate(false, syncPoint[1]), 8, false, relX, relY);
                // Updated after the send, so the next event's gap covers this event's processing
                // time too.
                lastMoveTime = SystemClock.uptimeMillis();
            }
        }
        // Written for every mouse event that passes the source filters, scroll events included, so
        // the next XOR compares against it.
        lastButtonState = event.getButtonState();
        return true;
    }

    // ===================== onKeyEvent =====================

    public boolean onKeyEvent(KeyEvent event) {
        // Back from a mouse presses the right button, and Back from any key with a non-zero scan
        // code opens the control panel. Both return false.
        int eventSource = event.getSource();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (eventSource == InputDevice.SOURCE_MOUSE || eventSource == InputDevice.SOURCE_MOUSE_RELATIVE)
                streamSender.sendMouseButtonDown(MouseButtonPacket.BUTTON_RIGHT, -1, -1);
            else if (event.getScanCode() != 0)
                listener.openControlPanel();
            return false;
        }
        // The lock status is sent when either lock changed or is not yet known. The packet carries
        // num lock first and caps lock second, and it goes out even for keys filtered out below.
        boolean capsOn = event.isCapsLockOn();
        boolean numOn = event.isNumLockOn();
        boolean needSync = false;
        if (lastCapsLock != capsOn || !capsLockKnown) {
            capsLockKnown = true;
            lastCapsLock = capsOn;
            needSync = true;
        }
        if (!(lastNumLock == numOn) || !numLockKnown) {
            numLockKnown = true;
            lastNumLock = numOn;
            needSync = true;
        }
        if (needSync)
            streamSender.sendSpecialOperate(SpecialOperatePacket.SPECIAL_OPERATE_IM_KEYBOARD_STATUS, numOn ? 1 : 0, capsOn ? 1 : 0, 0, 0);
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0
                || (event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) return false;
        boolean handledByGamepad = InputDeviceTracker.isGamepadDevice(event.getDevice())
                && inputDeviceTracker.handleKeyDown(event);
        if (!handledByGamepad) {
            short keyCode = KeyboardTranslator.translate(event.getKeyCode());
            // A key with no translation but a Unicode character is sent as onIntPair(0,
            // character), yet false is still returned, so the system also handles it.
            if (keyCode == 0) {
                if (event.getUnicodeChar() != 0)
                    streamSender.onIntPair(0, event.getUnicodeChar());
                return false;
            }
            if (sendKeyState(keyCode, true)) return true;
            if (!pointerModeOn) return false;
            byte modifiers = getKeyModifiers(event);
            streamSender.sendKey(keyCode, KeyboardPacket.KEY_DOWN, modifiers);
        }

        // Shown after every consumed key down, including keys the gamepad tracker handled.
        listener.showInputMethodTip();
        return true;
    }

    // ===================== Public API =====================

    public void sendScroll(byte amount) {
        // Scroll amounts go out as button-state packets with position sync on.
        sendButtonState(amount, true);
    }

    public boolean handleKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // For ACTION_MULTIPLE events, each character is sent separately as onIntPair(0, c). Null
        // or empty text returns false.
        String text = event.getCharacters();
        if (TextUtils.isEmpty(text)) return false;
        for (int i = 0, n = text.length(); i < n; i++) {
            char c = text.charAt(i);
            if (streamSender != null) streamSender.onIntPair(0, c);
        }
        return true;
    }

    /**
     * Thin pass-throughs from here on. Each returns quietly when there is no connection and
     * otherwise forwards its arguments unchanged.
     */
    public void sendRawMouse(short deltaX, byte deltaY, byte buttonMask, short xPos, short yPos, short wheel, short relXFlag) {
        if (streamSender == null) return;
        streamSender.onMouseReport(deltaX, deltaY, buttonMask, xPos, yPos, wheel, relXFlag);
    }

    public void sendAxisEvent(double axisValue, float pressure, int pointerId) {
        if (virtualKeyboard != null) virtualKeyboard.handleAxis(axisValue, pressure, pointerId);
    }

    /**
     * Presses (down) or releases the key a virtual key names by its label ("Ctrl", "Alt", "Tab",
     * "F4", "V"): the Android key of that name, the left one of a modifier pair.
     */
    public void sendText(String keyName, boolean down) {
        // The label is upper-cased with Locale.ROOT, so the result does not depend on the device
        // language. "ctrl" gives KEYCODE_CTRL, which is unknown, so the retry finds
        // KEYCODE_CTRL_LEFT. "F4" resolves directly.
        String name = "KEYCODE_" + keyName.trim().toUpperCase(java.util.Locale.ROOT);
        int keyCode = KeyEvent.keyCodeFromString(name);
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) keyCode = KeyEvent.keyCodeFromString(name + "_LEFT");
        short vk = KeyboardTranslator.translate(keyCode);
        // Names with no translation are dropped. Modifiers only update modifierState, and other
        // keys go out with that state attached.
        if (vk == 0 || sendKeyState(vk, down)) return;
        sendKeyEvent(vk, down ? KeyboardPacket.KEY_DOWN : KeyboardPacket.KEY_UP);
    }

    public void sendTextInput(String text, boolean isFinal) {
        if (virtualKeyboard != null) virtualKeyboard.sendText(text, isFinal);
    }

    public void sendKeyEvent(short keyCode, byte keyAction) {
        // Always asks for modifiers to be included. Callers that need them left out use
        // sendKeyWithModifiers with false.
        sendKeyWithModifiers(keyCode, keyAction, true);
    }

    public void sendMouseButton(boolean down, byte button, float x, float y) {
        sendMouseButtonEx(down, button, x, y, true);
    }

    /**
     * The arguments go to sendMouseMove in the same order they arrive.
     */
    public void sendMouseMoveRaw(float relX, float relY, int absX, boolean positive, float absY, float scrollDelta) {
        if (streamSender == null) return;
        streamSender.sendMouseMove(relX, relY, absX, positive, absY, scrollDelta);
    }

    public void sendRawKey(short extKeyCode, int reversedValuesOne, int reversedValuesTwo, int reversedValuesThree, int reversedValuesFour) {
        if (streamSender == null) return;
        streamSender.sendSpecialOperate(extKeyCode, reversedValuesOne, reversedValuesTwo, reversedValuesThree, reversedValuesFour);
    }

    public void setGyroscopeMode(int mode) {
        // Applies the mode to the sensor controller, stores it under the key initGyroscope reads,
        // and updates the orientation. Unlike initGyroscope, it records no analytics.
        SensorMouseController.getInstance().setMode(mode);
        SPController.getInstance().setIntValue("key_gyroscope_mode", mode);
        updateOrientation(mode == 1);
    }

    public void sendKeyWithModifiers(short keyCode, byte keyAction, boolean withModifiers) {
        if (streamSender == null) return;
        // Uses modifierState from sendKeyState, not any KeyEvent meta state.
        streamSender.sendKeyInternal(keyCode, keyAction, getModifierState(), withModifiers);
    }

    public void sendMouseButtonEx(boolean down, byte button, float x, float y, boolean syncPos) {
        if (streamSender == null) return;
        if (down) {
            GSLog.info("scale scale 100 left down 09 : " + (button == 1 ? "left" : "right"));
            streamSender.sendMouseButtonDownInternal(button, x, y, syncPos);
        } else {
            GSLog.info("scale scale 100 left up 09 : " + (button == 1 ? "left" : "right"));
            streamSender.sendMouseButtonUpInternal(button, x, y, syncPos);
        }
    }

    public void sendButtonState(byte button, boolean syncPos) {
        if (streamSender == null) return;
        streamSender.sendMouseButtonInternal(button, syncPos);
    }

    public void sendRawBatch(short deltaX, short deltaY, short deltaZ, byte buttonMask, byte flag, short x, short y, short z, short w) {
        if (streamSender == null) return;
        // No modifier or position handling happens here; the nine values go straight into one
        // gamepad packet.
        streamSender.sendGamepadPacket(deltaX, deltaY, deltaZ, buttonMask, flag, x, y, z, w);
    }

    public void sendKeyCombo(short keyCode, byte keyAction, byte modifiers) {
        if (streamSender == null) return;
        // Sends the given modifiers as they are and does not pass the key through sendKeyState.
        streamSender.sendKey(keyCode, keyAction, modifiers);
    }

    // ===================== Inner classes =====================

    private class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private float currentZoom = 1.0f;
        private float zoomAtStart;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The zoom grows by the gesture's factor each step and is clamped to [1, maxZoom]. For
            // example, 1.5 times 1.2 gives 1.8 when maxZoom allows it.
            currentZoom *= detector.getScaleFactor();
            currentZoom = Math.max(1.0f, Math.min(currentZoom, StreamView.maxZoom));

            streamView.setZoom(currentZoom);
            // The scroll step simplifies to focus * (factor - 1), which keeps the point under the
            // fingers still. With focus x 500 and factor 1.1 it scrolls by 50. It is skipped at
            // the zoom limits, where the zoom did not actually change.
            if (!streamView.isMinZoom() && !streamView.isMaxZoom()) {
                float lastZoomX = scrollView.getScrollX() * detector.getScaleFactor();
                float lastZoomY = scrollView.getScrollY() * detector.getScaleFactor();
                float zoomX = (scrollView.getScrollX() + detector.getFocusX()) * detector.getScaleFactor();
                float zoomY = (scrollView.getScrollY() + detector.getFocusY()) * detector.getScaleFactor();
                GSLog.info("scale scale 0 focusX,Y : (" + detector.getFocusX() + " , " + detector.getFocusY() + ") ,  scrollX,Y : (" + scrollView.getScrollX() + "," + scrollView.getScrollY() + ") , " + detector.getScaleFactor());
                scrollView.scrollBy((int) (zoomX - lastZoomX - detector.getFocusX()), (int) (zoomY - lastZoomY - detector.getFocusY()));
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Scrolling is blocked for the whole pinch so the scroll view does not fight the zoom.
            // The starting zoom is kept so onScaleEnd can tell whether anything changed.
            scrollView.setScrollEnabled(false);
            zoomAtStart = currentZoom;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scrollView.setScrollEnabled(true);
            // Analytics
            if (listener != null && zoomAtStart != currentZoom) {
                Map<String, Object> map = new HashMap<>(1);
                map.put("port", 1);
                listener.analysysTrack("control_panel_zoom", map);
            }
        }
    }

    private int getHorizontalOffset() {
        // Half the empty width, using integer division. A 1440 render in 1920 content gives 240,
        // and a render at least as wide as the content gives 0.
        return renderWidth < DL_CONTENT_WIDTH ? (DL_CONTENT_WIDTH - renderWidth) / 2 : 0;
    }

    private int getVerticalOffset() {
        return renderHeight < DL_CONTENT_HEIGHT ? (DL_CONTENT_HEIGHT - renderHeight) / 2 : 0;
    }

    private TouchSlot getTouchSlot(int index) {
        // Three or more fingers get null, and handleTouchEvent then returns false.
        if (index < touchSlots.length) return touchSlots[index];
        else return null;
    }

    private float scaleCoordinate(boolean horizontal, float motionEventCoordinate) {
        // Converts view pixels to stream pixels using the ratio set in onSizeChanged. With
        // content 1920 on a 1440-wide view, x 720 becomes 960.
        return motionEventCoordinate * (horizontal ? renderScaleX : renderScaleY);
    }

    /**
     * Joystick events fall through when the tracker declines them. Mouse-like pointers are always
     * consumed, but only MOVE sends, with their absolute position scaled.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        int eventSource = event.getSource();
        if ((eventSource & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            if (inputDeviceTracker.handleMotionEvent(event)) {
                return true;
            }
        }
        if ((eventSource & InputDevice.SOURCE_CLASS_POINTER) != 0
                && (eventSource == InputDevice.SOURCE_MOUSE
                 || event.getPointerCount() >= 1 && event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE)) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                GSLog.info("scale scale 100 : 拖拽问题");
                streamSender.sendMouseMove(scaleCoordinate(true, event.getX()), scaleCoordinate(false, event.getY()), 7, false, 0, 0);
            }
            return true;
        }
        // A third finger cancels both slots and sets threeFingerDrag. The word keyboard then opens
        // when the last finger lifts.
        if ((event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) && (event.getPointerCount() == 3)) {
            threeFingerDrag = true;
            for (TouchSlot slot : touchSlots) {
                GSLog.info("scale scale 100 drag 8-0");
                slot.cancel();
            }
            return true;
        }
        TouchSlot slot = getTouchSlot(event.getPointerCount() - 1);
        if (slot == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                GSLog.info("scale scale 100 action_dwon : " + cursorView.getX() + " , " + pointerAnchor.getX());
                // A new gesture starts: slot 0 gets the touch and pointerDown is cleared.
                // Returning false leaves the event to other handlers.
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                slot.touchDown(lastX, lastY);
                pointerDown = false;
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    GSLog.info("scale scale 100 action_point_up");
                    // When the tracked finger lifts, tracking moves to the other of the two
                    // fingers unless the slot was cancelled.
                    if (activePointerId == event.getPointerId(event.getActionIndex())) {
                        if (!slot.isCancelled()) {
                            int anotherIndex = (event.getActionIndex() == 0) ? 1 : 0;
                            activePointerId = event.getPointerId(anotherIndex);
                            lastX = event.getX(anotherIndex);
                            lastY = event.getY(anotherIndex);
                        }
                    }
                }
                GSLog.info("scale scale 100 action_up ： " + threeFingerDrag);
                pointerDown = false;
                // The last finger lifting after a cancelled three-finger gesture opens the word
                // keyboard, clears the flag and resets the guide count. That event goes no
                // further.
                if (event.getPointerCount() == 1) {
                    if (slot.isCancelled() && threeFingerDrag) {
                        listener.showWordKeyboard(false, "1");
                        threeFingerDrag = false;
                        SPController.getInstance().setIntValue("key_wordkeyboard_guide_count", 0);
                        GSLog.info("scale scale 100 return true00");
                        return true;
                    }
                }
                // Releases are suppressed while the three-finger flag is still set.
                if (!threeFingerDrag) {
                    slot.touchUp(lastX, lastY);
                }
                // When the first finger lifts and another remains, the slot is pressed again at
                // finger 1's position, truncated to whole pixels.
                if (event.getActionIndex() == 0 && event.getPointerCount() > 1 && !slot.isCancelled()) {
                    GSLog.info("scale scale 100 2222222222222");
                    slot.touchDown((float) (int) event.getX(1), (float) (int) event.getY(1));
                }
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                GSLog.info("scale scale 100 action_point_dwon");
                // The new finger becomes the tracked one, and pointerDown makes the next MOVE
                // cancel all slots.
                activePointerId = event.getPointerId(event.getActionIndex());
                lastX = event.getX(event.getActionIndex());
                lastY = event.getY(event.getActionIndex());
                slot.touchDown(lastX, lastY);
                pointerDown = true;
                return false;
            case MotionEvent.ACTION_MOVE:
                // A cancelled slot ignores moves until a new DOWN.
                if (slot.isCancelled()) {
                    return false;
                }
                if (pointerDown) {
                    for (TouchSlot touchSlot : touchSlots) touchSlot.cancel();
                    return false;
                }
                float x = event.getX();
                float y = event.getY();
                // The delta is scaled by mouseSpeed and the cursor images are moved directly. Each
                // slot whose index is below the finger count then gets its finger's position, the
                // scaled cursor position and the delta.
                float deltaX = (x - lastX) * streamSender.mouseSpeed;
                float deltaY = (y - lastY) * streamSender.mouseSpeed;
                lastX = x;
                lastY = y;
                int[] syncPoint = mapToRemoteNoSync(deltaX, deltaY);
                for (TouchSlot touchSlot : touchSlots) {
                    if (touchSlot.getIndex() >= event.getPointerCount()) continue;
                    touchSlot.touchMove((int) event.getX(touchSlot.getIndex()), (int) event.getY(touchSlot.getIndex()), (int) scaleCoordinate(true, syncPoint[0]), (int) scaleCoordinate(false, syncPoint[1]), deltaX, deltaY);
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Both images start from their current view positions plus the delta. The anchor is clamped to
     * [offset, content - offset]; with offset 240, 1700 + 20 becomes 1680. The cursor is clamped
     * to [scroll, scroll + content - 2 * offset]. The cursor point is returned even when sync
     * defers the view updates.
     */
    private int[] mapToRemote(float deltaX, float deltaY, boolean sync) {
        int[] point = new int[2];
        final int lastPointerX = (int) (pointerAnchor.getX() + deltaX);
        final int lastPointerY = (int) (pointerAnchor.getY() + deltaY);

        int pointerX = lastPointerX < getHorizontalOffset() ? getHorizontalOffset()
                       : (lastPointerX > DL_CONTENT_WIDTH - getHorizontalOffset() ? DL_CONTENT_WIDTH - getHorizontalOffset() : lastPointerX);
        int anchorX = pointerX;
        int pointerY = lastPointerY < getVerticalOffset() ? getVerticalOffset()
                       : (lastPointerY > DL_CONTENT_HEIGHT - getVerticalOffset() ? DL_CONTENT_HEIGHT - getVerticalOffset() : lastPointerY);
        int anchorY = pointerY;

        // cursor view
        point[0] = (int) (cursorView.getX() + deltaX);
        point[1] = (int) (cursorView.getY() + deltaY);

        point[0] = point[0] <= scrollView.getScrollX() ? scrollView.getScrollX()
                : point[0] >= scrollView.getScrollX() + DL_CONTENT_WIDTH - getHorizontalOffset() * 2 ? scrollView.getScrollX() + DL_CONTENT_WIDTH - getHorizontalOffset() * 2 : point[0];
        point[1] = point[1] <= scrollView.getScrollY() ? scrollView.getScrollY()
                : point[1] >= scrollView.getScrollY() + DL_CONTENT_HEIGHT - getVerticalOffset() * 2 ? scrollView.getScrollY() + DL_CONTENT_HEIGHT - getVerticalOffset() * 2 : point[1];
        // With sync true the view updates are posted through HandlerHelper. Otherwise they are set
        // right away on the current thread.
        if (sync) {
            final int finalPointerX = point[0];
            final int finalPointerY = point[1];
            HandlerHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    pointerAnchor.setX(anchorX);
                    pointerAnchor.setY(anchorY);
                    cursorView.setX(finalPointerX);
                    cursorView.setY(finalPointerY);
                }
            });
        }
        else {
            pointerAnchor.setX(anchorX);
            pointerAnchor.setY(anchorY);
            cursorView.setX(point[0]);
            cursorView.setY(point[1]);
        }
        return point;
    }

    private int[] mapToRemoteNoSync(float deltaX, float deltaY) {
        return mapToRemote(deltaX, deltaY, false);
    }

    private final ServiceConnection usbServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The USB driver reports to the same tracker that handles Android input devices.
            UsbDriverService.UsbDriverBinder binder = (UsbDriverService.UsbDriverBinder) service;
            binder.setListener(inputDeviceTracker);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    /**
     * 初始化输入设备相关。
     */
    private void initInputDevices() {
        // The tracker is created before the capture helper and the USB binding, both of which hand
        // events to it or to this controller.
        inputDeviceTracker = new InputDeviceTracker(streamSender, appSub, true, listener);
        inputDeviceTracker.setKeyEventListener((KeyEventListener) this);
        inputDeviceTracker.setGyroscopeListener((InputDeviceTracker.GyroscopeListener) this);

        pointerCaptureHelper = PointerHelperFactory.create(activity, streamView, this, listener);

        inputManager = (InputManager) activity.getSystemService(Context.INPUT_SERVICE);
        if (inputManager != null) {
            // With a null handler, device callbacks run on the calling thread's Looper.
            inputManager.registerInputDeviceListener(inputDeviceTracker, null);
        }

        if (SPController.getInstance().config.usbDriverEnabled) {
            // The bind happens only when the config enables the USB driver. Its result is kept so
            // destroy knows whether to unbind.
            usbBindRequested = activity.bindService(new Intent(activity, UsbDriverService.class), usbServiceConnection, Context.BIND_AUTO_CREATE);
            GSLog.info("bindService");
        }
    }

    /**
     * 初始化 StreamView。
     */
    private void setupStreamView() {
        // Always uses the current static content size, so resetSize picks up new dimensions here.
        streamView.setVideoSize(DL_CONTENT_WIDTH, DL_CONTENT_HEIGHT);

        // This is an exact float comparison. 1920/1080 and 16/9 round to the same float, so the
        // test is false for them. 2400x1080 gives 2.22, which is true and leads to stretchVideo.
        boolean isNot16x9 = (DL_CONTENT_WIDTH * 1.0f) / DL_CONTENT_HEIGHT != 16f / 9f;

        streamView.setBackgroundColor(activity.getResources().getColor(ResourceLookup.getColorId(AppInfo.getContext(), "dl_alpha_01_black")));
        if (isNot16x9) {
            boolean isStretch = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false);
            stretchVideo(isStretch);
        } else {
            streamView.setBackgroundColor(activity.getResources().getColor(ResourceLookup.getColorId(AppInfo.getContext(), "dl_alpha_01_black")));
        }

        GSLog.info("heheda  widthPixels = " + DL_CONTENT_WIDTH + " ,heightPixels = " + DL_CONTENT_HEIGHT);
    }

    /**
     * 初始化虚拟键盘。
     */
    private void initVirtualKeyboard() {
        // Shares the connection used here; the reset, enable, text and axis calls above forward to
        // it.
        virtualKeyboard = new VirtualKeyboard(activity, streamSender);
    }
}
