package com.lornelia.gamestream.core.ui.gamestream;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.hardware.input.InputManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.NvConnectionListener;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.binding.input.ControllerHandler;
import com.lornelia.gamestream.core.binding.input.EmulateMouseEventListener;
import com.lornelia.gamestream.core.binding.input.KeyboardTranslator;
import com.lornelia.gamestream.core.binding.input.evdev.EvDevListener;
import com.lornelia.gamestream.core.task.SaveScreenCutTask;
import com.lornelia.gamestream.core.tools.ImageTools;
import com.lornelia.gamestream.core.ui.dialog.RemindTheRechargeDialog;
import com.lornelia.gamestream.core.ui.dialog.ShareImageDialog;
import com.lornelia.gamestream.core.ui.dialog.StopUsingDialog;
import com.lornelia.gamestream.core.ui.dialog.ToMindConsumptionDialog;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.KeyboardType;

/**
 * Presenter for the stream activity. It turns touch, evdev mouse/keyboard and device events into
 * NvConnection input, and drives screenshots, audio recording and session dialogs.
 */
public class GameStreamActPresenter implements IActivityPresenter,
        SurfaceHolder.Callback, NvConnectionListener,
        View.OnSystemUiVisibilityChangeListener, EvDevListener, EmulateMouseEventListener, ControllerHandler.InputDeviceListener {
    private final GameStreamActivity mActivity;
    private final IGameStreamActView mIView;
    private GStreamApp app;
    private AudioRecordTask audioRecordTask;
    private InputManager inputManager;
    /**
     * Render view edges in the cursor view's coordinate space. The mouse handlers clamp the cursor
     * to these bounds.
     */
    private int mRenderViewBottom;
    private int mRenderViewLeft;
    private int mRenderViewRight;
    private int mRenderViewTop;

    //是否弹过关闭使用的提示框
    private boolean displayedStopUsingDialog = false;
    private NvConnection conn;;
    /**
     * Multipliers from render view pixels to the coordinates sent over conn.
     */
    private float mRenderScaleX = 1.0f;
    private float mRenderScaleY = 1.0f;
    private ControllerHandler controllerHandler;
    private float lastX = 0;
    private float lastY = 0;

    @Override
    public void emulateMouseMove(float dx, float dy) {
        float mousedX = conn.mouseSpeed * dx;
        float mousedY = dy * conn.mouseSpeed;
        int targetX = (int) (mIView.getMouseCursor().getX() + mousedX);
        int targetY = (int) (mIView.getMouseCursor().getY() + mousedY);
        // The cursor is clamped to the render view on both axes, so it never leaves the stream
        // area. Values equal to an edge also take that edge.
        if (targetX <= mRenderViewLeft) {
            targetX = mRenderViewLeft;
        } else if (targetX >= mRenderViewRight) {
            targetX = mRenderViewRight;
        }
        if (targetY <= mRenderViewTop) {
            targetY = mRenderViewTop;
        } else if (targetY >= mRenderViewBottom) {
            targetY = mRenderViewBottom;
        }
        final int finalTargetX = targetX;
        final int finalTargetY = targetY;
        // The cursor view is moved through post(), so setX/setY run on its UI thread even when
        // this is called from an input thread.
        mIView.getMouseCursor().post(new Runnable() {
            @Override
            public void run() {
                mIView.getMouseCursor().setX(finalTargetX);
                mIView.getMouseCursor().setY(finalTargetY);

            }
        });
        lastX = targetX;
        lastY = targetY;
        // The host coordinate is measured from the render view's top-left corner and scaled to
        // stream size. For example, a cursor 100 px right of mRenderViewLeft with mRenderScaleX
        // 2.0 sends x = 200.
        conn.sendRepairMouseMove((targetX - mRenderViewLeft) * mRenderScaleX,
                (targetY - mRenderViewTop) * mRenderScaleY,
                8,
                false,
                mousedX,
                mousedY);

    }

    private float rootBatchX;
    private float rootBatchY;
    private float rootBatchCount;

    @Override
    public void mouseMove(int deltaX, int deltaY) {

        rootBatchX = rootBatchX + deltaX;
        rootBatchY = rootBatchY + deltaY;
        // Deltas are summed and only every fourth call sends anything. The count goes 0, 1, 2 on
        // the first three calls, which then return. For example, X deltas of 2, 3, 1 and 4 add up
        // to 10, which is then multiplied by mouseSpeed.
        if (rootBatchCount <= 2) {
            rootBatchCount++;
            return;
        }
        // Resetting the count and sums before sending means each batch starts from zero. Deltas
        // held in a batch that has not yet reached four calls are not sent.
        rootBatchCount = 0;

        float mousedX = conn.mouseSpeed * rootBatchX;
        float mousedY = conn.mouseSpeed * rootBatchY;
        rootBatchX = 0;
        rootBatchY = 0;


        int targetX = (int) (mIView.getMouseCursor().getX() + mousedX);
        int targetY = (int) (mIView.getMouseCursor().getY() + mousedY);

        if (targetX <= mRenderViewLeft) {
            targetX = mRenderViewLeft;
        } else if (targetX >= mRenderViewRight) {
            targetX = mRenderViewRight;
        }
        if (targetY <= mRenderViewTop) {
            targetY = mRenderViewTop;
        } else if (targetY >= mRenderViewBottom) {
            targetY = mRenderViewBottom;
        }


        final int finalTargetX = targetX;
        final int finalTargetY = targetY;
        mIView.getMouseCursor().post(new Runnable() {
            @Override
            public void run() {
                mIView.getMouseCursor().setX(finalTargetX);
                mIView.getMouseCursor().setY(finalTargetY);

            }
        });
        lastX = targetX;
        lastY = targetY;//赋值上一次的坐标点
        conn.sendRepairMouseMove((targetX - mRenderViewLeft) * mRenderScaleX,
                (targetY - mRenderViewTop) * mRenderScaleY,
                8,
                false,
                mousedX,
                mousedY);
    }

    @Override
    public void mouseButtonEvent(int buttonId, boolean down) {
        byte mouseButtonIndex;
        // Only buttons 1 to 3 are forwarded. Any other id is logged and dropped.
        switch (buttonId) {
            case 1:
                mouseButtonIndex = 1;
                break;
            case 2:
                mouseButtonIndex = 2;
                break;
            case 3:
                mouseButtonIndex = 3;
                break;
            default:
                GSLog.warning("Unhandled button: " + buttonId);
                return;
        }
        if (down) {
            // The -1, -1 coordinates are passed the same way for both down and up.
            conn.sendMouseButtonDown(mouseButtonIndex, -1, -1);
        } else {
            conn.sendMouseButtonUp(mouseButtonIndex, -1, -1);
        }
    }

    @Override
    public void mouseScroll(byte amount) {
        conn.sendMouseScroll(amount);
    }

    @Override
    public void keyboardEvent(boolean down, short keyCode) {
        // A translated code of 0 means the key has no mapping and is not sent.
        short translated = KeyboardTranslator.translate(keyCode);
        if (translated == 0) {
            return;
        }
        // Keys that handleSpecialKeys consumes are not forwarded to the host.
        if (handleSpecialKeys(translated, down)) {
            return;
        }
        if (down) {

            // The Alt and Q flags follow the raw Android key code, not the translated one.
            if (keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT){
                isAltDown = true;
            }
            if (keyCode == KeyEvent.KEYCODE_Q){
                isQDwon = true;
            }
            // Action byte 3 marks key down and 4 marks key up. The current modifier state is sent
            // with each key.
            conn.sendKeyboardInput(translated, (byte) 3, getModifierState());
        } else {

            if (keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT){
                isAltDown = false;
            }
            if (keyCode == KeyEvent.KEYCODE_Q){
                isQDwon = false;
            }
            conn.sendKeyboardInput(translated, (byte) 4, getModifierState());
        }
        boxQuit();
    }
    boolean isAltDown = false;
    boolean isQDwon = false;

    private void boxQuit(){
    }

    private ToMindConsumptionDialog mToMindConsumptionDialog;

    private void doToRemindConsumption(String boxstartmsg) {
        if (mToMindConsumptionDialog == null) {
            mToMindConsumptionDialog = new ToMindConsumptionDialog(mActivity);
        }
        if (!mActivity.isFinishing()) {
            mToMindConsumptionDialog.showToMindConsumptionDialog(app.getCid(), app.getcType(), boxstartmsg);
        }
    }

    private RemindTheRechargeDialog mRemindTheRechargeDialog;

    private void doRemindTheRecharge(String boxstartmsg) {
        if (mRemindTheRechargeDialog == null) {
            mRemindTheRechargeDialog = new RemindTheRechargeDialog(mActivity);
        }
        if (!mActivity.isFinishing()) {
            mRemindTheRechargeDialog.showRemindTheRechargeDialog(boxstartmsg);
        }
    }

    private StopUsingDialog mStopUsingDialog;

    private void doTipStopUsing(final String tipStopString) {
        // The flag is set before posting, so the dialog is requested at most once per presenter,
        // even if the activity is finishing and it is never shown.
        if (!displayedStopUsingDialog) {
            displayedStopUsingDialog = true;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is created lazily on the UI thread. Its confirm button sends the
                    // quit-session broadcast.
                    if (mStopUsingDialog == null) {
                        mStopUsingDialog = new StopUsingDialog(mActivity);
                        mStopUsingDialog.setOnConfirmClickListener(new StopUsingDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfrim() {
                                sendAdBroadcastToApp();
                            }
                        });

                    }
                    if (mStopUsingDialog.isShowing()) {
                        return;
                    }
                    if (!mActivity.isFinishing()) {
                        mStopUsingDialog.showStopUsingDialog(mActivity, tipStopString);
                    }

                }
            });
        }
    }

    private void sendAdBroadcastToApp() {
        // No broadcast is sent once the activity is finishing or no app is set, because the extras
        // come from app.
        if (null == mActivity || mActivity.isFinishing() || null == app) {
            return;
        }
        Intent intent = new Intent("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION");
        // The explicit component limits delivery to that single receiver class.
        intent.setComponent(new ComponentName(mActivity, "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_CLICK_URL", app.getAdUrl());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_IMG_URL", app.getAdPicUrl());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_ORDER_ID", app.getOrderId());
        mActivity.sendBroadcast(intent);
    }

    private VirtualDisplay mVirtualDisplay;
    private int mScreenDensity;
    private int mResultCode;
    private Intent mResultData;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private ImageReader mImageReader;

    void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 matches the startActivityForResult call in startScreenCapture.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (resultCode != Activity.RESULT_OK) {
                mIView.showToast(mActivity.getString(R.string.dl_request_canceled_capture));
                return;
            }
            // The grant is kept so later screenshots can rebuild the projection without prompting
            // the user again.
            mResultCode = resultCode;
            mResultData = data;
            try {
                setUpMediaProjection();
                setUpVirtualDisplay();
            } catch (Exception e) {
                mIView.showToast(mActivity.getString(R.string.dl_screenshuts_failed));
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setUpMediaProjection() {

        mMediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setUpVirtualDisplay() {

        // The reader and virtual display are created once, sized from the stream view's measured
        // size at the first call, and then reused. One image buffer is enough because only the
        // latest frame is read.
        if (mImageReader == null) {
            mImageReader = ImageReader.newInstance(mIView.getStreamView().getMeasuredWidth(), mIView.getStreamView().getMeasuredHeight(), PixelFormat.RGBA_8888, 1);
        }
        if (mVirtualDisplay == null) {
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(mActivity.getString(R.string.dl_app_name),
                    mIView.getStreamView().getMeasuredWidth(),
                    mIView.getStreamView().getMeasuredHeight(),
                    mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(), null, null);
        }
        // The 500 ms delay gives the mirrored display time to deliver a frame. A null image ends
        // this capture without any message.
        mIView.getStreamView().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Image image = mImageReader.acquireLatestImage();
                if (image != null) {
                    ImageTools.saveScreenCut(mActivity, image, new SaveScreenCutTask.OnSaveScreenCutTaskLister() {
                        @Override
                        public void onSavePic(final boolean isSucceed, final String savePath, final Uri shareUri, final Bitmap bitmap) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The loading dialog is made non-cancelable in onStartSave,
                                    // and cancelable again here before it is hidden.
                                    if (mActivity.getLoadingDialog() != null)
                                        mActivity.getLoadingDialog().setCancelable(true);
                                    mIView.hideLoadingDialog();

                                    // The share dialog opens only when the save succeeded and all
                                    // of path, uri and bitmap are present. Otherwise a failure
                                    // toast is shown.
                                    if (isSucceed && !TextUtils.isEmpty(savePath) && shareUri != null && bitmap != null) {
                                        if (mShareImageDialog == null) {
                                            mShareImageDialog = new ShareImageDialog();
                                        }
                                        mShareImageDialog.setScreenShutsBimmap(bitmap);
                                        mShareImageDialog.showShareImageDialog(mActivity, shareUri);
                                    } else {
                                        mIView.showToast(mActivity.getString(R.string.dl_screenshuts_failed));
                                    }

                                }
                            });
                        }

                        @Override
                        public void onStartSave() {
                            mIView.showLoadingDialog(mActivity.getResources().getString(R.string.dl_conn_please_wait));
                            mActivity.getLoadingDialog().setCancelable(false);
                        }
                    });
                }


            }
        }, 500);

    }

    private ShareImageDialog mShareImageDialog;


    private void startScreenShots() {
        mIView.showToast(mActivity.getString(R.string.dl_conn_please_wait));
        // The 500 ms delay lets the "please wait" toast appear before capture starts.
        mIView.getStreamView().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startScreenCapture();
            }
        }, 500);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startScreenCapture() {

        // Capture tries three sources in order: a live projection, then a stored grant, and
        // finally a new permission request. The request is made only if some activity can handle
        // the capture intent.
        if (mMediaProjection != null) {
            setUpVirtualDisplay();
        } else if (mResultCode != 0 && mResultData != null) {
            setUpMediaProjection();
            setUpVirtualDisplay();
        } else {
            if (mMediaProjectionManager.createScreenCaptureIntent().resolveActivity(mActivity.getPackageManager()) != null) {
                try {
                    mActivity.startActivityForResult(
                            mMediaProjectionManager.createScreenCaptureIntent(), 1);
                } catch (Exception e) {
                    mIView.showToast(mActivity.getString(R.string.dl_screenshuts_failed));
                }

            } else {
                mIView.showToast(mActivity.getString(R.string.dl_screenshuts_failed));
            }
        }
    }

    private String getstring(int id) {
        return mActivity.getResources().getString(id);
    }

    private void setSensorLandscape(boolean set) {
        if (mActivity == null) {
            return;
        }
        if (set) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void setAudioTask(boolean isStart) {
        // Stopping when no task exists does nothing. A task is created only on the first start,
        // bound to the current conn.
        if (!isStart && audioRecordTask == null) {
            return;
        }
        if (audioRecordTask == null) {
            audioRecordTask = new AudioRecordTask(mActivity, conn);
        }
        if (isStart) {
            audioRecordTask.startRecord();
        } else {
            audioRecordTask.stopRecord();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showKeyboard(KeyboardType keyboardType) {

        // Keyboard types other than these two are ignored.
        if ("softKeyboard".equals(keyboardType.getType())) {
            showWordKeyboard(true, false);
        } else if ("gameKeyboard".equals(keyboardType.getType())) {
            showMainKeyboardView();
        }
    }

    private boolean mIsSogouInput;

    @Override
    public void onInputDeviceAdded(int deviceId) {

        if (inputManager != null) {
            final InputDevice device = inputManager.getInputDevice(deviceId);
            if (device != null) {
                int kbType = device.getKeyboardType();
                // Built-in devices are ignored. Only external keyboards switch to mouse mode.
                if (!controllerHandler.isExternal(device)) {
                    return;
                }
                if (kbType == InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC
                        || kbType == InputDevice.KEYBOARD_TYPE_ALPHABETIC) {

                    final String def = Settings.Secure.getString(mActivity.getContentResolver(),
                            Settings.Secure.DEFAULT_INPUT_METHOD);
                    showMouseMode(deviceId);
                    // The flag is reset for each added keyboard and set only when the default
                    // input method id contains one of the two substrings below. A null or empty id
                    // leaves it false.
                    mIsSogouInput = false;
                    if (!TextUtils.isEmpty(def)) {
                        if (def.contains("sogou") || def.contains("Sogou")) {
                            mIsSogouInput = true;
                        }
                    }

                }
            }
        }
    }


}
