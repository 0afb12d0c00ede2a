/*
 * A card that advertises a recommended live room with a countdown label, an animated indicator and
 * the room logo, and removes itself from its parent when the countdown ends. initView inflates and
 * binds the layout, then posts a runnable that fires every second to update the label and lower
 * remainingTime. A click on the card enters the room and reports it through OnLayUtils. Detaching
 * cancels the pending tick and unbinds the views.
 */
package com.lanvivia.voicemodel.widget.chatroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.RecommendLiveBean;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

@SuppressLint("ViewConstructor")
public class RecommendLiveView extends LinearLayout {
    private Context context;

    /**
     * Countdown length in milliseconds; the label shows it in whole seconds.
     */
    public static final int TIMER_DURATION = 5 * 1000;
    private RecommendLiveBean liveBean;
    private int remainingTime = TIMER_DURATION;
    private Unbinder unbinder;
    private Runnable timerRunnable;

    @BindView(R.id.tv_timer)
    TextView mTvTimer;

    @BindView(R.id.iv_live_anim)
    ImageView mIvAnim;

    @BindView(R.id.iv_head)
    ImageView mIvHead;

    public RecommendLiveView(Context context, RecommendLiveBean liveBean) {
        super(context);
        this.context = context;
        this.liveBean = liveBean;
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.solid_white_stroke_r8);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_chat_room_recommend_live, this, true);
        unbinder = ButterKnife.bind(this);

        // Each tick shows the value before lowering it. From 5000 the label reads 5 at start and
        // again after one second, then 4, 3, 2, 1 and 0. The tick after 0 leaves remainingTime at
        // -1000 and removes the view, about six seconds after construction.
        timerRunnable = () -> {
            updateTimerText();
            // Once the value is negative it is not lowered any further.
            remainingTime = remainingTime >= 0 ? remainingTime - 1000 : remainingTime;
            if (remainingTime >= 0) {
                postDelayed(timerRunnable, 1000);
            } else {
                ViewUtil.removeFromParent(RecommendLiveView.this);
            }
        };
        updateTimerText();
        startAnimation();
        GlideUtil.loadImage(context, liveBean.getLogo(), mIvHead, null, 40, 40, R.mipmap.voice_default_3);
        // Posts the first tick. Each later tick reposts itself while remainingTime is not
        // negative.
        postDelayed(timerRunnable, 1000);
        // Makes the whole card clickable, not only the ll_live child.
        setOnClickListener(this::click);
    }

    private void startAnimation() {
        mIvAnim.setBackgroundResource(R.drawable.animation_video_room);
        Drawable background = mIvAnim.getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) background;
            animationDrawable.start();
        }
    }

    private void updateTimerText() {
        // Ticks can still run after unbind has nulled the bound views, so this check is needed.
        if (mTvTimer == null) {
            return;
        }
        // Integer division, so 4000 ms shows as 4.
        mTvTimer.setText(Utils.getString(R.string.voice_recommend_live_timer, remainingTime / 1000));
    }

    @OnClick(R.id.ll_live)
    public void click(View view) {
        RoomUtil.enterRoom(liveBean.getId());
        // The key, the fixed 14 and the room fields are passed to the report call as they stand.
        OnLayUtils.onLayRoomList("PRODUCT" + liveBean.getGame_id(),
                liveBean.getGame_id(),
                liveBean.getId(),
                liveBean.getRoom_name(),
                14,
                liveBean.getRoom_type());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (remainingTime > 0) {
            removeCallbacks(timerRunnable);
        }
        // Unbinding nulls mTvTimer, which is why updateTimerText checks it.
        Utils.safeUnbind(unbinder);
    }
}
