/*
 * Binds each AppInfo into a recommended-app row with its title, description, icon and an action
 * label. The label reads "open" when the click type is "2", or when the package reports a nonzero
 * version code. Otherwise it reads "install". The AppInfo is stored as the action view's tag, so
 * the one click listener passed in can tell which app was tapped.
 */
package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevia.view.adapter.CommonAdapter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.AppInfo;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.ImageLoader;

public class AppRecommendAdapter extends CommonAdapter<AppInfo> {
    private final CommonAdapter.OnViewClickListener listener;

    public AppRecommendAdapter(Context context, CommonAdapter.OnViewClickListener listener) {
        super(context, R.layout.item_aboutus_recommend_app);
        this.listener = listener;
    }

    @Override
    public void convert(CommonAdapter.ViewHolder holder, AppInfo appInfo, int position) {
        holder.getTextView(R.id.aboutusAct_item_appName).setText(appInfo.getTitle());
        holder.getTextView(R.id.aboutusAct_item_appDescription).setText(appInfo.getDesc());
        ImageView appLogo = holder.getImageView(R.id.aboutusAct_item_appIcon);
        // The cast requires the adapter to have been built with an Activity context; any other
        // Context type throws ClassCastException here.
        ImageLoader.load((Activity) getContext(), appLogo, appInfo.getPngpath());
        TextView tv_stateOpen = holder.getTextView(R.id.aboutusAct_item_OpenApp);
        tv_stateOpen.setTag(appInfo);
        if ("2".equals(appInfo.getClick_type())) {
            tv_stateOpen.setText(getString(R.string.open));
        } else {
            // 判断应用是否安装
            if (AppUtils.getVersionCode(getContext(), appInfo.getPackage_name()) == 0) {
                tv_stateOpen.setText(getString(R.string.install));
            } else {
                tv_stateOpen.setText(getString(R.string.open));
            }
        }
        holder.setOnClickListener(R.id.aboutusAct_item_OpenApp, listener);
    }
}
