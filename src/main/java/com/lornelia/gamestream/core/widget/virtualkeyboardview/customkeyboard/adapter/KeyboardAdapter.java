package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.graphics.drawable.Drawable;

import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lornelia.dlbaselib.adapter.util.MultiTypeDelegate;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyboard list of one tab of the keyboard main view. Rows are of two types: special entries
 * (TYPE_SPECIAL: the word keyboard, the net upload) and keyboards (TYPE_KEYBOARD), each wrapped
 * in a VKeyboardMulitBean. A keyboard row shows name, author, likes/steps (with the drawables the
 * list sets for liked/not liked, stepped/not stepped) and uses; the selected row is marked.
 */
public class KeyboardAdapter extends BaseRecyclerAdapter<VKeyboardMulitBean, BaseRecyclerViewHolder> {
    public static final int TYPE_SPECIAL = 16;
    public static final int TYPE_KEYBOARD = 18;

    private Drawable loveDrawable;
    private Drawable unloveDrawable;
    private Drawable stepDrawable;
    private Drawable unstepDrawable;
    private boolean editMode;

    public KeyboardAdapter() {
        super(new ArrayList<VKeyboardMulitBean>());
        MultiTypeDelegate<VKeyboardMulitBean> delegate = new MultiTypeDelegate<VKeyboardMulitBean>() {
            @Override
            protected int getItemType(VKeyboardMulitBean bean) {
                return bean.getItemType();
            }
        };
        delegate.registerItemType(TYPE_SPECIAL, R.layout.dl_item_vkmain_special);
        delegate.registerItemType(TYPE_KEYBOARD, R.layout.dl_item_vkmain_keyboard);
        setMultiTypeDelegate(delegate);
    }

    public void setLoveDrawable(Drawable loveDrawable) {
        this.loveDrawable = loveDrawable;
    }

    public void setUnloveDrawable(Drawable unloveDrawable) {
        this.unloveDrawable = unloveDrawable;
    }

    public void setStepDrawable(Drawable stepDrawable) {
        this.stepDrawable = stepDrawable;
    }

    public void setUnstepDrawable(Drawable unstepDrawable) {
        this.unstepDrawable = unstepDrawable;
    }

    private static List<VKeyboardMulitBean> wrap(int itemType, List<? extends IVKeyboardListBean> beans) {
        List<VKeyboardMulitBean> rows = new ArrayList<>();
        if (beans != null) {
            for (IVKeyboardListBean bean : beans) {
                rows.add(new VKeyboardMulitBean(itemType, bean));
            }
        }
        return rows;
    }

    /** Replaces the list with these beans, all of one row type. */
    public void setTypedData(int itemType, List<? extends IVKeyboardListBean> beans) {
        setNewData(wrap(itemType, beans));
    }

    /** Appends a page of beans of one row type. */
    public void addTypedData(int itemType, List<? extends IVKeyboardListBean> beans) {
        addData(wrap(itemType, beans));
    }

    public void addTypedItem(int itemType, IVKeyboardListBean bean, int position) {
        addData(position, new VKeyboardMulitBean(itemType, bean));
    }

    /** Replaces the list with mixed beans: special entries and keyboards get their own rows. */
    public void setItems(List<? extends IVKeyboardListBean> beans) {
        List<VKeyboardMulitBean> rows = new ArrayList<>();
        if (beans != null) {
            for (IVKeyboardListBean bean : beans) {
                rows.add(new VKeyboardMulitBean(bean instanceof VKSpecialData ? TYPE_SPECIAL : TYPE_KEYBOARD, bean));
            }
        }
        setNewData(rows);
    }

    /** In edit mode each keyboard row shows its delete button (reported as a child click). */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isNoneSelected() {
        return getSelectedPosition() < 0 || getSelectedPosition() >= getData().size();
    }

    /** Empties the list and clears the selection. */
    public void reset() {
        setSelectedPosition(-1);
        setNewData(null);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, VKeyboardMulitBean item) {
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.itemView.setSelected(position == getSelectedPosition());
        IVKeyboardListBean data = item.getData();
        if (item.getItemType() == TYPE_SPECIAL) {
            if (data instanceof VKSpecialData) {
                VKSpecialData special = (VKSpecialData) data;
                helper.setText(R.id.dl_vkmain_special_name, special.getName() == null ? "" : special.getName());
                helper.setText(R.id.dl_vkmain_special_tips, special.getTips() == null ? "" : special.getTips());
            }
            return;
        }
        if (!(data instanceof KeyboardInfo)) {
            return;
        }
        KeyboardInfo info = (KeyboardInfo) data;
        helper.setText(R.id.dl_vkmain_item_name, info.getKey_name() == null ? "" : info.getKey_name());
        helper.setText(R.id.dl_vkmain_item_author, info.getAuthorname() == null ? "" : info.getAuthorname());
        helper.setText(R.id.dl_vkmain_item_like_num, String.valueOf(info.getZan_num()));
        helper.setText(R.id.dl_vkmain_item_step_num, String.valueOf(info.getCai_num()));
        helper.setText(R.id.dl_vkmain_item_use_num, String.valueOf(info.getUse_num()));
        helper.setImageDrawable(R.id.dl_vkmain_item_like_icon, info.getIs_like() == 1 ? loveDrawable : unloveDrawable);
        helper.setImageDrawable(R.id.dl_vkmain_item_step_icon, info.getIs_cai() == 1 ? stepDrawable : unstepDrawable);
        helper.getView(R.id.dl_vkmain_item_delete).setVisibility(editMode ? android.view.View.VISIBLE : android.view.View.GONE);
        helper.addOnClickListener(R.id.dl_vkmain_item_delete);
    }
}
