package com.lanvivia.voicemodel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvivia.voicemodel.model.DoubleHitModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.LinkedList;

/**
 * Plays the "smash" hits of an image gift over the room: the gift image pops up once per hit
 * (frequency times), hit after hit, queued in arrival order. When the last queued hit has played,
 * the check listener is told, so the gift's own effect can follow.
 */
public class SmashEffectView extends FrameLayout {

    /** One hit: the image grows in and fades out. */
    private static final long HIT_DURATION_MS = 400;

    public interface OnCheckListener {
        void onCheck();
    }

    private final LinkedList<DoubleHitModel> hits = new LinkedList<>();
    private final ImageView hitView;
    private OnCheckListener onCheckListener;
    private DoubleHitModel current;
    private int playedCount;

    public SmashEffectView(@NonNull Context context) {
        super(context);
        hitView = new ImageView(context);
        hitView.setVisibility(View.INVISIBLE);
        int size = ScreenUtil.dp2px(120);
        addView(hitView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /**
     * Queues the hits of one gift; they start at once when nothing is playing.
     */
    public void addHit(DoubleHitModel hit) {
        hits.add(hit);
        if (current == null) {
            playNext();
        }
    }

    private void playNext() {
        current = hits.poll();
        if (current == null) {
            hitView.setVisibility(View.INVISIBLE);
            if (onCheckListener != null) {
                onCheckListener.onCheck();
            }
            return;
        }
        playedCount = 0;
        GlideUtil.loadImage(getContext(), current.getImgUrl(), hitView);
        playHit();
    }

    private void playHit() {
        // At least one hit is shown even when the frequency is missing.
        if (playedCount >= Math.max(1, current.getFrequency())) {
            playNext();
            return;
        }
        playedCount++;
        hitView.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(hitView, View.SCALE_X, 0.5f, 1.2f),
                ObjectAnimator.ofFloat(hitView, View.SCALE_Y, 0.5f, 1.2f),
                ObjectAnimator.ofFloat(hitView, View.ALPHA, 1f, 0f));
        set.setDuration(HIT_DURATION_MS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playHit();
            }
        });
        set.start();
    }
}
