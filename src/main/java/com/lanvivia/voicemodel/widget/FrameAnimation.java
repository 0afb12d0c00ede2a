/*
 * Plays an array of drawable resource frames into an ImageView by chaining postDelayed callbacks,
 * loading each frame with Glide. Each constructor picks one of four schedulers and starts it at
 * frame 0: a fixed interval or per-frame durations, each either finishing once or repeating, while
 * the two fixedInterval variants always loop. Each callback shows its frame and posts the next
 * one, so the posted chain holds the playback position; pause sets a flag that the next callback
 * reads, and that callback stores its mode and index so resume can restart the same scheduler
 * there. The listener hears start at every frame 0, repeat at every looping last frame, and end
 * when a one-shot run finishes.
 */
package com.lanvivia.voicemodel.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

//图片帧动画
public class FrameAnimation {
    private boolean repeat;

    private int[] frames;
    private int[] durations;
    private int fixedInterval;//首轮播放结束后使用的帧间隔

    private int intervalMs;
    /**
     * Index of the final frame; frames must be non-empty, or the first callback reads past the
     * array.
     */
    private int lastFrame;
    private ImageView imageView;

    private static final int STATE_DURATIONS_LOOP = 1;
    private static final int STATE_INTERVAL_LOOP = 2;
    private static final int STATE_DURATIONS = 3;
    private static final int STATE_INTERVAL = 4;

    private int pendingState;//暂停时，标注当前在哪种模式下
    private int pendingIndex;//暂停时，权当当前播放帧的index
    private FrameListener listener;
    private boolean paused;
    /**
     * Set at the last frame of a fixedInterval run so that the next delay uses fixedInterval.
     */
    private boolean hasLooped;

    /**
     * Every frame, frame 0 included, is shown interval ms after the previous callback.
     */
    public FrameAnimation(ImageView imageView, int[] frames, int interval, boolean isLoop) {
        this.imageView = imageView;
        this.frames = frames;
        this.intervalMs = interval;
        this.lastFrame = frames.length - 1;
        this.repeat = isLoop;
        scheduleInterval(0);
    }

    public FrameAnimation(ImageView imageView, int[] frames, int interval, int fixedInterval) {
        this.imageView = imageView;
        this.frames = frames;
        this.intervalMs = interval;
        this.fixedInterval = fixedInterval;
        this.lastFrame = frames.length - 1;
        scheduleFixedInterval(0);
    }

    /**
     * durations[i] is the delay before frame i is shown, so the array needs at least as many
     * entries as frames.
     */
    public FrameAnimation(ImageView imageView, int[] frames, int[] durations, boolean isLoop) {
        this.imageView = imageView;
        this.frames = frames;
        this.durations = durations;
        this.lastFrame = frames.length - 1;
        this.repeat = isLoop;
        scheduleDurations(0);
    }

    public FrameAnimation(ImageView imageView, int[] frames, int[] durations, int fixedInterval) {
        this.imageView = imageView;
        this.frames = frames;
        this.durations = durations;
        this.fixedInterval = fixedInterval;
        this.lastFrame = frames.length - 1;
        scheduleDurationsLoop(0);
    }

    public void pauseAnimation() {
        pause();
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    /**
     * If resume comes before the pending callback has fired, pendingState is still 0, nothing is
     * reposted and that callback just runs on, so two chains never start.
     */
    public void resume() {
        if (paused) {
            paused = false;
            switch (pendingState) {
                case STATE_DURATIONS_LOOP:
                    scheduleDurationsLoop(pendingIndex);
                    break;
                case STATE_DURATIONS:
                    scheduleDurations(pendingIndex);
                    break;
                case STATE_INTERVAL_LOOP:
                    scheduleFixedInterval(pendingIndex);
                    break;
                case STATE_INTERVAL:
                    scheduleInterval(pendingIndex);
                    break;
            }
            pendingState = 0;
        }
    }

    private void scheduleFixedInterval(final int index) {
        // The delay is chosen when posting. Each run clears hasLooped, so fixedInterval applies
        // only to the restart at frame 0. Example: 3 frames, interval 100 and fixedInterval 1000
        // show frames at 100, 200 and 300, then at 1300, 1400 and 1500.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A paused callback shows nothing and ends the chain; its index is saved, so
                // resume shows this same frame.
                if (paused) {//如果暂停了，直接不播放
                    if (paused) {
                        pendingState = STATE_INTERVAL_LOOP;
                        pendingIndex = index;
                    }
                    return;
                }
                hasLooped = false;
                if (index == 0 && listener != null) {
                    listener.onAnimationStart();
                }
                Glide.with(imageView.getContext()).load(frames[index]).into(imageView);
                if (index == lastFrame) {
                    if (listener != null) {
                        listener.onAnimationRepeat();
                    }
                    hasLooped = true;
                    scheduleFixedInterval(0);
                } else {
                    scheduleFixedInterval(index + 1);
                }
            }
        }, hasLooped && fixedInterval > 0 ? fixedInterval : intervalMs);
    }


    private void scheduleDurations(final int index) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (paused) {//如果暂停了，直接不播放
                    if (paused) {
                        pendingState = STATE_DURATIONS;
                        pendingIndex = index;
                    }
                    return;
                }

                if (index == 0 && listener != null) {
                    listener.onAnimationStart();
                }
                Glide.with(imageView).load(frames[index]).into(imageView);
                if (index == lastFrame) {
                    if (repeat) {
                        if (listener != null) {
                            listener.onAnimationRepeat();
                        }
                        scheduleDurations(0);
                    } else {
                        if (listener != null) {
                            listener.onAnimationEnd();
                        }
                    }
                } else {
                    scheduleDurations(index + 1);
                }

            }
        }, durations[index]);

    }


    private void scheduleDurationsLoop(final int index){
        // Unlike scheduleFixedInterval, hasLooped is never cleared here, so after the first round
        // every frame waits fixedInterval when it is above 0. Example: durations {100, 200, 300}
        // with fixedInterval 50 give gaps of 100, 200 and 300, then 50 each.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {//如果暂停了，直接不播放
                    pendingState = STATE_DURATIONS_LOOP;
                    pendingIndex = index;
                    return;
                }
                if (index == 0 && listener != null) {
                    listener.onAnimationStart();
                }
                Glide.with(imageView.getContext()).load(frames[index]).into(imageView);

                if (index == lastFrame) {
                    if (listener != null) {
                        listener.onAnimationRepeat();
                    }
                    hasLooped = true;
                    scheduleDurationsLoop(0);
                } else {
                    scheduleDurationsLoop(index + 1);
                }
            }
        }, hasLooped && fixedInterval > 0 ? fixedInterval : durations[index]);
    }

    private void scheduleInterval(final int index) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {//如果暂停了，直接不播放
                    if (paused) {
                        pendingState = STATE_INTERVAL;
                        pendingIndex = index;
                    }
                    return;
                }

                if (index == 0 && listener != null) {
                    listener.onAnimationStart();
                }
                Glide.with(imageView.getContext()).load(frames[index]).into(imageView);

                // Without repeat the chain stops here after onAnimationEnd, and the last frame
                // stays in the view.
                if (index == lastFrame) {
                    if (repeat) {
                        if (listener != null) {
                            listener.onAnimationRepeat();
                        }
                        scheduleInterval(0);
                    } else {
                        if (listener != null) {
                            listener.onAnimationEnd();
                        }
                    }
                } else {
                    scheduleInterval(index + 1);
                }

            }
        }, intervalMs);
    }

    /**
     * Callbacks come from runnables posted to the view, so they run on the main thread.
     */
    public interface FrameListener {
        void onAnimationStart();

        void onAnimationRepeat();

        void onAnimationEnd();
    }
}
