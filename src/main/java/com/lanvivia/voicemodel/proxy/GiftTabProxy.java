/*
 * Builds and maintains the row of tabs at the top of the gift panel inside a given LinearLayout.
 * The constructor picks one of two title arrays based on useLuckyTab and inflates one tab view per
 * title. Clicking a tab notifies the listener and then calls selectTab. selectTab updates
 * selectedIndex, may report a statistic, hides the tip on the last tab and records through SPUtils
 * under "gift_pack_title_tip" that the tip was seen; refreshTabs then recolours every tab from
 * selectedIndex.
 */
package com.lanvivia.voicemodel.proxy;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.IGiftTabClickListener;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ViewUtil;

/**
 * 礼物面板顶部tab
 */

public class GiftTabProxy {
    private static final String TAG = "GiftTabProxy";
    private LinearLayout tabLayout;
    private int selectedIndex = 0;
    private String[] titles;
    /**
     * Item layout that must contain the tv_tab_title, line and iv_tip views looked up below.
     */
    private int itemLayoutRes = R.layout.layout_gift_tab_item;
    private boolean useLuckyTab;
    private boolean showTip;
    private ImageView tipView;
    private IGiftTabClickListener listener;

    /**
     * Starts with the first tab selected and uses the title set that includes the lucky tab.
     */
    public GiftTabProxy(LinearLayout mTabLayout, boolean showTip) {
        this(mTabLayout, 0, showTip, true);
    }

    public GiftTabProxy(LinearLayout mTabLayout, int selectedIndex, boolean showTip, boolean useLuckyTab) {
        this.useLuckyTab = useLuckyTab;
        this.showTip = showTip;
        tabLayout = mTabLayout;
        // The chosen array fixes the tab count, and refreshTabs indexes titles by child position,
        // so the layout's children and the titles must stay in step.
        titles = App.get().getResources().getStringArray(this.useLuckyTab ? R.array.voice_gift_tab : R.array.voice_gift_tab_no_lucky);
        this.selectedIndex = selectedIndex;
        buildTabs(selectedIndex);
    }

    public void setOnTabClickListener(IGiftTabClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Goes through selectTab, so selecting in code also triggers the statistic and the tip
     * handling, but not the listener.
     */
    public void setSelectedIndex(int index) {
        selectTab(index);
    }

    /**
     * 构建tab
     */
    private void buildTabs(int defIndex) {
        int len = titles.length;
        for (int i = 0; i < len; i++) {
            final int position = i;
            // Inflated with no parent, which is why layout params are set explicitly further down.
            View tabView = LayoutInflater.from(App.get()).inflate(itemLayoutRes, null);
            TextView title = tabView.findViewById(R.id.tv_tab_title);
            title.setTextColor(ContextCompat.getColor(App.get(), defIndex == i ? R.color.cl_FF9914 : R.color.white6));
            title.setText(titles[i]);
            View line = tabView.findViewById(R.id.line);
            ViewUtil.setGone(defIndex != i, line);
            // Only the last tab, which selectTab treats as the pack tab, wires up the tip image.
            if (i == len - 1) {
                tipView = (ImageView) tabView.findViewById(R.id.iv_tip);
                tipView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Clears both view references once the tip leaves the window; after that
                        // refreshTabs returns without doing anything.
                        LogUtil.d(TAG, "mIvTips mTabLayout detach");
                        tabLayout = null;
                        tipView = null;
                    }
                });
                // The tip shows until the pack tab has been selected once; when showTip is false
                // its visibility stays as the layout declares it.
                if (showTip) {
                    boolean isClickedPackTab = (boolean) SPUtils.get("gift_pack_title_tip", false);
                    if (!isClickedPackTab) {
                        ViewUtil.setGone(false, tipView);
                    } else {
                        ViewUtil.setGone(true, tipView);
                    }
                }
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Puts a 32dp gap before every tab except the first.
            lp.leftMargin = i == 0 ? 0 : ScreenUtil.dp2px(32);
            tabView.setLayoutParams(lp);
            if (tabLayout != null) {
                tabLayout.addView(tabView);
            }
            tabView.setOnClickListener(v -> {
                // Clicking the tab that is already selected does nothing: no listener call and no
                // statistic.
                if (selectedIndex == position) {
                    return;
                }
                // The listener runs before selectTab, so inside the callback getSelectedIndex
                // still returns the previous index.
                if (listener != null) {
                    listener.click(position);
                }
                selectTab(position);
            });
        }
    }

    private void selectTab(int index) {
        // The pack tab is the last child; with three tabs, for example, index 2 is the pack tab.
        boolean isPackTab = index == tabLayout.getChildCount() - 1;
        selectedIndex = index;
        // Selecting the second tab reports the current room's product code, room id and room type
        // through OnLayUtils.
        if (selectedIndex == 1) {
            ChatroomInfos.ChatRoomInfo roomInfo = ImKit.getInstance().getRoomInfo();
            OnLayUtils.onLayTabRoomDetail(roomInfo.getProductCode(), roomInfo.getRoomId(), 54, roomInfo.getRoomType());
        }
        // The flag is written only while the tip is visible, so it is stored the first time the
        // pack tab is chosen and never again.
        if (tipView!=null&&tipView.getVisibility()==View.VISIBLE&&isPackTab){
            ViewUtil.setGone(true, tipView);
            SPUtils.put("gift_pack_title_tip", true);
        }
        refreshTabs();
    }

    private void refreshTabs() {
        if (tabLayout == null) {
            return;
        }
        int len = tabLayout.getChildCount();
        for (int i = 0; i < len; i++) {
            View itemView = tabLayout.getChildAt(i);
            TextView title = itemView.findViewById(R.id.tv_tab_title);
            title.setTextColor(ContextCompat.getColor(App.get(), selectedIndex == i ? R.color.cl_FF9914 : R.color.white6));

            title.setText(titles[i]);
            View line = itemView.findViewById(R.id.line);
            ViewUtil.setGone(selectedIndex != i, line);
        }
    }
}
