package com.lornelia.cloud.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.bean.PluginInfo;
import com.lornelia.cloud.presenter.PluginInfoPresenter;
import com.lornelia.cloud.util.AppUtil;
import com.lornelia.cloud.util.CacheUtil;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.wiget.adapter.PluginInfoAdapter;
import com.fennevia.util.ToastUtil;
import com.fennevia.view.adapter.BaseRecyclerAdapter;

import java.util.List;

public class PluginInfoActivity extends BActivity<HomeContract.PluginInfoView,
        PluginInfoPresenter> implements HomeContract.PluginInfoView, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.pluginAct_RecyclerView)
    RecyclerView mRecycView;

    private PluginInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugininfo);
        adapter = new PluginInfoAdapter(this, mRecycView, this);
        adapter.setEnableLoadMore(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again each time the screen comes back to
        // the foreground.
        presenter.loadPlugins();
    }

    @Override
    public void showPlugins(List<PluginInfo> data) {
        adapter.setData(data);
    }

    @Override
    public void onItemClick(View view, int position) {

        // Repeated rapid taps are ignored.
        if (FastClickUtil.isFastClick()) return;

        Object obj = view.getTag();
        // Only items tagged with a PluginInfo react.
        if (obj instanceof PluginInfo) {
            PluginInfo info = (PluginInfo) obj;
            // A checkInstalled result of 0 goes to the presenter; any other result launches the
            // package directly.
            if (AppUtil.checkInstalled(this, info.getPackageName()) == 0) {
                presenter.openPlugin(info.getPackageName(), info.getApppath());
            } else {
                AppUtil.launchApp(this, info.getPackageName());
                // A stored message for this package is shown once and then removed.
                String msg = CacheUtil.getPluginPath(CacheUtil.getPluginKey(info.getPackageName()));
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg);
                    CacheUtil.removePluginPath(CacheUtil.getPluginKey(info.getPackageName()));
                }
            }
        }
    }


}
