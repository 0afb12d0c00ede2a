package com.lornelia.gamestream.core.widget.settingmenu;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lornelia.dlbaselib.adapter.DragItemAdapter;
import com.lornelia.dlbaselib.adapter.entity.MultiTypeItem;

import java.util.List;

/**
 * {@link BaseRecyclerAdapter} with multi item view type support
 *
 * @param <T> Item data type that can return its view type for multi view type purpose,
 *            they should implement {@link MultiTypeItem}
 */
public class BaseMultiItemAdapter<T extends MultiTypeItem, K extends BaseRecyclerViewHolder>
        extends DragItemAdapter<T, K> {

    /**
     * Null until addItemType is first called; creating a view holder before that has no map to
     * read.
     */
    private SparseArray<Integer> layoutIds;

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    private int getLayoutId(int viewType) {
        // A view type that was never registered yields -404 as the layout id.
        return layoutIds.get(viewType, -404);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = data.get(position);
        if (item instanceof MultiTypeItem) {
            return ((MultiTypeItem) item).getItemType();
        }
        // T already extends MultiTypeItem, so only a null item reaches this value.
        return -255;
    }

    @Override
    protected void convert(K baseViewHolder, T item) {
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = this.getViewHolderPosition(target);
        // The move is skipped when either holder has no adapter position, e.g. mid-removal.
        if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION)
            super.onItemDragMoving(source, target);
    }

    /**
     * in case you want to set different layout_id for different view type,
     * you use this method to link them.
     *
     * @param viewType The ViewType.
     * @param layoutResId  The layoutResId.
     */
    protected void addItemType(int viewType,@LayoutRes int layoutResId) {
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        // Registering the same view type again replaces its earlier layout.
        layoutIds.put(viewType, layoutResId);
    }
}
