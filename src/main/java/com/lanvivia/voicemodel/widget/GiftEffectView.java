/*
 * Plays gift animations one at a time on this image view, with a queue for gifts that arrive while
 * one is showing. addGift either starts a gift at once, when idle, or queues it; full-screen gifts
 * jump ahead of queued gifts that are not expensive. showGift sends a gift whose image URL ends in
 * png, jpeg or jpg through a SmashEffectView hit sequence, whose check listener then calls
 * playGift; a gift with an empty image URL goes straight to playGift. playGift sizes the view and
 * picks webp or svga playback by the effect URL's suffix. The webp and svga end callbacks, load
 * failures and unsupported URLs call finishAnimation, which posts finishCallback; that callback
 * polls the next queued gift or tears down the smash view, with isShowing shared across all of
 * these steps.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.DoubleHitModel;
import com.lanvivia.voicemodel.model.GiftInfo;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.Utils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;

import java.util.LinkedList;
import java.util.List;

public class GiftEffectView extends FixSvgaImageView {
  private static final String TAG = "GiftEffectView";
  /**
   * Created lazily by ensureQueue. Adds and polls happen inside synchronized(this).
   */
  private LinkedList<GiftInfo> giftQueue;
  /**
   * Read by addGift to choose between queueing and starting playback. Set true while a gift is in
   * progress; finishCallback resets it and sets it again when another gift is polled.
   */
  private boolean isShowing = false;
  private String effectUrl = "";
  private GiftInfo currentGift;
  /**
   * Built once, on the first addGift made while idle, and reused after that. finishAnimation posts
   * it to advance the queue.
   */
  private Runnable finishCallback;
  private final boolean initialized;
  private ViewGroup viewGroup;

  public GiftEffectView(@NonNull Context context) {
    super(context);
    initialized = false;
    this.context = context;
  }

  /**
   * Created on the first image-URL gift. finishCallback removes it from viewGroup and nulls it
   * once the queue runs dry.
   */
  private SmashEffectView smashView;

  /**
   * Common end step for every playback path. It stops SVGA playback and drops its callback, clears
   * the image, and schedules the next gift.
   */
  private void finishAnimation() {
    try {
      Drawable drawable = getDrawable();
      if (drawable instanceof SVGADrawable) {
        stopAnimation();
        setCallback(null);
        LogUtil.d(TAG, "animationEnd svga");
      }
      setImageDrawable(null);
      if (drawable instanceof WebpDrawable) {
        LogUtil.d(TAG, "animationEnd webp recycler");
      }
      // The next queued gift starts 1500 ms after the current one ends.
      postDelayed(finishCallback, 1500);
      LogUtil.d("ligen", "animationEnd post runnable");
    } catch (Exception e) {
      e.printStackTrace();

    }

  }

  private void clearCurrentAndFinish() {
    currentGift = null;
    finishAnimation();
  }

  /**
   * The view fills the parent (MATCH_PARENT both ways). If setViewGroup was never called, the
   * view is created but never attached.
   */
  private void attachSmashView() {
    smashView = new SmashEffectView(context);
    ViewParent parent = smashView.getParent();
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(smashView);
    }
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    if (viewGroup != null) {
      viewGroup.addView(smashView, layoutParams);
    }
  }

  private void ensureQueue() {
    if (giftQueue == null) {
      giftQueue = new LinkedList<>();
    }
  }

  public void setViewGroup(ViewGroup viewGroup) {
    this.viewGroup = viewGroup;
  }

  private void showGift(GiftInfo info) {
    if (TextUtils.isEmpty(info.getImgUrl())) {
      playGift(info);
    } else {
      String imgUrl = info.getImgUrl();
      // The suffix match here ignores case, so "a.PNG" also goes through the smash view. Any other
      // non-empty image URL plays nothing and finishes at once.
      if (imgUrl.toLowerCase().endsWith(".png") || imgUrl.toLowerCase().endsWith(".jpeg") || imgUrl.toLowerCase().endsWith(".jpg")) {
        if (smashView == null) {
          attachSmashView();
        }
        // The listener is replaced for each gift, so the smash view ends up calling playGift for
        // the gift most recently passed in here.
        smashView.setOnCheckListener(() -> playGift(info));
        DoubleHitModel doubleHitModel = new DoubleHitModel();
        // The gift's count becomes the hit frequency of the model handed to the smash view.
        doubleHitModel.setFrequency(info.getCount());
        doubleHitModel.setOwnId(info.getOwnId());
        doubleHitModel.setUsers(info.getUsers());
        doubleHitModel.setImgUrl(info.getImgUrl());
        smashView.addHit(doubleHitModel);
      } else {
        finishAnimation();
      }
    }
  }

  private Context context;

  /**
   * Only the width is compared. If the width already matches, the height is not updated; for
   * example, a request for (MATCH_PARENT, 600) does nothing on a view whose width is already
   * MATCH_PARENT.
   */
  public void setLayoutSize(ViewGroup.LayoutParams layoutParams, int width, int height) {
    if (layoutParams.width != width) {
      layoutParams.width = width;
      layoutParams.height = height;
      setLayoutParams(layoutParams);
    }
  }

  private synchronized void playGift(GiftInfo info) {
    isShowing = true;
    currentGift = info;
    effectUrl = currentGift.getEffect();
    // Unlike showGift, the suffix test here is case-sensitive. Any URL that is neither webp nor
    // zz/svga ends straight away through finishAnimation.
    if (effectUrl.endsWith(".webp")) {
      ViewGroup.LayoutParams layoutParams = getLayoutParams();
      boolean isFull;
      // The gift whose name equals the voice_gift_ningmeng string gets a fixed 1080x618 size and
      // is always drawn with FIT_XY. Other webp gifts fill the parent and take isFull from the
      // gift.
      if (TextUtils.equals(Utils.getString(R.string.voice_gift_ningmeng), info.getGiftName())) {
        setLayoutSize(layoutParams, 1080, 618);
        isFull = true;
      } else {
        isFull = info.isFull();
        setLayoutSize(layoutParams, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
      loadWebpGift(effectUrl, isFull);
    } else if (effectUrl.endsWith(".zz") || effectUrl.endsWith(".svga")) {
      // The voice_gift_yuanliangmao gift is fixed at 600x600 but still uses the gift's own isFull
      // flag.
      if (TextUtils.equals(Utils.getString(R.string.voice_gift_yuanliangmao), info.getGiftName())) {
        setLayoutSize(getLayoutParams(), 600, 600);
      } else {
        setLayoutSize(getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
      // The gift's point value is passed on as the count that playSvgaGift checks after the
      // animation finishes.
      playSvgaGift(effectUrl, info.getPoint(), info.isFull());
    } else {
      finishAnimation();
    }
  }

  public static final int FIXED_SIZE = 600;

  /**
   * When busy, a full gift gets count copies inserted ahead of the first non-expensive entry, and
   * a non-full gift gets one appended entry. When idle, the gift starts now, and a full gift with
   * count > 1 queues count - 1 more copies, so count 3 plays once now and twice from the queue.
   */
  public void addGift(String effect, boolean point, boolean full, int type, int count, String name, String imgUrl, List<String> users, String ownId) {
    ensureQueue();
    if (isShowing) {
      if (full) {
        // Insert ahead of the first queued gift that is not expensive, or at the end
        int insertIndex = 0;
        boolean isInsert = false;
        for (GiftInfo giftInfo : giftQueue) {
          if (!giftInfo.isExpensive()) {
            isInsert = true;
            insertGift(effect, point, full, type, count, insertIndex, name, imgUrl, users, ownId);
            break;
          }
          insertIndex++;
        }
        // No non-expensive entry was found, so insertIndex equals the queue size and the copies go
        // at the end.
        if (!isInsert) insertGift(effect, point, full, type, count, insertIndex, name, imgUrl, users, ownId);
      } else {
        enqueueGift(effect, point, full, type, count, name, imgUrl, users, ownId);
      }
    } else {
      // Set before showGift runs, so any addGift call made in the meantime queues instead of
      // starting a second animation.
      isShowing = true;
      currentGift = new GiftInfo(effect, point, full, type).setCount(count).setGiftName(name);
      currentGift.setImgUrl(imgUrl);
      currentGift.setUsers(users);
      currentGift.setOwnId(ownId);
      if (full && count > 1) {
        synchronized (this) {
          for (int i = 0; i < count - 1; i++) {
            GiftInfo info = new GiftInfo(effect, point, full, type).setCount(count).setGiftName(name);
            info.setImgUrl(imgUrl);
            info.setUsers(users);
            info.setOwnId(ownId);
            giftQueue.add(info);
          }
        }
      }
      effectUrl = currentGift.getEffect();
      if (finishCallback == null) {
        finishCallback = () -> {
          isShowing = false;
          LogUtil.d("ligen", "--finishCallBack enter");
          if (giftQueue != null) {
            synchronized (this) {
              // A polled entry with an empty effect ends the chain the same way an empty queue
              // does, and any entries behind it stay queued.
              GiftInfo info = giftQueue.poll();
              if (info != null && !TextUtils.isEmpty(info.getEffect())) {
                LogUtil.d("ligen", "prepare next");
                isShowing = true;
                showGift(info);
              } else {
                currentGift = null;
                effectUrl = "";
                viewGroup.removeView(smashView);
                smashView = null;
              }
            }
          }
        };
      }
      LogUtil.d(TAG, "加载特效---%b", full);
      showGift(currentGift);
    }
  }

  /**
   * Adds exactly one entry whatever count is, because the loop body runs once; count is stored on
   * that entry.
   */
  private void enqueueGift(String effect, boolean point, boolean full, int type, int count, String name, String imgUrl, List<String> users, String ownId) {
    for (int i = 0; i < 1; i++) {
      GiftInfo info = new GiftInfo(effect, point, full, type);
      info.setCount(count);
      info.setGiftName(name);
      info.setImgUrl(imgUrl);
      info.setUsers(users);
      info.setOwnId(ownId);
      synchronized (this) {
        giftQueue.add(info);
      }
    }
  }

  /**
   * All count copies go in at insertIndex. Each insert pushes the earlier ones back, which keeps
   * them together ahead of the entry previously at insertIndex. A count of 0 or less adds nothing.
   */
  private void insertGift(String effect, boolean point, boolean full, int type, int count, int insertIndex, String name, String imgUrl, List<String> users, String ownId) {
    for (int j = 0; j < count; j++) {
      GiftInfo info = new GiftInfo(effect, point, full, type);
      info.setCount(count);
      info.setGiftName(name);
      info.setImgUrl(imgUrl);
      info.setUsers(users);
      info.setOwnId(ownId);
      synchronized (this) {
        giftQueue.add(insertIndex, info);
      }
    }
  }

  /**
   * FIT_XY stretches the webp to the view, while CENTER draws it at its own size. Clearing the
   * image first lets onResourceReady treat a still-null drawable as a resource that was not a
   * WebpDrawable, and finish.
   */
  private void loadWebpGift(String giftEffect, boolean isFull) {
    LogUtil.d("ligen", "--glide load enter 100 *100 ");
    setScaleType(isFull ? ScaleType.FIT_XY : ScaleType.CENTER);
    LogUtil.d("ligen", "礼物显示 = %b", isFull);
    setImageDrawable(null);
    loadWebp(giftEffect, this);
  }

  private void loadWebp(String url, ImageView imageView) {
    GlideUtil.loadWebp(url, imageView, new RequestListener<Drawable>() {
      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        LogUtil.d("ligen", "--onResourceReady" + resource);
        try {
          if (resource instanceof WebpDrawable) {
            ((WebpDrawable) resource).setLoopCount(1);
            imageView.setImageDrawable(resource);
            ((WebpDrawable) resource).start();
            LogUtil.d("ligen", "drawable 是否显示 - %b", resource.isVisible());
            ((WebpDrawable) resource).registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
              @Override
              public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                LogUtil.d("ligen", "-- gift animation end");
                ((WebpDrawable) resource).clearAnimationCallbacks();
                ((WebpDrawable) resource).stop();
                LogUtil.d(TAG, "设置透明 -- enter");
                // Swaps in a transparent drawable before finishAnimation clears the image.
                GlideUtil.loadImage(imageView.getContext(), "", imageView, R.drawable.dl_transparent_bg);
                finishAnimation();
              }

              @Override
              public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);
              }
            });
            LogUtil.d("ligen", "-- register callback");
          }
          if (isShowing) {
            LogUtil.d("ligen", "--gift is show");
            if (imageView.getDrawable() == null) {
              finishAnimation();
            }
          } else {
            // This branch runs only when no gift is marked showing; it still displays the resource
            // and plays it once.
            if (resource instanceof WebpDrawable) {
              ((WebpDrawable) resource).setLoopCount(1);
              ((WebpDrawable) resource).start();
            }
            imageView.setImageDrawable(resource);
          }
        } catch (Exception e) {
          e.printStackTrace();
          LogUtil.d("ligen", "onResourceReady error ");
          finishAnimation();
        }
        // Returning false lets Glide also hand the result to the target.
        return false;
      }

      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        LogUtil.d(TAG, "load webp error 1");
        if (e != null) e.logRootCauses(TAG);
        finishAnimation();
        return false;
      }
    }, true, 150, 150);
  }

  private void playSvgaGift(String giftEffect, int count, boolean isFull) {
    setScaleType(isFull ? ScaleType.FIT_XY : ScaleType.CENTER);
    SvgaKit.getInstance().loadAnimation(giftEffect, this, new SVGACallback() {
      @Override
      public void onFinished() {
        finishAnimation();
        // Example: a point of 3 sends sifter message 3 after the animation; a point of 0 or 7
        // sends nothing.
        if (count > 0 && count <= 6) {
          ImKit.getInstance().sendSifterMsg(count);
        }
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

}
