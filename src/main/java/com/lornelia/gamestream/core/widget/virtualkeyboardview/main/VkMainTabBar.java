/*
 * Builds a row of tab views inside a given container, one per name, and tracks which tab is
 * selected. The first tab starts selected. A click only notifies the OnTabSelectedListener; the
 * caller must call selectTab to move the highlight, which toggles the old tab off and the new one
 * on through updateTabStyle. Tab index and container child index must match, so the container
 * should hold no other children before the tabs are added.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.main;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VkMainTab;

import java.util.ArrayList;
import java.util.List;

public class VkMainTabBar {

    private ArrayList<VkMainTab> tabs;

    private Context context;

    private ViewGroup container;

    /**
     * Starts at 0 to match the first tab, which is built as selected.
     */
    private int selectedIndex = 0;

    private OnTabSelectedListener tabSelectedListener;

    public VkMainTabBar(Context context,  ViewGroup container, List<String> names) {
        this.context = context;
        this.container = container;

        tabs = new ArrayList<>();

        if (null != names) {
            for (int i = 0; i < names.size(); i++) {
                VkMainTab vkMainTab = new VkMainTab(names.get(i), i == 0);
                tabs.add(vkMainTab);
            }
        }

        buildTabs();
    }

    /**
     * Flips the tab's current state instead of setting a given one, so it must be called once for
     * the old tab and once for the new tab to keep a single tab selected.
     */
    private void updateTabStyle(int pos) {

        if (pos < 0 || pos >= tabs.size()) {
            return;
        }

        boolean checked = !tabs.get(pos).isSelected();
        if(container.getChildAt(pos) instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup)container.getChildAt(pos);

            for(int j = 0; j < viewGroup.getChildCount(); j++){
                // Only a first child that is a TextView is resized. The unit is pixels, so the
                // dip2px value applies as is: 15dp when selected, 14dp otherwise.
                if(j==0 && viewGroup.getChildAt(j) instanceof TextView){
                    TextView textView = (TextView)viewGroup.getChildAt(j);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(context,checked ?15:14));
                }
                // Every child, the indicator included, gets the new selected state.
                viewGroup.getChildAt(j).setSelected(checked);

            }
        }
        tabs.get(pos).setSelected(checked);

    }

    public interface OnTabSelectedListener{

        void onTabSelected(int position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener){
        tabSelectedListener = listener;
    }

    /**
     * 通过下标选中tab
     * @param pos
     */
    public void selectTab(int pos) {

        //如果和上一次相同的tab，不做处理
        if(pos == selectedIndex){
            // Returning here also keeps the toggle in updateTabStyle from turning the current tab
            // off.
            return;
        }

        //取消上一次状态
        if(selectedIndex != -1){

            updateTabStyle(selectedIndex);
        }

        // -1 means no tab is selected; an out-of-range pos is stored, but no view is restyled for
        // it.
        selectedIndex = pos;

        //更新选中的tab状态
        if(selectedIndex != -1){

            updateTabStyle(selectedIndex);
        }
    }

    private void buildTabs() {

        for (int i = 0; i < tabs.size(); i++) {

            final int tabIndex = i;

            // Inflated without a parent; layout params are given explicitly when the view is added
            // below.
            View view = LayoutInflater.from(context).inflate(R.layout.dl_item_vkmain_tab, null);
            TextView textView = view.findViewById(R.id.dl_tv_tab);
            View indicatorView = view.findViewById(R.id.dl_view_indicator);

            //获取名称文字实际宽度
            int textSize = ViewUtils.getTextContentSize(tabs.get(i).getTab(),  CommonUtils.dip2px(context,15))[0];


            // The width is the name measured at 15dp, the selected size, plus 20dp, and the
            // indicator is 30dp narrower. Example at density 2 with a 60px name: the tab is 60+40
            // = 100px and the indicator is 100-60 = 40px.
            int tabWidth = textSize + CommonUtils.dip2px(context, 20);
            int indic_width = tabWidth - CommonUtils.dip2px(context, 30);
            //设置tab宽度
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)textView.getLayoutParams();
            param.width = tabWidth;
            textView.setLayoutParams(param);

            //设置名称
            textView.setText(tabs.get(i).getTab());
            textView.setSelected(tabs.get(i).isSelected());

            indicatorView.setSelected(tabs.get(i).isSelected());
            LinearLayout.LayoutParams indicatorParam = (LinearLayout.LayoutParams)indicatorView.getLayoutParams();
            indicatorParam.width = indic_width;
            indicatorView.setLayoutParams(indicatorParam);

            // Filters quick repeat clicks and reports only the index; the highlight changes only
            // when selectTab is called.
            view.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    if(tabSelectedListener != null){

                        tabSelectedListener.onTabSelected(tabIndex);
                    }
                }
            });


            //tab的父容器布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Appended in order, so child i of the container is tab i.
            container.addView(view, params);
        }
    }

}
