package com.lornelia.gamestream.core.ui.gamestream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.base.widget.WordKeyboard;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.games.binding.PlatformBinding;
import com.lornelia.games.binding.video.MediaCodecDecoderRenderer;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.NvConnectionListener;
import com.lornelia.games.communication.dlstream.mouse.MouseCursorPacket;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.binding.input.ControllerHandler;
import com.lornelia.gamestream.core.binding.input.EmulateMouseEventListener;
import com.lornelia.gamestream.core.binding.input.capture.InputCaptureProvider;
import com.lornelia.gamestream.core.binding.input.evdev.EvDevListener;
import com.lornelia.gamestream.core.io.im.IMRes;
import com.lornelia.gamestream.core.ui.dialog.DiscountPeriodTipDailog;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSDialog;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.TimeHelper;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.Map;

public class GameStreamActPresenter implements IActivityPresenter, SurfaceHolder.Callback,
        NvConnectionListener, View.OnSystemUiVisibilityChangeListener, EvDevListener, EmulateMouseEventListener, ControllerHandler.InputDeviceListener {

    /**
     * Static, so the flag is shared by every presenter and outlives this one.
     */
    public static boolean isUseTimeExpires = false;

    private final IGameStreamActView mIView;
    private final GameStreamActivity mActivity;

    private StringBuilder mSbStartConnectInfo = new StringBuilder();

    private DiscountPeriodTipDailog mDiscountPeriodTipDialog;
    private PromptDialog mYouthModeDialog;
    private long mLastLowTimeStamp;
    private long lossEventTipTimestamp;
    private InputCaptureProvider mInputCaptureProvider;


    @Override
    public void notifyDiscountPeriod(final String json) {
        // Once quitting, pushed messages are dropped.
        if (isQuitting) {
            return;
        }
        mIView.getStreamView().post(new Runnable() {
            @Override
            public void run() {
                // Parsing runs on the stream view's thread; malformed JSON or a missing type ends
                // in the catch and is only logged.
                try{
                    GSLog.info("-SPECIAL_OPERATE_IM_PACKAET_STRING-->0");
                IMRes response = GsonHelper.getGson().fromJson(json, new TypeToken<IMRes>() {
                }.getType());

                if (response != null) {
                    if (response.getType().equals("push_starttimeslot")) {
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getMsg())) {
                            showDiscountPeriod(response.getData().getMsg(), 1);
                        }
                    } else if (response.getType().equals("push_endtimeslot")) {
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getMsg())) {
                            showDiscountPeriod(response.getData().getMsg(),0);
                        }
                    }
                    else if (response.getType().equals("push_youthModel")) {
                        if (response.getType() != null && !TextUtils.isEmpty(response.getData().getMsg())) {
                            notifyYouthMode(response.getData().getMsg());
                        }
                    }
                }
                }catch (Exception e){
                    GSLog.warning("GameStreamActPresenter--SPECIAL_OPERATE_IM_PACKAET_STRING---Exception->:"+e.getMessage());
                }
            }
        });
    }

    @Override
    public void notifyPoorNetworkConnection() {
        mIView.getNetSpeedView().setPoorNetworkConnect();

        // With auto bitrate on, only the speed view is updated and no tip is shown.
        if(!SPController.getInstance().isAutoBitrate()){
            // The tip is shown at most once a minute, timed on the monotonic clock so wall-clock
            // changes do not affect it.
            if ((TimeHelper.getMonotonicMillis() - lossEventTipTimestamp) < 60000) { // 多久提示一次
                return;
            }

            lossEventTipTimestamp = TimeHelper.getMonotonicMillis();
            String msg;
            // At 2000 or below the low-bitrate wording is used.
            if (SPController.getInstance().getBitrate() <= 2000) {
                msg = mActivity.getResources().getString(R.string.nv_conn_exception_poor_network_connection_low);
            } else {
                msg = mActivity.getResources().getString(R.string.nv_conn_exception_poor_network_connection);
            }
            mIView.showNotificationMsg(msg, 3);
        }
    }

    @Override
    public void notifyNetworkDelay(int networkDelay) {

        mIView.setNetDelay(networkDelay);

    }

    @Override
    public synchronized void notifyMessage(int type, final int value) {

        if (type != 0) {
            displayMessage("notifyMessage: type: " + type + " ,value" + value);
        }

        if (type == 1) {
            // Type 1 sets the expiry flag for 31 to 60 and shows a notice above 60, using value /
            // 60, so 150 shows "2".
            if (value > 30 && value <= 60) {
                isUseTimeExpires = true;
            } else if (value > 60) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIView.showNotifyMsg(String.format(mActivity.getString(R.string.dl_tip_time_expires_to_stop_using), value / 60 + ""));

                    }
                });

            }
        }
        else if (type == 3) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doToRemindConsumption(null);

                }
            });

        } else if (type == 2) {
            // The flag is set on the calling thread before the recharge reminder is posted to the
            // UI thread.
            isInsufficientBalance = true;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRemindTheRecharge("");

                }
            });

        } else if (type == 4) {//余额不足提醒
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIView.showNotifyMsg(mActivity.getResources().getString(R.string.dl_tip_remind_the_balance));
                }
            });

        } else if (type == 5) {
            // Type 5 shows its message on the calling thread, unlike the other types.
            String str = SPController.getInstance().getBitrateGradeStrTip(mActivity, value);
            mIView.showNotificationMsg(String.format(mActivity.getResources().getString(R.string.dl_has_been_witched_to), str), 3);


        } else if (type == 50) {
            // Type 50 opens the word keyboard only when auto open is enabled and no game login is
            // running.
            if (WordKeyboard.WORDKEYBOARD_AUTO_OPEN && !GameAccountHandler.isGameLoging)
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWordKeyboard(true, false);
                    }
                });

        }
    }

    private void showDiscountPeriod(String msg, int switch_type) {

        String s = CommonUtils.replaceSDKMsg(msg);
        Map<String, Object> map = new HashMap<>(1);
        map.put("connecting_promotion_period", "2");
        DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "connecting_promotion_period",map);
        // The dialog is created once and reused; onDismiss clears the field so the next push
        // builds a new one.
        if (mDiscountPeriodTipDialog == null) {
            mDiscountPeriodTipDialog = new DiscountPeriodTipDailog(mActivity);
            mDiscountPeriodTipDialog.setOnOperateListener(new DiscountPeriodTipDailog.OnOperateListener() {
                @Override
                public void onTip(String msg) {
                    mIView.showNotifyMsg(CommonUtils.replaceSDKMsg(msg));
                }

                @Override
                public void onDismiss() {

                    mDiscountPeriodTipDialog = null;
                }
            });
        }

        // Nothing is shown while the activity is finishing, though the analytics event is still
        // sent.
        if (!mActivity.isFinishing()) {
            mDiscountPeriodTipDialog.showDiscountPeriodTipDialog(s, app,switch_type);
        }
    }

    private boolean isInsufficientBalance;

    @Override
    public void notifyMouseCursor(byte[] bitmapData, int length, int mouseMode, int offsetX, int offsetY) {
        if (isLiveBroadcast) return;

        if (mouseMode == 2) {
            // Mode 2 builds one image from the 54 leading bytes of the cursor packet buffer plus
            // 4096 data bytes, 54 + 4096 = 4150, so bitmapData must hold at least 4096 bytes.
            byte[] bitmapBytes = new byte[4150];
            System.arraycopy(mMouseCursorPacket.getBuffer(), 0, bitmapBytes, 0, 54);
            System.arraycopy(bitmapData, 0, bitmapBytes, 54, 4096);
            // Near-white pixels are then made transparent, and the decoded bitmap is recycled
            // inside getImageToChange.
            mCursorBitmap = getImageToChange(BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length));

        } else {
            try {
                mCursorBitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            } catch (OutOfMemoryError e) {
                Runtime.getRuntime().gc();

            }
        }

        mIView.notifyMouseCursor(mCursorBitmap, mouseMode, offsetX, offsetY);
    }

    @Override
    public void notifyRealFps(final int fps) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshHwLantency();
                mIView.refreshFps(String.valueOf(fps), fps);
            }
        });
    }

    private long mHighDelayTotalTime = 0;//高于10%丢包  播放时间

    @Override
    public void notifyPacketLossRate(final float connectionPacketLossRate) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float resPacketLossRate = connectionPacketLossRate > 100 ? 100 : connectionPacketLossRate;
                if (resPacketLossRate > 10) {
                    // The compound assignment casts back to long, so each sample above 10% adds 1,
                    // not 1.5 (0 + 1.5 becomes 1).
                    mHighDelayTotalTime += 1.5;
                }
                // The text uses the value clamped to 100 while the int argument uses the raw rate,
                // so 140 shows "100.0%" but passes 140.
                mIView.refreshPacketLossRate(resPacketLossRate + "%", (int) connectionPacketLossRate);
            }
        });
        // This runs on the caller's thread, not the UI thread, so the loss-band counters are only
        // touched from the connection callbacks.
        doAutoQuality(connectionPacketLossRate);
    }

    private int mServerLossRateCount;//连续丢包率 15% 以上 播放 10S
    private int mMiddleLossRateCount;//连续丢包率 5% 以上  播放 30S
    private int mLowLossRateCount;//连续丢包率 1% 以上 播放 1 分钟
    private int mNoLossCount;//没有丢包率          播放 1 分钟

    private long mServerLossRateStartTimeStamp;
    private long mMiddleLossRateStartTimeStamp;
    private long mLowLossRateStartTimeStamp;
    private long mNoLossStartTimeStamp;

    /**
     * Counts loss samples in bands over fixed windows: 10 or more samples at 15% or above within
     * 10s, or 30 or more at 5% or above within 30s, step the bitrate down; more than 50 loss-free
     * samples within 60s step it up.
     */
    private void doAutoQuality(float connectionPacketLossRate) {

        // With auto bitrate off the counters are cleared, so turning it back on starts every
        // window from zero.
        if(!SPController.getInstance().isAutoBitrate()){
            mServerLossRateCount = 0;
            mMiddleLossRateCount = 0;
            mLowLossRateCount = 0;
            mNoLossCount = 0;

            GSLog.info("-----connectionPacketLossRate--isAutoQuality--> " + false);
            return;
        }
        if (connectionPacketLossRate >= 15) {
            // A band's window starts at its first sample after a reset.
            if (mServerLossRateCount < 1) {
                mServerLossRateStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mServerLossRateStartTimeStamp--> " + "");
            }
            mServerLossRateCount++;
            // A sample at 15% or above also counts toward the 5% band, so heavy loss fills both
            // windows.
            mMiddleLossRateCount++;
            GSLog.info("-----connectionPacketLossRate--mServerLossRateCount--> " + mServerLossRateCount);
            GSLog.info("-----connectionPacketLossRate--mMiddleLossRateCount-0-> " + mMiddleLossRateCount);


        } else if (connectionPacketLossRate >= 5) {
            if (mMiddleLossRateCount < 1) {
                mMiddleLossRateStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mMiddleLossRateStartTimeStamp--> " + "");

            }
            mMiddleLossRateCount++;
            GSLog.info("-----connectionPacketLossRate--mMiddleLossRateCount-1-> " + mMiddleLossRateCount);


        } else if (connectionPacketLossRate >= 1) {
            if (mLowLossRateCount < 1) {
                mLowLossRateStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mLowLossRateStartTimeStamp--> " + "");

            }
            mLowLossRateCount++;
            GSLog.info("-----connectionPacketLossRate--mLowLossRateCount--> " + mLowLossRateCount);

        } else {
            if (mNoLossCount < 1) {
                mNoLossStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mNoLossStartTimeStamp--> " + "");

            }
            mNoLossCount++;
            GSLog.info("-----connectionPacketLossRate--mNoLossCount--> " + mNoLossCount);

        }
        // A band with no samples since its last reset has an old start time, so this check only
        // resets it.
        if (System.currentTimeMillis() - mServerLossRateStartTimeStamp > 10 * 1000) {
            if (mServerLossRateCount > 9) {
                GSLog.info("-----connectionPacketLossRate--notifySwitchQuality-low-> 1 mServerLossRateCount = " + mServerLossRateCount);
                mServerLossRateCount = 0;
                mMiddleLossRateCount = 0;
                mServerLossRateStartTimeStamp = System.currentTimeMillis();
                notifySwitchQuality(false);
                // Returning after a step down leaves the other windows for the next sample, so one
                // sample never causes two switches.
                return;
            } else {
                mServerLossRateCount = 0;
                mServerLossRateStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mServerLossRateCount-down-reset-> " + "");

            }

        }
        if (System.currentTimeMillis() - mMiddleLossRateStartTimeStamp > 30 * 1000) {
            if (mMiddleLossRateCount > 29) {
                GSLog.info("-----connectionPacketLossRate--notifySwitchQuality-low-> 2 mMiddleLossRateCount = " + mMiddleLossRateCount);
                mMiddleLossRateCount = 0;
                mMiddleLossRateStartTimeStamp = System.currentTimeMillis();
                notifySwitchQuality(false);
                return;
            } else {
                mMiddleLossRateCount = 0;
                mMiddleLossRateStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mMiddleLossRateCount-down-reset-> " + "");

            }

        }
        if (System.currentTimeMillis() - mLowLossRateStartTimeStamp > 60 * 1000) {
            if (mLowLossRateCount > 0 && mLowLossRateCount < 10) {
                GSLog.info("-----connectionPacketLossRate--notifySwitchQuality-up-> 1 mLowLossRateCount = " + mLowLossRateCount);
                mLowLossRateCount = 0;
                mLowLossRateStartTimeStamp = System.currentTimeMillis();
            }
            mLowLossRateCount = 0;
            mLowLossRateStartTimeStamp = System.currentTimeMillis();
            GSLog.info("-----connectionPacketLossRate--mLowLossRateStartTimeStamp-up-reset-> " + "");
        }
        if (System.currentTimeMillis() - mNoLossStartTimeStamp > 60 * 1000) {
            if (mNoLossCount > 50) {
                GSLog.info("-----connectionPacketLossRate--notifySwitchQuality-up-> 2 mNoLossCount = " + mNoLossCount);
                mNoLossCount = 0;
                mNoLossStartTimeStamp = System.currentTimeMillis();
                notifySwitchQuality(true);
            }
            mNoLossCount = 0;
            mNoLossStartTimeStamp = System.currentTimeMillis();
            GSLog.info("-----connectionPacketLossRate--mNoLossStartTimeStamp-up-reset-> " + "");
        }

    }

    /**
     * Steps the bitrate by 2000 and sends the new value times 1000, for example 6000 down to 4000
     * sends 4000000.
     */
    private void notifySwitchQuality(boolean isUp) {
        int bitrate = SPController.getInstance().getBitrate();
        if (isUp) {
            // Only an exact 8000 stops a step up; any other value keeps rising by 2000.
            if (bitrate == 8000) return;
            bitrate += 2000;
        } else {
            bitrate -= 2000;
            // Stepping down from 2000 sends nothing and shows the low-network tip instead, at most
            // once every 50 seconds.
            if (bitrate == 0) {
                if (System.currentTimeMillis() - mLastLowTimeStamp < 50 * 1000) {
                    return;
                }
                mLastLowTimeStamp = System.currentTimeMillis();
                mIView.showNotificationMsg(mActivity.getString(R.string.nv_conn_exception_poor_network_connection_low), 3);
                return;
            }
        }
        conn.sendSpecialOperate((short) 3, bitrate * 1000, 0, 0, 0);
    }

    private Bitmap mCursorBitmap;

    private boolean mIsSyncCapsLockOn;
    private boolean mIsSyncNumLockOn;

    /**
     * Copies the bitmap pixel by pixel, setting alpha to 0 where red, green and blue are all 250
     * or more.
     */
    private Bitmap getImageToChange(Bitmap mBitmap) {
        Bitmap createBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int mWidth = mBitmap.getWidth();
        int mHeight = mBitmap.getHeight();

        int a, r, g, b, pixColor;
//循环处理图片中的每个像素
        for (int i = 0; i < mHeight; i++) {
            for (int j = 0; j < mWidth; j++) {
//获得像素的颜色
                pixColor = mBitmap.getPixel(j, i);
                g = Color.green(pixColor);
                r = Color.red(pixColor);
                b = Color.blue(pixColor);
                a = Color.alpha(pixColor);
                if (g >= 250 && r >= 250 && b >= 250) {
                    a = 0;
                }
//新的ARGB设置给像素
                pixColor = Color.argb(a, r, g, b);
                createBitmap.setPixel(j, i, pixColor);

            }
        }
        // The source bitmap is recycled, so callers must use only the returned copy.
        mBitmap.recycle();
        return createBitmap;

    }

    private void notifyYouthMode(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNotifyYouthMode(msg);
            }
        });
    }

    private void showNotifyYouthMode(String msg) {
        // The youth mode dialog is kept and reused; only its text changes on later pushes.
        if (mYouthModeDialog == null) {
            mYouthModeDialog = new com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog(mActivity);
            mYouthModeDialog.setConfirmText(mActivity.getString(R.string.dl_i_known));
            mYouthModeDialog.setConfirmListener(new com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog.OnPromptClickListener() {
                @Override
                public void onClick(com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog dialog) {
                    mYouthModeDialog.dismiss();
                }
            });
        }
        mYouthModeDialog.setContentText(msg);
        mYouthModeDialog.show();
    }

    private GStreamApp app;
    private NvConnection conn;
    private boolean isLiveBroadcast;
    private MouseCursorPacket mMouseCursorPacket;

    /**
     * Synchronized so stop and reconnect never interleave; conn.stop() runs on its own thread so
     * the caller is not blocked.
     */
    private synchronized void stopConnection(final boolean isNeedReconnect) {
        if (connecting || connected) {
            connected = false;
            connecting = false;

            new Thread() {
                @Override
                public void run() {
                    conn.stop();
                }
            }.start();
        }

        mIsSyncNumLockOn = false;
        mIsSyncCapsLockOn = false;

        if (!isNeedReconnect) {
            mInputCaptureProvider.disableCapture();
            mInputCaptureProvider.destory();
            isReconnecting = false;
        } else {
            GSLog.info("-------diff------> " + (System.currentTimeMillis() - mEstablishConnectionTime));
            // A drop within 5 seconds of the last start is treated as the session being taken
            // elsewhere and ends with a dialog instead of reconnecting.
            if (System.currentTimeMillis() - mEstablishConnectionTime < 5000) {
                mInputCaptureProvider.disableCapture();
                mInputCaptureProvider.destory();
                GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_terminated_title), mActivity.getResources().getString(R.string.dl_please_check_if_it_is_connected_on_other_devices), 0, true);
                return;
            }
            // The start time is updated before the isReconnecting check, so repeated drops during
            // a reconnect still move it.
            mEstablishConnectionTime = System.currentTimeMillis();
            if (isReconnecting)
                return;

            reconnectCount++;
            // The third drop gives up, so at most two reconnects are made.
            if (reconnectCount > 2) {
                GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_terminated_title), mActivity.getResources().getString(R.string.dl_tip_poor_network_out_of_service), 0, true);
                mInputCaptureProvider.disableCapture();
                mInputCaptureProvider.destory();
                return;
            }

            // The start-up log buffer is cleared so the new attempt records only its own steps.
            mSbStartConnectInfo = mSbStartConnectInfo.delete(0, mSbStartConnectInfo.length());

            conn.getConnContext().isLoadingFinsh = false;
            conn.start(PlatformBinding.getAudioRenderer(), decoderRenderer, true);
            mIView.showToast(mActivity.getString(R.string.dl_tip_poor_network_to_reconnected));
            // The flags are set after start() so a drop reported during that call is not ignored
            // as a reconnect in progress.
            isReconnecting = true;
            connecting = true;
        }
    }

    private MediaCodecDecoderRenderer decoderRenderer;

    private long mEstablishConnectionTime;

    private void hideSystemUi(int delay) {
        // The decor view has no handler until it is attached, so nothing is scheduled then.
        Handler h = mActivity.getWindow().getDecorView().getHandler();
        if (h != null) {
            // Removing first keeps at most one pending hide, timed from the latest call.
            h.removeCallbacks(hideSystemUi);
            h.postDelayed(hideSystemUi, delay);
        }
    }

    private boolean connecting = false;
    private boolean connected = false;
    private int reconnectCount = 0;
    private boolean isReconnecting = false;
    private boolean isQuitting = false;
}
