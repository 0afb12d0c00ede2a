/*
 * Shows a bottom dialog whose two-page ViewPager holds a view built from the NamingInfo and a
 * rules view, with a row of two dots marking the current page. setInfo must be called before
 * initData runs, because initData and setupWindow both skip their work when info is null, which
 * leaves the pager with no pages. initData builds the pages, sizes the pager to the taller page,
 * installs an adapter over the fixed pages list, and keeps the dots in step through a page-change
 * listener. The rules button jumps to page 1.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDialog;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.model.NamingInfo;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.widget.NamingRuleView;
import com.lanvivia.voicemodel.widget.NamingUnAvailableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 冠名座位对话框
 */
public class NamingSeatDialog extends CommonDialog {

    private static final String                              TAG = "NamingSeatDialog";
    private              NamingInfo                          info;
    private              NamingUnAvailableView unavailableView;
    @BindView(R.id.view_pager)           ViewPager            mViewPager;
    @BindView(R.id.ll_dot)               LinearLayout         mLiDot;
    @BindView(R.id.iv_ruler_desc)        View                 mIvRulerDesc;
    /**
     * ViewPager内的页面
     * pages[0]---冠名不可用时显示的内容
     * pages[1]---冠名规则
     */
    private              List<View>                          pages = new ArrayList<>(2);

    public NamingSeatDialog(@NonNull Context context) {
        super(context, true);
        setContentView(R.layout.dialog_naming_seat);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        super.initData();
        // Without info, no pages, adapter or dots are created, and click() then sees an empty
        // pager and returns.
        if (info == null) return;
        /*冠名不可用时显示的布局*/
        unavailableView = new NamingUnAvailableView(context, info);
        pages.add(unavailableView);
        /*冠名规则*/
        LinearLayout ruleView = new NamingRuleView(context);
        pages.add(ruleView);
        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        // measure(0, 0) passes the unspecified measure spec on both axes, so each page reports its
        // natural height before it is attached.
        unavailableView.measure(0, 0);
        ruleView.measure(0, 0);
        /*根据获取的布局的实际高度来设置ViewPager的高度*/
        int pageHeight = Math.max(ruleView.getMeasuredHeight(), unavailableView.getMeasuredHeight());
        lp.height = pageHeight;
        mViewPager.setLayoutParams(lp);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The pages stay in the list and are reused, so destroying a page only detaches
                // its view, and instantiateItem adds the same instance back later.
                container.removeView(pages.get(position));
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return page;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                NamingSeatDialog.this.updateDots(position);
            }
        });
        // Two dots match the two pages; each is 6dp square, and only the second gets a 12dp left
        // margin as spacing.
        for (int n = 0; n < 2; n++) {
            ImageView iv = new ImageView(context);
            ViewGroup.MarginLayoutParams dotLp = new ViewGroup.MarginLayoutParams(ScreenUtil.dp2px(6), ScreenUtil.dp2px(6));
            if (n != 0) {
                dotLp.leftMargin = ScreenUtil.dp2px(12);
            }
            iv.setLayoutParams(dotLp);
            iv.setImageResource(n == 0 ? R.drawable.solid_white_r8 : R.drawable.solid_white_alpha60_r16);
            mLiDot.addView(iv);
        }
        // onPageSelected does not fire for the initial page, so the dots are set for page 0 here.
        updateDots(0);// 手动更新一次
    }

    @OnClick(R.id.iv_ruler_desc)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_ruler_desc:
                if (mViewPager.getChildCount() == 0) {// 无页面，则退出
                    return;
                }
                if (mViewPager.getCurrentItem() != 1) {// 如果不是第二页，则跳到第二页
                    mViewPager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
        // Gravity is set even without info; the full-width, wrap-content layout applies only when
        // info is present.
        window.setGravity(Gravity.BOTTOM);
        if (info == null) return;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setInfo(NamingInfo info) {
        this.info = info;
    }

    public void setCallback(SimpleCallback callback) {
        // Takes effect only after initData has created unavailableView; a callback set earlier is
        // not stored.
        if (unavailableView != null) unavailableView.setCallback(callback);
    }

    /**
     * ViewPager页面切换时，下面的圆点也要随着切换
     *
     * @param position 当前页面的索引
     */
    private void updateDots(int position) {
        // Works for any number of dot children: the dot at position gets the solid drawable and
        // the others the translucent one.
        int count = mLiDot.getChildCount();
        for (int n = 0; n < count; n++) {
            ImageView iv = (ImageView) mLiDot.getChildAt(n);
            iv.setImageResource(n == position ? R.drawable.solid_white_r8 : R.drawable.solid_white_alpha60_r16);
        }
    }
}
