/*
 * Shows a window of GiftTabModel rows taken from a backing list, with three data sets chosen by
 * mode: the first visibleCount items, a run of generated placeholder rows with only the first one
 * selected, or the pageSize items after the visible window. setMode stores the mode and rebuilds
 * the shown data through getFooterView, and the constructor starts on the head window. Selection
 * is kept in two places: each model's select flag, which convert copies onto the row view, and
 * selectedIndex, which updateChildSelection reads from the attached RecyclerView's children and
 * resetData uses to mark its new rows.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.GiftTabModel;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftTabAdapter extends BaseAdapter<GiftTabModel> {

    /**
     * Captured in onAttachedToRecyclerView. Before that, getChildAt in updateChildSelection throws
     * inside its try, so the on-screen update is skipped.
     */
    private RecyclerView recyclerView;
    /**
     * Modes are 0, 1 and 2 in order, and getFooterView switches on them.
     */
    public static final int MODE_HEAD = 0x00;
    public static final int MODE_PLACEHOLDER = MODE_HEAD + 1;
    public static final int MODE_TAIL = MODE_PLACEHOLDER + 1;
    private List<GiftTabModel> items;
    private int visibleCount = 0;
    /**
     * Number of placeholder rows that MODE_PLACEHOLDER generates, set here or by setTailCount.
     */
    private int tailCount = 0;
    private int pageSize = 0;
    private int mode = MODE_HEAD;

    public GiftTabAdapter(List<GiftTabModel> items, int visibleCount, int pageSize) {
        super(R.layout.item_gift_tab);
        this.items = items;
        this.visibleCount = visibleCount;
        this.pageSize = pageSize;
        // Rows left after the visible window, one extra row and one page. For example, 20 items,
        // visibleCount 5 and pageSize 8 give 20 - 5 - 1 - 8 = 6. A short list makes this negative,
        // and MODE_PLACEHOLDER then shows no rows.
        tailCount = this.items.size() - this.visibleCount - 1 - pageSize;
        // subList is a view backed by items, and visibleCount must not exceed items.size() or it
        // throws IndexOutOfBoundsException.
        setNewData(this.items.subList(0, this.visibleCount));
    }

    /**
     * Child index last found selected by updateChildSelection, and the row that resetData marks as
     * selected.
     */
    private int selectedIndex = 0;

    @Override
    protected void convert(BaseViewHolder helper, GiftTabModel item) {
        super.convert(helper, item);
        // The model flag drives the view's selected state, so selector drawables follow isSelect
        // on every rebind.
        boolean isSel = item.isSelect();
        helper.itemView.setSelected(isSel);
    }

    private void getFooterView() {
        switch (mode) {
            case MODE_HEAD:
                setNewData(this.items.subList(0, visibleCount));
                break;
            case MODE_PLACEHOLDER:
                // Math.max keeps the capacity non-negative, because ArrayList rejects a negative
                // capacity. With tailCount zero or below, the loop never runs and the list stays
                // empty.
                List<GiftTabModel> list = new ArrayList<>(Math.max(tailCount, 0));
                for (int i = 0; i < tailCount; i++) {
                    GiftTabModel item = new GiftTabModel();
                    item.setSelect(i == 0);
                    list.add(item);
                }
                setNewData(list);
                break;
            case MODE_TAIL:
                // Needs visibleCount + pageSize <= items.size(). For example, 20 items,
                // visibleCount 5 and pageSize 8 show items 5 through 12.
                setNewData(this.items.subList(visibleCount, visibleCount + pageSize));
                break;
        }
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 4dp gap before every child except the one at adapter position 0.
                if (parent.getChildPosition(view) != 0) {
                    outRect.left = ScreenUtil.dp2px(4);
                }
            }
        });
    }

    /**
     * Sets the flag on every row of the current data, so an out-of-range position clears them all.
     * For example, position 2 over 4 rows flags only the third row. Visible children are also
     * updated directly, without notifying the adapter.
     */
    public void selectPosition(int position) {
        int index = 0;
        for (GiftTabModel item : getData()) {
            item.setSelect(position == index);
            updateChildSelection(index, position);
            index++;
        }
    }

    /**
     * The guard only skips a redundant assignment. getFooterView always runs, so calling setMode
     * with the current mode still rebuilds the data.
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
        }
        getFooterView();
    }

    /**
     * @param index    改变某个 view 的选中状态
     * @param position 被选中的项数
     */
    private void updateChildSelection(int index, int position) {
        View selectView = null;
        try {
            selectView = recyclerView.getChildAt(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getChildAt returns null past the child count, so such indexes and any non-ImageView
        // child are skipped.
        if (selectView instanceof ImageView) {
            selectView.setSelected(index == position);
            if (selectView.isSelected()) {
                selectedIndex = index;
            }
        }
    }

    /**
     * Replaces items with length fresh models, marks the one at selectedIndex, and shows the first
     * total of them, so total must not exceed length. For example, length 10, total 5 and
     * selectedIndex 2 build 10 models with the third selected and show five. The capacity 7 is
     * only a starting size.
     */
    public void resetData(int length, int total) {
        List<GiftTabModel> data = new ArrayList<>(7);
        for (int i = 0; i < length; i++) {
            GiftTabModel model = new GiftTabModel();
            model.setSelect(i == selectedIndex);
            data.add(model);
        }
        items = data;
        setNewData(items.subList(0, total));
    }

    /**
     * Takes effect the next time setMode rebuilds MODE_PLACEHOLDER data.
     */
    public void setTailCount(int tailCount) {
        this.tailCount = tailCount;
    }
}
