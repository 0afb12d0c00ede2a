/*
 * Base activity that builds each screen in a fixed order inside onCreate. It sets the content view
 * first, then binds ButterKnife and the optional title bar, then installs window-inset padding and
 * the optional loading-state controller, and only then runs the subclass hooks initViews,
 * initRequest, initEvent and initViewClick. Views looked up by id (title_bar, loading_target,
 * view_navigation_bar) are all optional: a missing one simply turns its feature off. The loading,
 * empty and error toggles all go through one VaryViewHelperController, so they do nothing on
 * screens that have no loading target.
 */
package com.lornelia.cloud.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.DensityUtil;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.util.ActivityLifecycleHelper;
import com.lornelia.cloud.util.ActivityStack;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.gamestream.core.utils.GSLog;
import com.umeng.message.PushAgent;

import com.lornelia.base.loading.VaryViewHelperController;
import com.fennevia.util.AppLog;
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Built from the runtime class, so subclasses log under their own class name.
     */
    private final String TAG = "Activty:" + getClass().getName();
    protected Activity mContext;
    /**
     * Stays null when neither the loading_target view nor getLoadingTargetView() supplies a
     * target; every state method checks for this.
     */
    private VaryViewHelperController mVaryViewHelperController = null;
    protected DLTitleBar mTitleBar;
    /**
     * Set in setupContentView; hideKeyBoard relies on it being set.
     */
    private InputMethodManager mInputMethodManager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timing starts after super.onCreate, so the logged figure covers only this class's
        // own setup and the subclass hooks.
        long onCreateTime = System.currentTimeMillis();
        mContext = this;
        // An intercepting subclass skips everything below, including the ActivityStack push,
        // lifecycle registration and all init hooks; only mContext is set.
        if (intercept()) {
            return;
        }
        DensityUtil.handleIntent(getIntent());
        setWindowTheme();
        // This must run before ButterKnife.bind, bindTitleBar and initLoadingView, because they
        // all look up views that exist only after setContentView.
        setupContentView();

        ActivityStack.getInstance().push(this);

        // 视图注入与注册事件
        ButterKnife.bind(this);
        bindTitleBar();
        // 设置沉浸式
        setupWindowInsets();
        // The controller is created before initViews, so subclasses can already call the toggle
        // methods from their init hooks.
        initLoadingView();
        onViewCreated();

        // 设置主界面样式
        initViews(savedInstanceState);
        // 初始化外部数据请求
        initRequest();
        // 内部事件接收
        initEvent();
        // 初始化点击事件
        initViewClick();

        if (App.isPushEnabled()) {
            PushAgent.getInstance(this).onAppStart();
        }
        //注册全局activity生命周期监听
        ActivityLifecycleHelper.register(this);
        AppLog.log("onCreateTime:  ", (System.currentTimeMillis() - onCreateTime));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent handling in onCreate is repeated here, so every intent delivered to the
        // activity goes through DensityUtil.
        DensityUtil.handleIntent(intent);
    }

    /**
     * Hiding keyboard if is opening
     */
    public void hideKeyBoard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 替换fragment
     */
    protected void replace(int resId, Fragment to, String tag) {
        // The call is a no-op if the fragment is already attached or if any fragment already holds
        // this tag, so repeated calls do not stack duplicates.
        if (to.isAdded()) {
            return;
        }
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but a commit made at
        // that point may be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(resId, to, tag).commitAllowingStateLoss();
    }

    /**
     * 带动画替换fragment并加入回退栈
     */
    protected void startFragment(int resId, Fragment to, String tag) {
        if (to.isAdded()) {
            return;
        }
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        // Animations are given as enter, exit, popEnter, popExit: the new page slides in from the
        // right, and pressing back reverses this with slide_in_left and slide_out_right. The
        // back-stack entry is named with tag.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                )
                .replace(resId, to)
                .addToBackStack(tag)
                .commitAllowingStateLoss();

    }

    public void showContent() {
        if (mVaryViewHelperController == null) {
            return;
        }
        mVaryViewHelperController.showContent();
    }

    /** Hides the loading, empty and error states. */
    public void hideStateView() {
        if (mVaryViewHelperController == null) {
            return;
        }
        mVaryViewHelperController.hide();
    }

    /**
     * With show false the screen returns to its content, whatever state it was in; the other
     * toggles below work the same way.
     */
    protected  void toggleShowNetworkError(boolean show, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            return;
        }
        if (show) {
            mVaryViewHelperController.showNetError(msg, onClickListener);
        } else {
            mVaryViewHelperController.showContent();
        }
    }

    protected  void toggleShowLoading(boolean show, String msg) {
        if (mVaryViewHelperController == null) {
            return;
        }
        if (show) {
            mVaryViewHelperController.showLoading(msg);
        } else {
            mVaryViewHelperController.showContent();
        }
    }

    protected void toggleShowEmpty(boolean show, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            return;
        }
        if (show) {
            mVaryViewHelperController.showEmpty(msg, onClickListener);
        } else {
            mVaryViewHelperController.showContent();
        }
    }

    protected void toggleShowError(boolean show, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            return;
        }
        if (show) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.showContent();
        }
    }

    protected void initTitleBar() {
        this.mTitleBar.setOnTitleBarClickListener(new DLTitleBar.OnTitleBarClickListener() {
            @Override
            public void onTitleBarClick(View v, int action, String extra) {
                // Only actions 1 and 2 close the screen, hiding the keyboard before finish(); any
                // other action is ignored.
                if (action != 1 && action != 2) {
                    return;
                }
                hideKeyBoard();
                finish();
            }
        });
    }

    /**
     * 绘制内容布局
     */
    protected abstract int getLayoutId();

    /**
     * A fallback loading target used only when the layout has no R.id.loading_target view; the
     * default null means the screen has no state views.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    /**
     * A content view built in code, in place of getLayoutId()'s layout; null (the default) uses the
     * layout.
     */
    protected View getContentView() {
        return null;
    }

    /**
     * 拦截并取消下面的生命周期方法
     *
     * @return true 拦截, false 不拦截
     */
    protected boolean intercept() {
        return false;
    }

    protected void onViewCreated() {

    }

    /**
     * 外部数据事件接收
     */
    protected void initRequest() {
    }

    /**
     * 内部事件接收
     */
    protected void initEvent() {
    }

    protected void initViewClick() {
    }

    protected void setWindowTheme() {
    }

    /**
     * The title bar is optional: a missing view, or a view of another type, leaves mTitleBar null
     * and initTitleBar is not called.
     */
    private void bindTitleBar() {
        View view = findViewById(R.id.title_bar);
        if (!(view instanceof DLTitleBar)) {
            return;
        }
        mTitleBar = (DLTitleBar) view;
        initTitleBar();
    }

    private void initWindowInsets() {

    }

    /**
     * The layout's loading_target view takes priority over getLoadingTargetView().
     */
    private void initLoadingView() {
        View targetView = findViewById(R.id.loading_target);
        if (targetView == null) {
            targetView = getLoadingTargetView();
        }
        if (targetView == null) {
            return;
        }

        mVaryViewHelperController = new VaryViewHelperController(targetView);
    }


    private void setupContentView() {
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        int layoutId = getLayoutId();
        // getLayoutId must return a non-zero id even when getContentView supplies the view;
        // otherwise an IllegalArgumentException ends onCreate.
        if (layoutId == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        long onCreateTime = System.currentTimeMillis();
        View content = getContentView();
        if (content != null) {
            setContentView(content);
        } else {
            setContentView(getLayoutId());
        }
        GSLog.info(TAG + "---setContentView--> " + (System.currentTimeMillis() - onCreateTime));
    }

    private void setupWindowInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        // The decor view is padded left, right and bottom by the larger system bar and cutout
        // insets, while top padding is 0, so content draws under the status bar. For example, a
        // 48px navigation bar gives 48px of bottom padding. The insets are returned unconsumed so
        // that child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(systemBarInsets.left, 0, systemBarInsets.right, systemBarInsets.bottom);
                return insets;
            }
        });
        initWindowInsets();
        View view = findViewById(R.id.view_navigation_bar);
        // An optional spacer view gets the navigation bar height, but only when the device reports
        // a navigation bar.
        if(view != null && ImmersionBar.hasNavigationBar(this)) {
            view.getLayoutParams().height = ImmersionBar.getNavigationBarHeight(this);
        }
    }

    /**
     * Returns 0 when the screen has no loading controller; otherwise it reports the controller's
     * own state value.
     */
    public int getShowState() {
        if (mVaryViewHelperController == null)
            return 0;
        return mVaryViewHelperController.getState();
    }
}
