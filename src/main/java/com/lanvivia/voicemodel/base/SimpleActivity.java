/*
 * Base activity that locks portrait orientation, substitutes some views during inflation, and runs
 * a fixed setup sequence in onCreate. The inflater factory is installed before super.onCreate, and
 * every name it does not handle goes to the AppCompat delegate. Setup order is light status bar,
 * content layout, ButterKnife binding, initAfterBind, initData, initRequest and initEvent, and
 * shouldSkipInit returning true stops it right after the orientation is set. onResume calls
 * refreshOnResume and onDestroy unbinds and recycles the ProgressHelper.
 */
package com.lanvivia.voicemodel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.LayoutInflaterCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.component.ProgressHelper;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.widget.FixImageView;
import com.lanvivia.voicemodel.widget.layoutmannage.FixRecyclerView;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.functions.Consumer;

public abstract class SimpleActivity extends RxAppCompatActivity {

    private static final String TAG = "SimpleActivity";
    protected Activity activity;
    protected long createTime;
    protected Bundle savedState;
    private Unbinder unbinder;
    protected void setImmersiveMode() {
        // Sets only the light-status-bar flag, replacing any other system UI visibility flags on
        // the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    protected void bindButterKnife() {
        // Must follow setContentView so the views exist; when setup is skipped unbinder stays
        // null, hence the null check in onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    protected abstract int getLayoutId();

    /**
     * 每次onResume时刷新, 可选
     */
    protected void refreshOnResume() {

    }

    protected boolean shouldSkipInit() {
        return false;
    }

    protected void startTargetActivity(Class<? extends Activity> targetActivityCls) {
        Intent intent = new Intent(this, targetActivityCls);
        startActivity(intent);
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), new LayoutInflater.Factory2() {

            @Nullable
            @Override
            public View onCreateView(@Nullable View view, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
                // Matches only the full support-library RecyclerView tag; other RecyclerView names
                // fall through to the delegate.
                if (TextUtils.equals(name, "android.support.v7.widget.RecyclerView")) {
                    return new FixRecyclerView(context, attrs);
                }

                // Matches only the bare "ImageView" tag; fully qualified image view names fall
                // through.
                if (TextUtils.equals(name, "ImageView")) {
                    return new FixImageView(context, attrs);
                }

                LogUtil.d(TAG, "onCreateView name = %s", name);

                // Every other tag goes through the AppCompat delegate so its usual view
                // substitution still applies.
                return getDelegate().createView(view, name, context, attrs);
            }

            @Nullable
            @Override
            public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
                // The overload without a parent forwards with a null parent to the same handling.
                return onCreateView(null, name, context, attrs);
            }
        });
        super.onCreate(savedInstanceState);
        // Taken after super.onCreate; the log at the end of onCreate prints the elapsed ms.
        createTime = System.currentTimeMillis();
        activity = this;
        savedState = savedInstanceState;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // When true, layout, binding and every init hook are skipped and the subclass sets itself
        // up.
        if (shouldSkipInit()) {
            return;
        }

        setImmersiveMode();

        // A layout id of 0 means no content view is set here.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        initFieldsAfterContent();

        bindButterKnife();

        initAfterBind();

        initData(savedInstanceState);

        initRequest();

        initEvent();
        LogUtil.d("初始化时间: "+(System.currentTimeMillis()-createTime));
    }

    private void initFieldsAfterContent() {

    }

    /**
     * butterKnife执行之后
     */
    protected void initAfterBind() {

    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Runs on every destruction of any subclass activity, before super.onDestroy.
        ProgressHelper.instance().recycle();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
    }

    /**
     * 主数据处理
     *
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 执行一些初始化请求, 可选
     */
    protected void initRequest() {

    }

    /**
     * 注册一些事件, 可选
     */
    protected void initEvent() {

    }

    public void bindClick(View view, Consumer<? super Object> callback) {
        RxUtil.rxClick(view,callback,this);
    }
}
