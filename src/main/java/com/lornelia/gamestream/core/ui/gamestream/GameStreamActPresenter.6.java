package com.lornelia.gamestream.core.ui.gamestream;

import android.content.ComponentName;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.widget.WordKeyboard;
import com.lornelia.dlbaselib.util.EncryptUtil;
import com.lornelia.dlbaselib.util.GsonUtil;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.NvConnectionListener;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.TypeGameAccountList;
import com.lornelia.gamestream.core.binding.input.ControllerHandler;
import com.lornelia.gamestream.core.binding.input.EmulateMouseEventListener;
import com.lornelia.gamestream.core.binding.input.KeyboardTranslator;
import com.lornelia.gamestream.core.binding.input.evdev.EvDevListener;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.task.GameRepairTask;
import com.lornelia.gamestream.core.task.SendGameAccountToServer;
import com.lornelia.gamestream.core.ui.dialog.QuitSessionDialog;
import com.lornelia.gamestream.core.ui.dialog.ShareDialog;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.settingmenu.OnSettingMenuListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.VibratorUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.BaseCustomGameboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.gyroscope.GyroscopeManager;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for GameStreamActivity. It receives surface, connection, system UI, evdev, emulated
 * mouse and controller callbacks, and turns control panel clicks into stream commands, stored
 * settings and analytics events.
 */
public class GameStreamActPresenter implements IActivityPresenter,
        SurfaceHolder.Callback, NvConnectionListener,
        View.OnSystemUiVisibilityChangeListener, EvDevListener, EmulateMouseEventListener, ControllerHandler.InputDeviceListener {

    private final GameStreamActivity mActivity;
    private final IGameStreamActView mIView;

    private NvConnection conn;

    /**
     * Static, so every presenter instance reads and writes the same metrics object. doStretchVideo
     * sizes the frame from it.
     */
    private static DisplayMetrics mDisplayMetrics = new DisplayMetrics();


    private GameRepairTask mGameRepairTask;
    private BaseCustomGameboard mCustomGameboard;
    private OnSettingMenuListener mListener;


    private GStreamApp app;
    private boolean grabbedInput = true;
    private int mNotchInScreenSize;
    private long mHighDelayTotalTime = 0L;

    private int mLastGear;

    /**
     * After doStretchVideo these hold the display size, with the width reduced by
     * mNotchInScreenSize.
     */
    private int mRenderingWidth = 0;
    private int mRenderingHeight = 0;


    private void initListener() {
        mListener = new OnSettingMenuListener() {

            @Override
            public void onClickedGaccountAssistant() {
                mIView.getSettingMenu().closeMenu();
                // Five second throttle. The time is saved only after this check passes, so
                // rejected clicks do not restart the window.
                if (System.currentTimeMillis() - SPController.getInstance().getLongValue("key_auto_gaccount_assistant_click_time", 0L) < 5 * 1000L) {
                    mIView.showToast(getstring(R.string.dl_assistant_click_frequently));
                    return;
                }

                SPController.getInstance().setLongValue("key_auto_gaccount_assistant_click_time", System.currentTimeMillis());

                trackControlPannel("7");
                // When the flag is 1, the user only gets a toast and an analytics event, and no
                // account request is sent.
                if (app.getIsGAssistantOpen() == 1) {
                    mIView.showToast(getstring(R.string.dl_assistant_info), Toast.LENGTH_LONG);

                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "game_login_not_open_assistant");
                    return;
                }

                TypeGameAccountList tAccountList = new TypeGameAccountList(2, null);
                String params = GsonUtil.ToJsonString(tAccountList);
                params = EncryptUtil.encryptAES(params, "type_drive_secret");
                new SendGameAccountToServer(app.getHost(), app.getToolPort(),
                        params, new GameAccountHandler(mActivity, mIView, 2)).start();
            }


            @Override
            public void onClickedReCharge() {
                mIView.getSettingMenu().closeMenu();
                Intent rcintent = new Intent("AppReceiver_Action_ReCharge");
                // The receiver is addressed by an explicit component, and key_is_sdk decides which
                // of the two receiver classes gets the broadcast.
                boolean isGameSDK = SPController.getInstance().getBooleanValue("key_is_sdk", false);
                if (!isGameSDK) {
                    rcintent.setComponent(new ComponentName(mActivity, "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
                } else {
                    rcintent.setComponent(new ComponentName(mActivity, "com.lornelia.cloudpcsdk.cloudpc.reveiver.AppBroadCastReceiver"));
                }
                mActivity.sendBroadcast(rcintent);
                Map<String, Object> maps= new HashMap<>(1);
                maps.put("CE_event_position","5");
                DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "tab_CE_button",maps);
            }

            @Override
            public void onCLickedExitUse(boolean isTimeSoltIn) {
                mIView.getSettingMenu().closeMenu();
                // With isTimeSoltIn the activity finishes at once. Otherwise the user confirms
                // through the quit session dialog.
                if (isTimeSoltIn) {
                    mActivity.finish();
                } else {
                    quitSession();
                }
                trackControlPannel("18");
            }

            @Override
            public void onShare() {
                mIView.getSettingMenu().closeMenu();
                if (ShareDialog.VerifyStroagePermission(mActivity)) {//获取WSS权限后弹出分享窗
                    new ShareDialog(mActivity).show();
                }


                mListener.trackControlPannel("19");
            }

            @Override
            public void onClickedStretchVideo(boolean stretchVideo) {
                mIView.getSettingMenu().closeMenu();
                doStretchVideo(stretchVideo);
                Map<String, Object> maps = new HashMap<>(1);
                maps.put("control_panel_full_screen_result", stretchVideo ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_full_screen", maps);


                trackControlPannel("9");
            }

            @Override
            public void onClickedRealTimeMonitor(boolean enable) {
                mIView.getSettingMenu().closeMenu();
                mIView.enableMonitorView(enable);

                trackControlPannel("8");
                Map<String, Object> maps = new HashMap<>(1);
                maps.put("real_time_monitoring_action", enable ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "real_time_monitoring", maps);
            }

            @Override
            public void onClickedAudioSwitch(boolean isOpen, View ivSwitch) {
                mIView.getSettingMenu().closeMenu();
                // Without the recording permission this returns early, so neither the stored
                // preference nor the switch state changes.
                if (mActivity != null && !AudioRecordTask.verifyAudioRecordPermissions(mActivity)) {
                    return;
                }
                SPController.getInstance().setBooleanValue("key_enable_audio_record", isOpen);
                ivSwitch.setSelected(isOpen);
                setAudioTask(isOpen);

                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_voice_action", isOpen ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_voice", params);


                trackControlPannel("15");
            }


            @Override
            public void onClickedWordkeyboardSwitch(boolean isOpen) {
                SPController.getInstance().setBooleanValue("key_enable_auto_wrodkeyboard", isOpen);
                // The static flag is updated along with the stored value, so widgets already
                // running see the change without reloading it.
                WordKeyboard.WORDKEYBOARD_AUTO_OPEN = isOpen;

                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_popup_text_action", isOpen ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_popup_text", params);


                trackControlPannel("17");
            }

            @Override
            public void onClickedViberate(boolean isOpen) {
                SPController.getInstance().setBooleanValue("key_enable_vibrate", isOpen);
                // Same pattern as the word keyboard switch: store the value and update the static
                // flag.
                VibratorUtil.VKEY_ENABLE_VIBRATOR = isOpen;

                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_shock_action", isOpen ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_shock", params);


                trackControlPannel("16");
            }

            @Override
            public void onClickedMouseMode(boolean mouseMode) {
                mIView.getStreamView().reset();
                mActivity.setMouseMode(mouseMode);
                Map<String, Object> params = new HashMap<>(1);
                params.put("selection_touch_mouse_result", mouseMode ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_touch_mouse", params);


            }

            @Override
            public void onClickedGestureInstruction() {
                mIView.getSettingMenu().closeMenu();
                mActivity.showMouseModeLayer();
                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_touch_mouse_result", "2");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_touch_mouse", params);
            }

            @Override
            public void onClickedTaskManager() {
                mIView.getSettingMenu().closeMenu();
                conn.sendSpecialOperate((short) 2, 0, 0, 0, 0);

                trackControlPannel("3");
            }

            @Override
            public void onClickedProcessSwitch() {
                mIView.getSettingMenu().closeMenu();
                conn.sendSpecialOperate((short) 1, 0, 0, 0, 0);

                trackControlPannel("2");
            }

            @Override
            public void onClickedDiscountPeriodTip(String msg) {
                mIView.getSettingMenu().closeMenu();
                showDiscountPeriod(msg, 1);
            }

            @Override
            public void onClickedLeaveDesktop() {
                mActivity.finish();

                trackControlPannel("14");
            }

            @Override
            public void onClickedGameKeyboard() {
                mIView.getSettingMenu().closeMenu();
                showMainKeyboardView();

                trackControlPannel("1");
            }

            @Override
            public void onClickedPictureQuality(final int bitrate) {
                // The panel passes bitrate in thousands and the connection gets it scaled up by
                // 1000. For example, 4000 is sent as 4,000,000.
                conn.sendSpecialOperate((short) 3,
                        bitrate * 1000, 0, 0, 0);
                saveQualityDelayTime(false);
                // The delay total is saved before it is cleared, so time built up at the previous
                // quality is not lost.
                mHighDelayTotalTime = 0;

                String param = "0";
                // Only 2000, 4000, 6000 and 8000 map to a gear. Any other value reports "0" and
                // leaves mLastGear unchanged.
                if (bitrate == 2000) {
                    param = "0";
                    mLastGear = 1;
                } else if (bitrate == 4000) {
                    param = "1";
                    mLastGear = 2;
                } else if (bitrate == 6000) {
                    param = "2";
                    mLastGear = 3;
                } else if (bitrate == 8000) {
                    param = "3";
                    mLastGear = 4;
                }
                // Auto bitrate overrides the mapping above and always records gear 4.
                if (SPController.getInstance().isAutoBitrate()) {
                    mLastGear = 4;
                }
                saveQualityDelayTime(false);

                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_quality_result", param);
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_quality", params);
            }

            @Override
            public void onClickedMouseSpeed() {
                // Can run before the connection exists. In that case the stored speed is not
                // applied here.
                if (conn != null) {
                    conn.mouseSpeed = SPController.getInstance().getMouseSpeed();
                }
            }


            @Override
            public void onClickedSensor(int mode) {
                GyroscopeManager.getInstance().setSensorMode(mode);
                SPController.getInstance().setIntValue("key_gyroscope_mode", mode);
                // Landscape sensor orientation is enabled only for mode 1.
                setSensorLandscape(mode == 1);

                Map<String, Object> params = new HashMap<>(1);
                String param = "0";
                // Modes 1, 2 and 3 report as "0", "1" and "2". Any other mode also reports "0".
                if (mode == 1) {
                    param = "0";
                } else if (mode == 2) {
                    param = "1";
                } else if (mode == 3) {
                    param = "2";
                }
                params.put("control_panel_gyro", param);
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_gyro", params);
            }

            @Override
            public void onClickedGameRepair() {
                showGameRepairDlg();
                trackControlPannel("20");
            }


            @Override
            public void trackControlPannel(String position) {
                GSLog.info("track track = " + position);
                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_event_position", position);
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_event", params);
            }

            @Override
            public void onFeelState(int mode) {
                // Same settings as onClickedSensor, but no analytics event is sent.
                GyroscopeManager.getInstance().setSensorMode(mode);
                SPController.getInstance().setIntValue("key_gyroscope_mode", mode);
                setSensorLandscape(mode == 1);
            }
        };
    }

    private void showGameRepairDlg() {
        // A dialog needs a live activity window, so nothing is shown while the activity is
        // finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final PromptDialog gameRepairDlg = new PromptDialog(mActivity);
        gameRepairDlg.showCancelButton(true);
        gameRepairDlg
                .setContentText(mActivity.getString(R.string.dl_game_repair_tips)).setNoTitle()
                .showCancelButton(true).setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                // The repair task and its callback are created once and reused on every later
                // confirm.
                if (mGameRepairTask == null) {
                    mGameRepairTask = new GameRepairTask(app);
                    mGameRepairTask.setOnGameRepairCallBack(new GameRepairTask.OnGameRepairCallBack() {
                        @Override
                        public void onSuccess(int code, String msg) {
                            mActivity.showToast(msg);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            mActivity.showToast(msg);
                        }
                    });
                }
                mGameRepairTask.start();
                gameRepairDlg.dismiss();
            }
        });

        gameRepairDlg.show();
        gameRepairDlg.showCancelButton(true).setNoTitle();

    }

    void openControlPanel() {
        // Constant.IS_ZSWK selects the alternate settings layout in place of the standard menu.
        if (Constant.IS_ZSWK) {
            mIView.getSettingMenuZSWK().showSettingLayout(app);
        } else {
            mIView.getSettingMenu().openMenu(app);
        }
    }

    private void doStretchVideo(final boolean stretchVideo) {
        FrameLayout backgroundView = (FrameLayout) mActivity.findViewById(R.id.frame_root_view);
        // The frame is laid out at the full display size first. The notch is subtracted only from
        // the width later passed to the stream view.
        mRenderingWidth = mDisplayMetrics.widthPixels;
        mRenderingHeight = mDisplayMetrics.heightPixels;
        GSLog.info("---doStretchVideo--> width = " + mRenderingWidth +
                " height = " + mRenderingHeight);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mRenderingWidth, mRenderingHeight);
        layoutParams.gravity = Gravity.CENTER;
        backgroundView.setLayoutParams(layoutParams);
        backgroundView.requestLayout();
        // Example: on a 2340 x 1080 display with an 80 pixel notch, the frame stays 2340 wide, the
        // stream gets 2260 x 1080, and the stretch ratio is about 2.09.
        mRenderingWidth -= mNotchInScreenSize;
        // The sizes are copied into finals so the posted task uses the values from this call, even
        // if the fields change before it runs.
        final int width = mRenderingWidth;
        final int height = mRenderingHeight;
        // Posted so it runs after the requestLayout above has been queued on the view's message
        // loop.
        backgroundView.post(new Runnable() {
            @Override
            public void run() {
                if (stretchVideo) {
                    float ratio = width * 1.0f / height;
                    mIView.getStreamView().doStretch(width, height,
                            ratio);
                    mIView.getStreamView()
                            .setBackgroundColor(
                                    mActivity.getResources().getColor(R.color.dl_alpha_01_black));
                    mIView.getOfficalKeyboardViewHelper().setRatio(ratio);
                    if (mCustomGameboard != null) {
                        mCustomGameboard.doStretch(ratio);
                    } else {
                        // The custom gameboard is fetched and initialised on first use only. Later
                        // calls just apply the new ratio.
                        mCustomGameboard = mIView.getCustomGameboard();
                        mCustomGameboard.init();
                        mCustomGameboard.doStretch(ratio);
                    }
                } else {

                    // Without stretching, the picture keeps a 16:9 ratio, about 1.778.
                    float ratio = 1920 * 1.0f / 1080;
                    mIView.getStreamView().setBackgroundColor(0);
                    mIView.getStreamView().doStretch(width, height,
                            ratio);
                    mIView.getStreamView()
                            .setBackgroundColor(
                                    mActivity.getResources().getColor(R.color.dl_alpha_01_black));
                    mIView.getOfficalKeyboardViewHelper().setRatio(ratio);
                    mIView.getStreamView().requestLayout();
                    if (mCustomGameboard != null) {
                        mCustomGameboard.doStretch(ratio);
                    } else {
                        mCustomGameboard = mIView.getCustomGameboard();
                        mCustomGameboard.init();
                        mCustomGameboard.doStretch(ratio);
                    }
                }
            }
        });

    }

    private QuitSessionDialog mQuitSessionDialog;

    private ControllerHandler controllerHandler;
    boolean isAltDown = false;
    boolean isQDwon = false;


    private void quitSession() {
        // A single dialog instance is reused. The isShowing check below keeps it from being shown
        // twice.
        if (mQuitSessionDialog == null) {
            mQuitSessionDialog = new QuitSessionDialog(mActivity);
        }

        Map<String, Object> maps = new HashMap<>(1);
        maps.put("service_logout_event_position", "2");
        // The logout event is tracked on every call, even when the dialog is already on screen.
        DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "service_logout", maps);

        if (!mQuitSessionDialog.isShowing()) {
            // conn must be set here, because it is read without a null check.
            mQuitSessionDialog.showQuitSessionDialog(app, conn.getAverageNetworkLatency());
        }
    }


    boolean onKeyUp(KeyEvent event) {
        // Back is always consumed so the activity does not close. When it comes from a mouse, a
        // button release is forwarded to the host instead.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getSource() == InputDevice.SOURCE_MOUSE || event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) {
                conn.sendMouseButtonUp((byte) 3, -1, -1);
            }

            return true;
        }
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0) {
            // Ignore events from virtual hard keys.
            return false;
        }
        if ((event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            // Ignore fallback key events.
            return false;
        }
        boolean handled = false;
        // Game controllers get the first chance at the key. Whatever they handle skips the
        // keyboard path.
        if (ControllerHandler.isGameControllerDevice(event.getDevice())) {
            handled = controllerHandler.handleButtonUp(event);
        }
        if (!handled) {
            // The Alt and Q flags are cleared before translation, so releasing a key that has no
            // mapping still resets them.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_ALT_RIGHT) {
                isAltDown = false;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_Q) {
                isQDwon = false;
            }

            short translated = KeyboardTranslator.translate(event.getKeyCode());
            // 0 means the key has no mapping, so it is left to Android.
            if (translated == 0) {
                return false;
            }
            // Special keys are checked before the grab check, so they still work while input is
            // not grabbed.
            if (handleSpecialKeys(translated, false)) {
                return true;
            }
            // If we're not grabbing input, leave the event unhandled
            if (!grabbedInput) {
                return false;
            }
            // Keys handled by a controller fall through to here and also return true.
            conn.sendKeyboardInput((short) translated, (byte) 4, getModifierState(event));
        }

        return true;
    }


    NvConnection getConn() {
        return conn;
    }

}
