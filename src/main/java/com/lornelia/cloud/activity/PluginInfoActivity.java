/*
 * Lists plugins in a recycler view and opens or installs one on tap. onCreate builds the adapter
 * with a linear layout and load-more turned on. The presenter reloads the list on every onResume
 * and hands it back through showPlugins. A tap reads the PluginInfo from the row's tag, installs
 * the package when its version code is 0 and otherwise launches it.
 */
package com.lornelia.cloud.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.bean.PluginInfo;
import com.lornelia.cloud.presenter.PluginPresenter;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.wiget.adapter.PluginAdapter;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.fennevia.view.adapter.BaseRecyclerAdapter;

import java.util.List;

public class PluginInfoActivity extends BActivity<Contracts.PluginView,
        PluginPresenter> implements Contracts.PluginView, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.pluginAct_RecyclerView)
    RecyclerView mRecycView;

    private PluginAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugininfo);
        adapter = new PluginAdapter(this, mRecycView, this);
        adapter.setUseLinearLayoutManager(true);
        adapter.setEnableLoadMore(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up a plugin installed or removed while this screen was in
        // the background.
        presenter.loadPlugins();
    }

    @Override
    public void showPlugins(List<PluginInfo> data) {
        adapter.setData(data);
    }

    @Override
    public void onItemClick(View view, int position) {

        // Rapid repeat taps are dropped, so one tap cannot start two installs or launches.
        if (FastClickUtil.isFastClick()) return;

        Object obj = view.getTag();
        if (obj instanceof PluginInfo) {
            PluginInfo info = (PluginInfo) obj;
            if (PackageUtils.getVersionCode(this, info.getPackageName()) == 0) {
                presenter.installPlugin(info.getPackageName(), info.getApppath());
            } else {
                PackageUtils.launchApp(this, info.getPackageName());
                // A message stored under the plugin's key is toasted after launch and then
                // removed, so it shows only once.
                String msg = AppCacheStore.getString(AppCacheStore.getPluginKey(info.getPackageName()));
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showText(msg);
                    AppCacheStore.removeString(AppCacheStore.getPluginKey(info.getPackageName()));
                }
            }
        }
    }


}
