/*
 * Shows background images in a bottom dialog: init builds the adapter and handles item clicks,
 * setData fills the list, and a click passes the chosen bean to the registered listener, then
 * closes the dialog.
 */
package com.lornelia.cloud.app.vkeyboard.keyboard;

import android.content.Context;
import android.view.View;

import com.lornelia.cloud.app.vkeyboard.adapter.VkeyboardBgAdapter;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.app.vkeyboard.util.BottomSelectDialog;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;

import java.util.List;

/**
 * 选取背景图片dialog
 */
public class VKeyboardBgDialog extends BottomSelectDialog {
    private OnKeyboardBgSelectListener mlistener;

    private VkeyboardBgAdapter mAdapter;

    protected VKeyboardBgDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // The base init runs first, then this adapter is created and handed to the base dialog
        // through setAdapter.
        super.init();

        mAdapter = new VkeyboardBgAdapter();
        setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, a click neither reports the item nor closes the dialog.
                if (mlistener != null) {
                    mlistener.onSelected((VkeyboardBgBean) adapter.getItem(position));
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置背景图片集合，显示在适配器中
     *
     * @param datas
     */
    public void setData(List<VkeyboardBgBean> datas) {
        // Data given before init has created the adapter is dropped.
        if (mAdapter != null) {
            mAdapter.setNewData(datas);
        }
    }

    public void setOnKeyboardBgSelectListener(OnKeyboardBgSelectListener listener) {
        this.mlistener = listener;
    }

    /**
     * Receives the bean at the clicked position.
     */
    public interface OnKeyboardBgSelectListener {
        void onSelected(VkeyboardBgBean vkeboardBgBean);
    }


}
