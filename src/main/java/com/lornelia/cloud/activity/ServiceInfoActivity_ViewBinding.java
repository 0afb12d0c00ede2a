/*
 * Connects a ServiceInfoActivity to its views. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches debouncing click listeners that forward
 * taps to connect, reset, logout, freePlay, addService or refresh, and copies the newMeal string
 * resource into the activity. The views that carry listeners are also kept in this object's own
 * fields so unbind can detach them later. unbind nulls both the activity's fields and its own, and
 * a second call throws.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.fennevia.view.TitleBar;

public class ServiceInfoActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses its null state to detect a repeated
     * call.
     */
    private ServiceInfoActivity activity;

    /**
     * Each of these view fields holds a view that received a click listener and is kept only so
     * unbind can remove that listener.
     */
    private View connectBtn;

    private View resetBtn;

    private View logoutBtn;

    private View freePlayBtn;

    private View addServiceBtn;

    private View refreshBtn;


    @UiThread
    public ServiceInfoActivity_ViewBinding(ServiceInfoActivity target) {
        // Binds against the window's decor view, so every id is searched in the activity's whole
        // view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceInfoActivity_ViewBinding(final ServiceInfoActivity activity, View source) {
        this.activity = activity;
        // Each lookup fails with an error naming the quoted field when the id is missing or the
        // view is not of the requested class, so a layout mismatch surfaces at bind time rather
        // than as a later null.
        activity.mRecycView = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_RecyclerView,   "field 'mRecycView'", RecyclerView.class);
        activity.mMainImgView = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_img,   "field 'mMainImgView'", ImageView.class);
        activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_TitleBar,   "field 'mTitleBar'", TitleBar.class);
        activity.mMainNameTv = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_mainName,   "field 'mMainNameTv'", TextView.class);
        activity.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_introduce,   "field 'mIntroduceTv'", TextView.class);
        activity.mContentTv = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_content,   "field 'mContentTv'", TextView.class);
        activity.mAllBtnsll = Utils.findRequiredView(source, R.id.serviceInfoAct_btns,   "field 'mAllBtnsll'");
        activity.mConnectRight = Utils.findRequiredView(source, R.id.serviceInfoAct_connect_right,   "field 'mConnectRight'");
        // One local is reused for each clickable view: it is looked up once, cast into the
        // activity's field where one exists, remembered in this object, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.serviceInfoAct_connect,   "field 'mConnectTv' and method 'connect'");
        activity.mConnectTv = Utils.castView(view, R.id.serviceInfoAct_connect,   "field 'mConnectTv'", TextView.class);
        connectBtn = view;
        // The anonymous listener captures the final activity parameter, which is why unbind must
        // clear it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.connect();
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceInfoAct_reset,   "field 'mReset' and method 'reset'");
        activity.mReset = view;
        resetBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceInfoAct_logout,   "field 'mLogout' and method 'logout'");
        activity.mLogout = Utils.castView(view, R.id.serviceInfoAct_logout,   "field 'mLogout'", TextView.class);
        logoutBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.logout();
            }
        });
        activity.mListView = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_listview,   "field 'mListView'", ListView.class);
        activity.mErrPageView = Utils.findRequiredView(source, R.id.serviceInfoAct_errpage_layout,   "field 'mErrPageView'");
        view = Utils.findRequiredView(source, R.id.serviceInfoAct_freePlay,   "field 'mFreePlayBtn' and method 'freePlay'");
        activity.mFreePlayBtn = Utils.castView(view, R.id.serviceInfoAct_freePlay,   "field 'mFreePlayBtn'", ImageView.class);
        freePlayBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.freePlay();
            }
        });
        // addService and refresh have no matching activity field, so only the stored view and its
        // listener exist for them.
        view = Utils.findRequiredView(source, R.id.serviceInfoAct_addService,   "method 'addService'");
        addServiceBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.addService();
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceInfoAct_errpage_btn,   "method 'refresh'");
        refreshBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.refresh();
            }
        });
        // Resolved once at bind time from the source view's context rather than looked up on each
        // use.
        activity.mNewMealStr = source.getContext().getResources().getString(R.string.newMeal);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes the activity before clearing the field so that a repeat call finds null and throws
        // IllegalStateException instead of touching already-cleared views.
        ServiceInfoActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.mRecycView = null;
        target.mMainImgView = null;
        target.mTitleBar = null;
        target.mMainNameTv = null;
        target.mIntroduceTv = null;
        target.mContentTv = null;
        target.mAllBtnsll = null;
        target.mConnectRight = null;
        target.mConnectTv = null;
        target.mReset = null;
        target.mLogout = null;
        target.mListView = null;
        target.mErrPageView = null;
        target.mFreePlayBtn = null;
        // Removing the listeners drops each view's reference to its anonymous listener and,
        // through it, to the activity.
        connectBtn.setOnClickListener(null);
        connectBtn = null;
        resetBtn.setOnClickListener(null);
        resetBtn = null;
        logoutBtn.setOnClickListener(null);
        logoutBtn = null;
        freePlayBtn.setOnClickListener(null);
        freePlayBtn = null;
        addServiceBtn.setOnClickListener(null);
        addServiceBtn = null;
        refreshBtn.setOnClickListener(null);
        refreshBtn = null;
    }
}
