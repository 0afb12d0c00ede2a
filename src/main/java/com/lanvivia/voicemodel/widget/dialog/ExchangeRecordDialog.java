/*
 * Shows the user's mall exchange records as a paged list in a bottom sheet that covers most of the
 * screen height. Pulling to refresh or scrolling to the end asks the RoomControlListener to
 * loadRecords, with true for a fresh first page and false for the next page. The caller answers by
 * passing the results to setRecords and then calling finishRefresh, so the spinner that started
 * the load stops.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.MallRecordModel;
import com.lanvivia.voicemodel.ui.adapter.ExchangeRecordAdapter;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.callback.RoomControlListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 商城记录
 *
 */
public class ExchangeRecordDialog extends Dialog {
    private RecyclerView recordList;
    private LinearLayout emptyLayout;
    private ExchangeRecordAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Null is allowed; refresh and load-more then skip the request.
     */
    private RoomControlListener callback;
    private Context context;

    public ExchangeRecordDialog(Context context, RoomControlListener callback) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        this.callback = callback;
        initView(context);
    }


    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exchange_record, null);
        setContentView(view);

        refreshLayout = view.findViewById(R.id.refresh);
        recordList = view.findViewById(R.id.recycler_record);
        emptyLayout = view.findViewById(R.id.ll_default);

        recordList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        adapter = new ExchangeRecordAdapter();
        recordList.setAdapter(adapter);

        //刷新加载
        initRefresh();
        setCancelable(true);                //设置是否可以通过点击Back键取消
        setCanceledOnTouchOutside(true);     //设置在点击Dialog外是否取消Dialog
        /** * 设置宽高 */
        WindowManager.LayoutParams ll = getWindow().getAttributes();
        // The height is 60 percent of ScreenUtil.getScreenH, so 2000 becomes 1200, while the width
        // fills the screen.
        ll.height = (int) (ScreenUtil.getScreenH() * 0.6);
        ll.width = WindowManager.LayoutParams.MATCH_PARENT;
        ll.gravity = Gravity.BOTTOM;
        // The default window animation is turned off so that only Utils.starAnimation on the decor
        // view plays.
        ll.windowAnimations = 0; //设置动画
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(ll);
        Utils.starAnimation(getWindow().getDecorView());
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(true); //加载更多
        refreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER); //取消阴影效果
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                //加载更多
                if (callback != null) {
                    callback.loadRecords(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Schedules the refresh to end as failed after 8000 ms, so the header stops even
                // if no result ever arrives.
                refreshLayout.finishRefresh(8000, false);
                // Turns paging back on in case an earlier setRecords call turned it off.
                refreshLayout.setEnableLoadMore(true);
                if (callback != null) {
                    callback.loadRecords(true);
                }
            }
        });
    }

    //关闭刷新和加载
    public void finishRefresh() {
        // The current state picks the finisher: a running load-more ends with finishLoadMore, and
        // anything else, including idle, goes to finishRefresh.
        RefreshState state = refreshLayout.getState();
        if (state == RefreshState.Loading) {
            refreshLayout.finishLoadMore(); //关闭加载
        } else {
            refreshLayout.finishRefresh();//关闭刷新
        }
    }

    //设置数据
    public void setRecords(boolean isRefresh, MallRecordModel model, boolean hasNext) {
        if (adapter == null) {
            adapter = new ExchangeRecordAdapter();
            recordList.setAdapter(adapter);
        }
        //是否有更多数据
        if (hasNext) {
            //没有更多数据
            refreshLayout.setEnableLoadMore(false); //关闭加载
        } else {
            refreshLayout.setEnableLoadMore(true); //开启加载
        }

        // On refresh, an empty page shows the placeholder and leaves the old rows in place but
        // hidden, while a non-empty page replaces the rows. Load-more appends to the existing rows
        // and leaves the placeholder and list visibility as they were.
        if (isRefresh) {
            if (ListUtil.isEmpty(model.getData())) {
                emptyLayout.setVisibility(View.VISIBLE);
                recordList.setVisibility(View.GONE);
            } else {
                recordList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.getData().clear();
                adapter.setNewData(model.getData());
            }
        } else {
            //加载更多
            adapter.addData(model.getData());
        }
    }
}
