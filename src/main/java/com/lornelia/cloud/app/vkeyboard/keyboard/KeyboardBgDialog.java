/*
 * Shows a bottom selection dialog that lists keyboard backgrounds through a BgSelectAdapter. When
 * the user taps a row, the row's VkeyboardBgBean goes to the registered OnBgSelectListener and the
 * dialog closes. A list passed to setBgList is applied only once initViews has created the
 * adapter.
 */
package com.lornelia.cloud.app.vkeyboard.keyboard;

import android.content.Context;
import android.view.View;

import com.lornelia.cloud.app.vkeyboard.adapter.BgSelectAdapter;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.app.vkeyboard.dialog.BottomSelectDialog;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;

import java.util.List;

public class KeyboardBgDialog extends BottomSelectDialog{

	private BgSelectAdapter bgAdapter;

	private OnBgSelectListener selectListener;

	protected KeyboardBgDialog(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		super.initViews();
		bgAdapter = new BgSelectAdapter();
		setAdapter(bgAdapter);
		// With no listener registered, a tap does nothing and the dialog stays open.
		bgAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
				if(selectListener!=null){
					selectListener.onBgSelected((VkeyboardBgBean) adapter.getItem(position));
					dismiss();
				}
			}
		});
	}

	public void setBgList(List<VkeyboardBgBean> list) {
		// bgAdapter is created only in initViews, so a list set before that is dropped.
		if(bgAdapter!=null){
			bgAdapter.setNewData(list);
		}
	}

	public void setOnBgSelectListener(OnBgSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Receives the background the user picked, just before the dialog is dismissed.
	 */
	public interface OnBgSelectListener{
		public void onBgSelected(VkeyboardBgBean vkeyBoardBgBean);
	}

}
