/*
 * Base activity that runs a fixed setup sequence in onCreate. It first installs an inflater
 * factory that swaps RecyclerView and ImageView tags for FixRecyclerView and FixImageView, then
 * locks portrait orientation. Unless intercept() returns true, it next sets the light status bar,
 * content view and ButterKnife binding, then calls the subclass hooks onViewCreated, initData,
 * initRequest and initEvent in that order. onResume calls loadData each time the activity comes to
 * the foreground, and onDestroy unbinds views and releases the shared loading dialog.
 */
package com.lornelia.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.LayoutInflaterCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornelia.cloud.components.LoadingHelper;
import com.fennevia.util.AppLog;
import com.lornelia.cloud.util.ViewClickUtil;
import com.lornelia.cloud.wiget.FixImageView;
import com.lornelia.cloud.wiget.layoutmannage.FixRecyclerView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import callback.ClickCallback;

public abstract class SimpleActivity extends RxAppCompatActivity {
    private static final String TAG = "SimpleActivity";
    /**
     * Stays null when intercept() skips binding, which onDestroy checks for.
     */
    private Unbinder unbinder;
    protected Activity activity;
    protected Bundle savedState;
    /**
     * Used to log how long onCreate setup took.
     */
    protected long startTime;
    protected abstract int getLayoutResId();

    /**
     * Returning true skips everything after the orientation lock, including setContentView, view
     * binding and all init hooks.
     */
    protected boolean intercept() {
        return false;
    }

    protected void setLightStatusBar() {
        View decorViwe = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Replaces every system UI flag with the light status bar flag alone, giving dark status
        // icons.
        decorViwe.setSystemUiVisibility(option);
    }

    private void initTitleBar() {
        //各页面的titlebar 初始化
    }

    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    public void bindClick(View view, ClickCallback<? super Object> onNext) {
        ViewClickUtil.bind(view, onNext, this);
    }

    protected abstract void loadData();

    protected abstract void initData(Bundle savedInstanceState);

    protected void initRequest(){}

    protected void initEvent(){}

    protected void onViewCreated(){}

    protected void navigateTo(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Installed before super.onCreate because a LayoutInflater accepts only one factory and
        // AppCompat installs its own during onCreate if none is set.
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), new LayoutInflater.Factory2() {
            @Nullable
            @Override
            public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
                // Only these exact tag names are swapped, so a fully qualified ImageView tag is
                // not; all other names go to the AppCompat delegate, which keeps its widget
                // substitution.
                if (TextUtils.equals("androidx.recyclerview.widget.RecyclerView", name)) return new FixRecyclerView(context, attrs);
                else if (TextUtils.equals("ImageView", name)) return new FixImageView(context, attrs);
                AppLog.logFormat(TAG, "onCreateView name = %s", name);
                return getDelegate().createView(parent, name, context, attrs);
            }
            @Nullable
            @Override
            public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
                // The three-argument form forwards with a null parent.
                return onCreateView(null, name, context, attrs);
            }
        });
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        activity = this;
        savedState = savedInstanceState;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (intercept())
            return;
        //Android6.0以上实现白底黑字的AppBar
        setLightStatusBar();
        // Zero means the subclass sets no layout here.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        initTitleBar();
        bindViews();
        // Runs after binding, so views are available to the presenter setup.
        onViewCreated();
        initData(savedInstanceState);
        initRequest();
        initEvent();

        AppLog.d("初始化时间: " + (System.currentTimeMillis() - startTime));
    }


    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // LoadingHelper is a single shared instance, released whenever any of these activities is
        // destroyed.
        LoadingHelper.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume right after onCreate, so loadData must tolerate repeated
        // calls.
        loadData();
    }
}
