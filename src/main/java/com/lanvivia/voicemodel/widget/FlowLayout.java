/*
 * ViewGroup that places children left to right in rows, starting a new row when the next child
 * would pass the available width. It puts lineSpace between items in a row and rowSpace between
 * rows. setLables fills it with one TextView per label, styled from the XML attributes read in the
 * constructor, and reports clicks with the label text and its index. onMeasure estimates the row
 * count from measured widths; unless the height is exact, it sizes every row as tall as the first
 * child. onLayout then positions each child.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
  private OnItemClickListener itemClickListener;
  /**
   * lineSpace is the horizontal gap after each item in a row and rowSpace the vertical gap between
   * rows, both in pixels; the constructor sets both, using 10 px when the attribute is missing.
   */
  private int lineSpace = 0;
  private int rowSpace = 0;
  private List<String> labels; // 用来保存标签,然后进行setText
  /**
   * Text size is applied in pixels, so the fallback of 13 means 13 px, not 13 sp.
   */
  private int itemTextSize = 13;
  private int  itemTextColor;
  private int itemBackground = R.drawable.shape_f5_search;
  /**
   * The padding fallbacks are also in pixels.
   */
  private int topDownPadding = 9, leftRightPadding = 12;

  public FlowLayout(Context context) {
    this(context, null);
  }

  public FlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The typed array is recycled once every attribute has been read.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
    lineSpace = ta.getDimensionPixelSize(R.styleable.FlowLayout_lineSpace, 10);
    rowSpace = ta.getDimensionPixelSize(R.styleable.FlowLayout_rowSpace, 10);
    itemTextSize=ta.getDimensionPixelSize(R.styleable.FlowLayout_itemTextSize,itemTextSize);
    itemTextColor=ta.getColor(R.styleable.FlowLayout_itemTextColor,context.getResources().getColor(R.color.cl_99));
    itemBackground=ta.getResourceId(R.styleable.FlowLayout_flowItemBackground,itemBackground);
    topDownPadding=ta.getDimensionPixelSize(R.styleable.FlowLayout_topDownPadding,topDownPadding);
    leftRightPadding=ta.getDimensionPixelSize(R.styleable.FlowLayout_leftRightPadding,leftRightPadding);
    ta.recycle();
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new ViewGroup.MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int childRight = 0;
    int childBottom = 0;
    int row = 0;
    int childs = getChildCount();
    for (int i = 0; i < childs; i++) {
      View view = getChildAt(i);
      int childW = view.getMeasuredWidth();
      int childH = view.getMeasuredHeight();
      childRight = childW + childRight;
      // Bottom edge from the row index and this child's height. For example, row 1, height 40 and
      // rowSpace 10 give bottom 90 and top 50.
      childBottom = row * (childH + rowSpace) + childH;
      // Wraps when the right edge would pass the width r - l. For example, width 300, lineSpace 10
      // and 100 px items: edges 100, 210, then 320 > 300 starts a new row.
      if (childRight > r - l) {
        row++;
        childRight = childW;
        childBottom = row * (childH + rowSpace) + childH;
      }
      view.layout(childRight - childW, childBottom - childH, childRight, childBottom);
      // The gap is added after each child, so the next child's left edge starts lineSpace further
      // right.
      childRight = childRight + lineSpace;
    }

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children are measured first, so onLayout and the loop below can read measured widths and
    // heights.
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
    int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
    int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
    int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
    int row = 1;
    int lineW = sizeWidth;
    int lineH = 0;
    int childsCount = getChildCount();
    View itemView = getChildAt(0);
    // With an EXACTLY height, the given size is kept and no rows are counted.
    if (modeHeight != MeasureSpec.EXACTLY) {
      for (int i = 0; i < childsCount; i++) {
        View view = getChildAt(i);
        int childW = view.getMeasuredWidth();
        // lineW is the width left on the current row. With width 300, 100 px items and lineSpace
        // 10 it goes 190, then 80, and then 80 < 100 opens row 2 with 190 left.
        if (lineW >= childW) {
          lineW = lineW - childW;
        } else {
          row++;
          lineW = sizeWidth - childW;
        }
        lineW=lineW-lineSpace;
      }
      // With no children the height stays 0; otherwise two rows of 40 px with rowSpace 10 give 90
      // px.
      if (itemView != null) {
        lineH =itemView.getMeasuredHeight();
        lineH=row*lineH+(row-1)*rowSpace;
      }
      sizeHeight = lineH;

    }
    // Width is always the spec size, whatever its mode.
    setMeasuredDimension(sizeWidth, sizeHeight);

  }

  /**
   * Only labels created by a later setLables call use the new background.
   */
  public void setItemBackground(int bg) {
    this.itemBackground = bg;
  }

  /**
   * Previous labels are removed first; a null or empty list leaves the layout empty.
   */
  public void setLables(List<String> labels) {
    removeAllViews();
    this.labels = new ArrayList<>();
    this.labels =labels;
    if (this.labels != null&&this.labels.size()>0){
      for (int i = 0; i<this.labels.size(); i++){
        String label = this.labels.get(i);
        TextView labelTextView = new TextView(getContext());
        labelTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        labelTextView.setText(label);
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        labelTextView.setTextColor(itemTextColor);
        labelTextView.setBackgroundResource(itemBackground);
        labelTextView.setGravity(Gravity.CENTER);
        labelTextView.setPadding(leftRightPadding,topDownPadding,leftRightPadding,topDownPadding);
        // Each listener captures its own index and reads itemClickListener at click time, so a
        // listener set after setLables still receives clicks.
        int position = i;
        labelTextView.setOnClickListener(view -> {
          if (itemClickListener != null) itemClickListener.onItemClick(label,position);
        });
        addView(labelTextView);
      }
    }
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Receives the clicked label and its index in the list passed to setLables.
   */
  public interface OnItemClickListener {
    void onItemClick(String text, int position);
  }
}
