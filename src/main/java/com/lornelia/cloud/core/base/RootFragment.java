package com.lornelia.cloud.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.messagenew.refresheader.DLRefreshHeader;
import com.lornelia.base.loading.VaryViewHelperController;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.view.NoMoreLoadMoreView;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * fragment根类
 *
 * @param <T>
 */
public abstract class RootFragment<T extends IBasePresenter> extends MBaseFragment<T> {

    private VaryViewHelperController statusView;
    private View.OnClickListener retryListener;
    protected SmartRefreshLayout refreshLayout;
    protected MultiTypeAdapter adapter;
    protected RecyclerView recyclerView;
    /** The 2.x refresh layout (R.id.smart_refresh) of the pages built on it. */
    protected com.scwang.smart.refresh.layout.SmartRefreshLayout mSmartRefresh;
    /** The same list as recyclerView, under the name the pages that set it up themselves use. */
    protected RecyclerView mBaseRecycler;
    private LoadingDialog loadingDialog;
    private boolean emptyState;
    protected NoMoreLoadMoreView emptyView;


    /**
     * 当前页
     */
    protected int page = 1;

    /**
     * 初始化状态页面控制布局
     */
    private void initStatusView(View view) {
        // A layout can supply its own loading target by id. Otherwise createLoadingTarget is
        // asked. If both give null, statusView stays null and every status method below does
        // nothing.
        View target = view.findViewById(R.id.loading_target);
        if (target == null) {
            target = createLoadingTarget();
        }
        if (target == null) {
            return;
        }
        statusView = new VaryViewHelperController(target);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup is skipped only when the view was already initialized and a presenter exists, so
        // views and listeners are not rebuilt on re-creation.
        if (!viewInitialized || presenter == null) {
            initStatusView(view);
            View refresh = view.findViewById(R.id.smart_refresh);
            if (refresh instanceof SmartRefreshLayout) {
                refreshLayout = (SmartRefreshLayout) refresh;
                initSmartRefresh();
            } else if (refresh instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout) {
                // pages on the 2.x layout set it up themselves
                mSmartRefresh = (com.scwang.smart.refresh.layout.SmartRefreshLayout) refresh;
            }
            recyclerView = view.findViewById(R.id.base_recycler);
            mBaseRecycler = recyclerView;
            if (recyclerView != null) {
                initRecyclerView();
            }
            // This is the shared retry action for error, net-error and empty views when no
            // listener is passed. Throttled so rapid taps do not start repeated requests.
            retryListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionThrottle.isRapidClick()) {
                        return;
                    }
                    initRequest();
                }
            };
        }
    }

    @Override
    public int getLoadingState() {
        // Reports 0 when there is no status layout.
        return statusView == null ? 0 : statusView.getState();
    }

    /** Sets up the base_recycler list; pages that fill it themselves override it. */
    protected void initRecyclerView() {
        initAdapter();
    }

    /**
     * 初始化RecyclerView适配器
     */
    protected void initAdapter() {
        // Subclasses whose layout contains base_recycler must override createAdapter, because the
        // default null cannot be bound below.
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * 初始化智能刷新布局
     */
    private void initSmartRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader((RefreshHeader) new DLRefreshHeader(context));
        refreshLayout.setHeaderMaxDragRate(2F);
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            refreshData();
        });
    }

    @Override
    public int getPage() {
        return page;
    }

    /**
     * 设置当前页
     */
    protected void setPage(int page) {
        this.page = page;
    }

    /**
     * 刷新数据（第一页）
     */
    protected void refreshData() {
        // Pull-to-refresh always restarts from page 1. Loading is disabled so prepareRequest does
        // not cover the list with the full-page loading state.
        page = 1;
        if (presenter != null) {
            presenter.setLoadingEnabled(false);
        }
        initRequest();
    }

    /**
     * 加载更多
     */
    protected void loadMoreData() {
        onLoadMoreHook();
    }

    /**
     * 请求数据的钩子
     */
    protected void onLoadMoreHook() {

    }

    @Override
    public boolean isEmptyState() {
        return emptyState;
    }

    @Override
    public PromptDialog getLoadingDialog() {
        return null;
    }

    @Override
    public void initRequest() {
        if (presenter == null) {
            return;
        }
        // The loading flag is true only while onLoadMoreHook issues its requests. Requests
        // subscribed in this window get the full-page loading and the error view. Later load-more
        // requests do not.
        presenter.setLoading(true);
        emptyState = false;
        onLoadMoreHook();
        presenter.setLoading(false);
    }

    @Override
    public void showLoadingDialog(String msg) {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped without a toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.getInstance().show(msg);
    }

    @Override
    public void onPageShown() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setLoadingText(String msg) {
        // Created once on first use and reused. onPageShown dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.showWithMessage(msg);
    }

    /**
     * 初始化分页加载更多
     */
    protected void setupAdapter() {
        setupAdapterWithEmpty(null);
    }

    /**
     * A null emptyText keeps the default hint of NoMoreLoadMoreView.
     */
    protected void setupAdapterWithEmpty(String emptyText) {
        emptyView = new NoMoreLoadMoreView();
        if (emptyText != null) {
            emptyView.setNoMoreHint(emptyText);
        }
        adapter.setLoadMoreView(emptyView);
        adapter.setEnableLoadMore(true);
        // Load-more is enabled first, then switched off again if the first page does not fill the
        // list.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.LoadMoreRequestListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
    }

    @Override
    public void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (adapter == null) {
            return;
        }
        // Callers mark the last page with setPage(0). Any other page value means more data may
        // follow.
        if (page == 0) { // 表示是最后一页
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

    }

    @Override
    public void hideloading() {
        if (statusView != null) {
            statusView.hide();
        }
    }

    @Override
    public void onPageHidden() {
        if (statusView != null) {
            statusView.hide();
        }
    }

    @Override
    public void showloading(String message) {
        if (statusView != null) {
            statusView.showLoading(message);
        }
    }

    @Override
    public void showNetError(String msg, View.OnClickListener listener) {
        if (statusView != null) {
            // A null listener falls back to retryListener, which reruns initRequest.
            statusView.showNetError(msg, listener == null ? retryListener : listener);
        }
    }

    @Override
    public void showError(String msg, View.OnClickListener listener) {
        if (statusView != null) {
            statusView.showError(msg, listener == null ? retryListener : listener);
        }
    }

    protected MultiTypeAdapter createAdapter() {
        return null;
    }

    protected View createLoadingTarget() {
        return null;
    }

    /** A page shown before its view was set up (as its pager or switcher shows it first); told once it is. */
    private boolean shownBeforeView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewInitialized) {
            setUserVisibleCompat(isVisibleToUser);
        } else {
            shownBeforeView = isVisibleToUser;
        }
    }

    /**
     * Called when this page is shown or hidden in its pager, once its view is set up.
     */
    protected void setUserVisibleCompat(boolean isVisibleToUser) {
    }

    /** Set once startRequest has run, so a page loads its first data only once. */
    private boolean requestStarted;

    /**
     * Whether startRequest runs as soon as the view is set up, shown or not. By default a page
     * waits until it is first shown to the user.
     */
    protected boolean isStartRequest() {
        return shouldRefreshOnCreate();
    }

    /** The same choice as isStartRequest, under the name some pages override. */
    protected boolean shouldRefreshOnCreate() {
        return false;
    }

    /** The page's first requests: run once, after initViewAndData and initEvent; by default its onLoadMoreHook. */
    protected void startRequest() {
        initRequest();
    }

    /** Called each time the page is shown to the user (true) or leaves the screen (false). */
    protected void onVisibilityChanged(boolean isVisible) {
    }

    /** The fragment that styles the status bar for this page: the page itself once attached. */
    public androidx.fragment.app.Fragment getHostFragment() {
        return isAdded() ? this : null;
    }

    private void startRequestOnce() {
        if (!requestStarted) {
            requestStarted = true;
            startRequest();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (shownBeforeView) {
            shownBeforeView = false;
            setUserVisibleCompat(true);
        }
        if (isStartRequest() || getUserVisibleHint()) {
            startRequestOnce();
        }
    }

    @Override
    public void onLazyAfterView() {
        super.onLazyAfterView();
        // Runs when the page is first shown; before the view is set up onActivityCreated does it.
        if (viewInitialized) {
            startRequestOnce();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onVisibilityChanged(true);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onVisibilityChanged(false);
    }

    @Override
    public void showEmptyView() {
        emptyState = true;
        if (statusView != null) {
            statusView.showEmpty(null, retryListener);
        }
    }


}
