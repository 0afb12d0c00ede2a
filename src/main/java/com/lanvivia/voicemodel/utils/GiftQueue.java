/*
 * Plays gift effects one at a time in the ImageView that GiftManger provides, and queues effects
 * that arrive while one is on screen. addGift plays at once when idle (showGift false): it uses a
 * valid cached WebpDrawable, a Glide load for keys ending in ".webp", or an SVGA load for keys
 * ending in ".zz"; while busy it appends a GiftInfo to the queue. Finished playback goes through
 * animationEnd, which empties the view and posts finishCallBack after 500 ms; that callback resets
 * showGift and feeds the next queued entry back into addGift. release sets destroy so later adds
 * are ignored until resetState clears it.
 */
package com.lanvivia.voicemodel.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanvivia.voicemodel.model.GiftInfo;
import com.lanvivia.voicemodel.model.GiftQueueData;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;

import java.util.LinkedList;

public class GiftQueue {
    /**
     * Pending effects, created on first queueing and drained head first by finishCallBack through
     * poll.
     */
    private LinkedList<GiftInfo> linkedGift;
    /**
     * Set by release and cleared by resetState; while true, addGift returns without queueing or
     * playing.
     */
    private boolean destroy;
    /**
     * Read by addGift before falling back to a network or SVGA load; emptied by release and
     * releaseCache.
     */
    private LruCache<String, GiftQueueData> cache;
    /**
     * The limit is maxMemory in KB divided by 8; with a 256 MB heap, 268435456 / 1024 / 8 gives
     * 32768. Because the anonymous LruCache subclass overrides nothing, each entry has size 1, so
     * this value caps the entry count.
     */
    public final static int MAXSIZE = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    /**
     * Decides between queueing and playing: addGift sets it when a playback starts, and
     * finishCallBack, release, resetState or a missing gift view set it back to false.
     */
    private boolean showGift = false;
    /**
     * Built once on the first playback and reused; the same instance is what release removes from
     * the view's pending callbacks.
     */
    private Runnable finishCallBack;
    /**
     * Key of the effect now showing, compared in addGift to drop duplicate non-expensive gifts.
     */
    private String mShowEffectUrl = "";


    /**
     * Ends the current effect: a WebpDrawable in the view is stopped and its callbacks cleared,
     * the view is emptied, and finishCallBack is posted with a 500 ms delay so consecutive gifts
     * are separated by a pause. With no view, finishCallBack runs at once instead. Exceptions are
     * printed and swallowed.
     */
    private void animationEnd() {
        try {
            ImageView giftEffectView = GiftManger.getInstance().getGiftEffectView();
            if (giftEffectView != null) {
                Drawable drawable = giftEffectView.getDrawable();
                if (drawable instanceof WebpDrawable) {
                    ((WebpDrawable) drawable).clearAnimationCallbacks();
                    ((WebpDrawable) drawable).stop();
                }
                giftEffectView.setImageDrawable(null);
                giftEffectView.postDelayed(finishCallBack, 500);
                LogUtil.d("vmdebug", "animationEnd post runnable");
            } else {
                LogUtil.d("vmdebug", "animationEnd with view = null ");
                if (finishCallBack != null) {
                    finishCallBack.run();
                    LogUtil.d("vmdebug", "animationEnd end view = null run");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The holder class is loaded on the first call, so the single instance is created lazily and
     * the JVM's class initialisation makes that creation thread safe.
     */
    public static GiftQueue getInstance() {
        return GiftQueueHolder.Instance;
    }

    private static class GiftQueueHolder {
        private static GiftQueue Instance = new GiftQueue();
    }

    private GiftQueue() {
    }

    /**
     * 载入动画
     */
    private void loadSvga(String effectKey) {
        // The view must be an SVGAImageView for the cast below; with no view, showGift is reset so
        // the next addGift plays immediately instead of queueing behind a gift that never started.
        ImageView mImageView = GiftManger.getInstance().getGiftEffectView();
        if (null == mImageView) {
            showGift = false;
            return;
        }
        SvgaKit.getInstance().loadAnimation(effectKey, (SVGAImageView) mImageView, new SVGACallback() {
            @Override
            public void onFinished() {
                // Only the finish event matters: it hands control to animationEnd, which moves the
                // queue on.
                animationEnd();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    /**
     * Loads a WebP URL through GlideUtil.loadWebp into the gift view, scaled with FIT_XY for
     * full-screen gifts and CENTER otherwise. A failed load calls animationEnd at once; a ready
     * WebpDrawable is set to one loop, shown, started and given a callback that unregisters itself
     * and calls animationEnd when the animation ends. Both listener methods return false, so Glide
     * still applies the resource to the target itself.
     */
    private void loadWeb(String url, boolean fullScreen) {
        LogUtil.d("vmdebug", "--glide load enter");
        ImageView mImageView = GiftManger.getInstance().getGiftEffectView();
        if (null == mImageView) {
            showGift = false;
            return;
        }
        mImageView.setScaleType(fullScreen ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
        LogUtil.d("vmdebug", "礼物显示 = %b", fullScreen);
//        加载图片
        mImageView.setImageDrawable(null);
        GlideUtil.loadWebp(url, mImageView, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                animationEnd();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                LogUtil.d("vmdebug", "--onResourceReady" + resource);
                try {
                    // A loop count of 1 makes the animation stop after a single pass, which is
                    // what fires onAnimationEnd and advances the queue.
                    if (resource instanceof WebpDrawable) {
                        ((WebpDrawable) resource).setLoopCount(1);
                        mImageView.setImageDrawable(resource);
                        if (mImageView.getVisibility() != View.VISIBLE) {
                            mImageView.setVisibility(View.VISIBLE);
                        }
                        if (!resource.isVisible()) {
                            resource.setVisible(true, false);
                        }
                        ((WebpDrawable) resource).start();
                        LogUtil.d("vmdebug", "drawable 是否显示 - %b", resource.isVisible());
                        ((WebpDrawable) resource).registerAnimationCallback(new AnimatedVectorDrawableCompat.AnimationCallback() {
                            @Override
                            public void onAnimationStart(Drawable drawable) {
                                super.onAnimationStart(drawable);
                            }

                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                LogUtil.d("vmdebug", "-- gift animation end");
                                ((WebpDrawable) resource).unregisterAnimationCallback(this);
                                animationEnd();
                            }
                        });
                        LogUtil.d("vmdebug", "-- register callback");
                    }
                    // A drawable that will not animate never reports an end, so the queue is
                    // advanced after Glide has delivered it.
                    if (!(resource instanceof WebpDrawable) || ((WebpDrawable) resource).getFrameCount() <= 1) {
                        mImageView.post(() -> animationEnd());
                    }
                    // showGift is normally still true here because addGift set it before loading;
                    // if release or resetState cleared it meanwhile, the else branch restarts and
                    // applies the resource directly.
                    if (showGift) {
                        LogUtil.d("vmdebug", "--gift is show");
                    } else {
                        if (resource instanceof WebpDrawable) {
                            ((WebpDrawable) resource).setLoopCount(1);
                            ((WebpDrawable) resource).start();
                        }
                        mImageView.setImageDrawable(resource);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("vmdebug", "onResourceReady error ");
                }
                return false;
            }
        }, true, 0, 0);
    }

    /**
     * Entry point for a new effect key. While a gift is showing, the key is queued unless it
     * equals the key on screen and is not expensive: a second identical cheap gift is dropped, an
     * identical expensive one is queued. Only the key on screen is compared, not entries already
     * queued. When idle it marks showGift, stores the key, creates the cache and finishCallBack if
     * needed, then plays from the cache or by file suffix.
     */
    void addGift(String effect, boolean full, boolean expensive) {
        if (destroy) return;

        if (showGift) {
            if (linkedGift == null) {
                linkedGift = new LinkedList<>();
            }
            if (TextUtils.equals(mShowEffectUrl, effect) && !expensive) return;
            linkedGift.add(new GiftInfo(effect, full, expensive));
            LogUtil.d("vmdebug", "-- add queue---" + effect);
        } else {
            showGift = true;
            mShowEffectUrl = effect;
            if (cache == null) {
                cache = new LruCache<String, GiftQueueData>(MAXSIZE) {
                };
            }

            if (finishCallBack == null) {
                // showGift is reset first so the addGift call below takes the play path rather
                // than queueing again; poll removes the head, and an entry with an empty effect is
                // not played.
                finishCallBack = () -> {
                    showGift = false;
                    LogUtil.d("vmdebug", "--finishCallBack enter");
                    if (linkedGift != null) {
                        GiftInfo peek = linkedGift.poll();
                        if (peek != null && !TextUtils.isEmpty(peek.getEffect())) {
                            LogUtil.d("vmdebug", "prepare next");
                            addGift(peek.getEffect(), peek.isFull(), peek.isExpensive());
                        }
                    }
                };
            }
            // A cached entry is used only when it exists and its valid check passes; otherwise the
            // suffix dispatch below loads the effect fresh.
            GiftQueueData queueData = cache.get(effect);
            if (queueData != null && queueData.valid()) {
                // A cached drawable that is still running is left alone, and addGift returns with
                // showGift still true.
                if (((WebpDrawable) queueData.getDrawable()).isRunning()) {
                    return;
                }
                ImageView mImageView = GiftManger.getInstance().getGiftEffectView();
                // Without a view there is nothing to play on, so showGift is reset so the next
                // call can start.
                if (null == mImageView) {
                    showGift = false;
                    return;
                }
                LogUtil.d("vmdebug", "--previous drawable = " + mImageView.getDrawable());
                try {
                    ((WebpDrawable) queueData.getDrawable()).setLoopCount(1);
                    // advance is invoked six times on webDecode before the drawable starts; the
                    // getFrame result is only logged. Any exception from this block lands in the
                    // catch, which logs it and clears the drawable's callbacks.
                    queueData.advance.invoke(queueData.webDecode);
                    queueData.advance.invoke(queueData.webDecode);
                    queueData.advance.invoke(queueData.webDecode);
                    queueData.advance.invoke(queueData.webDecode);
                    queueData.advance.invoke(queueData.webDecode);
                    queueData.advance.invoke(queueData.webDecode);
                    LogUtil.d("vmdebug", "--当前帧 = %d", queueData.getFrame.invoke(queueData.webDecode));
                    ((WebpDrawable) queueData.getDrawable()).start();
                    GiftManger.getInstance().getGiftEffectView().setImageDrawable(queueData.getDrawable());
                    GiftManger.getInstance().getGiftEffectView().setVisibility(View.VISIBLE);
                    ((WebpDrawable) queueData.getDrawable()).registerAnimationCallback(new AnimatedVectorDrawableCompat.AnimationCallback() {
                        @Override
                        public void onAnimationStart(Drawable drawable) {
                            super.onAnimationStart(drawable);
                            LogUtil.d("vmdebug", "onAnimationStart");
                        }

                        // All callbacks on the cached drawable are cleared, not only this one, so
                        // a later replay from the cache registers a fresh one; animationEnd then
                        // advances the queue.
                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);
                            LogUtil.d("vmdebug", "onAnimationEnd");
                            ((WebpDrawable) queueData.getDrawable()).clearAnimationCallbacks();
                            animationEnd();
                        }
                    });
                    if (((WebpDrawable) queueData.getDrawable()).isRunning()) {
                        LogUtil.d("vmdebug", "--cache running ");
                    } else {
                        LogUtil.d("vmdebug", "--cache start but not running ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("vmdebug", "--cache error %s ,enter glide", e.getMessage());
                    ((WebpDrawable) queueData.getDrawable()).clearAnimationCallbacks();
                }
                LogUtil.d("vmdebug", "--cache enter");
            } else {
                // Suffix picks the player: ".webp" goes to Glide, ".zz" to SVGA, and any other key
                // ends at once through animationEnd so the queue does not stall on an unknown
                // type.
                if (effect.endsWith(".webp")) {
                    loadWeb(effect, full);
                } else if (effect.endsWith(".zz")) {
                    loadSvga(effect);
                } else {
                    animationEnd();
                }
            }
        }
    }


    /**
     * Shuts playback down: destroy blocks new adds, the pending list and cache are emptied, a
     * posted finishCallBack is removed so no queued gift starts afterwards, and a WebpDrawable in
     * the view is stopped and cleared.
     */
    void release() {
        destroy = true;
        showGift = false;
        mShowEffectUrl = "";
        if (linkedGift != null) {
            linkedGift.clear();
        }
        if (cache != null) {
            cache.evictAll();
        }
        ImageView mGiftImg = GiftManger.getInstance().getGiftEffectView();
        if (null != mGiftImg) {
            if (finishCallBack != null) {
                mGiftImg.removeCallbacks(finishCallBack);
            }
            if (mGiftImg.getDrawable() instanceof WebpDrawable) {
                ((WebpDrawable) mGiftImg.getDrawable()).stop();
                mGiftImg.setImageDrawable(null);
            }
        }
    }

    /**
     * Empties only the cache; the queue, showGift and any playback in progress are unchanged.
     */
    public void releaseCache() {
        if (cache != null) {
            cache.evictAll();
        }
    }

    /**
     * Re-enables addGift after release and marks the queue idle; the list and cache objects are
     * kept, and addGift creates them only when they are missing.
     */
    public void resetState() {
        showGift = false;
        destroy = false;
    }
}
