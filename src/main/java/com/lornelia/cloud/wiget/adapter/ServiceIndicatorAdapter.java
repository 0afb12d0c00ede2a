/*
 * Supplies tab titles and a gradient underline indicator to a MagicIndicator CommonNavigator from
 * a list of service tabs. Each title stores its position as its tag; a title click and
 * setCurIndicator both pass an index to OnTabClickedListener. The indicator gets one gradient per
 * tab, taken from the tab's start and end color strings when they pass a format check and from a
 * default green pair otherwise. setData swaps the list and asks the navigator to rebuild.
 */
package com.lornelia.cloud.wiget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lornelia.cloud.app.home.indicator.GradientColor;
import com.lornelia.cloud.app.home.indicator.GradientLinearIndicator;
import com.lornelia.cloud.app.home.indicator.ScaleTitleView;
import com.lornelia.cloud.bean.ServiceKindsTab;
import com.fennevia.util.Dimens;

import java.util.ArrayList;
import java.util.List;

public class ServiceIndicatorAdapter extends CommonNavigatorAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * May be null; getCount then reports 0 and no titles are built.
     */
    private List<ServiceKindsTab> mTabs;

    private OnTabClickedListener mListener;

    public ServiceIndicatorAdapter(Context context, List<ServiceKindsTab> tabs, OnTabClickedListener listener) {
        mContext = context;
        mTabs = tabs;
        mListener = listener;
    }

    public void setData(List<ServiceKindsTab> data) {
        mTabs = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs == null ? 0 : mTabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {

        if (mTabs == null) {
            return null;
        }

        SimplePagerTitleView m = new ScaleTitleView(context);
        m.setText(mTabs.get(i).getName());
        m.setNormalColor(Color.BLACK);
        m.setSelectedColor(Color.BLACK);
        // The Integer position stored here is what onClick casts back and passes to the listener.
        m.setTag(i);
        m.setOnClickListener(this);
        // The 40 is an index into the Dimens.px table, not a pixel count; see dp below.
        m.setPadding(dp(40), 0, dp(40), 0);
        m.setTextSize(14);
        return m;
    }

    /**
     * Only notifies the listener, exactly as a title click would; it does not move the indicator
     * itself.
     */
    public void setCurIndicator(int index) {
        if (mListener != null) {
            mListener.onTabClicked(index);
        }
    }

    private int getColor(int resId) {
        return mContext.getResources().getColor(resId);
    }

    /**
     * Returns null when either string is null or fails the shape check: it must start with "#" and
     * be 7 or 9 characters long, so "#3AC524" passes and "#FFF" gives null. A string that passes
     * the check but will not parse, such as "#GGGGGG", falls back to the default pair instead of
     * null.
     */
    private GradientColor getGradientColor(String _startColor, String _endColor) {
        if (_startColor != null && _endColor != null) {
            String startColor = _startColor.trim();
            String endColor = _endColor.trim();

            if (startColor.startsWith("#") && endColor.startsWith("#") &&
                    (startColor.length() == 7 || startColor.length() == 9) &&
                    (endColor.length() == 7 || endColor.length() == 9)) {

                int mStartColor, mEndColor;
                try {
                    mStartColor = Color.parseColor(startColor);
                    mEndColor = Color.parseColor(endColor);
                } catch (Exception e) {
                    mStartColor = Color.parseColor("#3AC524");
                    mEndColor = Color.parseColor("#69F323");
                }
                return new GradientColor(mStartColor, mEndColor);
            }
        }
        return null;
    }

    /**
     * Looks up the dimension resource stored at Dimens.px[px], so the argument must be a valid
     * index into that array.
     */
    private int dp(int px) {
        return mContext.getResources().getDimensionPixelSize(Dimens.px[px]);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Filled in the same order as the titles, one entry per tab; it stays empty when mTabs is
        // null.
        ArrayList<GradientColor> mColors = new ArrayList<>();

        GradientLinearIndicator indicator = new GradientLinearIndicator(context);
        indicator.setMode(GradientLinearIndicator.MODE_WRAP_CONTENT);

        if (mTabs != null) {
            for (ServiceKindsTab tab : mTabs) {
                GradientColor tabColor = getGradientColor(tab.getStartColor(), tab.getEndColor());
                if (tabColor == null) {
                    // The default strings pass the shape check, so a non-null gradient is always
                    // added.
                    tabColor = getGradientColor("#3AC524", "#69F323");
                }
                mColors.add(tabColor);
            }
        }

        indicator.setGradientColors(mColors);
        indicator.setYOffset(dp(15));

        return indicator;
    }

    @Override
    public void onClick(View view) {
        // The tag cast relies on getTitleView having stored the position as an Integer.
        if (view instanceof SimplePagerTitleView && mListener != null) {
            mListener.onTabClicked((Integer) view.getTag());

        }
    }

    public interface OnTabClickedListener {
        void onTabClicked(int index);
    }


}
