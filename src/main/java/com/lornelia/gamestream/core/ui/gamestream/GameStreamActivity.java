/*
 * Hosts a full-screen game stream in a GameView, built from connection settings that launch passes
 * in the intent. findViews reads those settings and initialises the view, onCreate sizes it to the
 * display, and key, permission and window-focus events are handed on to it. The view's listener
 * finishes the activity when the user leaves the desktop or cancels reconnection. onStop releases
 * the stream and finishes as well, so the session ends whenever the screen stops being visible.
 * showMessage lets callers on any thread post a message to the view.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.lornelia.base.activity.BaseActivity;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.task.DLInteractiveApp;
import com.lornelia.gamestream.core.ui.gameview.GameView;
import com.lornelia.gamestream.core.ui.gameview.OnGameViewListener;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ToastUtil;

public class GameStreamActivity extends BaseActivity {

    private GameView gameView;

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void findViews() {
        // Reads the settings parcel under the same key that launch writes, then passes it to the
        // view along with the fragment manager and the content root.
        GStreamApp gStreamApp = getIntent().getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY");
        gameView = (GameView) findViewById(R.id.gameView);
        gameView.initGameView(this, gStreamApp, getSupportFragmentManager(), findViewById(android.R.id.content));
        gameView.setOnGameViewListener(new OnGameViewListener() {

            // A forced disconnect leaves the activity open; only the two callbacks below finish
            // it.
            @Override
            public void forceDisconnect() {

            }

            @Override
            public void leaveDesktop() {
                if (!isFinishing()) {
                    finish();
                }
            }

            @Override
            public void reconnectCancelClicked() {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dl_activity_gamestream;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Posts to the main thread, so it may be called from any thread.
     */
    public void showMessage(final int messageId, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameView.notifyMessage(messageId, message);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // Closes any open web view and resets the static screen-size and user-type flags before
        // super.onCreate runs.
        DLInteractiveApp.getInstance().finishWebView();
        ConstantData.DL_IS_SMALL_SCREEN = false;
        ConstantData.DL_USER_TYPE = 0;
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics from API 28 counts the whole display including system decoration, while
        // getMetrics gives only the area available to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        // Needs gameView, which findViews sets.
        gameView.setSize(metrics.widthPixels, metrics.heightPixels, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling goes to the view without calling super, so the view's return value alone
        // decides whether an event is consumed, and Activity's default handling is skipped.
        return gameView.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return gameView.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return gameView.onKeyUp(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The view sees the permission result before the superclass.
        gameView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Releases the stream (decoder, connections, input) before the session is quit. */
    public void releaseResouse() {
        gameView.releaseResourse();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping ends the session: the stream is released and the activity finishes instead of
        // waiting in the background.
        gameView.releaseResourse();
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameView.onCallerWindowFocusChanged(hasFocus);
    }

    /** The network the next stream was started on (ServerPickerUtil.checkBeforeConnect: 1 Wi-Fi, 2 mobile data). */
    public static int connectFlag;

    /**
     * @param context 上下文
     * @param app     启动参数
     */
    public static void launch(@NonNull Context context, @NonNull GStreamApp app) {
        GSLog.info("--launchForGameStreamActivity-> " + app.toString());
        // Refuses to start unless all four ports are non-zero and all six strings are non-empty.
        // For example, an audio port of 0 shows the missing-parameters toast and returns without
        // starting.
        if (app.getAudioPort() == 0
                || app.getVideoPort() == 0
                || app.getControlPort() == 0
                || app.getTestNetDelayPort() == 0
                || TextUtils.isEmpty(app.getCid())
                || TextUtils.isEmpty(app.getcType())
                || TextUtils.isEmpty(app.getSessionKey())
                || TextUtils.isEmpty(app.getHost())
                || TextUtils.isEmpty(app.getUserName())
                || TextUtils.isEmpty(app.getTourists())) {
            ToastUtil.getInstance().show(context.getResources().getString(R.string.dl_exception_missing_parameters));
            return;
        }

        Intent intent = new Intent(context, GameStreamActivity.class);
        // Uses the same key that findViews reads the settings from.
        intent.putExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY", app);
        context.startActivity(intent);
    }


}
