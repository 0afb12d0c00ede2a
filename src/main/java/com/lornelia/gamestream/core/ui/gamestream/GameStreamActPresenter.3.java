package com.lornelia.gamestream.core.ui.gamestream;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.games.binding.video.CrashListener;
import com.lornelia.games.binding.video.MediaCodecDecoderRenderer;
import com.lornelia.games.binding.video.MediaCodecHelper;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.NvConnectionListener;
import com.lornelia.games.communication.dlstream.StreamConfiguration;
import com.lornelia.games.communication.dlstream.http.NvApp;
import com.lornelia.games.preferences.GLPreferences;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.binding.input.ControllerHandler;
import com.lornelia.gamestream.core.binding.input.EmulateMouseEventListener;
import com.lornelia.gamestream.core.binding.input.KeyboardTranslator;
import com.lornelia.gamestream.core.binding.input.TouchContext;
import com.lornelia.gamestream.core.binding.input.evdev.EvDevListener;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCall;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.BaseCustomGameboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview.IOfficalKeyboardView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview.OfficalKeyboardHelper;
import java.util.HashMap;
import java.util.Map;

public class GameStreamActPresenter implements IActivityPresenter, SurfaceHolder.Callback, NvConnectionListener, View.OnSystemUiVisibilityChangeListener, EvDevListener, EmulateMouseEventListener, ControllerHandler.InputDeviceListener {
    /**
     * This is static, so the last keyboard content outlives a single presenter instance.
     */
    private static Object mExitVirtualKeyboardConent;
    private static DisplayMetrics mDisplayMetrics = new DisplayMetrics();

    private final GameStreamActivity mActivity;
    private final IGameStreamActView mIView;
    private PreferenceConfiguration prefConfig;
    private SharedPreferences tombstonePrefs;

    private NvConnection conn;
    // Only 2 touches are supported
    private final TouchContext[] touchContextMap = new TouchContext[2];
    private ControllerHandler controllerHandler;
    private InputManager inputManager;
    private GStreamApp app;
    private MediaCodecDecoderRenderer decoderRenderer;
    private boolean reportedCrash;

    private Point mPoint = new Point();

    private BaseCustomGameboard mCustomGameboard;
    private PromptDialog mInputMethodTipDialog;
    private PromptDialog mMouseModeTipDialog;
    private VirtualKeyboardCall mVirtualKeyboardCall;
    private IOfficalKeyboardView preOfficalKeyboardView;
    private boolean mIsWordkeyboardShowing = false;
    private boolean mIsOfficalkeyboardShowing = false;
    private boolean mIsCustomkeyboardShowing = false;

    /**
     * Only one virtual keyboard is active at a time. The custom gameboard exits, the word keyboard
     * hides, and zoom stays off until exitKeyboard turns it back on.
     */
    private void showOfficalKeyboardView(String content) {
        mExitVirtualKeyboardConent = content;

        if (mCustomGameboard != null) mCustomGameboard.exit();

        if (mIsWordkeyboardShowing) {
            hideWordKeyboard();
        }
        mIsOfficalkeyboardShowing = true;
        mIsCustomkeyboardShowing = false;
        Constant.DL_VIRTUAL_KEYBOARD_SHOW = true;
        mActivity.getStreamView().setSupportZoom(false);
        OfficalKeyboardHelper mHelper = mIView.getOfficalKeyboardViewHelper();
        // The previous official view is removed and released before a new one replaces it, so
        // repeated calls do not stack views.
        if (preOfficalKeyboardView != null) {
            preOfficalKeyboardView.removeView();
            preOfficalKeyboardView.release();
        }
        IOfficalKeyboardView mCurKeyboardView = mHelper.getVirtualKeyboardViewInstance(content);
        preOfficalKeyboardView = mCurKeyboardView;
        mHelper.setVirtualKeyboardCall(getVirtualKeyboardCall());
        mHelper.setOfficalKeyboardView(mCurKeyboardView).initView();
        mHelper.setSwitchKeyboardListener(new OfficalKeyboardHelper.SwitchKeyboardListener() {
            @Override
            public void switchKeyboard() {
                showMainKeyboardView();
            }
            @Override
            public void exitKeyboard() {
                mIsOfficalkeyboardShowing = false;
                Constant.DL_VIRTUAL_KEYBOARD_SHOW = false;
                mActivity.getStreamView().setSupportZoom(true);
            }
        });
    }

    /**
     * One callback is created lazily and shared by every keyboard view. It sends through conn, so
     * it must not fire before initConnect has created the connection.
     */
    private VirtualKeyboardCall getVirtualKeyboardCall() {
        if (null == mVirtualKeyboardCall) {
            mVirtualKeyboardCall = new VirtualKeyboardCall() {
                @Override
                public void onKey(boolean isPressDown, Integer code, boolean isSupportMutilPress) {
                    if (code == null) {
                        GSLog.info("BY onKey code is null");
                        return;
                    }
                    short keyMap = KeyboardTranslator.translate(code);
                    // Codes that translate to 0 have no mapping and are dropped without a log.
                    if (keyMap != 0) {
                        // When handleSpecialKeys returns true, the key is treated as consumed and
                        // nothing is sent to the host.
                        if (handleSpecialKeys(keyMap, isPressDown)) {
                            return;
                        }
                        // The logs mark 3 as down and 4 as up. With isSupportMutilPress set, every
                        // event is sent as down (3).
                        if (isPressDown || isSupportMutilPress) {
                            GSLog.info("BY onKey keycode " + code + " down. ");
                            conn.sendKeyboardInput(keyMap, (byte) 3, getModifierState());
                        } else {
                            GSLog.info("BY onKey keycode " + code + " up. ");
                            conn.sendKeyboardInput(keyMap, (byte) 4, getModifierState());
                        }
                    }
                }

                @Override
                public void onMouse(boolean isPressDown, Byte button, boolean isSupportMutilPress) {
                    if (button == null) {
                        GSLog.info("BY onMouse code is null");
                        return;
                    }
                    if (isPressDown || isSupportMutilPress) {
                        GSLog.info("BY onMouse keycode " + button + " down. ");
                        conn.sendMouseButtonDown(button, -1, -1);
                    } else {
                        GSLog.info("BY onMouse keycode " + button + " up. ");
                        conn.sendMouseButtonUp(button, -1, -1);
                    }
                }

                @Override
                public void onDiection(boolean isPressDown, Integer code) {
                    if (code == null) {
                        GSLog.info("BY onDiection code is null");
                        return;
                    }
                    short keyMap = KeyboardTranslator.translate(code);
                    if (keyMap != 0) {
                        if (handleSpecialKeys(keyMap, isPressDown)) {
                            return;
                        }
                        if (isPressDown) {
                            GSLog.info("BY onDiection down keycode = " + code);
                            conn.sendKeyboardInput(keyMap, (byte) 3, getModifierState());
                        } else {
                            GSLog.info("BY onDiection up keycode = " + code);
                            conn.sendKeyboardInput(keyMap, (byte) 4, getModifierState());
                        }
                    }
                }

                @Override
                public void onMouseMove(boolean isPressDown, float deltaX, float deltaY) {
                    // Only moves with the button held are forwarded. Moves reported on release are
                    // dropped.
                    if (isPressDown) {
                        GSLog.info("BY onMouseMove isPressDown = " + isPressDown + " , " + isPressDown + " , " + deltaX + " , " + deltaY);
                        conn.sendRootedMouseMove(deltaX, deltaY);
                    }
                }

                @Override
                public void onMouseScroll(byte distance) {
                    GSLog.info("BY onMouseButtonScroll scrollClicks = " + distance);
                    conn.sendMouseScroll(distance);
                }
            };
        }
        return mVirtualKeyboardCall;
    }

    /**
     * This reads prefConfig and decoderRenderer, so initMedia must have run first. It also sets
     * the decoder's frame-drop mode before the connection is created.
     */
    private void initConnect() {
        app = (GStreamApp) mActivity.getIntent().getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY");

        GSLog.info("GameStreamActPresenter----fps----> "+prefConfig.fps);
        GSLog.info("GameStreamActPresenter -----decoderRenderer.isHevcSupported()----> " + decoderRenderer.isHevcSupported());
        GSLog.info("GameStreamActPresenter-----prefConfig.bitrate---->"+prefConfig.bitrate);
        mIView.getNetSpeedView().setSupportHevc(decoderRenderer.isHevcSupported());
        float refreshRate = prepareDisplayForRendering();
        GSLog.info("Display refresh rate: " + refreshRate);
        // A rate of 59.94 Hz rounds to 60, so the refresh-rate checks below compare whole numbers.
        int display_refresh_rate = Math.round(refreshRate);
        // Frame pacing only changes when the target fps is at least the rounded display rate and
        // frame drop is enabled (or fps is unlocked). For example, 30 fps on a 60 Hz screen is
        // left alone.
        if ((!prefConfig.disableFrameDrop || prefConfig.unlockFps)
                && prefConfig.fps >= display_refresh_rate) {
            if (prefConfig.unlockFps) {
                decoderRenderer.enableLegacyFrameDropRendering();
                GSLog.info("Using drop mode for FPS > Hz");
            } else if (display_refresh_rate < 49) {
                // Let's avoid clearly bogus refresh rates and fall back to legacy rendering
                decoderRenderer.enableLegacyFrameDropRendering();
                GSLog.info("Bogus refresh rate: " + display_refresh_rate);
            } else if (display_refresh_rate == 50 && decoderRenderer.is49FpsBlacklisted()) {
                // 49 FPS is blacklisted on this decoder, so fall back to legacy rendering at 50 Hz
                decoderRenderer.enableLegacyFrameDropRendering();
            } else {
                // Otherwise, lie to the streaming core about the refresh rate
                prefConfig.fps = display_refresh_rate - 1;
                GSLog.info("Adjusting FPS target for screen to " + prefConfig.fps);
            }
        }

        mIView.refreshResolution(prefConfig.width + "*" + prefConfig.height);
        GSLog.info("GameStreamActPresenter----fps----> "+ SPController.getInstance().config.fps);
        mIView.getNetSpeedView().setSupportHevc(decoderRenderer.isHevcSupported());
        StreamConfiguration config = null;
        // Debug mode needs both the fixed-IP flag and a non-empty fixed IP. It builds the stream
        // from prefConfig. Otherwise the stream comes from the SPController config at a fixed rate
        // of 50.
        boolean isDebug = SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)
                && !TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""));
        if (isDebug) {
            // The packet size is 1040 when videoFormat is -1 and 1308 otherwise. initMedia pairs
            // the same -1 value with the H.265 error toast.
            int maxPacketSize = SPController.getInstance().config.videoFormat == -1 ? 1040 : 1308;
            config = new StreamConfiguration.Builder()
                    .setResolution(prefConfig.width, prefConfig.height)
                    .setDeviceResolution(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels)
                    .setRefreshRate(prefConfig.fps)
                    .setApp(new NvApp(mActivity.getResources().getString(R.string.dl_app_name), 123465))
                    .setBitrate(prefConfig.bitrate * 1000)
                    .setEnableSops(true)
                    .enableAdaptiveResolution((decoderRenderer.getCapabilities() & 1) != 0)
                    .enableLocalAudioPlayback(true)
                    .setMaxPacketSize(maxPacketSize)
                    .setRemote(1)
                    .setHevcSupported(decoderRenderer.isHevcSupported())
                    .setAudioConfiguration(SPController.getInstance().config.enable51Surround ? 1 : 0)
                    .build();
        } else {
            int maxPacketSize = SPController.getInstance().config.videoFormat == -1 ? 1040 : 1308;
            config = new StreamConfiguration.Builder()
                    .setResolution(SPController.getInstance().config.width, SPController.getInstance().config.height)
                    .setDeviceResolution(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels)
                    .setRefreshRate(50)
                    .setApp(new NvApp(mActivity.getResources().getString(R.string.dl_app_name), 123465))
                    .setBitrate(SPController.getInstance().getBitrate() * 1000)
                    .setEnableSops(true)
                    .enableAdaptiveResolution((decoderRenderer.getCapabilities() & 1) != 0)
                    .enableLocalAudioPlayback(true)
                    .setMaxPacketSize(maxPacketSize)
                    .setRemote(1)
                    .setHevcSupported(decoderRenderer.isHevcSupported())
                    .setAudioConfiguration(SPController.getInstance().config.enable51Surround ? 1 : 0)
                    .build();
        }


        // This check runs after the config is built. A missing app finishes the activity before
        // conn, the touch contexts and controllerHandler exist, so all three stay null.
        if (app == null) {
            mIView.showToast(mActivity.getString(R.string.dl_exception_missing_parameters));
            mActivity.finish();
            return;
        }

        if (app.getUserType() == 1){
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity,"LJ_01");
        } else {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity,"LJ_04");
        }

        conn = new NvConnection(mActivity, app, IdentityManager.getUniqueId(), this, config);

        // Create touch context map for touch IDs 0 and 1
        for (int i = 0; i < touchContextMap.length; i++) {
            // Each context takes mPoint's size as it is at this moment, so mPoint must hold its
            // final value before initConnect runs.
            touchContextMap[i] = new TouchContext(conn, i, mPoint.x, mPoint.y, mActivity.getStreamView());
        }

        controllerHandler = new ControllerHandler(conn, app, true);
        controllerHandler.setEmulateMouseEvent(this);
        controllerHandler.setInputDeviceListener(this);

        // This is the third setSupportHevc call in this method. The last call wins, and it is
        // driven by the decoder's active format, not by isHevcSupported.
        mIView.getNetSpeedView().setSupportHevc(decoderRenderer.getActiveVideoFormat() == 65280 ? true : false);

        inputManager = (InputManager) mActivity.getSystemService(Context.INPUT_SERVICE);
        if (inputManager != null) {
            // With a null handler, device callbacks arrive on the calling thread's looper.
            inputManager.registerInputDeviceListener(controllerHandler, null);
        }

        if (SPController.getInstance().config.enableUsbDriver){
            // The service is bound only when the USB driver is enabled. BIND_AUTO_CREATE starts it
            // if needed, and each bind must be matched by an unbind on the same connection.
            Intent intent = new Intent(mActivity, UsbDriverService.class);
            mActivity.bindService(intent,mUsbDriverServiceConnection, Context.BIND_AUTO_CREATE);
            GSLog.info("bindService");
        }
    }

    private int mLastDeviceId;
    /**
     * The prompt shows at most once per new device id. mLastDeviceId starts at 0, so a device with
     * id 0 never prompts on the first call. If mouse mode is already on (the default), the prompt
     * is skipped.
     */
    private void showMouseMode(int deviceId) {
        if (deviceId == mLastDeviceId) {
            return;
        }
        mLastDeviceId = deviceId;
        boolean isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
        if (isMouseMode) {
            return;
        }
        // The dialog is built once, but its listeners are set again on every call, so the newest
        // closures are the ones that run.
        if (null == mMouseModeTipDialog) {
            mMouseModeTipDialog = new PromptDialog(mActivity);
            mMouseModeTipDialog.setContentText(mActivity.getString(R.string.dl_mouse_mode_tip_new));
            mMouseModeTipDialog.setCancelText(mActivity.getString(R.string.dl_mouse_mode_no));
            mMouseModeTipDialog.setConfirmText(mActivity.getString(R.string.dl_mouse_mode_yes));
            mMouseModeTipDialog.setCanceledOnTouchOutside(false);
            mMouseModeTipDialog.setCancelable(false);
            mMouseModeTipDialog.showCancelButton(true);
        }
        // Every way of closing this prompt leads on to the input-method tip, so the two prompts
        // never overlap.
        mMouseModeTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showInputMethodTip();
            }
        });
        mMouseModeTipDialog.setCancelClickListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();
            }
        });
        mMouseModeTipDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();
                SPController.getInstance().setBooleanValue("key_mouse_mode", true);
                mActivity.setMouseMode(true);
            }
        });
        mMouseModeTipDialog.show();
        mMouseModeTipDialog.setNoTitle();
        mMouseModeTipDialog.showCancelButton(true);
    }

    private boolean mHasShowInputTip;
    private boolean mIsSogouInput;
    /**
     * The tip needs mouse mode on, the stored tip flag still true, the Sogou flag set, and no
     * earlier showing from this presenter.
     */
    private void showInputMethodTip() {
        boolean isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
        boolean needTip = SPController.getInstance().getBooleanValue("key_need_show_tip_input_method", true);

        if (!isMouseMode) {
            return;
        }
        if (!needTip || mHasShowInputTip || !mIsSogouInput) {
            return;
        }
        if (null == mInputMethodTipDialog) {
            mInputMethodTipDialog = new PromptDialog(mActivity);
            mInputMethodTipDialog.setContentText(mActivity.getString(R.string.dl_input_method_tip));
            mInputMethodTipDialog.setCancelText(mActivity.getString(R.string.dl_do_not_remind_again));
            mInputMethodTipDialog.setConfirmText(mActivity.getString(R.string.dl_i_known));
        }
        mInputMethodTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Cancel is the "do not remind again" button. It stores the opt-out and reports value "1".
        // Confirm only reports "0".
        mInputMethodTipDialog.setCancelClickListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();
                SPController.getInstance().setBooleanValue("key_need_show_tip_input_method", false);

                Map<String, Object> params = new HashMap<>(1);
                params.put("Input_method_detection_value","1");
                if (Constant.IS_ZSWK){
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity,"zswk_Input_method_detection",params);
                } else {
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity,"Input_method_detection",params);
                }
            }
        });
        mInputMethodTipDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();

                Map<String, Object> params = new HashMap<>(1);
                params.put("Input_method_detection_value","0");
                if (Constant.IS_ZSWK){
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity,"zswk_Input_method_detection",params);
                } else {
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity,"Input_method_detection",params);
                }
            }
        });
        mInputMethodTipDialog.show();
        mInputMethodTipDialog.setNoTitle();
        mInputMethodTipDialog.showCancelButton(true);
        // This is set after show, so a later dismiss cannot reopen the tip within this presenter.
        mHasShowInputTip = true;
    }

    /**
     * This must run before initConnect, which reads prefConfig and decoderRenderer. It also
     * registers the surface callback last, after the renderer exists.
     */
    private void initMedia() {
        GLPreferences glPrefs = GLPreferences.readPreferences(mActivity);
        MediaCodecHelper.initialize(mActivity, glPrefs.glRenderer);

        prefConfig = PreferenceConfiguration.readPreferences(mActivity);
        // The crash count lives in its own prefs file. It survives restarts and is passed to each
        // new renderer.
        tombstonePrefs = mActivity.getSharedPreferences("DecoderTombstone", 0);

        ConnectivityManager connMgr =
                (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isReferenceFrameInvalidationEnabled = false;

        // Reference frame invalidation is enabled only on a metered active network. Without a
        // ConnectivityManager it stays off.
        if (connMgr != null) isReferenceFrameInvalidationEnabled = connMgr.isActiveNetworkMetered();

        MediaCodecHelper.initialize(mActivity, glPrefs.glRenderer);
        decoderRenderer = new MediaCodecDecoderRenderer(prefConfig, new CrashListener() {
            @Override
            public void notifyCrash(Exception e) {
                // The MediaCodec instance is going down due to a crash
                tombstonePrefs.edit()
                        .putInt("CrashCount", tombstonePrefs.getInt("CrashCount", 0) + 1)
                        .commit();
                reportedCrash = true;
            }
        }, tombstonePrefs.getInt("CrashCount", 0), isReferenceFrameInvalidationEnabled, false ,glPrefs.glRenderer);

        // 检测设备是否支持264、265的格式
        if ((prefConfig.videoFormat == -1) && !decoderRenderer.isHevcSupported()) {
            mIView.showToast(mActivity.getString(R.string.dl_force_use_h265_error));
        }

        decoderRenderer.isAvcSupported();

        // The rate returned here is discarded. initConnect calls this again and uses that result.
        prepareDisplayForRendering();

        // Sustained performance mode needs API 24 (N) or higher. Older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mActivity.getWindow().setSustainedPerformanceMode(true);
        }

        mIView.getStreamView().getHolder().addCallback(this);
    }
}
