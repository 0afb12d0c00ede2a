/*
 * Overlay that plays a gift combo effect. For every non-null target point it adds a vertical group
 * at viewPosition, holding a hidden digit row ("x" followed by one image per digit of hits) above
 * the gift icon. The group grows, shrinks and slides toward the target as one view animation. When
 * the slide ends, the digit row is shown and scaled up with property animators, and then the
 * group's children are removed. The icon drawable is loaded through GlideUtil on first use and
 * kept in hitDrawable, so later calls build their views at once.
 */
package com.lanvivia.voicemodel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.GiftAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.List;

public class DoubleHitEffectView extends RelativeLayout {

  private Context context;

  public DoubleHitEffectView(@NonNull Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Cached gift icon; once a load succeeds, every later showHits call reuses it instead of loading
   * the icon again.
   */
  public Drawable hitDrawable;

  /**
   * Icon side of 55 dp; offsetY lifts the end point of the slide by 13 dp.
   */
  private int iconSize = ScreenUtil.dp2px(55);
  private int offsetY = ScreenUtil.dp2px(13);

  /**
   * Positions and viewPosition are x,y pairs at indices 0 and 1. While nothing is cached, each
   * position starts its own load, and each successful load adds one hit view.
   */
  public void showHits(String icon, int hits, List<int[]> hitPositions, int[] viewPosition) {
    for (int[] position : hitPositions) {
      if (position != null){
        if (hitDrawable != null) addHitView(position, viewPosition, hits, hitDrawable);
        else {
          GlideUtil.loadImg(context, icon, new RequestListener<Drawable>() {
            @Override public boolean onLoadFailed(@Nullable GlideException e, Object model,
                Target<Drawable> target, boolean isFirstResource) {
              // A failed load adds no view for this position; returning false leaves Glide's
              // default failure handling in place.
              return false;
            }

            @Override public boolean onResourceReady(Drawable resource, Object model,
                Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              hitDrawable = resource;
              addHitView(position, viewPosition, hits, resource);
              return false;
            }
          });
        }
      }
    }
  }

  private void addHitView(int[] position, int[] viewPosition, int hits, Drawable drawable) {
    // Offset from the start point to the target. For example, start (100, 400) and target (300,
    // 150) give dx 200 and dy -250, so with offsetY at 13 px the slide ends at (200, -263).
    int dx = (position[0] - viewPosition[0]);
    int dy = (position[1] - viewPosition[1]);
    final LinearLayout anim_group = new LinearLayout(context);
    anim_group.setOrientation(LinearLayout.VERTICAL);
    anim_group.setGravity(Gravity.CENTER_HORIZONTAL);

    LayoutParams params =
        new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Margins put the group's top-left corner at viewPosition inside this RelativeLayout.
    params.leftMargin = viewPosition[0];
    params.topMargin = viewPosition[1];
    anim_group.setLayoutParams(params);
    addView(anim_group);

    final LinearLayout numberGroup = new LinearLayout(context);
    LinearLayout.LayoutParams ll =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    numberGroup.setLayoutParams(ll);
    // Hidden until the slide ends, when the translate listener shows it.
    numberGroup.setVisibility(View.GONE);
    anim_group.addView(numberGroup);

    ImageView icon_x = new ImageView(context);
    LinearLayout.LayoutParams ic =
        new LinearLayout.LayoutParams(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
    icon_x.setImageResource(R.mipmap.num_x);
    ic.gravity = Gravity.CENTER_VERTICAL;
    icon_x.setLayoutParams(ic);

    numberGroup.addView(icon_x);

    // Each character is parsed as a digit and used as an index into GiftAnimManager.giftNums, so
    // 12 hits add the images at indices 1 and then 2 after the x icon.
    char[] nums = String.valueOf(hits).toCharArray();
    int length = nums.length;
    for (int i = 0; i < length; i++) {
      int num = Integer.parseInt(nums[i] + "");
      ImageView imageView = new ImageView(context);
      imageView.setLayoutParams(
          new LinearLayout.LayoutParams(ScreenUtil.dp2px(14), ScreenUtil.dp2px(13)));
      imageView.setImageResource(GiftAnimManager.giftNums[num]);
      numberGroup.addView(imageView);
    }

    ImageView icon = new ImageView(context);
    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.width = iconSize;
    lp.height = iconSize;
    lp.gravity = Gravity.CENTER_VERTICAL;
    icon.setLayoutParams(lp);
    icon.setImageDrawable(drawable);
    anim_group.addView(icon);

    // With false, each child keeps its own interpolator and timing. The grow runs from 0 to 1000
    // ms up to 1.6x, while the shrink and the slide run from 500 to 1000 ms. The two scales
    // multiply to 0.8x at the end, both about the group's centre.
    AnimationSet set = new AnimationSet(false);
    ScaleAnimation growAnimation = new ScaleAnimation(1, 1.6f, 1, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    growAnimation.setDuration(1000);
    growAnimation.setInterpolator(new DecelerateScaleInterpolator(0.6f));
    ScaleAnimation shrinkAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    shrinkAnimation.setStartOffset(500);
    shrinkAnimation.setDuration(500);
    TranslateAnimation translateAnimation = new TranslateAnimation(0,dx, 0, dy-offsetY);
    translateAnimation.setInterpolator(new LinearInterpolator());
    translateAnimation.setDuration(500);
    translateAnimation.setStartOffset(500);
    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
      @Override public void onAnimationEnd(Animation animation) {
        // The slide ends together with the whole set, so the digit row appears at the end
        // position.
        numberGroup.setVisibility(View.VISIBLE);
        playScaleAndClear(numberGroup, anim_group);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    set.reset();
    // fillAfter keeps the group in its moved, scaled end state instead of jumping back to
    // viewPosition.
    set.setFillAfter(true);
    set.setFillBefore(false);
    set.addAnimation(growAnimation);
    set.addAnimation(shrinkAnimation);
    set.addAnimation(translateAnimation);
    anim_group.startAnimation(set);

  }

  /**
   * Scales the digit row from 1x to 1.4x over 500 ms with X and Y in step, then empties the group
   * so its views no longer draw.
   */
  private void playScaleAndClear(final LinearLayout text, final LinearLayout anim_group) {
    AnimatorSet as = new AnimatorSet();
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(text, "scaleX", 1f, 1.4f);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(text, "scaleY", 1f, 1.4f);
    as.setDuration(500);
    as.play(scaleXAnimator).with(scaleYAnimator);
    as.setInterpolator(new LinearInterpolator());
    as.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        anim_group.removeAllViews();
      }
    });
    as.start();
  }
}
