/*
 * RecyclerView whose vertical fading edge is drawn at full strength at the top and not at all at
 * the bottom, whatever the scroll position; the fade shows only when vertical fading edges are
 * enabled on the view.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FadegeRecycler extends RecyclerView {
  public FadegeRecycler(@NonNull Context context) {super(context);}

  public FadegeRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public FadegeRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected float getTopFadingEdgeStrength() {
    return 1;
  }

  @Override
  protected float getBottomFadingEdgeStrength() {
    return 0;
  }


}
