/*
 * Shows a one-button hint dialog whose content text and button label come from the caller, through
 * static show helpers or by configuring an instance. Each static helper builds a fresh dialog,
 * sets the hint, optionally the button name and callback, then shows it. The constructor inflates
 * the layout through the base class, sets the default title and makes the dialog non-cancelable,
 * so the button is the way to close it. A click dismisses first when mNeedAutoDismiss is true and
 * then calls the OCallBack, if one was set.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.cloud.R;

public class OneBtnDialog extends BaseHintDialog
{
	private TextView mContentView;
	private Button mOkBtn;
	
	/**
	 * Optional click listener; it stays null unless setCallback or the callback overload of show
	 * is used.
	 */
	private OCallBack mCallback;
	/**
	 * When set to false, the button leaves the dialog open and the callback is responsible for
	 * closing it.
	 */
	private boolean mNeedAutoDismiss=true;
	
	/**
	 * 简单提示消息对话框，按钮文字为默认文字
	 * @param context
	 * @param hint 提示文字
	 */
	public static void show(Context context,String hint)
	{
		OneBtnDialog dialog=new OneBtnDialog(context);
		dialog.setHint(hint);	
		dialog.show();
	}
	public static void showQpay(final Context context,String hint)
	{
		// The context is cast to Activity on dismiss, so callers must pass an Activity; dismissing
		// the dialog finishes that Activity.
		OneBtnDialog dialog=new OneBtnDialog(context);
		dialog.setHint(hint);
		dialog.show();
		// The dismiss listener is attached after show(), but it still fires because the dialog can
		// only close later through the button.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				((Activity)context).finish();
								
			}
		});
	}	
	public static void show(Context context,String hint,String btnName)
	{
		OneBtnDialog dialog=new OneBtnDialog(context);
		dialog.setHint(hint);
		dialog.setOkBtnName(btnName);
		dialog.show();		
	}
	
	/**
	 * 单个按钮提示对话框，按钮文字为btnName，点击回调
	 * @param context
	 * @param hint 提示文字
	 * @param btnName 按钮名字
	 * @param callBack 回调
	 */
	public static void show(Context context,String hint,String btnName,OCallBack callBack)
	{
		OneBtnDialog dialog=new OneBtnDialog(context);
		dialog.setHint(hint);
		dialog.setOkBtnName(btnName);
		dialog.setCallback(callBack);
		dialog.show();
	}
	
	/**
	 * 单个按钮提示对话框，按钮文字为默认，点击回调
	 * @param context
	 * @param hint 提示文字
	 * @param callBack 回调
	 */
	public static void show(Context context,String hint,OCallBack callBack)
	{
		OneBtnDialog dialog=new OneBtnDialog(context);
		dialog.setHint(hint);		
		dialog.setCallback(callBack);
		dialog.show();
	}
	
	public OneBtnDialog(Context context) 
	{
		super(context, R.layout.dialog_onebtn);
		setTitle(getString(R.string.hint));
		setCancelable(false);
		
		mContentView=(TextView) findView(R.id.dialog_onebtn_content);
		mOkBtn=(Button) findView(R.id.dialog_onebtn_ok);
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissal happens before the callback, so a callback that opens another dialog
				// does so after this one has closed.
				if (mNeedAutoDismiss)
				{
					dismiss();
				}
				
				if (mCallback!=null)
				{
					mCallback.oneBtnClicked();
				}
			}
		});
	}
	public void setOkBtnName(String btnName)
	{
		// Null or empty names are ignored, so the button keeps its layout text; for example,
		// show(ctx, hint, "") shows the default label.
		if (TextUtils.isEmpty(btnName))
		{
			return;
		}
		mOkBtn.setText(btnName);
	}
	
	public void setHint(String content)
	{
		// Only null is skipped here; an empty string clears the text.
		if (content==null)
		{
			return;
		}
		mContentView.setText(content);
	}
	
	public void setHint(String content,int gravity){
		if (content==null){
			return;
		}
		mContentView.setText(content);
		mContentView.setGravity(gravity);
	}
	
	 
	public String getHint()
	{
		return mContentView.getText().toString();
	}
	
	public void setNeedAutoDismiss(boolean needAutoDismiss)
	{
		mNeedAutoDismiss=needAutoDismiss;
	}
	
	public void setCallback(OCallBack callback)
	{
		mCallback=callback;
	}
	public static interface OCallBack
	{
		void oneBtnClicked();
	}
}
