/*
 * Shows each module as a header above a nested four-column grid of its features, creating a
 * MineFeatureAdapter per bound row that shares this adapter's feature-id set. Clicks in any nested
 * grid are forwarded to one listener as a pair of module row and feature index.
 */
package com.lornelia.cloud.app.home.mine2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.MineFeatureBean;
import com.lornelia.cloud.bean.MineModuleBean;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import java.util.List;
import java.util.Set;

public class MineModuleAdapter extends BaseRecyclerAdapter<MineModuleBean, BaseRecyclerViewHolder> {

    private final Set<String> featureIds;
    /**
     * Optional; nested clicks are dropped while it is null. It is read at click time, so setting
     * it after rows are bound still takes effect.
     */
    private OnItemClickListener itemClickListener;

    public MineModuleAdapter(List<MineModuleBean> data, Set<String> featureIds) {
        super(R.layout.item_mine_feature, data);
        this.featureIds = featureIds;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, MineModuleBean item) {
        helper.setText(R.id.tv_head, item.getService_name());
        // A new layout manager and adapter are created on every bind, so a recycled row does not
        // keep the previous module's grid.
        RecyclerView rv = (RecyclerView) helper.getView(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        BaseRecyclerAdapter<MineFeatureBean, BaseRecyclerViewHolder> adapter =
                new MineFeatureAdapter(item.getFeat_list(), featureIds);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(helper.getAdapterPosition(), position);
                }
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public void clear(){

    }
    /**
     * Receives the module's row position and the tapped feature's index within that module's
     * feature list.
     */
    public interface OnItemClickListener {
        void onItemClick(int modulePosition, int featurePosition);
    }
}
