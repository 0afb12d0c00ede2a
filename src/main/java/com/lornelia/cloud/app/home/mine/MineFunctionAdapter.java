/*
 * Binds each MineListInfo to a row with up to two sections of nested lists. The upper section
 * shows function_list through MineFunctionSubAdapter, laid out as a one-row grid or a horizontal
 * scroller depending on the count. The lower section has a fixed heading and shows
 * function_module_list in a four-column grid through MineFunctionModuleAdapter. Each section is
 * hidden when its list is null or empty, and taps in either nested list reach the
 * OnFunctionClickListener with the row position, the item position and a type of 1 or 2 naming the
 * section.
 */
package com.lornelia.cloud.app.home.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.MineFunctionInfo;
import com.lornelia.cloud.bean.MineListInfo;
import com.lornelia.cloud.util.HorizontalItemDecoration;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.List;
import java.util.Set;

/**
 * 我的--功能适配器
 */
public class MineFunctionAdapter extends BaseQuickAdapter<MineListInfo, BaseViewHolder> {


    public interface OnFunctionClickListener {
        /**
         * @param type 1 为 function_list 的子项，2 为 function_module_list 的子项
         */
        void onFunctionClick(int parentPos, int childPos, int type);
    }

    private final Set<String> pointKeys;
    private OnFunctionClickListener listener;
    /**
     * Written in convert just before the sub-adapter is built, so it only carries the layout
     * chosen for the row being bound, not a lasting setting.
     */
    private int subLayoutId;

    public MineFunctionAdapter(@Nullable List<MineListInfo> data, Set<String> pointKeys) {
        super(R.layout.item_mine_function, data);
        this.pointKeys = pointKeys;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineListInfo item) {
        RecyclerView rvContent = helper.getView(R.id.rv_function);
        List<MineFunctionInfo> function_list = item.getFunction_list();
        if(function_list != null && function_list.size() > 0){
            rvContent.setVisibility(View.VISIBLE);
            int size = function_list.size();
            // 当list的size<4时用GridLayoutManager
            if(size<4){
                subLayoutId = R.layout.item_function_sub1;
                // The span count equals the item count, so, for example, 3 items fill one row in
                // three equal columns using item_function_sub1.
                rvContent.setLayoutManager(new GridLayoutManager(mContext, size));
            } else {
                subLayoutId = R.layout.item_function_sub;
                // Four or more items scroll sideways in a single row using item_function_sub.
                rvContent.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                // A non-null tag skips adding the 7-unit spacing decoration again. The tag is set
                // once the decoration has been added.
                if (rvContent.getTag() == null) {
                    rvContent.addItemDecoration(new HorizontalItemDecoration(7, mContext));
                    rvContent.setTag(Integer.valueOf(7));
                }
            }
            // Rebuilt on every bind from the same list whose size was checked, so the chosen
            // layout and layout manager match the data.
            BaseQuickAdapter<MineFunctionInfo,BaseViewHolder> adapter = new MineFunctionSubAdapter(item.getFunction_list(),pointKeys,subLayoutId);
            rvContent.setAdapter(adapter);
            // 子项的点击事件
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(listener != null){
                        listener.onFunctionClick(helper.getAdapterPosition(),position,1);
                    }
                }
            });
        } else {
            rvContent.setVisibility(View.GONE);
        }

        LinearLayout ll_module = helper.getView(R.id.ll_module);
        if(item.getFunction_module_list() != null && item.getFunction_module_list().size() > 0){
            ll_module.setVisibility(View.VISIBLE);

            // The heading text is fixed rather than taken from the item.
            helper.setText(R.id.tv_head,"常用功能");

            RecyclerView rv = helper.getView(R.id.rv);
            // Always four columns here, whatever the count, unlike the upper section.
            rv.setLayoutManager(new GridLayoutManager(mContext,4));
            BaseQuickAdapter<MineFunctionInfo,BaseViewHolder> adapter = new MineFunctionModuleAdapter(item.getFunction_module_list(),pointKeys);
            rv.setAdapter(adapter);
            // 子项的点击事件
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(listener != null){
                        listener.onFunctionClick(helper.getAdapterPosition(),position,2);
                    }
                }
            });
        } else {
            ll_module.setVisibility(View.GONE);
        }
    }

    /**
     * Passing null turns forwarding off, since both click handlers check for a listener before
     * calling it.
     */
    public void setOnChildClickListener(OnFunctionClickListener l) {
        this.listener = l;
    }
}
