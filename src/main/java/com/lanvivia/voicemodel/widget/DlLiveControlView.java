/*
 * Image button that shows a live state held as an int (0 idle, 1, 2, or 3 hidden), picks an icon
 * for each state and exchanges local broadcasts with the rest of the app. A click in state 0
 * disables the view and broadcasts the current state. In other states a click either clears the
 * pending flag set by a notify broadcast or plays a three-frame loading animation on a main-thread
 * handler. After that animation the state flips between 1 and 2, the icon is redrawn and the new
 * state is broadcast. The enable and notify receivers live from attach to detach.
 */
package com.lanvivia.voicemodel.widget;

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

import com.lanvivia.voicemodel.R;

import java.util.Map;

public class DlLiveControlView extends AppCompatImageView implements View.OnClickListener {

  public static final int STATE_IDLE = 0;
  public static final String EXTRA_GAME_PRODUCT_CODE = "GAME_PRODUCT_CODE";
  public static final String ACTION_LIVE_STATE = "com.voice.model.live.state";
  public static final String ACTION_LIVE_NOTIFY = "com.voice.model.live.notify";
  public static final String ACTION_LIVE_ENABLE = "com.voice.model.live.enable";
  public static final int REQUEST_CODE = 0x1A0A;
  private int state = STATE_IDLE;
  private Context context;
  private Handler handler;
  private BroadcastReceiver enableReceiver;
  private BroadcastReceiver notifyReceiver;
  /**
   * Frame counter for the loading animation: it counts from 3 down to -1 and is put back to 3 when
   * the animation ends or the view is detached.
   */
  private int countdown = 3;
  /**
   * Set when a notify broadcast moves the view to state 1; the next non-idle click then calls
   * clearPending and resets it instead of animating.
   */
  private boolean pending = false;
  private String gameCode;

  public DlLiveControlView(Context context) {
    this(context, null);
  }

  /**
   * The "data" extra is true unless the state is 2, so an idle click sends true and an animation
   * that ends in state 2 sends false; "code" carries gameCode, which is null until setGameCode is
   * called.
   */
  private void sendStateBroadcast() {
    Intent intent = new Intent(ACTION_LIVE_STATE);
    boolean code = this.state != 2;
    intent.putExtra("data", code);
    intent.putExtra("code", gameCode);
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  private void toggleLive() {
    boolean state = this.state == 2;
    playLoadingAnimation(state, this);
  }

  /**
   * States 0 to 2 make the view visible with their icon; state 3 hides it and leaves res at 0.
   */
  private void updateImage() {
    int res = 0;
    setVisibility(View.VISIBLE);
    switch (this.state) {
      case STATE_IDLE:
        res = R.mipmap.icon_live_common;
        break;
      case 1:
        res = R.mipmap.icon_voice_live_start;
        break;
      case 2:
        res = R.mipmap.icon_voice_live_pause;
        break;
      case 3:
        setVisibility(View.GONE);
        break;
    }
    setImageResource(res);
  }

  public String getGameCode() {
    return gameCode;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Main-looper handler, so every delayed animation frame runs on the UI thread.
    this.handler = new Handler(Looper.getMainLooper());
    // Receivers are registered once per attach; detach nulls them, so a later attach registers new
    // ones.
    if (enableReceiver == null) {
      enableReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
          onEnableReceived(intent);
        }
      };
      LocalBroadcastManager.getInstance(context)
          .registerReceiver(enableReceiver, new IntentFilter(ACTION_LIVE_ENABLE));
    }
    if (notifyReceiver == null) {
      notifyReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
          onNotifyReceived(intent);
        }
      };
      LocalBroadcastManager.getInstance(context)
          .registerReceiver(notifyReceiver, new IntentFilter(ACTION_LIVE_NOTIFY));
    }
  }

  @Override public void onClick(View v) {
    // An idle click only disables the view; it becomes clickable again when an ACTION_LIVE_ENABLE
    // broadcast arrives.
    if (this.state == STATE_IDLE) {
      setEnabled(false);
      sendStateBroadcast();
    } else {
      if (pending) {
        clearPending();
        pending = false;
      } else {
        // True while the pause icon is showing, which plays the suspend frames and ends in state
        // 1.
        boolean state = this.state == 2;
        playLoadingAnimation(state, v);
      }
    }
  }

  private void clearPending() {

  }

  /**
   * Removing all callbacks also stops a running loading animation, so the countdown, image and
   * enabled flag are reset.
   */
  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    countdown = 3;
    setEnabled(true);
    updateImage();

    if (enableReceiver != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(enableReceiver);
      enableReceiver = null;
    }

    if (notifyReceiver != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(notifyReceiver);
      notifyReceiver = null;
    }
  }

  public void setGameCode(String gameCode) {
    this.gameCode = gameCode;
  }

  /**
   * Reads the "live" entry as a String. A missing or non-numeric value makes parseInt throw, so
   * the state and icon stay as they were, while "2" sets state 2 and the pause icon.
   */
  public void setVoiceParam(Map<String, Object> params) {
    if (params != null) {
      String live = (String) params.get("live");
      try {
        this.state = Integer.parseInt(live);
        updateImage();
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
  }

  public DlLiveControlView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void initView() {
    updateImage();
    bindClick();
  }

  private void bindClick() {
    setOnClickListener(this);
  }

  /**
   * Both shorter constructors delegate here, so context is stored before initView draws the state
   * 0 icon and binds the click listener.
   */
  public DlLiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  /**
   * Only a "data" value of 1 acts; a missing extra defaults to 0 and is ignored.
   */
  private void onNotifyReceived(Intent intent) {
    int state = intent.getIntExtra("data", 0);
    if (state == 1) {
      this.state = 1;
      updateImage();
      pending = true;
    }
  }

  private void onEnableReceived(Intent intent) {
    setEnabled(true);
    if (intent == null) return;
    intent.getBooleanExtra("data", false);
  }

  /**
   * Each frame runs 1000 ms after the previous one. Starting from countdown 3, the runs at 1, 2
   * and 3 s show frames 3, 2 and 1 and count down to 0. The run at 4 s matches no case, drops
   * countdown to -1 and finishes.
   */
  private void playLoadingAnimation(boolean stage, final View v) {
    // Creates the handler when this runs before the view was ever attached.
    if (this.handler == null) this.handler = new Handler(Looper.getMainLooper());
    // Disabling v keeps further clicks out until the final step re-enables it.
    v.setEnabled(false);
    runAfterDelay(new Runnable() {
      @Override public void run() {
        switch (countdown) {
          case 3:
            setImageResource(stage ? R.mipmap.icon_live_suspend_loding_03
                : R.mipmap.icon_live_open_loding_01);
            break;
          case 2:
            setImageResource(stage ? R.mipmap.icon_live_suspend_loding_02
                : R.mipmap.icon_live_open_loding_02);
            break;
          case 1:
            setImageResource(stage ? R.mipmap.icon_live_suspend_loding_01
                : R.mipmap.icon_live_open_loding_03);
            break;
        }
        countdown--;
        if (countdown >= 0) {
          runAfterDelay(this);
        } else {
          countdown = 3;
          // A stage of true (started from state 2) ends in state 1; otherwise the view ends in
          // state 2.
          state = stage ? 1 : 2;
          updateImage();
          sendStateBroadcast();
          v.setEnabled(true);
        }
      }
    });
  }

  private void runAfterDelay(Runnable runnable) {
    this.handler.postDelayed(runnable, 1000);
  }
}
