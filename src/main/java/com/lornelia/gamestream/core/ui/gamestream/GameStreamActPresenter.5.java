package com.lornelia.gamestream.core.ui.gamestream;

import android.content.ComponentName;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.games.binding.PlatformBinding;
import com.lornelia.games.binding.video.MediaCodecDecoderRenderer;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.NvConnectionListener;
import com.lornelia.gamestream.core.binding.input.ControllerHandler;
import com.lornelia.gamestream.core.binding.input.EmulateMouseEventListener;
import com.lornelia.gamestream.core.binding.input.KeyboardTranslator;
import com.lornelia.gamestream.core.binding.input.TouchContext;
import com.lornelia.gamestream.core.binding.input.capture.InputCaptureProvider;
import com.lornelia.gamestream.core.binding.input.evdev.EvDevListener;
import com.lornelia.gamestream.core.constant.Constant;
import com.tormeren.sdk.android.FDGamepad;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class GameStreamActPresenter implements IActivityPresenter, SurfaceHolder.Callback,
        NvConnectionListener, View.OnSystemUiVisibilityChangeListener,
        EvDevListener, EmulateMouseEventListener, ControllerHandler.InputDeviceListener {

    private final IGameStreamActView mIView;
    private final GameStreamActivity mActivity;

    private boolean connecting = false;
    private boolean connected = false;
    private boolean surfaceCreated = false;
    /**
     * Set once, so conn.start runs at most once per presenter.
     */
    private boolean attemptedConnection = false;
    private float lastX = 0;
    private float lastY = 0;
    private int lastButtonState = 0;
    private boolean grabbedInput = true;

    private boolean grabComboDown = false;
    private int modifierFlags = 0;

    /**
     * Two slots, one for each of the first two pointers.
     */
    private final TouchContext[] touchContextMap = new TouchContext[2];
    private long threeFingerDownTime = 0;


    private long lastSendMouseMoveTime;
    private NvConnection conn;
    private MediaCodecDecoderRenderer decoderRenderer;
    private InputCaptureProvider mInputCaptureProvider;
    private float relativeAxisX = 0;
    private float relativeAxisY = 0;

    private GStreamApp app;
    private FDGamepad mFDGamepad = null;
    public boolean isFDConnected = false;
    private boolean enableMouseHide = true;

    private int mRenderingWidth = 0;
    private int mRenderingHeight = 0;
    private float mRenderScaleX = 1.0f;
    private float mRenderScaleY = 1.0f;
    private ControllerHandler controllerHandler;
    private boolean mIsConnectedToUsbDriverService = false;
    private int mRenderViewLeft;
    private int mRenderViewTop;
    private int mRenderViewRight;

    private int mRenderViewBottom;
    private Timer mTimer;
    private VirtualDisplay mVirtualDisplay;
    private boolean mIsNumLockOn;
    private boolean mIsCapsLockOn;
    private boolean mIsSyncNumLockOn;
    private boolean mIsSyncCapsLockOn;
    private boolean mIsWordkeyboardShowing = false;
    private boolean mIsOfficalkeyboardShowing = false;
    private boolean mIsCustomkeyboardShowing = false;
    boolean isAltDown = false;
    boolean isQDwon = false;

    private void refreshHwLantency() {
        int mAverageDecoderLatency = decoderRenderer.getAverageDecoderLatency();
        // The view gets both a "Nms" label and the raw latency value.
        mIView.refreshHwLatency(mAverageDecoderLatency + "ms", mAverageDecoderLatency);
    }

    @Override
    public void onPause() {
        // A cancelled Timer cannot schedule again, so it is dropped for recreation.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestory() {
        // In SDK mode the close notice, with the product code, goes to an explicit receiver
        // component.
        boolean isGamesSDK = SPController.getInstance().getBooleanValue("key_is_sdk", false);
        if (isGamesSDK) {
            if (app != null) {
                Intent intent = new Intent("com.lornelia.gamestream.KEY_CLOSE_THE_GAME");
                intent.putExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE", app.getProductCode());
                intent.setComponent(new ComponentName(mActivity, "com.lornelia.cloudpcsdk.cloudpc.reveiver.AppBroadCastReceiver"));
                mActivity.sendBroadcast(intent);
            }
        }
        EventBus.getDefault().unregister(this);
        if (conn != null && conn.getConnContext() != null) {
            // Clears the connection's reference to this screen so it is not used after destroy.
            conn.getConnContext().context = null;
        }
        closeAllDialogs();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }

        // Unbind only if binding succeeded; unbinding an unbound connection throws.
        if (mIsConnectedToUsbDriverService)
            mActivity.unbindService(mUsbDriverServiceConnection);

        if (mFDGamepad != null) {
            // Disconnect only a connected gamepad, but always destroy and drop it.
            if (isFDConnected) {
                isFDConnected = false;
                mFDGamepad.disconnectGamepad();
            }
            mFDGamepad.onDestroy();
            mFDGamepad = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Android calls surfaceChanged only after surfaceCreated. The connection starts once, on
        // the first change, and the decoder gets its surface before conn.start.
        if (!surfaceCreated) {
            throw new IllegalStateException("Surface changed before creation!");
        }
        if (!attemptedConnection) {
            attemptedConnection = true;
            connecting = true;
            decoderRenderer.setRenderTarget(holder);
            conn.start(PlatformBinding.getAudioRenderer(), decoderRenderer);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (!surfaceCreated) {
            throw new IllegalStateException("Surface destroyed before creation!");
        }
        // prepareForStop runs before stopping, and only if a connection was ever started.
        // stopConnection is skipped when the connection never completed.
        if (attemptedConnection) {
            decoderRenderer.prepareForStop();
            if (connected) {
                stopConnection(false);
            }
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Don't do anything if we're not connected
        if (!connected) {
            return;
        }

        // This flag is set for all devices
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            hideSystemUi(2000);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            hideSystemUi(2000);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT &&
                (visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
            hideSystemUi(2000);
        }
    }

    boolean onGenericMotion(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            return controllerHandler.handleMotionEvent(event);
        } else if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0 || event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) {

            if ((event.getSource() == InputDevice.SOURCE_MOUSE) || ((event.getPointerCount() >= 1) &&
                    (event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE))) {
                // This case is for mice
                int changedButtons = event.getButtonState() ^ lastButtonState;

                if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
                    // The cast truncates fractional scroll toward zero, so 0.5 sends 0 and -1.7
                    // sends -1.
                    byte vScrollClicks = (byte) event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    conn.sendMouseScroll(vScrollClicks);
                }

                if ((changedButtons & MotionEvent.BUTTON_PRIMARY) != 0) {
                    if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                        conn.sendMouseButtonDown((byte) 1, event.getX(), event.getY());
                    } else {
                        conn.sendMouseButtonUp((byte) 1, event.getX(), event.getY());
                    }
                }

                // SECONDARY and BACK both drive host button 3. Up is sent only once neither of
                // them is held.
                if ((changedButtons & MotionEvent.BUTTON_SECONDARY) != 0 || (changedButtons & MotionEvent.BUTTON_BACK) != 0) {
                    if (((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) == 0) && ((event.getButtonState() & MotionEvent.BUTTON_BACK) == 0)) {
                        conn.sendMouseButtonUp((byte) 3, event.getX(), event.getY());
                    } else {
                        conn.sendMouseButtonDown((byte) 3, event.getX(), event.getY());
                    }
                }

                if ((changedButtons & MotionEvent.BUTTON_TERTIARY) != 0) {
                    if ((event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                        conn.sendMouseButtonDown((byte) 2, event.getX(), event.getY());
                    } else {
                        conn.sendMouseButtonUp((byte) 2, event.getX(), event.getY());
                    }
                } else {
                    // Cursor position is the previous cursor plus the delta times mouseSpeed,
                    // clamped to the inclusive render view bounds.
                    if (mInputCaptureProvider.eventHasRelativeMouseAxes(event)) {
                        // This case is for relative axis mice (ie, mice that don't report absolute coordinates)
                        float relDeltaX = mInputCaptureProvider.getRelativeAxisX(event) * conn.mouseSpeed;
                        float relDeltaY = mInputCaptureProvider.getRelativeAxisY(event) * conn.mouseSpeed;

                        int x = (int) (mIView.getMouseCursor().getX() + relDeltaX);
                        int y = (int) (mIView.getMouseCursor().getY() + relDeltaY);

                        if (x <= mRenderViewLeft) {
                            x = mRenderViewLeft;
                        } else if (x >= mRenderViewRight) {
                            x = mRenderViewRight;
                        }

                        if (y <= mRenderViewTop) {
                            y = mRenderViewTop;
                        } else if (y >= mRenderViewBottom) {
                            y = mRenderViewBottom;
                        }

                        mIView.getMouseCursor().setX(x);
                        mIView.getMouseCursor().setY(y);

                        lastX = x;
                        lastY = y;

                        conn.sendRepairMouseMove(
                                (x - mRenderViewLeft) * mRenderScaleX,
                                (y - mRenderViewTop) * mRenderScaleY, (short) 8, false, relDeltaX, relDeltaY);
                    } else {
                        // Absolute pointers cannot report motion past the view edge. A position at
                        // 0 or within 2 px of mRenderingWidth/mRenderingHeight is treated as
                        // pushing against that edge.
                        long sendMoveTimeDifference = SystemClock.uptimeMillis() - lastSendMouseMoveTime;
                        if (event.getX() == 0) {
                            if (sendMoveTimeDifference < 50 && sendMoveTimeDifference > 0) {
                                // When an absolute pointer is pinned at the left edge, synthesize
                                // leftward motion that grows as events arrive faster. For example,
                                // 10 ms since the last send gives 650 / 10 = 65, so the delta is
                                // -65; at 49 ms it is -13. At 0 ms it is a fixed -20. At 50 ms or
                                // more relativeAxisX is left at its previous value.
                                long s = 650 / sendMoveTimeDifference;
                                relativeAxisX = -s;
                            } else if (sendMoveTimeDifference == 0) {
                                relativeAxisX = -20;
                            }
                        } else if (event.getX() >= mRenderingWidth - 2) {
                            if (sendMoveTimeDifference < 50 && sendMoveTimeDifference > 0) {
                                long s = 650 / sendMoveTimeDifference;
                                relativeAxisX = s;
                            } else if (sendMoveTimeDifference == 0) {
                                relativeAxisX = 20;
                            }
                        } else {
                            relativeAxisX = 0;
                        }
                        if (event.getY() == 0) {
                            if (sendMoveTimeDifference < 50 && sendMoveTimeDifference > 0) {
                                // The vertical edge uses 360 instead of 650, so 10 ms gives 36.
                                long s = 360 / sendMoveTimeDifference;
                                relativeAxisY = -s;
                            } else if (sendMoveTimeDifference == 0) {
                                relativeAxisY = -20;
                            }
                        } else if (event.getY() >= mRenderingHeight - 2) {
                            if (sendMoveTimeDifference < 50 && sendMoveTimeDifference > 0) {
                                long s = 360 / sendMoveTimeDifference;
                                relativeAxisY = s;
                            } else if ((SystemClock.uptimeMillis() - lastSendMouseMoveTime) == 0) {
                                relativeAxisY = 20;
                            }
                        } else {
                            relativeAxisY = 0;
                        }

                        // A real coordinate change wins. The synthesized edge delta is used only
                        // when the pointer did not move on that axis.
                        float fxDelta = (event.getX() - lastX);
                        if (fxDelta == 0) {
                            fxDelta = relativeAxisX;
                        }
                        float fyDelta = (event.getY() - lastY);
                        if (fyDelta == 0) {
                            fyDelta = relativeAxisY;
                        }

                        // lastX/lastY are stored from raw coordinates and clamped to the render
                        // view rectangle. The next event's delta is measured against these values.
                        lastX = event.getRawX();
                        lastY = event.getRawY();

                        if (lastX < mRenderViewLeft) {
                            lastX = mRenderViewLeft;
                        } else if (lastX > mRenderViewRight) {
                            lastX = mRenderViewRight;
                        }

                        if (lastY < mRenderViewTop) {
                            lastY = mRenderViewTop;
                        } else if (lastY > mRenderViewBottom) {
                            lastY = mRenderViewBottom;
                        }

                        mIView.getMouseCursor().setX(lastX);
                        mIView.getMouseCursor().setY(lastY);

                        // The host position is relative to the render view's top-left and scaled
                        // to host resolution. For example, lastX = mRenderViewLeft + 100 with
                        // mRenderScaleX 1.5 sends 150.
                        conn.sendRepairMouseMove(
                                (lastX - mRenderViewLeft) * mRenderScaleX,
                                (lastY - mRenderViewTop) * mRenderScaleY, (short) 8, false, fxDelta, fyDelta);

                        // The time is stamped after sending, so the next edge calculation measures
                        // the interval between sends.
                        lastSendMouseMoveTime = SystemClock.uptimeMillis();
                    }
                }

                // Update this only after every comparison above, so the next event's XOR sees this
                // event's buttons.
                lastButtonState = event.getButtonState();

                return true;
            }
        }

        return false;
    }

    boolean onTouchEvent(MotionEvent event) {

        if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            if (controllerHandler.handleMotionEvent(event)) {
                return true;
            }
        }
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            if ((event.getSource() == InputDevice.SOURCE_MOUSE) ||
                    ((event.getPointerCount() >= 1) &&
                            (event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE))) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    conn.sendMouseMove(event.getX(), event.getY(), (short) 7, false);
                }
                return true;
            }
        }

        int actionIndex = event.getActionIndex();

        // Get the true X and Y coordinates for this event
        int eventX = (int) event.getX(actionIndex);
        int eventY = (int) event.getY(actionIndex);

        // Detect long press with 3 fingers to bring up the keyboard
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN &&
                event.getPointerCount() == 3) {
            threeFingerDownTime = SystemClock.uptimeMillis();

            // Cancel the current touches
            for (TouchContext aTouchContextMap : touchContextMap) {
                aTouchContextMap.cancelTouch();
            }

            return true;
        }

        // Try handling the touch as a screen touch
        TouchContext context = getTouchContext(event.getPointerCount() - 1);
        if (context == null) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                context.touchDownEvent(eventX, eventY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // When the last finger lifts within 300 ms of the three-finger press, the text
                // keyboard opens instead of a touch-up.
                if (event.getPointerCount() == 1 &&
                        SystemClock.uptimeMillis() - threeFingerDownTime < 300) {
                    showWordKeyboard(true, true);
                    return true;
                }

                context.touchUpEvent(eventX, eventY);

                // When the primary finger lifts while another remains, pointer 1 restarts as the
                // primary touch unless it was cancelled.
                if (actionIndex == 0 &&
                        event.getPointerCount() > 1 &&
                        !context.isCancelled()) {
                    // The original secondary touch now becomes primary
                    context.touchDownEvent((int) event.getX(1), (int) event.getY(1));

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Cursor motion comes from pointer 0's delta times mouseSpeed, clamped to the
                // render view like mouse input.
                float x = event.getX() - lastX;
                float y = event.getY() - lastY;
                float lMouseDeltaX = (conn).mouseSpeed * x;
                float lMouseDeltaY = (conn).mouseSpeed * y;

                int mousex = (int) (mIView.getMouseCursor().getX() + lMouseDeltaX);
                int mousey = (int) (mIView.getMouseCursor().getY() + lMouseDeltaY);

                if (mousex <= mRenderViewLeft) {
                    mousex = mRenderViewLeft;
                } else if (mousex >= mRenderViewRight) {
                    mousex = mRenderViewRight;
                }

                if (mousey <= mRenderViewTop) {
                    mousey = mRenderViewTop;
                } else if (mousey >= mRenderViewBottom) {
                    mousey = mRenderViewBottom;
                }

                mIView.getMouseCursor().setX(mousex);
                mIView.getMouseCursor().setY(mousey);

                lastX = event.getX();
                lastY = event.getY();
                // Every slot of touchContextMap must be non-null here. Only contexts whose index
                // is still a live pointer receive the move.
                for (TouchContext aTouchContextMap : touchContextMap) {
                    if (aTouchContextMap.getActionIndex() < event.getPointerCount()) {

                        aTouchContextMap.touchMoveEvent((int) event.getX(aTouchContextMap.getActionIndex()),
                                (int) event.getY(aTouchContextMap.getActionIndex()),
                                (int) ((mousex - mRenderViewLeft) * mRenderScaleX),
                                (int) ((mousey - mRenderViewTop) * mRenderScaleY),
                                lMouseDeltaX,
                                lMouseDeltaY);
                    }
                }
                break;
            default:
                return false;
        }

        // Handled a known event above
        return false;
    }

    /**
     * The flag is set even if the keyboard is already open. Analytics fire only when it opens from
     * status 0: "1" for touch, "2" otherwise.
     */
    public void showWordKeyboard(boolean showFunBar, boolean isTouch) {
        mIsWordkeyboardShowing = true;
        // Open status 0: the text keyboard is not shown yet
        if (mIView.getTextKeyboard().getOpenStatus() == 0) {
            mIView.getTextKeyboard().showKeyboard();

            Map<String, Object> virtual_keyboard_opentype_params = new HashMap<>(1);
            virtual_keyboard_opentype_params.put("virturl_keyboard_opentype", isTouch ? "1" : "2");
            DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "virturl_keyboard_opentype", virtual_keyboard_opentype_params);
        }
        // The official keyboard is hidden. Otherwise the custom keyboard is hidden unless it is in
        // edit mode.
        if (mIsOfficalkeyboardShowing) {
            mIView.setVirtualKeyboardVisibility(View.GONE);
        } else if (mIsCustomkeyboardShowing && !Constant.DL_VIRTUAL_KEYBOARD_EDIT) {
            mIView.setCustomKeyboardVisibility(View.GONE);
        }
    }

    private void hideWordKeyboard() {
        // This does not reset mIsWordkeyboardShowing.
        if (mIsWordkeyboardShowing)
            mIView.getTextKeyboard().hideKeyboard();
    }

    private TouchContext getTouchContext(int actionIndex) {
        // Indexes of 2 or more return null, and callers treat that as unhandled.
        if (actionIndex < touchContextMap.length) {
            return touchContextMap[actionIndex];
        } else {
            return null;
        }
    }

    public void enableCapture() {
        // Does nothing while mouse hiding is disabled. Capture is enabled on the UI thread.
        if (!enableMouseHide)
            return;

        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mInputCaptureProvider.enableCapture();
            }
        });
    }


    boolean onKeyDown(KeyEvent event) {
        // A back key from a mouse is sent as host button 3 down. From a physical key with a scan
        // code it opens the control panel. Either way the event is not consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getSource() == InputDevice.SOURCE_MOUSE ||
                    event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) {
                conn.sendMouseButtonDown((byte) 3, -1, -1);
            } else if (event.getScanCode() != 0) {
                openControlPanel();
            }
            return false;
        }

        boolean newIsCapsLockOn = event.isCapsLockOn();
        boolean newIsNumLockOn = event.isNumLockOn();
        boolean isSyncLockStateChange = false;

        // Lock states are sent on the first key event and again whenever Caps or Num Lock changes.
        if (mIsCapsLockOn != newIsCapsLockOn || !mIsSyncCapsLockOn) {
            isSyncLockStateChange = true;
            mIsSyncCapsLockOn = true;
            mIsCapsLockOn = newIsCapsLockOn;
        }
        if (mIsNumLockOn != newIsNumLockOn || !mIsSyncNumLockOn) {
            isSyncLockStateChange = true;
            mIsSyncNumLockOn = true;
            mIsNumLockOn = newIsNumLockOn;
        }

        // Operation 13 syncs the lock key states with the host
        if (isSyncLockStateChange)
            conn.sendSpecialOperate((short) 13, newIsNumLockOn ? 1 : 0, newIsCapsLockOn ? 1 : 0, 0, 0);

        // This sync already happened, so virtual hard keys and fallback events still update lock
        // state even though they are not forwarded.
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0 ||
                (event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            return false;
        }

        //手柄输入

        boolean handled = false;

        if (ControllerHandler.isGameControllerDevice(event.getDevice())) {
            handled = controllerHandler.handleButtonDown(event);
        }

        if (!handled) {
            if (event.getKeyCode() == event.KEYCODE_ALT_LEFT || event.getKeyCode() == event.KEYCODE_ALT_RIGHT) {
                // These flags are set before boxQuit so it sees the current Alt/Q state.
                isAltDown = true;
            }
            if (event.getKeyCode() == event.KEYCODE_Q) {
                isQDwon = true;
            }
            boxQuit();

            short translated = KeyboardTranslator.translate(event.getKeyCode());
            // Keys without a translation are sent as their Unicode character when they have one.
            // They are still reported as unconsumed.
            if (translated == 0) {
                if (event.getUnicodeChar() != 0) {
                    conn.sendUnicodeKeyboardInput(0, event.getUnicodeChar());
                }
                return false;
            }

            // The grab combo and keys consumed during it are never forwarded to the host.
            if (handleSpecialKeys(translated, true)) {
                return true;
            }

            // Pass through keyboard input if we're not grabbing
            if (!grabbedInput) {
                return false;
            }

            // Modifiers come from the event itself, not from modifierFlags.
            conn.sendKeyboardInput(translated, (byte) 3, getModifierState(event));
        }
        showInputMethodTip();
        return true;
    }

    private boolean handleSpecialKeys(short translatedKey, boolean down) {
        int modifierMask = 0;
        // Only the low byte of the translated code is compared.
        translatedKey &= 0xFF;

        // Modifier masks: 1 = shift, 2 = ctrl, 4 = alt
        if (translatedKey == 0xA2 || translatedKey == 0xA3) {
            modifierMask = 2;
        } else if (translatedKey == 0xA0 || translatedKey == 0xA1) {
            modifierMask = 1;
        } else if (translatedKey == 0xA4 || translatedKey == 0xA5) {
            modifierMask = 4;
        }

        // A press sets the modifier bit and a release clears it. Non-modifier keys use mask 0 and
        // leave the flags unchanged.
        if (down) {
            modifierFlags |= modifierMask;
        } else {
            modifierFlags &= ~modifierMask;
        }

        // Ctrl + Shift + Z toggles input grabbing
        if (translatedKey == 'Z' && (modifierFlags & (2 | 1)) == (2 | 1)) {
            if (down) {
                grabComboDown = true;
            } else {
                View decorView = mActivity.getWindow().getDecorView();
                Handler h = decorView.getHandler();
                // The decor view has no handler when it is detached. In that case the toggle is
                // dropped, but the combo state is still cleared.
                if (h != null) {
                    h.postDelayed(toggleGrab, 250);
                }
                grabComboDown = false;
            }
            return true;
        } else if (grabComboDown) {
            View decorView = mActivity.getWindow().getDecorView();
            Handler h = decorView.getHandler();
            if (h != null) {
                h.postDelayed(toggleGrab, 250);
            }
            grabComboDown = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds only the three modifier bits tracked by handleSpecialKeys.
     */
    private byte getModifierState() {
        // Control, shift and alt held
        return (byte) modifierFlags;
    }

    private static byte getModifierState(KeyEvent event) {
        byte modifier = 0;

        if (event.isShiftPressed()) {
            modifier |= 1;
        }
        if (event.isCtrlPressed()) {
            modifier |= 2;
        }
        if (event.isAltPressed()) {
            modifier |= 4;
        }

        return modifier;
    }

    /**
     * Each UTF-16 char is sent separately, so a surrogate pair arrives as two values. Null or
     * empty text is not consumed.
     */
    boolean onkeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        String characters = event.getCharacters();

        if(TextUtils.isEmpty(characters)){
            return false;
        }
        int charactersLength = characters.length();
        for (int i = 0; i < charactersLength; i++) {
            int keychar = (int) characters.charAt(i);
            if (conn != null) {
                conn.sendUnicodeKeyboardInput(0, keychar);
            }
        }
        return true;
    }
}
