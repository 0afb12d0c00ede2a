package com.lornelia.cloud.util.video;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.e_2;
import cn.jzvd.f_2;

import com.lornelia.cloud.core.common.DensityUtil;

import statusbar.StatusBarUtil;

public class VideoPlayer extends JZVideoPlayerStandard {
    public VideoPlayer(Context context) {
        super(context);
        //按状态栏高度设置顶部控件的上边距
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(e_2.k(context));
        // The margin is changed in place before the first layout, so it applies on that first pass
        // without calling setLayoutParams.
        applyTopMargin(statusBarHeight);
        adjustTitleLayout();
    }

    private void applyTopMargin(int statusBarHeight) {
        // This cast requires the view's parent to be a RelativeLayout, or a ClassCastException is
        // thrown.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m.getLayoutParams();
        params.topMargin = statusBarHeight;

    }

    /**
     * 修改标题栏
     */
    private void adjustTitleLayout() {
        // A single line with an end ellipsis keeps a long title from pushing the other controls
        // aside.
        g1.setMaxLines(1);
        g1.setEllipsize(TextUtils.TruncateAt.END);
        g1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) g1.getLayoutParams();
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

    @Override
    public void g0() {
        // The custom steps run only when b equals 2. Every other value falls through to the
        // superclass behaviour.
        if(b == 2){
            q();
            a();
            AudioManager mAudioManager=(AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
            // Transient focus is requested on the music stream for the listener held in
            // JZVideoPlayer.a1.
            mAudioManager.requestAudioFocus(JZVideoPlayer.a1, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            //屏幕常亮
            e_2.k(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            cn.jzvd.b_2.n = e_2.d(F, G);
            cn.jzvd.b_2.o = c;
            cn.jzvd.b_2.p = d;
            L();
            f_2.e(this);
            cn.jzvd.b_2.b().g = H;
            m1.setVisibility(GONE);
        }else {
            super.g0();
        }
    }

    @Override
    public void u() {
        // Like g0, this runs the custom sequence only when b equals 2, and defers to the
        // superclass otherwise.
        if(b == 2){
            Runtime.getRuntime().gc();
            hashCode();
            z(6);
            k();
            j();
            i();
            e();
            F();
        }else {
            super.u();
        }

    }
}
