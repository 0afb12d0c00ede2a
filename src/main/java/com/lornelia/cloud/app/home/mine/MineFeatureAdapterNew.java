/*
 * Binds each module to a row that shows its service name as a heading, with a nested four-column
 * grid of its feature items rendered by MineFeatureSubAdapter using the shared pointKeys set. A
 * tap on a nested item is forwarded to the registered OnChildClickListener as the outer row
 * position plus the inner item position, and taps are ignored while no listener is set.
 */
package com.lornelia.cloud.app.home.mine;

import android.view.View;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.MineFeatureBean;
import com.lornelia.cloud.bean.MineModuleBean;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.List;
import java.util.Set;

/**
 * 我的-特色适配器
 */
public class MineFeatureAdapterNew extends BaseQuickAdapter<MineModuleBean, BaseViewHolder> {

    public interface OnChildClickListener {
        void onChildClick(int featurePosition, int optionPosition);
    }

    /**
     * Held by reference and handed to every nested adapter, so all rows read the same set.
     */
    private final Set<String> pointKeys;
    private OnChildClickListener listener;

    public MineFeatureAdapterNew(List<MineModuleBean> data, Set<String> pointKeys) {
        super(R.layout.item_mine_feature, data);
        this.pointKeys = pointKeys;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineModuleBean item) {
        helper.setText(R.id.tv_head,item.getService_name());
        RecyclerView rv = helper.getView(R.id.rv);
        // A new layout manager and nested adapter are made on every bind, so a recycled row never
        // keeps the previous module's items.
        rv.setLayoutManager(new GridLayoutManager(mContext,4));
        BaseQuickAdapter<MineFeatureBean,BaseViewHolder> adapter = new MineFeatureSubAdapter(item.getFeat_list(),pointKeys);
        rv.setAdapter(adapter);
        // 子项的点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(listener != null){
                    // The row position is read from the holder at tap time rather than captured at
                    // bind time.
                    listener.onChildClick(helper.getAdapterPosition(),position);
                }
            }
        });
    }

    public void reset(){}

    public void setOnChildClickListener(OnChildClickListener l) {
        this.listener = l;
    }
}
