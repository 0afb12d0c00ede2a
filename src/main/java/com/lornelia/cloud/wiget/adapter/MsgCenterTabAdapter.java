package com.lornelia.cloud.wiget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Tabs of the message centre: one title per page; a tapped title is reported by its position.
 */
public class MsgCenterTabAdapter extends CommonNavigatorAdapter {

    public interface OnTabSelectListener {
        void selectTab(int pos);
    }

    private List<String> titles;
    private final OnTabSelectListener listener;

    public MsgCenterTabAdapter(Context context, List<String> titles, OnTabSelectListener listener) {
        this.titles = titles;
        this.listener = listener;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView title = new SimplePagerTitleView(context);
        title.setText(titles.get(index));
        title.setNormalColor(Color.GRAY);
        title.setSelectedColor(Color.BLACK);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selectTab(index);
            }
        });
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }
}
