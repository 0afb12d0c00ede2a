/*
 * Keeps one RecyclerView pinned to its newest item and shows a floating badge image when data
 * arrives while the user is scrolled away from the end. attach() stores the list and hooks a
 * scroll listener that sets noShowMsg whenever scrolling stops short of the end. addData() then
 * either scrolls to the end or adds the badge to the list's grandparent RelativeLayout. Clicking
 * the badge removes it and scrolls down, and all this state lives in one static instance until
 * removeAttach().
 */
package com.lanvivia.voicemodel.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvivia.voicemodel.R;

public class MoreDataScrollManager {

    private static MoreDataScrollManager manager;

    private RecyclerView view;
    /**
     * When set, the next addData() that would show the badge only clears this flag instead, so one
     * batch passes without a badge.
     */
    private boolean isHistory = false;
    /**
     * True while the user is away from the end of the list; decides whether addData() scrolls or
     * shows the badge.
     */
    private boolean noShowMsg;

    private ImageView iv_news;
    /**
     * Nonzero enables scrollToLast() and scrollToPosition(); addData() sets it, and each
     * scrollToLast() replaces it with the adapter size.
     */
    private int count;

    private MoreDataScrollManager() {

    }

    public static MoreDataScrollManager INSTANCE() {
        if (manager == null) {
            manager = new MoreDataScrollManager();
        }
        return manager;
    }

    /**
     * Builds the badge once and reuses it, returning null before any list is attached; it sits
     * above R.id.ll_fun_layout with 12dp left and bottom margins.
     */
    private View getImgView() {
        if (iv_news == null) {
            if (view == null) {
                return null;
            }
            iv_news = new ImageView(view.getContext());
            iv_news.setImageResource(R.mipmap.ic_latest_news);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ABOVE, R.id.ll_fun_layout);
            lp.setMargins(ScreenUtil.dp2px(12), 0, 0, ScreenUtil.dp2px(12));
            iv_news.setLayoutParams(lp);
            // Tapping the badge removes it, clears noShowMsg and jumps to the newest item.
            iv_news.setOnClickListener(v -> {
                ((RelativeLayout) iv_news.getParent()).removeView(iv_news);
                noShowMsg = false;
                scrollToLast();
            });
        }
        return iv_news;
    }

    /**
     * Each time scrolling goes idle or settling, the listener recomputes whether the list sits at
     * its end.
     */
    private void initScrollState() {
        if (view == null) {
            return;
        }
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (view != null && view.getParent() != null && view.getParent().getParent() != null) {
                    // The flag is not updated while a drag is still in progress.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = layoutManager.getItemCount();
                        LogUtil.e("---->" + lastVisibleItem + "/" + totalItemCount);
                        // With 10 items, last visible position 9 counts as the end, while position
                        // 7 sets noShowMsg; lists of five or fewer items always set noShowMsg.
                        if (lastVisibleItem >= totalItemCount - 1 && totalItemCount > 5) {
                            // The badge is a child of the list's grandparent, not of the list
                            // itself.
                            RelativeLayout parent = (RelativeLayout) view.getParent().getParent();
                            if (parent.indexOfChild(getImgView()) > 0) {
                                parent.removeView(getImgView());
                            }
                            scrollToLast();
                        } else {
                            noShowMsg = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * At the end, drop any badge and follow the new item; away from it, add the badge unless
     * isHistory is set, in which case the flag is consumed and nothing shows.
     */
    private void showOrClockData() {
        if (view == null) {
            return;
        }
        try {
            if (!noShowMsg) {
                ViewParent parent = view.getParent().getParent();
                if (view != null && view.getContext() != null) {
                    if (((RelativeLayout) parent).indexOfChild(getImgView()) > 0) {
                        ((RelativeLayout) parent).removeView(getImgView());
                    }
                }
                scrollToLast();
            } else if (!isHistory) {
                ViewParent parent = view.getParent().getParent();
                if (parent instanceof RelativeLayout) {
                    if (((RelativeLayout) parent).indexOfChild(getImgView()) < 0) {
                        ((RelativeLayout) parent).addView(getImgView());
                    }
                }
            } else {
                isHistory = false;
            }
        } catch (Exception e) {
        }

    }


    public MoreDataScrollManager addData(int count) {
        this.count = count;
        showOrClockData();
        return manager;
    }

    /**
     * Each call adds another scroll listener to the given list.
     */
    public MoreDataScrollManager attach(RecyclerView view) {
        this.view = view;
        initScrollState();
        return manager;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public boolean isNoShowMsg() {
        return noShowMsg;
    }

    /**
     * The next INSTANCE() builds a new manager.
     */
    public void removeAttach() {
        view = null;
        manager = null;
    }

    /**
     * Reads the adapter size at call time, so 20 items scrolls to position 19 and sets count to
     * 20.
     */
    public void scrollToLast() {
        if (this.count != 0) {
            if (view != null) {
                count = view.getAdapter().getItemCount();
                LogUtil.e("---->addData：" + (count - 1));
                view.scrollToPosition(count - 1);
                noShowMsg = false;
            }
        }
    }

    /**
     * The parameter, not the field, is the target position; the field only gates the call.
     */
    public void scrollToPosition(int count) {
        if (this.count != 0) {
            if (view != null) {
                view.scrollToPosition(count);
            }
        }
    }

    /**
     * Puts the given position flush with the top of the list, with no count check.
     */
    public void scrollToPositionWithOffset(int count) {
        if (view != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(count, 0);
        }
    }

    /**
     * Creates the badge first if a list is attached.
     */
    public void setBottomLayoutTranY(float tranY) {
        if (getImgView() != null) {
            getImgView().setTranslationY(tranY);
        }
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setNoShowMsg(boolean noShowMsg) {
        this.noShowMsg = noShowMsg;
    }
}
