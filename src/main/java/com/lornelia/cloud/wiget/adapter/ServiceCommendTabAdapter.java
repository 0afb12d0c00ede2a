/*
 * Feeds a MagicIndicator CommonNavigator with tab titles from a list the caller supplies.
 * setTitles can replace that list later and calls notifyDataSetChanged so the navigator rebuilds
 * its tabs. Each title view tags itself with its index and sends clicks to this adapter, which
 * passes the index on to the ServiceTabClickListener. The line indicator takes its color and
 * vertical offset from resources read through the stored context.
 */
package com.lornelia.cloud.wiget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lornelia.cloud.R;
import com.fennevia.util.DimenRes;

import java.util.List;

/**
 * 类描述：云服务tab切换adapter
 */
public class ServiceCommendTabAdapter extends CommonNavigatorAdapter implements View.OnClickListener{
	
	private Context context;
	private ServiceTabClickListener clickListener;

	/**
	 * The list is held by reference, so changes made to it elsewhere show up only after
	 * notifyDataSetChanged runs.
	 */
	private List<String> titles;

	public ServiceCommendTabAdapter(Context context, List<String> titles, ServiceTabClickListener clickListener) {
		this.context = context;
		this.titles = titles;
		this.clickListener = clickListener;
	}

	public void setTitles(List<String> titles) {
		this.titles = titles;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero tabs, so the navigator asks for no title views.
		return titles == null ? 0 : titles.size();
	}

	@Override
	public IPagerTitleView getTitleView(Context context, int index) {
		SimplePagerTitleView titleView = null;
		if (titles != null) {
			titleView = new SimplePagerTitleView(context);
			titleView.setText(titles.get(index));
			titleView.setNormalColor(Color.BLACK);
			titleView.setSelectedColor(getColorById(R.color.commendService_tab_selected));
			titleView.setTag(index);
			titleView.setOnClickListener(this);
			// Both sides get the same DimenRes padding; with MODE_MATCH_EDGE in getIndicator, the
			// line spans this whole padded view.
			titleView.setPadding(getDimenById(40), 0, getDimenById(40), 0);
			titleView.setTextSize(14f);
		}
		return titleView;
	}
	private int getDimenById(int id) {
		return context.getResources().getDimensionPixelSize(DimenRes.ids[id]);
	}

	@Override
	public IPagerIndicator getIndicator(Context context) {
		LinePagerIndicator indicator = new LinePagerIndicator(context);
		indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
		indicator.setColors(getColorById(R.color.commendService_tab_selected));
		// Vertical offset comes from the DimenRes table entry at this index, read as a pixel size.
		indicator.setYOffset(getDimenById(63));
		return indicator;
    }

	private int getColorById(int id) {
		return context.getResources().getColor(id);
	}

	@Override
	public void onClick(View v) {
		if (v instanceof SimplePagerTitleView){
			if (clickListener != null) {
				// Unboxes the Integer tag, which equals the title's position in titles.
				int index=(int) v.getTag();
				clickListener.onTabSelected(index);
			}
		}
	}

	public interface ServiceTabClickListener{
		void onTabSelected(int index);
	}
}
