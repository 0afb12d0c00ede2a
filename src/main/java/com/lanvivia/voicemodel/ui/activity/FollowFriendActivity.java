/*
 * Shows two list pages in a ViewPager, the accounts the user follows and the user's fans, with two
 * text tabs kept in step with the visible page. initData builds the title bar, asks the presenter
 * for user info, then builds the pager and opens the page given by the "type" extra. The presenter
 * answers through repUserInfo, which stores the user bean in memory, in preferences and on App.
 * Swipes and tab clicks both end in onPageSelected, which restyles the tabs through
 * updateTabStyle.
 */
package com.lanvivia.voicemodel.ui.activity;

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
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.contract.FollowFriendContact;
import com.lanvivia.voicemodel.presenter.FollowFriendPresenter;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.ui.adapter.MyPagerAdapter;
import com.lanvivia.voicemodel.ui.fragment.FansFragment;
import com.lanvivia.voicemodel.ui.fragment.FollowFragment;
import com.lanvivia.voicemodel.utils.DataUtils;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Brief 我的粉丝/关注
 */
public class FollowFriendActivity extends BaseActivity<FollowFriendPresenter> implements FollowFriendContact.View, ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.vp_follow)
    ViewPager vp_follow;

    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_friend)
    TextView tv_friend;

    private void initTitleBar() {
        iv_back.setOnClickListener(v -> {
            finish();
        });

        tv_title.setText(R.string.voice_my_friend);
        // The right-hand title action is not used on this screen.
        tv_right_click.setVisibility(View.GONE);
    }

    private void initUserInfo() {
        // The reply arrives asynchronously in repUserInfo.
        presenter.initUserInfo();
    }

    private void initViewPager() {
        // List order sets page indexes: 0 is the follow list, 1 the fans list, matching the launch
        // type values, followTab/fansTab and updateTabStyle.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FollowFragment());
        fragments.add(new FansFragment());
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);

        vp_follow.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive when the user switches
        // between them.
        vp_follow.setOffscreenPageLimit(2);
        vp_follow.addOnPageChangeListener(this);
        // A missing extra opens page 0, and ViewPager clamps out-of-range values, so type 5 opens
        // page 1.
        vp_follow.setCurrentItem(getIntent().getIntExtra("type", 0));
    }

    /**
     * @param type 0我关注的 1关注我的
     */
    public static void launch(int type) {
        // The last tracked activity is used both as the Intent context and to start the screen, so
        // no Context parameter is needed.
        Intent intent = new Intent(ActivityMgr.INST.getLastActivity(), FollowFriendActivity.class);
        intent.putExtra("type", type);
        ActivityMgr.INST.getLastActivity().startActivity(intent);
    }

    private void updateTabStyle(int tab) {
        Drawable drawable = getResources().getDrawable(R.drawable.line_bg_bottom);
        // setCompoundDrawables draws nothing without bounds, so the underline gets its intrinsic
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Tab 0 highlights the follow tab and tab 1 the fans tab; any other value leaves both
        // styles unchanged.
        if (tab == 0) {
            tv_follow.setTextColor(getResources().getColor(R.color.cl_3781ff));
            tv_follow.setCompoundDrawables(null, null, null, drawable);
            tv_friend.setTextColor(getResources().getColor(R.color.cl_33));
            tv_friend.setCompoundDrawables(null, null, null, null);
        } else if (tab == 1) {
            tv_friend.setTextColor(getResources().getColor(R.color.cl_3781ff));
            tv_friend.setCompoundDrawables(null, null, null, drawable);
            tv_follow.setTextColor(getResources().getColor(R.color.cl_33));
            tv_follow.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_follow;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitleBar();
        initUserInfo();
        initViewPager();
    }

    @OnClick(R.id.tv_friend)
    public void fansTab() {
        vp_follow.setCurrentItem(1, true);
    }

    @OnClick(R.id.tv_follow)
    public void followTab() {
        vp_follow.setCurrentItem(0, true);
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.e("---->onPageSelected()" + position);
        updateTabStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void repUserInfo(UserBean userBean) {
        // The same bean is written to the DataUtils singleton, to preferences as JSON under
        // "userInfo" with its token under "rongToken", and to App.
        DataUtils.INSTANCE().setUserBean(userBean);
        SPUtils.put("userInfo", JsonUtil.toJson(userBean));
        SPUtils.put("rongToken", userBean.getRongyunToken());
        App.setCurrentUser(userBean);
    }

    // Copies each listed query parameter of the intent's data URI into an int extra
    @Override
    protected void handleQueryParam(Intent intent, Iterator<String> target) {
        // The base handling runs first, then each key is read from the data URI.
        super.handleQueryParam(intent, target);
        Uri uri = intent.getData();

        while (target.hasNext()) {
            String next = target.next();
            try {
                // Each key is handled on its own, so an exception on one, for example when the
                // intent has no data URI, is printed and the loop goes on to the next key.
                intent.putExtra(next, ParseUtil.toInt(uri.getQueryParameter(next)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
