/*
 * Supplies the tab titles for a CommonNavigator, one per ListResponse, labelled with its config
 * description. Each title view stores its index as a tag, and a click forwards that index to the
 * OnTabClickListener. No indicator is drawn under the tabs.
 */
package com.lornelia.cloud.app.testserver.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.dalong.matisse.util.DimenIds;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.indicator.ScaleTitleView;
import com.lornelia.cloud.data.io.connection.SpeedListRes;

import java.util.List;

public class TestServerTabAdapter extends CommonNavigatorAdapter implements View.OnClickListener {
    /**
     * The caller's list is kept as-is, not copied, so its later contents show up when the
     * navigator rebuilds.
     */
    private List<SpeedListRes.ListResponse> configs;
    private final OnTabClickListener listener;
    private final Context context;

    public TestServerTabAdapter(Context context, List<SpeedListRes.ListResponse> configBeanList, OnTabClickListener listener) {
        this.configs = configBeanList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs.
        return configs == null ? 0 : configs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        IPagerTitleView titleView;
        ScaleTitleView simplePagerTitleView = new ScaleTitleView(context);
        titleView = simplePagerTitleView;
        simplePagerTitleView.setText(configs.get(index).getConfig_desc());
        // Normal and selected use the same color, so the selected tab is not marked by color.
        simplePagerTitleView.setNormalColor(Color.parseColor("#202020"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#202020"));
        // Read back as an int in onClick to report which tab was tapped.
        simplePagerTitleView.setTag(index);
        simplePagerTitleView.setOnClickListener(this);
        // The first tab gets wider left padding (dimension index 52 rather than 40) to inset it
        // from the edge.
        if (index == 0) {
            simplePagerTitleView.setPadding(getPixelSize(52), 0, getPixelSize(40), 0);
        } else {
            simplePagerTitleView.setPadding(getPixelSize(40), 0, getPixelSize(40), 0);
        }
        // Uses pixel units, so the px30 dimension is applied without further scaling.
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.px30));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means no indicator is drawn under the tabs.
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on a SimplePagerTitleView reach the listener.
        if (v instanceof SimplePagerTitleView) {
            if (listener != null)
                listener.onTabClicked((int) v.getTag());
        }
    }

    /**
     * Replaces the list and tells the navigator to rebuild all titles.
     */
    public void setConfigs(List<SpeedListRes.ListResponse> configs) {
        this.configs = configs;
        notifyDataSetChanged();
    }

    private int getPixelSize(int id) {
        return context.getResources().getDimensionPixelSize(DimenIds.pxDimens[id]);
    }

    public interface OnTabClickListener {
        void onTabClicked(int position);

        /** The pager moved to this tab. */
        default void onTabSelected(int position) {
        }
    }
}
