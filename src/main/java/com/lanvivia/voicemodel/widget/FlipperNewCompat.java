/*
 * Auto-scrolling list of chat preview strings that ignores touch. setData installs a
 * ChatPreviewAdapter and starts a runnable that smooth-scrolls one item further each second,
 * keeping at most one pending run. Scrolling stops on detach and resumes on attach when the
 * adapter has items. A custom layout manager sets the smooth-scroll speed, and a decoration adds 4
 * dp above every item except the first.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.lanvivia.voicemodel.ui.adapter.ChatPreviewAdapter;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.List;

public class FlipperNewCompat extends RecyclerView {

  private Context context;
  private LinearLayoutManager layoutManager;
  /**
   * Delay in milliseconds between scroll steps.
   */
  private final int interval = 1000;
  private ChatPreviewAdapter adapter;

  public FlipperNewCompat(@NonNull Context context) {
    this(context, null);
  }

  private void initLayout() {
    layoutManager = new LinearLayoutManager(context) {
      @Override public void smoothScrollToPosition(RecyclerView recyclerView, State state,
          int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
          @Override public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
          }

          @Override protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, so a 100 px scroll takes about 300 ms.
            return 3;
          }
        };
        // Negative targets are clamped to 0.
        linearSmoothScroller.setTargetPosition(Math.max(0, position));
        startSmoothScroll(linearSmoothScroller);
      }
    };
    setLayoutManager(layoutManager);
    addItemDecoration(new ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
          @NonNull RecyclerView parent, @NonNull State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adapter position of the child; only position 0 gets no top gap.
        int portion = parent.getChildPosition(view);
        if (portion != 0){
          outRect.top = ScreenUtil.dp2px(4);
        }
      }
    });
  }


  private void scheduleNext() {
    // Removing first keeps a single pending runnable when setData or attach call this again.
    removeCallbacks(scrollRunnable);
    postDelayed(scrollRunnable, interval);
  }

  public void setData(List<String> data) {
    adapter = new ChatPreviewAdapter(data);
    setAdapter(adapter);
    scheduleNext();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (adapter != null && adapter.getItemCount() != 0) {
      scheduleNext();
    }

  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(scrollRunnable);
  }

  public FlipperNewCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlipperNewCompat(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initLayout();
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // Returning false keeps every touch from reaching the list and its children.
    return false;
  }

  /**
   * Next smooth-scroll target.
   */
  private int position = 3;

  /**
   * Targets run 3, 4, 5, 6, 7. At 8 the list jumps to the top without animation and continues from
   * 2, so each later cycle runs from 2 to 7.
   */
  private Runnable scrollRunnable = () -> {
    if (position >= 8) {
      scrollToPosition(0);
      position = 2;
    }
    smoothScrollToPosition(position);
    position++;
    scheduleNext();
  };
}
