/*
 * Tab bar for the gift panel. setup picks the title array by whether lucky gifts are enabled and
 * builds one inflated tab per title, with the first tab selected. A click on another tab notifies
 * the IGiftTabListener and then restyles all tabs through selectTab. The last tab can show a
 * one-time tip whose dismissal is stored via SPUtils under gift_pack_title_tip, and selecting the
 * second tab sends a report.
 */
package com.lanvivia.voicemodel.widget.giftcontainer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.gift.IGiftTabListener;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

@SuppressLint("ViewConstructor")
public class GiftTabView extends LinearLayout {
    private static final String TAG = "GiftTabView";
    private boolean luckyEnabled;
    private IGiftTabListener tabListener;
    private final int tabItemLayout = R.layout.layout_gift_tab_item;
    private View tipView;
    private boolean showTip;
    /**
     * Set by setup; createTabs and refreshTabs index into it, so setup must run first and the
     * titles must match the child tabs one to one.
     */
    private String[] tabTitles;

    public GiftTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftTabView(Context context) {
        super(context, null);
    }


    /**
     * Starts at 0, matching setup's call to createTabs(0).
     */
    private int selectedIndex = 0;


    /**
     * Every tab gets its title; tabs other than selectIndex are styled as unselected when they
     * are created.
     */
    private void createTabs(int selectIndex) {
        int tabCnt = tabTitles.length;
        for (int i = 0; i < tabCnt; i++) {
            // Inflated without a parent, so the layout params are set explicitly below.
            View tabView = LayoutInflater.from(App.get()).inflate(tabItemLayout, null);
            TextView tvTitle = tabView.findViewById(R.id.tv_tab_title);
            tvTitle.setText(tabTitles[i]);
            if (selectIndex != i) {
                tvTitle.setTextColor(ContextCompat.getColor(App.get(), R.color.white6));
                final View line = tabView.findViewById(R.id.line);
                ViewUtil.setGone(true, line);
            }
            // Only the last tab's tip is shown, and only when showTip is set and the stored flag
            // says the tip was never dismissed.
            if (i == tabCnt - 1) {
                this.tipView = tabView.findViewById(R.id.iv_tip);
                if (showTip) {
                    boolean hadClick = (boolean) SPUtils.get("gift_pack_title_tip", false);
                    if (!hadClick) {
                        ViewUtil.setGone(false, this.tipView);
                    } else {
                        ViewUtil.setGone(true, this.tipView);
                    }
                }
            }
            final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Tabs after the first are spaced 32dp apart.
            layoutParams.leftMargin = i == 0 ? 0 : ScreenUtil.dp2px(32.0F);
            tabView.setLayoutParams(layoutParams);
            addView(tabView);
            // The second tab always has its activity icon turned on.
            if (i == 1) {
                View activityIcon = tabView.findViewById(R.id.iv_activity);
                Utils.setActivityIconVisibility(activityIcon, true);
            }
            int tabIndex = i;
            tabView.setOnClickListener(v -> {
                // Clicking the current tab does nothing; otherwise the listener is told before the
                // tabs are restyled.
                if (selectedIndex == tabIndex) return;
                if (null != tabListener) {
                    tabListener.select(tabIndex);
                }
                LogUtil.d(TAG, "选中page = %d", tabIndex);
                selectTab(tabIndex);
            });
        }
    }

    /**
     * The length of the title array decides how many tabs exist, so luckyEnabled changes the tab
     * count.
     */
    public void setup(boolean showTip, boolean luckyEnabled) {
        this.showTip = showTip;
        this.luckyEnabled = luckyEnabled;
        tabTitles = App.get().getResources().getStringArray(this.luckyEnabled ? R.array.voice_gift_tab : R.array.voice_gift_tab_no_lucky);
        createTabs(0);
    }

    public GiftTabView setTabListener(IGiftTabListener tabListener) {
        this.tabListener = tabListener;
        return this;
    }

    /**
     * Does not call the tab listener, so selecting from code only changes the styling, the report
     * and the tip. The last child is the pack tab: selecting it while the tip shows hides the tip
     * and stores the flag, so later setups keep it hidden.
     */
    public void selectTab(int position) {
        boolean selectPack = position == getChildCount() - 1;
        selectedIndex = position;
        // Index 1 sends a room-detail report with event code 54 and the current room's product
        // code, id and type.
        if (selectedIndex == 1) {
            ChatroomInfos.ChatRoomInfo detail = ImKit.getInstance().getRoomInfo();
            //上报一次：gift tab 点击
            OnLayUtils.onLayTabRoomDetail(detail.getProductCode(), detail.getRoomId(), 54, detail.getRoomType());
        }

        if (tipView != null) {
            if (tipView.getVisibility() == View.VISIBLE && selectPack) {
                ViewUtil.setGone(true, tipView);
                SPUtils.put("gift_pack_title_tip", true);
            }
        }
        refreshTabs();
    }

    private void refreshTabs() {
        final int childCount = getChildCount();
        LogUtil.d(TAG, "updateView cnt = %d", childCount);
        // Restyles every tab: the selected one gets the highlight color and underline, and the
        // rest get white6 with the line hidden.
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final TextView textView = child.findViewById(R.id.tv_tab_title);
            textView.setTextColor(ContextCompat.getColor(App.get(), selectedIndex != i ? R.color.white6 : R.color.cl_FF9914));
            textView.setText(tabTitles[i]);
            final View linView = child.findViewById(R.id.line);
            ViewUtil.setGone(selectedIndex != i, linView);
        }
    }
}
