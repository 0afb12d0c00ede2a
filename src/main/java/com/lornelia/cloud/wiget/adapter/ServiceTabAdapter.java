/*
 * Supplies MagicIndicator's common navigator with one scaling black title per ServiceKindsTab, and
 * with a gradient underline whose colours come from each tab's start and end colour strings. A tap
 * on a title reaches onClick, which reads the index stored as the view's tag and forwards it to
 * OnTabClickListener. The host can forward a position the same way through onTabClicked. setTabs
 * replaces the list and asks the navigator to rebuild its titles and indicator.
 */
package com.lornelia.cloud.wiget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.dalong.matisse.util.DimenIds;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lornelia.cloud.app.home.indicator.GradientColor;
import com.lornelia.cloud.app.home.indicator.GradientLinearIndicator;
import com.lornelia.cloud.app.home.indicator.ScaleTitleView;
import com.lornelia.cloud.bean.ServiceKindsTab;

import java.util.ArrayList;
import java.util.List;

public class ServiceTabAdapter extends CommonNavigatorAdapter implements View.OnClickListener {
    private List<ServiceKindsTab> tabs;
    private final OnTabClickListener listener;
    private final Context context;

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public ServiceTabAdapter(Context context, List<ServiceKindsTab> tabs, OnTabClickListener listener) {
        this.context = context;
        this.tabs = tabs;
        this.listener = listener;
    }

    /**
     * Reads a pixel size from the DimenIds.DIMENS table by index, so the index must lie within
     * that array.
     */
    private int dimen(int index) {
        return context.getResources().getDimensionPixelSize(DimenIds.DIMENS[index]);
    }

    private int color(int id) {
        return context.getResources().getColor(id);
    }

    public void setTabs(List<ServiceKindsTab> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof SimplePagerTitleView && listener != null) {
            listener.onTabClick((Integer) v.getTag());
        }
    }

    @Override
    public int getCount() {
        // A null tab list counts as zero tabs, so the navigator asks for no titles.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        if (tabs == null) return null;
        ScaleTitleView simplePagerTitleView = new ScaleTitleView(context);
        simplePagerTitleView.setText(tabs.get(index).getName());
        simplePagerTitleView.setNormalColor(Color.BLACK);
        simplePagerTitleView.setSelectedColor(Color.BLACK);
        // onClick casts this tag back to Integer, so the tag must stay the Integer index.
        simplePagerTitleView.setTag(index);
        simplePagerTitleView.setOnClickListener(this);
        int padding40 = dimen(40);
        simplePagerTitleView.setPadding(padding40, 0, padding40, 0);
        simplePagerTitleView.setTextSize(14.0f);
        return simplePagerTitleView;
    }

    public void onTabClicked(int position) {
        if (listener != null) {
            listener.onTabClick(position);
        }
    }

    /**
     * After trimming, only the "#RRGGBB" and "#AARRGGBB" forms are accepted. "#3AC524" (7 chars)
     * passes, while "3AC524" or "#FFF" returns null. A string of the right shape with non-hex
     * characters makes Color.parseColor throw, and the green pair is returned instead.
     */
    private GradientColor parseColorPair(String start, String end) {
        if (start == null || end == null) return null;
        start = start.trim();
        end = end.trim();
        if (!start.startsWith("#") || !end.startsWith("#")) return null;
        if (!(start.length() == 7 || start.length() == 9)) return null;
        if (!(end.length() == 7 || end.length() == 9)) return null;

        int s, e;
        try {
            s = Color.parseColor(start);
            e = Color.parseColor(end);
        } catch (Exception ex) {
            // fallback to green gradient
            s = Color.parseColor("#3AC524");
            e = Color.parseColor("#69F323");
        }
        return new GradientColor(s, e);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        ArrayList<GradientColor> list = new ArrayList<>();
        GradientLinearIndicator indicator = new GradientLinearIndicator(context);
        indicator.setMode(GradientLinearIndicator.MODE_WRAP_CONTENT);
        if (tabs != null) {
            for (ServiceKindsTab tab : tabs) {
                String s = tab.getStartColor();
                String e = tab.getEndColor();
                GradientColor pair = parseColorPair(s, e);
                // The green pair stands in for a missing or malformed pair, so the colour list
                // keeps one entry per tab in tab order. It is empty only when tabs is null.
                if (pair == null) pair = parseColorPair("#3AC524", "#69F323");
                list.add(pair);
            }
        }
        indicator.setGradientColors(list);
        indicator.setYOffset(dimen(15));
        return indicator;
    }
}
