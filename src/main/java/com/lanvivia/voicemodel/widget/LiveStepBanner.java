/*
 * Builds a side banner of 56dp image pages with dot indicators and places it in a host layout.
 * setData() supplies the BannerModel list, and addBanner() returns early if that list is empty.
 * Otherwise addBanner() replaces child 0 of the given container with a new vertical block holding
 * a BannerViewPager and a dot row, and on its first call inserts this view into the parent
 * viewGroup. Each page also adds one dot through addTab(), and the pager's change listener keeps
 * the selected dot in step with the current page.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveStepBanner extends FrameLayout {
    private Context context;
    /**
     * Set by setData(); it must be non-empty before addBanner() builds anything.
     */
    private List<BannerModel> bannerList;

    private static final String TAG = "LiveStepBanner";

    /**
     * Guards the one-time insertion into viewGroup; nothing here resets it.
     */
    private boolean attached = false;

    /**
     * Recreated on every addBanner() call; addTab() appends dots to whichever instance is current.
     */
    private LinearLayout tabContainer;

    public LiveStepBanner(@NonNull Context context) {
        this(context, null);
    }

    public LiveStepBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStepBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void addBanner(ViewGroup viewGroup, LinearLayout containterView, int liveId, int roomType, boolean isOwner) {
        if (ListUtil.isEmpty(bannerList)) {
            return;
        }
        // Index 0 is where this method inserts its block below, so removing it there keeps
        // repeated calls from stacking banners.
        if (containterView.getChildCount() > 0) {
            LogUtil.d(TAG, "llView  prepare remove 0 with child count = %d", containterView.getChildCount());
            containterView.removeViewAt(0);
        }
        BannerViewPager viewPager = new BannerViewPager(context);
        viewPager.setAutomatic(false);
        List<View> views = new ArrayList<>();
        LinearLayout bannerContainer = new LinearLayout(context);
        bannerContainer.setOrientation(LinearLayout.VERTICAL);
        tabContainer = new LinearLayout(context);
        final int size = ScreenUtil.dp2px(56);
        if (!ListUtil.isEmpty(bannerList)) {
            for (BannerModel bannerModel : bannerList) {
                ImageView imageView = new ImageView(context);
                LayoutParams layoutParams = new LayoutParams(size, size);
                imageView.setLayoutParams(layoutParams);
                GlideUtil.loadImage(context, bannerModel.getImg_url(), imageView);
                //跳转地址加入房间号
                String url = bannerModel.getUrl() + "&room_id=" + liveId + "&room_type=" + roomType;
                imageView.setOnClickListener(v -> ActUtils.startWebActivity(bannerModel.getName(), url, context));
                views.add(imageView);
                addTab();
            }
        }
        // Non-owners get one extra page. Tapping it calls getSignData() when the context
        // implements VoiceContract.View; otherwise the tap does nothing.
        if (!isOwner) {
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
            imageView.setLayoutParams(layoutParams);
            GlideUtil.loadImage(context, R.mipmap.ic_step_room, imageView);
            imageView.setOnClickListener(v -> {
                if (context instanceof VoiceContract.View) {
                    ((VoiceContract.View) context).getSignData();
                }
            });
            views.add(imageView);
            addTab();
        }
        viewPager.setPages(views, bannerList);

        bannerContainer.addView(viewPager, new RelativeLayout.LayoutParams(ScreenUtil.dp2px(56), ScreenUtil.dp2px(56)));
        if (tabContainer != null) {
            View childTab = tabContainer.getChildAt(0);
            if (childTab != null) {
                childTab.setSelected(true);
            }
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabParams.topMargin = ScreenUtil.dp2px(4);
            tabParams.gravity = Gravity.CENTER_HORIZONTAL;
            tabContainer.setGravity(Gravity.CENTER_HORIZONTAL);

            bannerContainer.addView(tabContainer, tabParams);
        }
        // A single page shows no dots.
        if (views.size() > 1) {
            tabContainer.setVisibility(VISIBLE);
        } else {
            tabContainer.setVisibility(GONE);
        }
        // Dot i is selected when the pager's current item is i + 1, so with current item 3, dot 2
        // is highlighted.
        viewPager.setOnChangeListener(position -> {
            if (tabContainer != null) {
                int childCount = tabContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childTab = tabContainer.getChildAt(i);
                    childTab.setSelected(viewPager.getCurrentItem() - 1 == i);
                }
            }
        });
        // Inserting at 0 keeps the banner first even when other children exist, matching the
        // removal at index 0 above.
        if (containterView.getChildCount() > 0) {
            containterView.addView(bannerContainer, 0);
        } else {
            containterView.addView(bannerContainer);
        }
        if (viewGroup != null) {
            if (!attached) {
                viewGroup.setClipChildren(false);
                int viewGroupChildCount = viewGroup.getChildCount();
                int index = -1;
                // Scans at most the last three children, from the end down, and a later match
                // overwrites an earlier one, so index ends at the lowest matching position. If
                // none matches, index stays -1 and addView appends at the end.
                for (int i = viewGroupChildCount - 1; i > viewGroupChildCount - 4 && i >= 0; i--) {
                    //应该插入到送礼按钮的上面 不然会挡住送礼
                    if (viewGroup.getChildAt(i).getId() == R.id.ll_gift_layout) {
                        index = i;
                    }
                }
                viewGroup.addView(this, index, createLayoutParams(roomType));
                attached = true;
            }
        }
    }

    /**
     * Adds a 4dp dot whose look is switched through setSelected(). Every dot but the first gets an
     * 8dp left gap, and nothing is added while tabContainer is null.
     */
    public void addTab() {
        if (tabContainer != null) {
            ImageView tab = new ImageView(context);
            LayoutParams layoutParamsDot = new LayoutParams(ScreenUtil.dp2px(4), ScreenUtil.dp2px(4));
            layoutParamsDot.leftMargin = tabContainer.getChildCount() == 0 ? 0 : ScreenUtil.dp2px(8);
            tab.setLayoutParams(layoutParamsDot);
            tab.setImageResource(R.drawable.sel_room_banner_tab);
            tabContainer.addView(tab);
        }
    }

    public void setData(List<BannerModel> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Always right-aligned, with a 6dp right margin and a 12dp bottom margin. roomStyle 2 pins it
     * to the parent bottom; any other value places it above fl_pendant_container. These rules take
     * effect only when the parent is a RelativeLayout.
     */
    private RelativeLayout.LayoutParams createLayoutParams(int roomStyle) {
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        bannerParams.rightMargin = ScreenUtil.dp2px(6);
        if (roomStyle == 2) {
            bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
            bannerParams.addRule(RelativeLayout.ABOVE, R.id.fl_pendant_container);
        }
        bannerParams.bottomMargin = ScreenUtil.dp2px(12);
        return bannerParams;
    }
}
