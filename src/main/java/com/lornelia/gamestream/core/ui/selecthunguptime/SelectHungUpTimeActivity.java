/*
 * Shows the screen for choosing a hang-up time length for one user, and leaves the list logic to
 * SelectHungUpTimePresenter. The activity finds the toolbar, the list and the loading target, and
 * hands them to the presenter through the SelectHungUpTimeView methods. It also tints the status
 * bar. The static start method opens the screen and passes the user name as an intent extra, which
 * the presenter reads during initialize.
 */
package com.lornelia.gamestream.core.ui.selecthunguptime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.lornelia.base.activity.BaseActivity;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.SystemBarHelper;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * @desc 选择挂机时长
 */
public class SelectHungUpTimeActivity extends BaseActivity implements SelectHungUpTimeView {

    private View loadingTargetView;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    SelectHungUpTimePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is built before super.onCreate, and initialize runs only after it.
        // initialize calls setupToolbar and getRecyclerView, which read the toolbar and list
        // fields assigned in findViews, so those fields must already be set by then.
        presenter = new SelectHungUpTimePresenter(this, this);
        super.onCreate(savedInstanceState);
        presenter.initialize(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, MIUI 6+, Flyme 4+ or Marshmallow+ get dark status bar icons
            // over a white tint. Other systems get a grey tint with no dark-mode call.
            if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later()
                    ||Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SystemBarHelper.setStatusBarDarkMode(this);
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#FFFFFFFF"), 0);
            } else {
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#bbbbbb"), 0);
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // Stays null until findViews has run.
        return loadingTargetView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_hung_up_time;
    }

    @Override
    protected void findViews() {
        loadingTargetView = findViewById(R.id.ll_loading_target);
        toolbar = (Toolbar) findViewById(R.id.toobar_hung_up_time);
        recyclerView = (RecyclerView) findViewById(R.id.rv_select_hung_up_time);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public void setupToolbar() {
        // The title is cleared so the toolbar shows no text. The up arrow enabled here is handled
        // in onOptionsItemSelected.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // The toolbar's up arrow acts as a back press. Every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * 开启选择挂机时间页面
     * @param context 入口 Activity
     * @param userName 用户名，用于获取/设置 对应用户的挂机时间
     */
    public static void start(@NonNull Activity context, @NonNull String userName) {

        // A null or empty user name shows a missing-parameters toast, and no screen is opened.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.getInstance().show(context.getResources().getString(R.string.exception_missing_parameters));
        } else {
            Intent intent = new Intent(context, SelectHungUpTimeActivity.class);
            intent.putExtra("com.lornelia.base.activity.KEY_TRANSITION_MODE", 10);
            // This key must match, character for character, the one the presenter reads in
            // initialize. Otherwise its userName is null.
            intent.putExtra("com.lornelia.gamestream.core.ui.selecthunguptim.KEY_USER_NAME", userName);
            context.startActivity(intent);
        }

    }

}
