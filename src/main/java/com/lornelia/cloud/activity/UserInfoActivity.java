/*
 * User info screen that fills its list from the userinfo_list array, sends row taps and logout to
 * the presenter, and reloads user data on resume only when a refresh was requested. needsRefresh
 * is static, so any code can mark the data stale, and requestRefresh does so from the presenter
 * side. Saved state, activity results and permission results are passed on to the presenter's
 * plugin.
 */
package com.lornelia.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.presenter.UserInfoPresenter;
import com.lornelia.cloud.util.AppConfig;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.wiget.adapter.UserInfoAdapter;
import com.lornelia.cloud.wiget.dialog.ErrorDialog;

import java.util.Arrays;

/**
 * User info screen. Row clicks are dispatched by position in the userinfo_list array (the
 * adapter's rows: 0 avatar, 1 nickname, 2 email, 3 phone, 4 medals).
 */
public class UserInfoActivity extends BActivity<HomeContract.UserInfoView, UserInfoPresenter> implements
        AdapterView.OnItemClickListener, HomeContract.UserInfoView {

    @BindView(R.id.userinfoAct_ListView)
    ListView mListView;
    @BindArray(R.array.userinfo_list)
    String[] mUserInfoList;

    /**
     * Static, so it outlives a single instance; onCreate sets it true so the first resume always
     * loads.
     */
    public static boolean needsRefresh = true;
    private UserInfoAdapter infoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        needsRefresh = true;
        // The plugin receives the saved state before the list is built.
        presenter.getPlugin().onCreate(savedInstanceState);
        mListView.setAdapter(infoAdapter = new UserInfoAdapter(this));
        mListView.setOnItemClickListener(this);
        infoAdapter.setItems(Arrays.asList(mUserInfoList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            presenter.loadUserInfo();
            // Cleared after the load request, so later resumes skip loading until something sets
            // the flag again.
            needsRefresh = false;
        }
    }

    @OnClick({R.id.aboutusAct_exitBtn})
    public void exit() {
        if (!FastClickUtil.isFastClick()) {
            presenter.logout();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // FastClickUtil drops rapid repeat taps. The case order differs from the row order, but
        // each case matches a row by position.
        if (FastClickUtil.isFastClick()) return;
        switch (position) {
            case 0:
                presenter.openAccountInfo();
                break;
            case 1:// 昵称
                presenter.modifyNickname(infoAdapter.getNickname());
                break;
            case 3:// 手机
                presenter.modifyPhone(infoAdapter.getPhoneNumber());
                break;
            case 2:// 邮箱
                presenter.modifyEmail(infoAdapter.getEmail());
                break;
            case 4:// 勋章
                WebViewActivity.start(getContext(),getString(R.string.mine_medal_title), AppConfig.MINE_MEDAL_URL);
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfo data) {
        infoAdapter.setUserInfo(data);
    }

    @Override
    public void requestRefresh() {
        needsRefresh = true;
    }

    @Override
    public void showError(String msg) {
        ErrorDialog.show(this, msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only calls super; the plugin's state is saved in the Bundle overload below.
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.getPlugin().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            presenter.getPlugin().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            // Plugin failures are shown in the error dialog, and an exception with a null message
            // shows its toString text instead.
            showError(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }
}
