/*
 * An image button that shows and toggles a live broadcast state held in the int field state. On
 * attach it reads the initial state from the live args of DlLiveChat and registers two local
 * broadcast receivers, for "enable" and "notify" intents, which it unregisters on detach. A click
 * in state 0 sends a "state" broadcast and disables the view until an "enable" intent arrives. A
 * click in any other state plays a three-frame animation, one frame per second on a main-thread
 * handler, then swaps between states 1 and 2 and broadcasts the new state. Some incoming intents,
 * and the first click after a notify of 1, call the SettingMenuCallback instead of animating.
 */
package com.lornelia.gamestream.core.widget.settingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.task.DlLiveChat;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.Map;

/**
 * 直播开关控制
 */
public class DlLiveControlView extends AppCompatImageView implements View.OnClickListener {
    /**
     * Kept so that registering, unregistering and sending go through the same
     * LocalBroadcastManager instance.
     */
    private final Context context;
    /**
     * Each receiver is non-null only while registered, so a repeated attach does not register it a
     * second time.
     */
    private BroadcastReceiver enableReceiver;
    private BroadcastReceiver notifyReceiver;
    /**
     * 直播状态：0 默认图标，1 开始图标，2 暂停图标，3 隐藏
     */
    private int state = 0;

    /**
     * Counts animation frames down from 3. It is reset to 3 when an animation ends and on detach,
     * so an animation cut short starts again from its first frame.
     */
    private int loadingStep = 3;
    private SettingMenuCallback liveListener;
    private String gameCode;
    /**
     * Main-looper handler that runs the animation frames. It is created on attach, or lazily by
     * animateSwitch.
     */
    private Handler handler;
    /**
     * Set by a notify of 1. The next click then calls the callback and clears the flag instead of
     * animating.
     */
    private boolean stopPending = false;

    public String getGameCode() {
        return gameCode;
    }

    public DlLiveControlView(Context context) {
        this(context, null);
    }

    public DlLiveControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DlLiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        updateIcon();

        bindClick();
    }

    private void bindClick() {
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The state from the live args is applied before the receivers exist, so it sets the first
        // icon.
        setVoiceParam(DlLiveChat.getInstance().getLiveArgs());
        handler = new Handler(Looper.getMainLooper());
        if (enableReceiver == null) {
            enableReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleEnable(intent);
                }
            };
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(enableReceiver, new IntentFilter("com.voice.model.live.enable"));
        }

        if (notifyReceiver == null) {
            notifyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleNotify(intent);
                }
            };
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(notifyReceiver, new IntentFilter("com.voice.model.live.notify"));
        }

    }

    @Override
    public void onClick(View v) {
        // State 0 has no toggle of its own. The view stays disabled until handleEnable runs, and
        // the broadcast carries data true.
        if (state == 0) {
            setEnabled(false);
            broadcastState();
        } else {
            if (stopPending) {
                notifyStop();
                stopPending = false;
                return;
            }
            // From pause (2) the suspend frames play and the animation ends in state 1. From 1 (or
            // 3) the open frames play and it ends in 2.
            boolean suspend = state == 2;
            animateSwitch(suspend, v);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Dropping the queued frames stops any running animation. The state is left as it was
            // before the animation.
            handler.removeCallbacksAndMessages(null);
        }
        loadingStep = 3;
        setEnabled(true);
        if (enableReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(enableReceiver);
            enableReceiver = null;
        }
        if (notifyReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }
    }

    private void handleNotify(Intent intent) {
        // A missing extra reads as 0 and is ignored, like any value other than 1 or 2.
        int notify = intent.getIntExtra("data", 0);
        if (notify == 1) {
            state = 1;
            updateIcon();
            stopPending = true;
        } else if (notify == 2) {
            notifyStop();
        }
    }

    private void handleEnable(Intent intent) {
        // Re-enables the view even for a null intent. This ends the disabled period that a click
        // in state 0 began.
        setEnabled(true);
        if (intent == null) {
            return;
        }
        boolean live = intent.getBooleanExtra("data", false);
        if (live) {
            notifyStop();
        }
    }

    private void animateSwitch(final boolean suspend, final View v) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Disables the clicked view for the whole animation, so further clicks cannot start
        // overlapping sequences.
        v.setEnabled(false);
        postFrame(new Runnable() {
            @Override
            public void run() {
                // Timeline: the frame for step 3 shows at 1 s, step 2 at 2 s and step 1 at 3 s. At
                // 4 s step 0 matches no case, the step drops to -1 and the switch completes.
                switch (loadingStep) {
                    case 3:
                        setImageResource(suspend ? R.mipmap.icon_live_suspend_loding_03 : R.mipmap.icon_live_open_loding_01);
                        break;
                    case 2:
                        setImageResource(suspend ? R.mipmap.icon_live_suspend_loding_02 : R.mipmap.icon_live_open_loding_02);
                        break;
                    case 1:
                        setImageResource(suspend ? R.mipmap.icon_live_suspend_loding_01 : R.mipmap.icon_live_open_loding_03);
                        break;
                }
                loadingStep--;

                if (loadingStep >= 0) {
                    postFrame(this);
                } else {
                    // Restores the counter before broadcasting, so the next click starts from step
                    // 3.
                    loadingStep = 3;
                    state = suspend ? 1 : 2;
                    updateIcon();
                    broadcastState();
                    v.setEnabled(true);
                }
            }
        });
    }

    private void broadcastState() {
        Intent intent = new Intent("com.voice.model.live.state");
        // The data is true for every state except 2. The code is null unless setGameCode was
        // called.
        intent.putExtra("data", state != 2);
        intent.putExtra("code", gameCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void postFrame(Runnable runnable) {
        // Every frame, the first one included, waits 1000 ms. The handler must already exist.
        handler.postDelayed(runnable, 1000);
    }

    private void updateIcon() {
        int iconId = 0;
        // Made visible first so that states 0 to 2 show. State 3, and any value outside 0 to 3,
        // passes iconId 0 to setImageResource.
        setVisibility(VISIBLE);
        switch (state) {
            case 0:
                iconId = R.mipmap.icon_live_common;
                break;
            case 1:
                iconId = R.mipmap.icon_voice_live_start;
                break;
            case 2:
                iconId = R.mipmap.icon_voice_live_pause;
                break;
            case 3:
                setVisibility(GONE);
                break;
        }
        setImageResource(iconId);
    }

    public void setOnLiveListener(SettingMenuCallback callback) {
        liveListener = callback;
    }

    private void notifyStop() {
        if (liveListener != null) {
            liveListener.onCallback();
        }
    }

    public void setGameCode(String code) {
        this.gameCode = code;
    }

    public void setVoiceParam(Map<String, Object> data) {
        GSLog.info("social social DlLiveControlView setVoiceParam : " + ((data == null) ? "null" : data.get("live")));
        if (null == data) return;
        // The "live" value is read as a String, for example "2", which gives state 2 and the pause
        // icon. A missing value makes parseInt throw NumberFormatException, which is caught, and
        // the state stays unchanged. Any parsed int is accepted.
        String isLive = (String) data.get("live");
        try {
            state = Integer.parseInt(isLive);
            updateIcon();
        } catch (NumberFormatException mE) {
            mE.printStackTrace();
        }
    }
}
