/*
 * Fills list rows for recommended apps with title, description and icon, and labels each row's
 * button as open or install. The item is stored as the button's tag, and button clicks go to the
 * listener passed to the constructor, so that listener can tell which app was tapped.
 */
package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.AppInfo;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.ImageLoader;
import com.fennevia.view.adapter.CommonListAdapter;

/**
 * 类描述：推荐应用adapter
 */
public class RecommendAppAdapter extends CommonListAdapter<AppInfo> {

	private CommonListAdapter.OnItemViewClickListener clickListener;

	public RecommendAppAdapter(
			Context context, CommonListAdapter.OnItemViewClickListener clickListener) {
		super(context, R.layout.item_aboutus_recommend_app);
		this.clickListener = clickListener;
	}

	@Override
	public void convert(CommonListAdapter.ViewHolder holder, AppInfo item,
			int position) {

		holder.getTextView(R.id.aboutusAct_item_appName).setText(item.getTitle());
		holder.getTextView(R.id.aboutusAct_item_appDescription).setText(item.getDesc());
		ImageView imageView = holder.getImageView(R.id.aboutusAct_item_appIcon);

		// getContext is cast to Activity, so this adapter must be built with an Activity context
		// or the cast throws ClassCastException.
		ImageLoader.load((Activity) getContext(), imageView, item.getPngpath());
		Button button = holder.getButton(R.id.aboutusAct_item_OpenApp);
		button.setTag(item);
		// click_type 2是打开
		if("2".equals(item.getClick_type())){
			button.setText(getString(R.string.open));
		}else{
			// 已安装，显示打开，未安装显示安装
			int version = AppUtils.getVersionCode(getContext(), item.getPackage_name());
			if (version == 0) {// 未安装
				button.setText(getString(R.string.install));
			} else {
				button.setText(getString(R.string.open));
			}
		}

		holder.setOnItemViewClickListener(R.id.aboutusAct_item_OpenApp, clickListener);

	}
}
