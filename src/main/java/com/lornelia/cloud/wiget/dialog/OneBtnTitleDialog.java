/*
 * Shows a titled, single-button alert that inflates its own layout and installs it into the window
 * only after the dialog is shown. Title, content and button text go straight into the inflated
 * views, and size values are kept in fields until show() applies them. show() skips showing for a
 * finishing Activity, then calls super.show() and setDialogView() in that order. The OK button
 * dismisses the dialog before it notifies the optional listener.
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

import com.lornelia.cloud.R;
import com.fennevia.util.Dimens;

/**
 * 带标题的单按钮提示框
 */
public class OneBtnTitleDialog extends AlertDialog{

	private View mDialogView;
	private TextView mTvTitle;
	private TextView mTvContent;
	private Button mBtnOk;
	
	private OkBtnClickedListener listener;
	
	/**
	 * A height of 0 means WRAP_CONTENT in setDialogView; the width defaults to 520 design units.
	 */
	private int mHeight = 0;
	private int mWidth = 520;
	

	public OneBtnTitleDialog(Context context) {
		super(context,R.style.loading_dialog);
		setCancelable(true);
		// The back key cancels the dialog, but touches outside it do not.
		setCanceledOnTouchOutside(false);
		mDialogView = getLayoutInflater().inflate(R.layout.dialog_onebtn_title, null);
		mTvTitle = (TextView) mDialogView.findViewById(R.id.dialog_title);
		mTvContent = (TextView) mDialogView.findViewById(R.id.dialog_content);
		mBtnOk = (Button) mDialogView.findViewById(R.id.dialog_onebtn_ok);
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(listener!=null){
					listener.onClicked();
				}
			}
		});
	}

	public void setTitle(String title){
		if(mTvTitle!=null){
			mTvTitle.setText(title);
		}
	}
	
	public void setContent(String content){
		if(mTvContent!=null){
			mTvContent.setText(content);
		}
	}
	
	public void setOkBtnName(String name){
		if(mBtnOk!=null){
			mBtnOk.setText(name);
		}
	}
	
	@Override
	public void show(){
		try {
			// Showing a dialog for an Activity that is finishing is skipped.
			if(getContext() instanceof Activity){
				final Activity act = (Activity) getContext();
				if(act.isFinishing()){
					return;
				}
			}
			super.show();
			// The content view and size are applied after super.show(), because the window is set
			// up only once the dialog has been shown.
			setDialogView();
		} catch (Exception e) {
		}
	}
	
	/**
	 * @param width
	 *            value unit : px
	 * @param height
	 *            value unit : px
	 */
	public void setDialogSize(int width, int height) {
		// Both values must be positive or neither is stored, so you cannot set only the width
		// here. Calling setDialogSize(600, 0) leaves the old 520 by 0 size.
		if (width <= 0 || height <= 0) {
			return;
		}
		mWidth = width;
		mHeight = height;
	}
	
	private void setDialogView() {
		getWindow().setContentView(mDialogView);
		WindowManager.LayoutParams ls = getWindow().getAttributes();
		// With the defaults, the width becomes px(520) and the height WRAP_CONTENT.
		if (mWidth > 0) {
			ls.width=px(mWidth);
		} else {
			ls.width=WindowManager.LayoutParams.WRAP_CONTENT;
		}
		if (mHeight > 0) {;
			ls.height=px(mHeight);
		} else {
			ls.height=WindowManager.LayoutParams.WRAP_CONTENT;
		}
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setAttributes(ls);
	}
	
	public int px(int px) {// design px value to device pixel size
		// The value is used as an index into Dimens.px and resolved through getDimensionPixelSize,
		// so it must fall inside that array's bounds.
		return getContext().getResources().getDimensionPixelSize(Dimens.px[px]);
	}
	
	public void setOkBtnClickedListener(OkBtnClickedListener listener){
		this.listener = listener;
	}
	
	public interface OkBtnClickedListener {
		void onClicked();
	}
	
}
