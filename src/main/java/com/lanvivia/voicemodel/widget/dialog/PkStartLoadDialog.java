/*
 * Non-cancelable dim dialog that plays a one-time PK start animation from assets and closes itself
 * when it ends. While the animation plays, it fills a left and a right row with round avatars of
 * the room's seats, taken from the host activity. The seat list is read only when the dialog was
 * built with a VoiceActivity context; otherwise both rows stay empty.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDimDialog;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.RoundImageView;
import com.opensource.svgaplayer.SVGACallback;

import java.util.ArrayList;

public class PkStartLoadDialog extends CommonDimDialog {

    private static final String TAG = "PkStartLoadDialog";
    @BindView(R.id.iv_loading)
    FixSvgaImageView mSvgaImageView;
    @BindView(R.id.ll_pk_left)
    LinearLayout llPKLeft;
    @BindView(R.id.ll_pk_right)
    LinearLayout llPKRight;
    /**
     * Set only when the context is a VoiceActivity, cast to VoiceContract.View; null otherwise.
     */
    private VoiceContract.View voiceView;

    public PkStartLoadDialog(@NonNull Context context) {
        super(context);
        if (context instanceof VoiceActivity) {
            this.voiceView = (VoiceContract.View) context;
        }
        setContentView(R.layout.dialog_pk_start_loadind);
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
        // Full screen width, with height fitting the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initData() {
        super.initData();
        // Back presses and outside touches are ignored, so the end of the animation is the only
        // path to dismiss here.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // One loop makes onFinished fire after a single play.
        mSvgaImageView.setLoops(1);
        SvgaKit.getInstance().loadAssetSvga("pk_start_loading.svga", mSvgaImageView, new SVGACallback() {
            @Override
            public void onFinished() {
                LogUtil.d(TAG, "svga finish");
                // The binding's unbind can null this field, hence the check before stopping.
                if (mSvgaImageView != null) mSvgaImageView.stopAnimation(true);
                dismiss();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        if(voiceView != null) {
            // getRoomSeats must not return null here.
            ArrayList<SeatBean> roomSeats = voiceView.getRoomSeats();
            int size = roomSeats.size();
            for(int i = 0;i < size;i++){
                String userAvatar = roomSeats.get(i).getUserAvatar();
                // Seats without an avatar are skipped but still use up their index.
                if(TextUtils.isEmpty(userAvatar)) continue;
                RoundImageView imageView = new RoundImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each avatar is a 24 dp oval with an 8 dp gap on its right.
                layoutParams.height = ScreenUtil.dp2px(24);
                layoutParams.width = ScreenUtil.dp2px(24);
                layoutParams.setMargins(0,0,ScreenUtil.dp2px(8),0);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOval(true);
                GlideUtil.loadImage(context,userAvatar,imageView);
                // The split uses the seat index, not the number of avatars added: with seats 0 to
                // 7 and seat 1 empty, the left row gets 3 avatars and the right row 4.
                if(i < 4 ) llPKLeft.addView(imageView);
                else llPKRight.addView(imageView);
            }
        }
    }
}
