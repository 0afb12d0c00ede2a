/*
 * Stores app settings, per-user download records and cached file listings in Android
 * SharedPreferences, and reads them back. Settings go through saveStringInfo and getStringValue
 * into the fixed preferences file. Download items are written under indexed keys in a preferences
 * file named by the saved USER_NAME value, and getDownLoadItemList loads them into the
 * DownloadList singleton. File listings go to a preferences file named after a path, with a count
 * key plus one indexed key per field and item.
 */
package com.lornelia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornelia.entities.DownloadItem;
import com.lornelia.entities.DownloadList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveInfo
{
	
	/**
	 * Name of the single preferences file behind saveStringInfo and getStringValue; the download
	 * and file-list methods use other files.
	 */
	public static final String PREFS_NAME="desks";
		
	public static final String WEB_PORT="web_port";
	public static final String RDP_PORT="rdp_port" ;
	public static final String RDP_SERVER="rdp_server" ;
	public static final String RDP_CONFIG="rdp_config" ;
	public static final String CLOUTHES_PATH="clouthes_path" ;
	
	public static final String YES="1";
	public static final String NO="0";
	
	public static final String FIRST_LANCHER="first_lancher314" ;
	public static final String CHANNEL_ID="channel_id" ;
	
	public static final String USER_NAME	="user_name" ;
	public static final String PASSWORD		="password" ;
	public static final String REM_PASSWORD	="rem_password" ;
	
	public static final String FILEURL			="fileurl" ;
	public static final String FILESAVEPATH		="filesavepath" ;
	public static final String FILENAME			="filename" ;
	/**
	 * Same text as DOWNLOADNUM, so an item's progress key is "downloadnum" plus its index (e.g.
	 * "downloadnum0") while the bare key holds the item count.
	 */
	public static final String DOWNLOADPROGRESS	="downloadnum" ;
	public static final String FILETYPE			="filetype" ;
	public static final String FILESIZE			="filesize" ;
	public static final String FILEDOWNLOADSIZE	="filedownlaodsize" ;
	public static final String DOWNLOADNUM		="downloadnum" ;
	public static final String FILESTATE		="filestate" ;
	public static final String FILEINPUTDIR 		="fileinputdir" ;
	public static final String FILENUM 			="filenum" ;
	public static final String FILESTRINGSTATE 			="filestringstate" ;
	public static final String FILEACTION 			="fileaction" ;
	
	public static final String REG_PHONE 		="reg_phone" ; 
	public static final String REG_EMAIL 		="reg_email" ; 
	public static final String REG_TIME 		="reg_time" ; 
	public static final String REG_CLOUD_TIME 		="reg_cloud_time" ; 
	public static final String SYSTEM_RESTORE_SURPLUS_TIME 		="system_restore_surplus_time" ; 
	public static final String SYSTEM_RESTORE_TIME 		="system_restore_time" ; 
	public static final String USE_TIME 		="use_time" ; 
	public static final String END_TIME="end_time" ;
	public static final String ACTIVE_FROM			="active_from" ;
	
	public static final String VIP 		="vip" ; 
	
	
	public static final String INTIVATING_STATE="intivating_state" ;
	
	public static final String APK_VISION="apkvision" ;
	public static final String VERSION_NAME="version_name" ;
	public static final String CHECK_UPDATE_TIME="check_update_time" ;
	public static final String CHECK_UPDATE_TIME_ONE ="check_update_time_one" ;
	public static final String ROLE ="role" ;
	public static final String PUSH_TAG="push_tag" ;
	
	public static void saveStringInfo(String strName,String strValue,Context activity)
	{
		SharedPreferences sp=null; 
		SharedPreferences.Editor editor=null;
		// commit writes synchronously.
		sp=activity.getSharedPreferences(SaveInfo.PREFS_NAME, Context.MODE_PRIVATE);
		editor=sp.edit();
		editor.putString(strName, strValue);
		editor.commit();
		return ;
	}

	public static String getStringValue(String strName,Context activity)
	{
		SharedPreferences sp=null; 
		sp=activity.getSharedPreferences(SaveInfo.PREFS_NAME, Context.MODE_PRIVATE);
		// Returns "" when the key is absent, so callers cannot tell an unset key from a stored
		// empty value.
		return sp.getString(strName, "") ;
	}
	
	public static void saveDownloadList(List<DownloadItem> listDownloadItems,Context context){
		SharedPreferences desksSP = null;
		SharedPreferences.Editor editor = null;
		// The file is named by whatever USER_NAME was last saved, so download records follow the
		// current user; mode 0 is MODE_PRIVATE.
		desksSP = context.getSharedPreferences(SaveInfo.getStringValue(SaveInfo.USER_NAME,context),0); 
		editor = desksSP.edit();
		editor.putInt(SaveInfo.DOWNLOADNUM, listDownloadItems.size());
		// The count is committed here, and then each item commits on its own editor in
		// saveDownloadItems. Keys left over from a longer earlier list stay in the file, but the
		// loader reads only up to the stored count: after 5 items are saved and then 3, indexes 3
		// and 4 are ignored.
		editor.commit();
		
		for (int i = 0; i < listDownloadItems.size(); i++) {

			saveDownloadItems(listDownloadItems.get(i), i, context);
		}
	}
	/**
	 * 保存下载项
	 * @param downloadItem
	 */
	public static void saveDownloadItems(DownloadItem downloadItem , int nIndex,Context context){
		SharedPreferences desksSP = null;
		SharedPreferences.Editor editor = null;
		desksSP = context.getSharedPreferences(SaveInfo.getStringValue(SaveInfo.USER_NAME,context),0); 
		editor = desksSP.edit();
		// The count is rewritten from the singleton's size, not from nIndex or the list passed to
		// saveDownloadList.
		editor.putInt(SaveInfo.DOWNLOADNUM, DownloadList.getInstance().getListDownloadItems().size());
		editor.putString(SaveInfo.FILENAME + nIndex, downloadItem.getStrFileName());
		editor.putString(SaveInfo.FILEURL + nIndex, downloadItem.getStrDownloadURL());
		editor.putString(SaveInfo.FILESAVEPATH + nIndex, downloadItem.getStrSaveFatherPath());
		editor.putString(SaveInfo.FILETYPE + nIndex, downloadItem.getStrFileType());
		editor.putLong(SaveInfo.FILESIZE + nIndex, downloadItem.getlFileSize());
		editor.putLong(SaveInfo.FILEDOWNLOADSIZE + nIndex, downloadItem.getlDownloadSize());
		// Progress shares the count key's prefix but always carries an index suffix, so it never
		// overwrites the count.
		editor.putInt(SaveInfo.DOWNLOADNUM + nIndex, downloadItem.getnProgress());
		editor.putInt(SaveInfo.FILESTATE + nIndex, downloadItem.getnState());
		editor.commit();
		
	}
	/**
	 * 获取下载列表
	 * @param context
	 * @return
	 */
	public static List<DownloadItem> getDownLoadItemList(Context context){
		SharedPreferences desksSP = null;
		desksSP = context.getSharedPreferences(SaveInfo.getStringValue(SaveInfo.USER_NAME,context),0); 
		int nDownloadNum = desksSP.getInt(SaveInfo.DOWNLOADNUM , 0);
		System.out.println("JP~~~ nDownloadNum:" + nDownloadNum);
		//判断全局变量中是否有数据
		if(DownloadList.getInstance().getListDownloadItems().size() == 0){  
			
			// Storage is read only when the singleton list is empty; otherwise the items already
			// in memory are returned unchanged and the stored data is skipped.
			for (int i = 0; i < nDownloadNum; i++) {
				// A missing key falls back to "" for strings and 0 for numbers, so an index past
				// the saved data yields an empty item, not an error.
				DownloadItem downloadItem = new DownloadItem(desksSP.getString(SaveInfo.FILENAME + i, ""), 
						desksSP.getString(SaveInfo.FILEURL + i, ""), 
						desksSP.getString(SaveInfo.FILETYPE + i, ""), 
						desksSP.getString(SaveInfo.FILESAVEPATH + i, ""));
				// The sizes are restored before the completion test below, which compares them.
				// With size 1000 and downloaded 1000 the state becomes 2; with size 0 the stored
				// state is kept.
				downloadItem.setlDownloadSize(desksSP.getLong(SaveInfo.FILEDOWNLOADSIZE + i, 0));
				downloadItem.setlFileSize(desksSP.getLong(SaveInfo.FILESIZE + i, 0));
				downloadItem.setnProgress(desksSP.getInt(SaveInfo.DOWNLOADNUM + i, 0));
				downloadItem.setnState(desksSP.getInt(SaveInfo.FILESTATE + i, 0));
				// state 2: download complete
				if(downloadItem.getlFileSize() > 0 && downloadItem.getlFileSize() == downloadItem.getlDownloadSize()){
					downloadItem.setnState(2);
				}
				if(downloadItem.getnState() == 2){
					// The file is looked up in its save folder, where the download wrote it.
					File file = new File(desksSP.getString(SaveInfo.FILESAVEPATH + i, "") + File.separator + desksSP.getString(SaveInfo.FILENAME + i, ""));
					// If the file is gone, the stored sizes are kept as they are; if it exists,
					// both sizes take its real length.
					if(file.exists()){
						downloadItem.setlFileSize(file.length());
						downloadItem.setlDownloadSize(file.length());
					}
				}
				// Appending to the singleton also makes later calls skip storage, because the list
				// is no longer empty.
				DownloadList.getInstance().getListDownloadItems().add(downloadItem);
			}
		}
		
		// The singleton's own list is returned, so changes the caller makes to it change the
		// shared in-memory state.
		return DownloadList.getInstance().getListDownloadItems();
		
	}
	
	public static void saveFileList(List<Map<String,Object>> listFiles, Context context,String strFileName){
		SharedPreferences desksSP = null;
		SharedPreferences.Editor editor = null;
		// Slashes become underscores so a path can serve as a preferences file name, e.g.
		// "/sdcard/a" becomes "_sdcard_a".
		desksSP = context.getSharedPreferences(
				strFileName.replace('/', '_'),
				0);
		editor = desksSP.edit();
		editor.putInt(SaveInfo.FILENUM, listFiles.size());
		// The count is committed before any item, and the same editor is then reused, with one
		// commit per item.
		editor.commit();
		
		for (int i = 0; i < listFiles.size(); i++) {
			Map<String,Object> itemMap = listFiles.get(i);
			// Each map value is cast to String, so a value of any other type throws
			// ClassCastException and stops the save part way.
			editor.putString(SaveInfo.FILENAME + i, (String)itemMap.get("filename"));
			editor.putString(SaveInfo.FILEINPUTDIR + i, (String)itemMap.get("fileinputdir"));
			editor.putString(SaveInfo.FILEACTION + i, (String)itemMap.get("action"));
			editor.putString(SaveInfo.FILETYPE + i, (String)itemMap.get("filetype"));
			editor.putString(SaveInfo.FILESIZE + i, (String)itemMap.get("filesize"));
			editor.commit();
		}
		
	}
	
	public static List<Map<String,Object>> getFileList(Context context,String strFileName){
		SharedPreferences desksSP = null;
		String strProccessFileName = strFileName.replace('/', '_');
		List<Map<String,Object>> listFiles = new ArrayList<Map<String,Object>>();
		desksSP = context.getSharedPreferences(
				strProccessFileName,
				0);
		int nFileNum = desksSP.getInt(SaveInfo.FILENUM, 0);
		for (int i = 0; i < nFileNum; i++) {
			Map<String,Object> itemMap = new HashMap<String, Object>();
			// "filetime" is never stored, so it is always "" in a loaded list.
			itemMap.put("filetime", 
					"");
			itemMap.put("filename", desksSP.getString(SaveInfo.FILENAME + i, ""));
			itemMap.put("fileinputdir", desksSP.getString(SaveInfo.FILEINPUTDIR + i, ""));
			itemMap.put("action", desksSP.getString(SaveInfo.FILEACTION + i, ""));
			itemMap.put("filetype", desksSP.getString(SaveInfo.FILETYPE + i, ""));
			itemMap.put("filesize", desksSP.getString(SaveInfo.FILESIZE + i, ""));
			listFiles.add(itemMap);
		}
		// An unknown path gives a file with no count key, so the count is 0 and an empty list is
		// returned.
		return listFiles;
	}
	/**
	 * 保存列表
	 * @param listFiles
	 * @param context
	 * @param strFileName
	 * @param strState
	 */
	public static void saveMainFileList(List<Map<String,Object>> listFiles, Context context,String strFileName,String strState){
		SharedPreferences desksSP = null;
		SharedPreferences.Editor editor = null;
		desksSP = context.getSharedPreferences(
				strFileName.replace('/', '_'),
				0);
		editor = desksSP.edit();
		editor.putInt(SaveInfo.FILENUM, listFiles.size());
		// The state string is stored next to the count so getMainFileList can reject a listing
		// saved under a different state.
		editor.putString(SaveInfo.FILESTRINGSTATE,strState);
		editor.commit();
		
		for (int i = 0; i < listFiles.size(); i++) {
			Map<String,Object> itemMap = listFiles.get(i);
			editor.putString(SaveInfo.FILENAME + i, (String)itemMap.get("filename"));
			editor.putString(SaveInfo.FILEINPUTDIR + i, (String)itemMap.get("fileinputdir"));
			editor.putString(SaveInfo.FILEACTION + i, (String)itemMap.get("action"));
			editor.putString(SaveInfo.FILETYPE + i, (String)itemMap.get("filetype"));
			editor.putString(SaveInfo.FILESIZE + i, (String)itemMap.get("filesize"));
			// The extra "first" field is kept only for the "files" state, and strState must not be
			// null because equals is called on it.
			if(strState.equals("files")){
				editor.putString("first" + i, (String)itemMap.get("first"));
			}
			editor.commit();
		}
		
	}
	/**
	 * 获取列表信息
	 * @param context
	 * @param strFileName
	 * @param strState
	 * @return
	 */
	public static List<Map<String,Object>> getMainFileList(Context context,String strFileName,String strState){
		SharedPreferences desksSP = null;
		String strProccessFileName = strFileName.replace('/', '_');
		List<Map<String,Object>> listFiles = new ArrayList<Map<String,Object>>();
		desksSP = context.getSharedPreferences(
				strProccessFileName,
				0);
		int nFileNum = desksSP.getInt(SaveInfo.FILENUM, 0);
		String strStringState = desksSP.getString(SaveInfo.FILESTRINGSTATE, "");
		// A state mismatch returns an empty list even when items are stored: a listing saved with
		// "files" and read with any other state gives no entries.
		if(strStringState.equals(strState)){
			for (int i = 0; i < nFileNum; i++) {
				Map<String,Object> itemMap = new HashMap<String, Object>();
				itemMap.put("filetime", 
						"");
				itemMap.put("filename", desksSP.getString(SaveInfo.FILENAME + i, ""));
				itemMap.put("fileinputdir", desksSP.getString(SaveInfo.FILEINPUTDIR + i, ""));
				itemMap.put("action", desksSP.getString(SaveInfo.FILEACTION + i, ""));
				itemMap.put("filetype", desksSP.getString(SaveInfo.FILETYPE + i, ""));
				itemMap.put("filesize", desksSP.getString(SaveInfo.FILESIZE + i, ""));
				// "first" is read only under the "files" state, matching what saveMainFileList
				// writes.
				if(strState.equals("files")){
					itemMap.put("first", desksSP.getString("first" + i, ""));
				}
				listFiles.add(itemMap);
			}
		}
		return listFiles;
	}
}
