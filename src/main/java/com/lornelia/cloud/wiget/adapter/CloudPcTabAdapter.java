/*
 * Supplies two fixed tab titles, read from string resources when the adapter is built, to a
 * MagicIndicator CommonNavigator. The navigator calls getCount, then getTitleView for each index
 * and getIndicator to build its tab strip. Each title view stores its index as a tag and sends
 * clicks back to this adapter's onClick, which passes the index to the TabClickListener. Colors
 * and pixel sizes are looked up through the context given to the constructor, not the context the
 * navigator passes in.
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

/**
 * 类描述：tabLayout adapter
 */
public class CloudPcTabAdapter extends CommonNavigatorAdapter
		implements View.OnClickListener {

	/**
	 * Kept only for resource lookups; views are built with the context the navigator passes to
	 * each call.
	 */
	private Context context;
	private TabClickListener clickListener;

	private String[] titles;

	public CloudPcTabAdapter(Context context, TabClickListener clickListener) {
		this.context = context;
		titles = new String[] { getStringById(R.string.ofenUsed),
				getStringById(R.string.meal)};
		this.clickListener = clickListener;
	}

	private String getStringById(int id) {
		return context.getResources().getString(id);
	}

	@Override
	public int getCount() {
		// The constructor always fills titles with two entries, so this returns 2; the null check
		// only matters if the array is never set.
		return titles == null ? 0 : titles.length;
	}

	@Override
	public IPagerTitleView getTitleView(Context context, int index) {
		SimplePagerTitleView titleView = null;
		if (titles != null) {
			titleView = new SimplePagerTitleView(context);
			titleView.setText(titles[index]);
			titleView.setNormalColor(Color.BLACK);
			titleView.setSelectedColor(getColorById(R.color.cloudpcfrag_tab_selected));
			// onClick casts this tag back to int, so it must stay an Integer holding the tab's
			// index.
			titleView.setTag(index);
			titleView.setOnClickListener(this);
			titleView.setTextSize(15f);
		}
		return titleView;
	}
	private int getDimenById(int id) {
		return context.getResources().getDimensionPixelSize(DimenRes.ids[id]);
	}

	@Override
	public IPagerIndicator getIndicator(Context context) {
		LinePagerIndicator indicator = new LinePagerIndicator(context);
		indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
		// Pixel sizes come from DimenRes.ids at the given index; the line, which wraps its title's
		// width, is shifted left by that size.
		indicator.setXOffset(-getDimenById(50));
		indicator.setColors(getColorById(R.color.cloudpcfrag_tab_selected));
		indicator.setYOffset(getDimenById(2));
		return indicator;
	}

	private int getColorById(int id) {
		return context.getResources().getColor(id);
	}

	@Override
	public void onClick(View v) {
		if (v instanceof SimplePagerTitleView) {
			if (clickListener != null) {
				// Unboxes the Integer index set in getTitleView, e.g. 1 for the second title.
				int pos = (int) v.getTag();
				clickListener.onTabSelected(pos);
			}
		}
	}

	public interface TabClickListener {
		void onTabSelected(int pos);
	}

}
