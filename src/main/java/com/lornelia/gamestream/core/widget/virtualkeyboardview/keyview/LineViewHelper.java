/*
 * Tracks the helper line views placed over a root ViewGroup: it creates and adds them, counts the
 * horizontal and vertical ones, and posts its list of them as a sticky EventBus event after each
 * add or removal. It is also each LineView's listener, so removeLine and lineClicked calls come
 * from the views themselves. Ids come from a counter that only grows. lastClickedIdenfity names
 * the line that closeLastAuxi acts on, with -100 meaning none.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理辅助线的添加与移除，并通过EventBus发布当前辅助线列表
 */

public class LineViewHelper implements LineView.OnLineViewListener {
    // 唯一标识符
    private int identify = -1;
    // -100 表示当前没有需要关闭的辅助线
    private int lastClickedIdenfity = -100;
    // 横向辅助线数量
    private int hLineNum = 0;
    // 纵向辅助线数量
    private int vLineNum = 0;
    //屏幕宽度
    private int screenWidth;
    //屏幕高度
    private int screenHeight;
    private Context mContext;
    private ViewGroup mRootView;
    // 用于记录添加过的辅助线
    private List<LineView> lineViews;

    public LineViewHelper(Context context, int screenWidth, int screenHeight, ViewGroup rootView) {
        this.mContext = context;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.mRootView = rootView;
        lineViews = new ArrayList<>();
    }

    /**
     * 通过辅助线数据创建辅助线
     */
    public void addLine(LineConfig config) {
        // Records the id of the line added just before this one, or -1 on the first add, which
        // matches no line. Trace: the first add gives last -1 and id 0; the second gives last 0
        // and id 1.
        lastClickedIdenfity = identify;
        LineView lineView = new LineView(mContext, screenWidth, screenHeight, config, mRootView, this);
        // Pre-increment makes the first id 0 and each later id one higher, so ids stay unique for
        // this helper even after removeAllLine.
        lineView.setIdentify(++identify);
        mRootView.addView(lineView);
        lineViews.add(lineView);
        // 1 为纵向，0 为横向
        if (config.getLineDirection() == 1) {
            vLineNum++;
        } else if (config.getLineDirection() == 0) {
            hLineNum++;
        }
        // The same list object is posted every time, so a subscriber holding it also sees later
        // changes; a direction other than 0 or 1 is still added and posted but counted in neither
        // total.
        EventBus.getDefault().postSticky(lineViews);

    }

    /**
     * 按方向创建辅助线并初始化位置
     */
    public void addLine(int lineDirection) {
        lastClickedIdenfity = identify;
        LineView lineView = null;
        // 横线
        if (lineDirection == 0) {
            // The position values are literals except the screen-based ones; the second value is
            // screenHeight - 300, for example 780 when screenHeight is 1080.
            lineView = new LineView(mContext, screenWidth, screenHeight
                    , 0
                    , screenHeight - 300
                    , 0
                    , screenWidth
                    , mRootView
                    , this);
            lineView.setIdentify(++identify);
            mRootView.addView(lineView);
            hLineNum++;
            // 竖线
        } else if (lineDirection == 1) {
            lineView = new LineView(mContext
                    , screenWidth, screenHeight
                    , 100
                    , 0
                    , 1
                    , screenHeight
                    , mRootView
                    , this);
            lineView.setIdentify(++identify);
            mRootView.addView(lineView);
            vLineNum++;
        }
        // Any direction other than 0 or 1 leaves lineView null, so nothing is added or posted,
        // although lastClickedIdenfity was already overwritten above.
        if (lineView != null) {
            lineViews.add(lineView);
            EventBus.getDefault().postSticky(lineViews);
        }

    }

    /**
     * 关闭最后一条被点击的辅助线
     */
    public void closeLastAuxi() {
        // -100 is the "nothing to close" sentinel; after a match it is reset, so a repeat call
        // does nothing until another click or add.
        if (lastClickedIdenfity == -100) return;
        if (lineViews != null && lineViews.size() > 0) {
            for (int i = 0; i < lineViews.size(); i++) {
                if (lineViews.get(i) != null) {
                    if (lastClickedIdenfity == lineViews.get(i).getIdentify()) {
                        // Only closeAuxi is called; the line stays in lineViews and in the root,
                        // and no event is posted.
                        lineViews.get(i).closeAuxi();
                        lastClickedIdenfity = -100;
                    }
                }
            }
        }
    }

    /**
     * 获取横向辅助线的数量
     */
    public int gethLineNum() {
        return hLineNum;
    }

    /**
     * 获取纵向辅助线的数量
     */
    public int getvLineNum() {
        return vLineNum;
    }

    /**
     * 移除所有辅助线
     */
    public void removeAllLine() {
        if (lineViews != null && lineViews.size() >= 0) {
            for (LineView lineView : lineViews) {
                // Views are detached from the root before the list is cleared; identify and
                // lastClickedIdenfity keep their values, so new lines continue numbering after the
                // old ids.
                mRootView.removeView(lineView);
            }
            lineViews.clear();
            EventBus.getDefault().postSticky(lineViews);
            hLineNum = 0;
            vLineNum = 0;
        }
    }

    /**
     * 移除点击的辅助线
     */
    @Override
    public void removeLine(int identify) {
        if (lineViews != null && lineViews.size() > 0) {
            for (int i = 0; i < lineViews.size(); i++) {
                if (lineViews.get(i) != null) {
                    if (identify == lineViews.get(i).getIdentify()) {
                        // 横向
                        if (lineViews.get(i).getLineConfig().getLineDirection() == 0) {
                            hLineNum--;
                            // 纵向
                        } else if (lineViews.get(i).getLineConfig().getLineDirection() == 1) {
                            vLineNum--;
                        }
                        // Only the list entry is dropped here, with no removeView call;
                        // lastClickedIdenfity may still hold this id, in which case closeLastAuxi
                        // later finds no match.
                        lineViews.remove(i);
                        EventBus.getDefault().postSticky(lineViews);
                        // Returns after the first match because ids are unique, which also stops
                        // the loop from running over a list that was just shortened.
                        return;
                    }
                }
            }
        }
    }

    /**
     * 关闭除当前点击的辅助线外其余辅助线的辅助显示
     */
    @Override
    public void lineClicked(int identify) {
        if (lineViews != null && lineViews.size() > 0) {
            // The clicked line becomes the target of closeLastAuxi, but only when the list is
            // non-empty.
            lastClickedIdenfity = identify;
            for (int i = 0; i < lineViews.size(); i++) {
                if (lineViews.get(i) != null) {
                    if (lineViews.get(i).getIdentify() != identify) {
                        // Every other line that currently shows its helper display gets closeAuxi,
                        // so among the listed lines only the clicked one is left untouched.
                        if (lineViews.get(i).isShowAuxi()) {
                            lineViews.get(i).closeAuxi();
                        }
                    }
                }
            }
        }

    }
}
