/*
 * Shows gift records in a ViewPager of two ReportGiftFragment pages, received and sent, with two
 * text tabs kept in step with the visible page. initData sets up the title bar, then the pager,
 * opening the page given by the "type" extra and styling its tab directly. After that, page
 * changes from swipes or tab clicks restyle the tabs through onPageSelected. start() passes no
 * "type" extra, so it opens on page 0.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.ui.adapter.MyPagerAdapter;
import com.lanvivia.voicemodel.ui.fragment.ReportGiftFragment;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Brief 礼物记录
 */
public class GiftReportActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.vp_gift)
    ViewPager vp_gift;
    @BindView(R.id.tv_receive)
    TextView tv_receive;
    @BindView(R.id.tv_send)
    TextView tv_send;

    private void initTitleBar() {
        tv_title.setText(R.string.voice_gift_record);
        iv_back.setOnClickListener(v -> {
            finish();
        });

        // The right-hand title action is not used on this screen.
        tv_right_click.setVisibility(View.GONE);
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // The INSTANCE argument and list position agree: 0 is received gifts, 1 sent gifts,
        // matching receiveTab, sendTab and updateTabStyle.
        fragments.add(ReportGiftFragment.INSTANCE(0));
        fragments.add(ReportGiftFragment.INSTANCE(1));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);

        vp_gift.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive.
        vp_gift.setOffscreenPageLimit(2);
        vp_gift.addOnPageChangeListener(this);
        vp_gift.setCurrentItem(getIntent().getIntExtra("type", 0));
        // onPageSelected fires only when the page changes, so when a new pager stays on page 0 the
        // initial tab is styled here.
        updateTabStyle(getIntent().getIntExtra("type", 0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_report;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, GiftReportActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitleBar();
        initViewPager();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @OnClick(R.id.tv_receive)
    public void receiveTab() {
        vp_gift.setCurrentItem(0, true);
    }

    @OnClick(R.id.tv_send)
    public void sendTab() {
        vp_gift.setCurrentItem(1, true);
    }

    private void updateTabStyle(int select) {
        Drawable drawable = getResources().getDrawable(R.drawable.line_bg_bottom);

        // setCompoundDrawables draws nothing without bounds, so the underline gets its intrinsic
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        LogUtil.e("---->select()" + select);
        // 0 highlights the receive tab and 1 the send tab; other values leave both styles
        // unchanged.
        if (select == 0) {
            tv_receive.setTextColor(getResources().getColor(R.color.cl_3781ff));
            tv_receive.setCompoundDrawables(null, null, null, drawable);
            // Puts 14dp between the tab text and the underline.
            tv_receive.setCompoundDrawablePadding(ScreenUtil.dp2px(14.0F));
            tv_send.setTextColor(getResources().getColor(R.color.cl_33));
            tv_send.setCompoundDrawables(null, null, null, null);
        } else if (select == 1) {
            tv_send.setTextColor(getResources().getColor(R.color.cl_3781ff));
            tv_send.setCompoundDrawables(null, null, null, drawable);
            tv_send.setCompoundDrawablePadding(ScreenUtil.dp2px(14.0F));
            tv_receive.setTextColor(getResources().getColor(R.color.cl_33));
            tv_receive.setCompoundDrawables(null, null, null, null);
        }
    }

    // Copies each listed query parameter of the intent's data URI into an int extra
    @Override
    protected void handleQueryParam(Intent intent, Iterator target) {
        // The base handling runs first, then each key is read from the data URI.
        super.handleQueryParam(intent, target);
        Uri uri = intent.getData();

        while (target.hasNext()) {
            String next = (String) target.next();
            try {
                // A failing key, for example when the intent has no data URI, is printed and the
                // loop moves on.
                intent.putExtra(next, ParseUtil.toInt(uri.getQueryParameter(next)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
