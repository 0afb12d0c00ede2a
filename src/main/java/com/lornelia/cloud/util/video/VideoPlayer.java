package com.lornelia.cloud.util.video;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.lornelia.cloud.core.common.DensityUtil;

import com.lornelia.dlbaselib.immersionbar.ImmersionBar;

public class VideoPlayer extends JZVideoPlayerStandard {
    public VideoPlayer(Context context) {
        super(context);
        //按状态栏高度设置顶部控件的上边距
        int statusBarHeight = ImmersionBar.getStatusBarHeight(JZUtils.scanForActivity(context));
        // The margin is changed in place before the first layout, so it applies on that first pass
        // without calling setLayoutParams.
        applyTopMargin(statusBarHeight);
        adjustTitleLayout();
    }

    private void applyTopMargin(int statusBarHeight) {
        // This cast requires the view's parent to be a RelativeLayout, or a ClassCastException is
        // thrown.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        params.topMargin = statusBarHeight;

    }

    /**
     * 修改标题栏
     */
    private void adjustTitleLayout() {
        // A single line with an end ellipsis keeps a long title from pushing the other controls
        // aside.
        titleTextView.setMaxLines(1);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        // The margins are given in dp and converted to pixels: 30dp on the left and 40dp on the
        // right.
        params.leftMargin = DensityUtil.dp2px(30f);
        params.rightMargin = DensityUtil.dp2px(40f);
    }

    /**
     * This constructor, used when inflating from XML, skips applyTopMargin and adjustTitleLayout.
     * Only instances built in code get those changes.
     */
    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In full screen the video starts without first completing the other players (the list's
     * player stays as it is behind the full-screen one); elsewhere as the library starts it.
     */
    @Override
    public void startVideo() {
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            initTextureView();
            addTextureView();
            AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Transient focus is requested on the music stream for the library's focus listener.
            mAudioManager.requestAudioFocus(JZVideoPlayer.onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            //屏幕常亮
            JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            JZMediaManager.setDataSource(dataSourceObjects);
            JZMediaManager.setCurrentDataSource(JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex));
            JZMediaManager.instance().positionInList = positionInList;
            onStatePreparing();
            JZVideoPlayerManager.setFirstFloor(this);
            replayTextView.setVisibility(GONE);
        } else {
            super.startVideo();
        }
    }

    /**
     * In full screen the finished video stays in full screen (the library would leave it and release
     * the player); elsewhere as the library ends it.
     */
    @Override
    public void onAutoCompletion() {
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            Runtime.getRuntime().gc();
            onEvent(JZUserAction.ON_AUTO_COMPLETE);
            dismissVolumeDialog();
            dismissProgressDialog();
            dismissBrightnessDialog();
            onStateAutoComplete();
        } else {
            super.onAutoCompletion();
        }
    }
}
