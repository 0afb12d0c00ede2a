/*
 * Binds each recommended app into a list row with its title, description, icon and an action
 * button labelled open or install. The button carries its AppInfo as a tag and sends clicks to the
 * listener given in the constructor, so the listener can read which app was tapped from the
 * clicked view.
 */
package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.AppInfo;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.ImageLoader;
import com.fennevia.view.adapter.CommonAdapter;

public class AboutUSListAdapter extends CommonAdapter<AppInfo> {
	
	private OnClickListener mListener;
	
	public AboutUSListAdapter(Context context, OnClickListener mListener) {
		super(context, R.layout.item_aboutus_recommend_app);
		this.mListener = mListener;
	}
	
	@Override
	public void convert(ViewHolder holder, AppInfo appInfo, int position) {
		
		holder.getTextView(R.id.aboutusAct_item_appName).setText(appInfo.getTitle());
		holder.getTextView(R.id.aboutusAct_item_appDescription).setText(appInfo.getDesc());
		ImageView appIcon = holder.getImageView(R.id.aboutusAct_item_appIcon);
		// The context is cast to Activity, so this adapter must be built with an Activity context
		// or binding throws ClassCastException.
		ImageLoader.load((Activity) getContext(), appIcon,appInfo.getPngpath());
		TextView openAppTv = holder.getTextView(R.id.aboutusAct_item_OpenApp);
		// Lets the click listener recover the row's AppInfo from the view.
		openAppTv.setTag(appInfo);
		// Click type "2" always shows open without checking the device; otherwise a version code
		// of 0 means the package is not installed, so install is shown.
		if("2".equals(appInfo.getClick_type())){
			openAppTv.setText(getString(R.string.open));
		}else if(PackageUtils.getVersionCode(getContext(), appInfo.getPackage_name()) == 0){
			openAppTv.setText(getString(R.string.install));
		}else{
			openAppTv.setText(getString(R.string.open));
		}
		holder.setOnClickListener(R.id.aboutusAct_item_OpenApp, mListener);	
	}

}
