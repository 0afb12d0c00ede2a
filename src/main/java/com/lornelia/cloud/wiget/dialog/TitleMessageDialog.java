/*
 * Shows a dialog with a title, a message and one OK button, inflated from its own layout on top of
 * AlertDialog. The content view is built in the constructor but put into the window only in show,
 * after super.show, where applyLayout also sizes and centers the window. Width and height are
 * indexes into DimenIds.DIMENS and are turned into pixels at show time. The OK button dismisses
 * the dialog and then calls the optional OkCallback.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalong.matisse.util.DimenIds;
import com.lornelia.cloud.R;

public class TitleMessageDialog extends AlertDialog {
	private final View contentView;
	private final Button okButton;
	private final TextView messageView;
	private final TextView titleView;
	
	public TitleMessageDialog(Context context) {
		super(context, R.style.loading_dialog);
		setCancelable(true);
		// Back closes the dialog, but touches outside it do not.
		setCanceledOnTouchOutside(false);
		
		contentView = getLayoutInflater().inflate(R.layout.dialog_onebtn_title, null);
		titleView= (TextView) contentView.findViewById(R.id.dialog_title);
		messageView = (TextView) contentView.findViewById(R.id.dialog_content);
		okButton = (Button) contentView.findViewById(R.id.dialog_onebtn_ok);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null){
					callback.onOk();
				}
			}
		});
	}

	public void setOkText(String text){
		if (okButton != null){
			okButton.setText(text);
		}
	}

	public void setTitle(String title){
		if (titleView != null){
			titleView.setText(title);
		}
	}
	
	@Override
	public void show() {
		//所在的activity已经关闭时不显示
		try {
			// Returns silently when the host Activity is finishing; any exception here, including
			// one from applyLayout, is caught and dropped, so show can end with nothing visible.
			if((getContext() instanceof Activity) && ((Activity)getContext()).isFinishing()) return;
			
			super.show();
			// Content and size are applied on every show, after super.show.
			applyLayout();
		} catch (Exception e) {}
		
	}
	
	
	
	public void setMessage(String message){
		if (messageView != null){
			messageView.setText(message);
		}
	}
	
	/**
	 * These are indexes into DimenIds.DIMENS, not pixels; height 0 means wrap content until
	 * setSize sets both values.
	 */
	private int width = 520;
	private int height = 0;
	
	public void setSize(int width, int height) {
        		
		// Both values must be positive or nothing changes, so height cannot be set alone and a
		// size cannot be reset to wrap content.
		if(width <= 0 || height <= 0) {
			return;
		}

		this.width = width;
		this.height = height;
	}

	private void applyLayout() {
		getWindow().setContentView(contentView);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		
		// Example: the default width 520 is looked up as DIMENS[520] and converted to pixels,
		// while the default height 0 falls through to WRAP_CONTENT.
		if(width > 0) {
			lp.width = toPixels(width);
		} else {
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		}

		if(height > 0) {
			lp.height = toPixels(height);
		} else {
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setAttributes(lp);
	}
	
	//根据下标取对应的dimen像素值
	public int toPixels(int ranges) {
		// An index outside DIMENS throws ArrayIndexOutOfBoundsException; when called from show,
		// the catch there swallows it.
		return getContext().getResources().getDimensionPixelSize(DimenIds.DIMENS[ranges]);
	}

	private OkCallback callback;
	
	public void setCallback(OkCallback callback){
		this.callback = callback;
	}
	
	public interface OkCallback{
		void onOk();
	}
}
