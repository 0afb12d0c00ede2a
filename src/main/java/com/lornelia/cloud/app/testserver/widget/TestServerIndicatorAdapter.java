/*
 * Supplies the tab titles of a CommonNavigator for server choices, one ScaleTitleView per
 * TestServerInfoNew, labelled with its getConfig_desc. Each title stores its position as a tag.
 * The shared onClick reads the tag back and passes it to OnTabClickedListener. setDatas swaps the
 * list and asks the navigator to rebuild.
 */
package com.lornelia.cloud.app.testserver.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.indicator.ScaleTitleView;
import com.lornelia.cloud.app.testserver.bean.TestServerInfoNew;
import com.fennevia.util.Dimens;

import java.util.List;

/**
 * Description：选服TabView的适配器
 */

public class TestServerIndicatorAdapter extends CommonNavigatorAdapter implements View.OnClickListener {
    private List<TestServerInfoNew> testServerInfos; // 数据源
    private Context mContext;
    private OnTabClickedListener mListener;

    public TestServerIndicatorAdapter(Context mContext, List<TestServerInfoNew> testServerInfos, OnTabClickedListener listener) {
        this.testServerInfos = testServerInfos;
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof SimplePagerTitleView) {
            if (mListener != null) {
                // The tag is the Integer set in getTitleView, so the cast recovers the tab index.
                mListener.onTabClicked((int) view.getTag());
            }
        }
    }

    public interface OnTabClickedListener {
        void onTabClicked(int index);
    }

    @Override
    public int getCount() {
        // A null list yields no tabs instead of failing.
        return testServerInfos == null ? 0 : testServerInfos.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        SimplePagerTitleView commonPagerTitleView = new ScaleTitleView(context);
        commonPagerTitleView.setText(testServerInfos.get(i).getConfig_desc());
        commonPagerTitleView.setNormalColor(Color.parseColor("#202020"));
        commonPagerTitleView.setSelectedColor(Color.parseColor("#202020"));
        commonPagerTitleView.setTag(i);
        commonPagerTitleView.setOnClickListener(this);
        // The first tab gets a wider left inset, 52 instead of 40, with both values passed through
        // dp.
        if(i==0){
            commonPagerTitleView.setPadding(dp(52), 0, dp(40), 0);
        }else{
            commonPagerTitleView.setPadding(dp(40), 0, dp(40), 0);
        }
        commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.px30));
        return commonPagerTitleView;
    }
    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is supplied, so only the titles are shown.
        return null;
    }

    public void setDatas(List<TestServerInfoNew> serverInfos){
        testServerInfos=serverInfos;
        notifyDataSetChanged();
    }

    /**
     * The argument is used as an index into Dimens.px, and the pixel size of that dimension
     * resource is returned.
     */
    private int dp(int px){
        return mContext.getResources().getDimensionPixelSize(Dimens.px[px]);
    }

}
