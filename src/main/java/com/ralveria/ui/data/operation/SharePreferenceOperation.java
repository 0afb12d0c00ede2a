/*
 * Stores string values by key in the share_preference table with no per-user scoping. add, delete
 * and queryItem work on a single key, and deleteByType empties the table. Failures are logged
 * under tag and reported as false or an empty string, and no method uses its callback.
 */
package com.ralveria.ui.data.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.Callbacks.OperationCallback;
import com.ralveria.ui.storage.MainDatabase;

import java.util.Map;

/**
* @ClassName: SharePreferenceOperation 
* @Description: SharePreference表的操作
 */
public class SharePreferenceOperation extends DbHelper implements DataOperation {
	/**
	 * Key/value table; add looks up the key before writing, which keeps one row per key.
	 */
	public SharePreferenceOperation(Context context) {
		super(context);
		tag = "SharePrererenceOperation";
	}
	private final String tag;
	@Override
	public boolean add(Object param, OperationCallback callback) {
		// param must be a Map or null; any other type throws ClassCastException here, outside the
		// try, so it reaches the caller.
		Map<String, String> datas = (Map<String, String>)param;
		if (datas == null) {
			Logger.log(tag, "onAddItem->param is null.");
			return false;
		}
		
		String key = datas.get("key");
		// A missing "value" entry is null and is stored as SQL NULL.
		String value = datas.get("value");
		if(!TextUtils.isEmpty(key)){
			Cursor localCursor = null;
			try {		
				localCursor =  MainDatabase.getInstance(context).getReadableDatabase().query("share_preference", null, "key = ?", new String[] {key}, null, null, null);
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("key", key);
				localContentValues.put("value", value);
				if ((localCursor != null) && (localCursor.moveToFirst())) 
				{
					MainDatabase.getInstance(context).getWritableDatabase().update("share_preference", localContentValues, "key = ?", new String[] { key });
				} else {
					MainDatabase.getInstance(context).getWritableDatabase().insert("share_preference", null, localContentValues);
				}
			   return true;
			}catch (Exception localException){
				Logger.log(tag, "onAddItem->exception: " + localException.toString());
				return false;
			} finally {
				if(localCursor != null){
					localCursor.close();
				}
			}		
		}else{
			Logger.log(tag, "onAddItem->key is empty.");
			return false;
		}
	}
	@Override
	public boolean delete(Object param, OperationCallback callback) {
		// A non-String argument throws ClassCastException before the empty check.
		String key = (String)param;
		if(TextUtils.isEmpty(key)){
			Logger.log(tag, "onAddItem->key is empty.");
			return false;
		}else{
			try {
				// Deleting a key that is not stored still returns true.
				MainDatabase.getInstance(context).getWritableDatabase().delete("share_preference", "key = ?", new String[] { key });
				return true;
			}catch (Exception localException){
				Logger.log(tag, "onDeleteItem->exception: " + localException.toString());
				return false;
			}		
		}
	}
	@Override
	public boolean deleteByType(Object data, OperationCallback callback) {
		try {
			// The argument is ignored; a null where clause removes every row.
			MainDatabase.getInstance(context).getWritableDatabase().delete("share_preference", null, null);
			return true;
		}catch (Exception localException){
			Logger.log(tag, "onDeleteAll->exception: " + localException.toString());
		}
		return false;
	}
	@Override
	public boolean update(Object data, OperationCallback callback) {
		// Not supported here; writing through add replaces an existing key.
		return false;
	}
	@Override
	public Object queryItem(Object param, OperationCallback callback) {
		String key = (String)param;
		// An empty key and a missing row both yield "", so callers cannot tell them from a stored
		// empty value; a stored NULL comes back as null.
		if(TextUtils.isEmpty(key)){
			Logger.log(tag, "onQueryItem->key is empty.");
			return "";
		}else{
			Cursor localCursor = null;
			try {
				localCursor =  MainDatabase.getInstance(context).getReadableDatabase().query("share_preference", null, "key = ?", new String[] {key}, null, null, null);
				String value = "";
				if (localCursor != null  && localCursor.moveToFirst()) {
					value = localCursor.getString(localCursor.getColumnIndex("value"));
				}
				return value;
			}catch (Exception localException){
				Logger.log(tag, "onQueryItem->exception: " + localException.toString());
				return "";
			}finally {
				if(localCursor != null){
					localCursor.close();
				}
			}		
		}
	}
	@Override
	public Object queryAll(Object data, OperationCallback callback) {
		// Always null; values are read one key at a time through queryItem.
		return null;
	}
}
