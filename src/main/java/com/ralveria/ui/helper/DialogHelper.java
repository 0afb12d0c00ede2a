/*
 * Shows one typed prompt dialog at a time from a shared instance: each show method builds a
 * TypedPromptDialog of the needed type with the stored context, fills it and shows it. Button
 * results pass through one internal listener to the caller's DialogResultListener. List and page
 * item actions pass through another internal listener to the caller's ListItemCallback. setContext
 * has to be called before any show method, since every dialog is built from that context. Both
 * callbacks stay set across dialogs until replaced, so a callback registered for one dialog also
 * receives results from later ones.
 */
package com.ralveria.ui.helper;

import android.content.Context;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.AppConstants.DialogType;
import com.ralveria.ui.data.AppConstants.SettingChangeType;
import com.ralveria.ui.widget.dialog.TypedPromptDialog;
import com.ralveria.ui.widget.dialog.callback.DialogResultListener;
import com.ralveria.ui.widget.dialog.callback.ListItemCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton tracking at most one TypedPromptDialog; every show method dismisses the current dialog
 * before creating the next.
 */
public class DialogHelper {
	
	private String TAG = "xlh*DialogHelper";
	private Context context;
	private TypedPromptDialog dialog = null;
	
	//单例模式
	private static DialogHelper instance;
	private DialogResultListener dialogCallback;
	private ListItemCallback dialogListener;
	
	/**
	 * Double-checked locking: the unsynchronized null test skips the lock once the instance
	 * exists, and the second test inside the lock stops two threads from both creating one.
	 */
	public static DialogHelper getInstance()
	{
		if (instance == null) 
		{
			synchronized (DialogHelper.class) 
			{
				if (instance == null) 
				{
					instance = new DialogHelper();
				}
			}
		}
		
		return instance;
	}
	
	public void setContext(Context ctx)
	{
		context = ctx;
	}
	
	
	public void setDialogCallback(DialogResultListener callback)
	{
		dialogCallback = callback;
	}
	
	public void setDialogListener(ListItemCallback list)
	{
		dialogListener = list;
	}
	
	/**
	 * Forwards each button result to the caller's callback first, then hides the dialog unless the
	 * callback already showed another one, even when no callback is set.
	 */
	private DialogResultListener dialogResultListener = new DialogResultListener() {
		
		@Override
		public void onConfirm() {
			// Keeps the current dialog in a local so that, if the callback opens a new one through
			// this helper, the comparison below sees a different object and leaves the new dialog
			// showing.
			TypedPromptDialog shown = dialog;
			if(dialogCallback!=null)
				dialogCallback.onConfirm();
			if(dialog==shown)
				hideDialog();
		}
		
		@Override
		public void onNegative() {
			TypedPromptDialog shown = dialog;
			if(dialogCallback!=null)
				dialogCallback.onNegative();
			
			if(dialog==shown)
				hideDialog();
		}
		
		@Override
		public void onCancel() {
			TypedPromptDialog shown = dialog;
			if(dialogCallback!=null)
				dialogCallback.onCancel();
			
			if(dialog==shown)
				hideDialog();
		}
	};
	
	
	public void showTimeOutDialog(String content, int time)
	{	
		Logger.d(TAG, "showDialogGameTimeOut time="+time);
		// Dismissing first keeps only one dialog tracked; replacing the field without it would
		// leave the old dialog on screen with no reference left to close it.
		if(dialog!=null)
			hideDialog();
		
		dialog = new TypedPromptDialog(context,DialogType.TYPE_DIALOG_TIMEOUT);
		dialog.setDialogListener(dialogResultListener);
		dialog.setTimeoutContent(content,time);
		dialog.show();
	}
	/**
	 * 
	 * 功能:显示一个带有游戏开放时间的提示dialog
	 * @param time
	 */
	public void showTimeOutGameDialog(int time)
	{	
		Logger.d(TAG, "showDialogGameTimeOut time="+time);
		if(dialog!=null)
			hideDialog();
		
		dialog = new TypedPromptDialog(context,DialogType.TYPE_DIALOG_TIMEOUTGAME);
		dialog.setDialogListener(dialogResultListener);
		dialog.setGameStartTime(time);
		dialog.show();
	}
	/**
	 * 
	 * 功能:显示一个带有两个按钮的dialog
	 * @param title
	 */
	public void showTwoButtonDialog(String title,String message,String btn1,String btn2)
	{
		Logger.d(TAG, "showDialogTwoButton title="+title);
		if(dialog!=null)
			hideDialog();
		
		dialog = new TypedPromptDialog(context,DialogType.TYPE_DIALOG_TWOBUTTON);
		dialog.setMultiTextData(title, message,btn1, btn2, null);
		dialog.setDialogListener(dialogResultListener);
		dialog.show();
	}
	
	/**
	 * 
	 * 功能:显示一个带有两个按钮的dialog并且显示列表数据
	 * @param title
	 */
	public void showTwoButtonListDialog(String title,ArrayList<String> str,String btn1,String btn2)
	{
		Logger.d(TAG, "showDialogTwoButton title="+title);
		if(dialog!=null)
			hideDialog();
		
		dialog = new TypedPromptDialog(context,DialogType.TYPE_DIALOG_TWOBUTTON);
		// Passes null as the message and the string list as the last argument, so this is the
		// two-button layout with list content instead of text.
		dialog.setMultiTextData(title, null,btn1, btn2, str);
		dialog.setDialogListener(dialogResultListener);
		dialog.show();
	}
	
	
	/**
	 * 
	 * 功能:显示一个带有一个按钮的dialog
	 * @param title
	 */
	public void showOneButtonDialog(String title,String message,String btn)
	{
		if(dialog!=null)
			hideDialog();
		
		dialog = new TypedPromptDialog(context,DialogType.TYPE_DIALOG_ONEBUTTON);
		dialog.setMultiTextData(title, message,btn, null, null);
		
		if(dialog==null)
			return;
		dialog.setDialogListener(dialogResultListener);
		dialog.show();
	}
	
	/**
	 * 
	 * 功能:显示一个只有标题和内容的单按钮dialog
	 * @param title
	 */
	public void showSimpleDialog(String title,String message)
	{
		if(dialog!=null)
			hideDialog();
		
		dialog = new TypedPromptDialog(context,DialogType.TYPE_DIALOG_ONEBUTTON);
		// No button text is given; what the one-button layout shows for a null label is decided
		// inside TypedPromptDialog.
		dialog.setMultiTextData(title, message,null, null, null);
		
		if(dialog==null)
			return;
		dialog.setDialogListener(dialogResultListener);
		dialog.show();
	}
	
	
	/**
	 * 
	 * 功能:显示一个带有一个按钮的dialog并且显示列表
	 * @param title
	 */
	public void showOneButtonListDialog(String title,ArrayList<String> list,String btn)
	{
		if(dialog!=null)
			hideDialog();
		
		dialog = new TypedPromptDialog(context,DialogType.TYPE_DIALOG_ONEBUTTON);
		dialog.setMultiTextData(title,null,btn, null, list);
		
		if(dialog==null)
			return;
		dialog.setDialogListener(dialogResultListener);
		dialog.show();
	}
	
	

	/**
	 * 
	 * 功能:显示一个列表的dialog
	 * 
	 * @param title
	 * @param str
	 * @param type
	 */
	public void showListDialog(String title, List<?> str, SettingChangeType type) {
		if (dialog != null)
			hideDialog();

		dialog = new TypedPromptDialog(context, DialogType.TYPE_DIALOG_LIST);
		dialog.setListData(title, str, type);

		if (dialog == null)
			return;
		dialog.setDialogListener(dialogResultListener);
		dialog.setItemListener(listItemListener);
		dialog.show();
	}
	
	
	
	/**
	 * Forwards item actions to the caller's dialogListener and drops them when none is set; it is
	 * attached only to list and page dialogs.
	 */
	private ListItemCallback listItemListener = new ListItemCallback() {
		
		@Override
		public void onItemAction(int status, Object uri, Object extra) {
			if(dialogListener!=null)
				dialogListener.onItemAction(status, uri, extra);
		}
	};
	
	
	
	/**
	 * 
	 * 功能:显示分页的dialog
	 * @param title
	 * @param list
	 */
	public void showPageDialog(String title,List<?> list)
	{
		if(dialog!=null)
			hideDialog();
		
		dialog = new TypedPromptDialog(context,DialogType.TYPE_DIALOG_PAGE);
		dialog.setPageData(title, list);
		
		if(dialog==null)
			return;
		dialog.setDialogListener(dialogResultListener);
		dialog.setItemListener(listItemListener);
		dialog.show();
	}
	
	/**
	 * 用于处理显示带有进度条的dialog
	 * @param title
	 * @param str
	 */
	public void showProgressDialog(String title,List<?> str)
	{
		if(dialog!=null)
			hideDialog();
		
		dialog = new TypedPromptDialog(context,DialogType.TYPE_DIALOG_PROGRESS);
		dialog.setProgressData(title, str);
		
		if(dialog==null)
			return;
		dialog.setDialogListener(dialogResultListener);
		dialog.show();
	}
	
	/**
	 * 设置进度
	 * @param value
	 */
	public void setProgress(int value)
	{
		// Only acts when the tracked dialog is a progress dialog; otherwise, including when no
		// dialog exists, the value is ignored.
		if(dialog!=null&&dialog.getDialogType()==DialogType.TYPE_DIALOG_PROGRESS)
			dialog.setProgressValue(value);
	}
	
	/**
	 * 返回进度值
	 * @return
	 */
	public int getProgress()
	{
		// Defaults to 0, which is also what is returned when no progress dialog is tracked, so
		// callers cannot tell that case from real zero progress.
		int progress = 0;
		if(dialog!=null&&dialog.getDialogType()==DialogType.TYPE_DIALOG_PROGRESS)
			progress=dialog.getProgressValue();
		return progress;
	}
	
	/**
	 * 隐藏dialog
	 */
	public void hideDialog()
	{
		
		
		Logger.d(TAG,"hideDialog");
		if(dialog!=null)
		{
			dialog.dismiss();
			// Clearing the field makes a second call a no-op and makes isDialogShowing report
			// false.
			dialog = null;
		}
		
	}
	
	/**
	 * 返回当前是否有dialog显示
	 * @return
	 */
	public boolean isDialogShowing()
	{
		// A non-null field is not enough, since a tracked dialog may no longer be showing; the
		// dialog's own isShowing decides.
		if(dialog!=null)
			return dialog.isShowing();
		return false;
	}
}
