/*
 * Lists plugins by name and icon, each with an install or uninstall button chosen from the version
 * code looked up for the plugin's package. Button taps go to the listener given at construction.
 */
package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.PluginInfo;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.PackageUtils;
import com.fennevia.view.adapter.BaseRecyclerAdapter;

public class PluginAdapter extends BaseRecyclerAdapter<PluginInfo> {

    private BaseRecyclerAdapter.OnItemChildClickListener installListener;
    private Activity activity;

    public PluginAdapter(Activity activity, RecyclerView rv, BaseRecyclerAdapter.OnItemChildClickListener installListener) {
        super(rv, R.layout.view_plugin_item);
        this.activity=activity;
        this.installListener = installListener;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, PluginInfo data, int position) {
        holder.getTextView(R.id.pluginAct_pluginName).setText(data.getName());
        ImageView icon=holder.getImageView(R.id.pluginAct_pluginImg);
        ImageLoader.loadActivityImage(activity,icon,data.getIcon());
        TextView installText=holder.getTextView(R.id.pluginAct_installText);
        ImageView installImg=holder.getImageView(R.id.pluginAct_installImg);

        int versionCode= PackageUtils.getVersionCode(activity,data.getPackageName());
        // A version code of 0 is read as not installed and shows the install action; any other
        // value shows uninstall.
        if(versionCode==0){
            installText.setText(getString(R.string.install));
            installImg.setImageResource(R.mipmap.plugin_install);
        }else {
            installText.setText(getString(R.string.unInstall));
            installImg.setImageResource(R.mipmap.plugin_uninstall);
        }
        // Rebound on every bind, since a holder may be reused for a different plugin.
        holder.setOnItemChildClickListener(R.id.pluginAct_Install_ll,installListener);
        // The bean is stored as the button's tag so that the listener can tell which plugin was
        // tapped from the view alone.
        holder.getView(R.id.pluginAct_Install_ll).setTag(data);

    }
}
