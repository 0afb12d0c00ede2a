/*
 * Wraps a PopupWindow around a content view, either inflated from a layout id or passed in, sized
 * to wrap its content and made focusable. The content view and context are stored so subclasses
 * can reach child views through findViewById and strings through getString.
 */
package com.lornelia.cloud.wiget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 类描述：popupwindow基类
 */
public class BasePopupWindow extends PopupWindow {

	private Context context;
	private View contentView;

	public BasePopupWindow(Context context, int resource) {
		// Inflates with a null parent, so layout params on the root of the layout file are not
		// applied.
		this(context, LayoutInflater.from(context).inflate(resource, null));
	}

	public BasePopupWindow(Context context, View contentView) {
		this.contentView = contentView;
		this.context = context;
		initView();
	}

	private void initView() {

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable());
	}

	public Context getContext() {
		return context;
	}
	public View findViewById(int resourceId) {
		// With no content view this returns null instead of throwing.
		if (contentView == null)
			return null;
		
		return contentView.findViewById(resourceId);
	}
	public String getString(int resourceId){
		return context.getResources().getString(resourceId);
	}
	

}
