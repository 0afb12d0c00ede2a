package com.lornelia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.cyberplayer.utils.VersionManager.RequestCpuTypeAndFeatureCallback;
import com.baidu.cyberplayer.utils.VersionManager.RequestDownloadUrlForCurrentVersionCallback;
import com.lornelia.cloud.FileListActivity;
import com.lornelia.cloud.FileListMainActivity;
import com.lornelia.cloud.R;
import com.lornelia.cloud.VideoViewPlayingActivity;
import com.lornelia.entities.DownloadItem;
import com.lornelia.entities.DownloadList;
import com.lornelia.entities.DownloadService;
import com.lornelia.utils.DLUtils;
import com.lornelia.util.NetworkUtil;
import com.lornelia.utils.SaveInfo;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Adapter over a caller-owned list; rows are recycled through ViewHolder tags, so every branch of
 * getView must reset any view state that an earlier file could have left on the row.
 */
public class FileListAdapter extends BaseAdapter {
	
	/**
	 * Each map holds one file's entries, all read as Strings; "filetype", "filesize",
	 * "fileinputdir" and "filename" are read without null checks.
	 */
	List<Map<String,Object>> listFiles;
	
	Context context;
	
	/**
	 * Receives message 2 whenever an action needs the network and none is connected; download
	 * items created here are also given this handler.
	 */
	Handler handler;
	
	/**
	 * Passed to downLoadFile: ACTION_DOWNLOAD sets a new item's state to 0 and ACTION_ORDER sets
	 * it to 4; ACTION_PLAY selects the play wording in showMobileDialog.
	 */
	final int ACTION_DOWNLOAD = 0;
	final int ACTION_PLAY = 1;
	final int ACTION_ORDER = 2;
	
	int nFileState = 0;
	
	/**
	 * Index into DownloadList of the current file's matching item, or -1; getView and the click
	 * handlers overwrite this one field, so it is recomputed before each use.
	 */
	int nIndex = -1;
	
	/**
	 * Created lazily on the first download request and reused afterwards, with only its message
	 * text changed.
	 */
	Toast toast;
	
	/** The machine whose files these are: its user, server and web port, which the files are fetched from. */
	String strUserName, strServer, strPort;
	
	/**
	 * The list is kept by reference, so the caller must call notifyDataSetChanged after changing
	 * it.
	 */
	public FileListAdapter(List<Map<String,Object>> listFiles ,Context context,Handler handler,
			String strUserName, String strServer, String strPort) {
		super();
		this.listFiles = listFiles;
		this.context = context;
		this.handler = handler;
		this.strUserName = strUserName;
		this.strServer = strServer;
		this.strPort = strPort;
	}

	@Override
	public int getCount() {
		return listFiles.size();
	}

	@Override
	public Object getItem(int location) {
		return listFiles.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	/**
	 * Fills a recycled or new row in a fixed order: name, size line, icon, then action-specific
	 * colours, visibility and listeners. Listeners are re-attached on every bind so that they
	 * capture this row's location and map.
	 */
	@Override
	public View getView(final int location, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// The map is fetched first because the listeners below close over it and over location.
		final Map<String,Object> mapFile = listFiles.get(location);
		String strFileType = (String) mapFile.get("filetype");
		
		if(contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.item_file, null);
			viewHolder = new ViewHolder();
			viewHolder.tvFileName = (TextView) contentView.findViewById(R.id.item_file_name);
			viewHolder.tvFileSize = (TextView) contentView.findViewById(R.id.item_file_size);
			viewHolder.imgFileIcon = (ImageView) contentView.findViewById(R.id.item_file_icon);
			viewHolder.btnFileOpen = (ImageButton) contentView.findViewById(R.id.item_file_open);
			viewHolder.tvDownloadState = (TextView) contentView.findViewById(R.id.item_file_download_prompt);
			contentView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) contentView.getTag();
		}

		// The special names apply only when the map has no "first" entry and the directory holds
		// no "//". "Public" paths take the public strings, and other paths containing "Users" take
		// the personal ones.
		String strFileName = (String) mapFile.get("filename");
		/**如果是刚进入一级目录页面时对盘符或文件夹名称的特殊化处理*/
		if (mapFile.get("first")==null) {
			String strDir = (String) mapFile.get("fileinputdir");
			// Only "Videos", "Pictures" and "Documents" are matched; any other folder name in
			// these directories, whatever it is, is shown with the music string.
			if (!strDir.contains("//")&&strDir.contains("Public")) {
				if (strFileName.equals("Videos")) {
					viewHolder.tvFileName.setText(context.getResources().getString(R.string.file_list_screen_public_videos));
				}else if(strFileName.equals("Pictures")) {
					viewHolder.tvFileName.setText(context.getResources().getString(R.string.file_list_screen_public_imgs));
				}else if(strFileName.equals("Documents")) {
					viewHolder.tvFileName.setText(context.getResources().getString(R.string.file_list_screen_public_docs));
				}else {
					viewHolder.tvFileName.setText(context.getResources().getString(R.string.file_list_screen_public_musics));
				}
			}else if (!strDir.contains("//")&&!strDir.contains("Public")&&strDir.contains("Users")) {
				if (strFileName.equals("Videos")) {
					viewHolder.tvFileName.setText(context.getResources().getString(R.string.file_list_screen_my_videos));
				}else if(strFileName.equals("Pictures")) {
					viewHolder.tvFileName.setText(context.getResources().getString(R.string.file_list_screen_my_imgs));
				}else if(strFileName.equals("Documents")) {
					viewHolder.tvFileName.setText(context.getResources().getString(R.string.file_list_screen_my_docs));
				}else {
					viewHolder.tvFileName.setText(context.getResources().getString(R.string.file_list_screen_my_musics));
				}
			}else {
				viewHolder.tvFileName.setText(strFileName);
			}
		}else {
			viewHolder.tvFileName.setText(strFileName);
		}
		
		final LinearLayout llFileContent = (LinearLayout) contentView.findViewById(R.id.item_file_ll_content);
		
		// Looked up at bind time to decide whether the row shows the finished label or the
		// download button.
		nIndex = ergodicIsDownloaded(mapFile);
		
		String strFileSize = (String) mapFile.get("filesize");
		// An empty size marks the row as a folder or drive: the size TextView is taken out of the
		// layout and nulled in the holder, so a later file bound to this recycled row re-creates
		// it below.
		if (strFileSize.trim().equals("")||strFileSize.trim()==null) {
			if (viewHolder.tvFileSize!=null) {
				llFileContent.removeView(viewHolder.tvFileSize);
				viewHolder.tvFileSize = null;				
			}
			viewHolder.tvFileName.setGravity(Gravity.CENTER_VERTICAL);
		}else {
			// Files start with both controls hidden; the action branch below shows one of them
			// again when the action allows a download.
			viewHolder.btnFileOpen.setVisibility(View.INVISIBLE);
			viewHolder.tvDownloadState.setVisibility(View.INVISIBLE);
			if (viewHolder.tvFileSize==null) {
				viewHolder.tvFileSize = new TextView(context);
				viewHolder.tvFileSize.setTextSize(12);
				viewHolder.tvFileSize.setTextColor(context.getResources().getColor(R.color.gray_inactive));
				viewHolder.tvFileSize.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				llFileContent.addView(viewHolder.tvFileSize);				
			}
			viewHolder.tvFileSize.setText(strFileSize);
		}
		
		// Maps the "filetype" code to an icon. A code not listed here leaves whatever icon the
		// recycled row last showed.
		if (strFileType.equals("4")) {
			viewHolder.imgFileIcon.setImageResource(R.drawable.item_file_icon_doc_folder);
		}else if (strFileType.equals("1")) {
			viewHolder.imgFileIcon.setImageResource(R.drawable.item_file_icon_music_folder);
		}else if (strFileType.equals("3")) {
			viewHolder.imgFileIcon.setImageResource(R.drawable.item_file_icon_img_folder);
		}else if (strFileType.equals("5")) {//系统文件夹
			viewHolder.imgFileIcon.setImageResource(R.drawable.item_file_icon_system_folder);
			// A one-character name of type "5" is treated as a drive letter and formatted into the
			// drive string, e.g. "C" passed to that format.
			if (strFileName.length()==1) {
				viewHolder.tvFileName.setText(String.format(context.getResources().getString(R.string.file_list_screen_drive),strFileName));
			}
		}else if (strFileType.equals("11")) {
			viewHolder.imgFileIcon.setImageResource(R.drawable.item_file_icon_share_folder);
		}else if (strFileType.equals("2")) {
			viewHolder.imgFileIcon.setImageResource(R.drawable.item_file_icon_video_folder);
		}else if (strFileType.equals("6")) {
			viewHolder.imgFileIcon.setImageResource(R.drawable.item_file_icon_music);
		}else if (strFileType.equals("10")) {
			viewHolder.imgFileIcon.setImageResource(R.drawable.item_file_icon_doc);
		}else if (strFileType.equals("8")) {
			viewHolder.imgFileIcon.setImageResource(R.drawable.item_file_icon_folder);
		}else if (strFileType.equals("7")) {
			viewHolder.imgFileIcon.setImageResource(R.drawable.item_file_icon_video);
		}else if (strFileType.equals("9")) {
			viewHolder.imgFileIcon.setImageResource(R.drawable.item_file_icon_rar);
		}
		
		final String strAction = (String) mapFile.get("action");
		// With no "action" entry, none of the colour, visibility or download listener setup below
		// runs for this row.
		if (strAction!=null) {
			if (strAction.equals("4")) {
				viewHolder.tvFileName.setTextColor(Color.parseColor("#BCBCBC"));
				
			}else if(strAction.equals("3")){
				// Action "3" rows are opened on tap, so neither the download button nor the state
				// label is shown.
				viewHolder.tvFileName.setTextColor(Color.parseColor("#5E5E5E"));
				viewHolder.btnFileOpen.setVisibility(View.INVISIBLE);
				viewHolder.tvDownloadState.setVisibility(View.INVISIBLE);
				
			}else{
				// Any other action, "2" included, gets the download controls: the finished label
				// when a matching item has state 2, otherwise the button.
				if (nIndex != -1) {
					if (DownloadList.getInstance().getListDownloadItems().get(nIndex).getnState()
							==2) {//下载完成
						viewHolder.btnFileOpen.setVisibility(View.INVISIBLE);
						viewHolder.tvDownloadState.setVisibility(View.VISIBLE);
						viewHolder.tvDownloadState.setText(context.getResources().getString(R.string.file_list_screen_download_finished));
					}else {
						viewHolder.btnFileOpen.setVisibility(View.VISIBLE);
						viewHolder.tvDownloadState.setVisibility(View.INVISIBLE);
					}
				}else {
					viewHolder.btnFileOpen.setVisibility(View.VISIBLE);
					viewHolder.tvDownloadState.setVisibility(View.INVISIBLE);
				}
				viewHolder.tvFileName.setTextColor(Color.parseColor("#5E5E5E"));

				// The button re-reads the size from the map at tap time and checks free space
				// before choosing between the mobile-network dialog and a direct download.
				viewHolder.btnFileOpen.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						System.out.println("JP~~~ download ");
						String strFileSize = (String) mapFile.get("filesize");
						// Refuses when free external space minus the file's parsed size is under
						// 1024, as both values are reported by DLUtils.
						if (DLUtils.getAvailableExternalMemorySize()-DLUtils.getlFileSize(strFileSize)<1024) {
							DLUtils.showDialog(context, context.getResources().getString(R.string.file_list_screen_memory_insufficient));
						}else {
							if (NetworkUtil.isNetworkConnected(context)) {
								// Network type 0 is marked in the code as a mobile connection;
								// there the user picks between downloading now, ordering the
								// download, or cancelling.
								if (NetworkUtil.getNetworkType(context)==0) {//2g/3g
									showOrderDialog(ACTION_ORDER,location);
									
								}else {//wifi
									downLoadFile(ACTION_DOWNLOAD,location);
								}
							}else {
								handler.sendEmptyMessage(2);
							}
						}
					}
				});
			}
		}
		
		contentView.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// The rename-style dialog from DLUtils is offered on long press except when the
				// host is FileListMainActivity; true is returned either way to consume the press.
				if (!context.getClass().equals(FileListMainActivity.class)) {
					DLUtils.getDialog(context, (String) mapFile.get("filename")).show();					
				}
				return true;
			}
		});
		
		// A final copy of the holder, so the click listener can read and change this row's
		// controls.
		final ViewHolder dcoe = viewHolder;
		
		contentView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Recomputed at tap time because downloads may have been added since the row was
				// bound.
				nIndex = ergodicIsDownloaded(mapFile);
				// For action "2", a finished local copy (state 2) is played from disk even when
				// offline; otherwise streaming needs a connection, and a mobile connection first
				// asks for confirmation.
				if ("2".equals(strAction)) {
					if (NetworkUtil.isNetworkConnected(context)) {
						if (nIndex!=-1&&DownloadList.getInstance().getListDownloadItems().get(nIndex).getnState()
								==2) {
							playLocation(nIndex);
						}else {
							if (NetworkUtil.getNetworkType(context)==0) {//2g/3g
								showMobileDialog(ACTION_PLAY,location);
							}else {
								play(location);
							}							
						}
					}else {
						if (nIndex!=-1&&DownloadList.getInstance().getListDownloadItems().get(nIndex).getnState()
								==2) {
							playLocation(nIndex);
						}else {
							handler.sendEmptyMessage(2);
						}
					}

				}else if("3".equals(strAction)){
					openItem(mapFile);
					
				}else{
					// Tapping a row whose finished label is showing opens the local file. If the
					// item is no longer in the download list, the row falls back to showing the
					// download button.
					if (dcoe.tvDownloadState.getVisibility()==View.VISIBLE) {
						if (nIndex==-1) {
							dcoe.tvDownloadState.setVisibility(View.INVISIBLE);
							dcoe.btnFileOpen.setVisibility(View.VISIBLE);
						}else {
							DownloadItem downloadItem = DownloadList.getInstance().getListDownloadItems().get(nIndex);
							File f = new File(downloadItem.getStrSaveFatherPath()+File.separator+
									  downloadItem.getStrFileName());	
							DLUtils.openFile(context, f);
						}
					}
				}
				
			}
		});
		
		return contentView;
	}
	
	/**
	 * Caches a row's child views in the row's tag. tvFileSize may be null while the row shows a
	 * folder.
	 */
	private class ViewHolder {
		TextView tvFileName;
		TextView tvFileSize;
		ImageView imgFileIcon;
		ImageButton btnFileOpen;
		TextView tvDownloadState;
	}
	/** 播放 */
	void play(int location) {
		
		// Streams the file at location from the server URL; the same URL is rebuilt in
		// ergodicIsDownloaded and downLoadFile.
		Map<String, Object> mapFile = listFiles.get(location);
		
		String strFileName= (String) mapFile.get("filename");
		String strFileSaveDir = (String) mapFile.get("fileinputdir");
		
		String strFileURL ="http://"+strServer+":"+
				  		   strPort;
		
		String[] strs = strFileSaveDir.split("/");
		for (int j = 0; j < strs.length; j++) {
			strFileURL+= "/"+ URLEncoder.encode(strs[j]);
		}
		strFileURL+="/"+URLEncoder.encode(strFileName);
		strFileURL = strFileURL.replaceAll("\\+", "%20");
		
		
		// The player library must already sit in the files directory; showInstallAPKDialog unzips
		// it there.
		File fileSo = new File(context.getFilesDir().getAbsolutePath()+"/libcyberplayer.so");
		if (fileSo.exists()) {
			Intent i = new Intent(context,VideoViewPlayingActivity.class);

			i.setData(Uri.parse(strFileURL));
			System.out.println("BY~~~ PARSE strFileURL = "+strFileURL);
			context.startActivity(i);
		}else {
			showInstallAPKDialog();
		}
	}
	
	//播放本地
	void playLocation(int index) {
		// Plays the downloaded copy by passing its save-folder/name path as the intent data
		// instead of the remote URL.
		if (index!=-1) {
			DownloadItem downloadItem = DownloadList.getInstance().getListDownloadItems().get(index);
			String strFileURL = downloadItem.getStrSaveFatherPath()+File.separator+downloadItem.getStrFileName();
			
			File fileSo = new File(context.getFilesDir().getAbsolutePath()+"/libcyberplayer.so");
			if (fileSo.exists()) {
				Intent i = new Intent(context,VideoViewPlayingActivity.class);
				i.setData(Uri.parse(strFileURL));
				System.out.println("BY~~~ PARSE strFileURL = "+strFileURL);
				context.startActivity(i);
			}else {
				showInstallAPKDialog();
			}
		}

	}

	//查看所有下载文件中是否有正在下载和将要下载的已存在文件
	private int ergodicIsDownloaded(Map<String,Object> mapFile){
		// Returns the index of the first DownloadList item whose name, URL and save folder all
		// equal those built for mapFile, or -1 if none matches.
		int nIndex = -1;
		String strFileName= (String) mapFile.get("filename");
		String strFileURL ="";
		String strFileSaveDir = (String) mapFile.get("fileinputdir");
		strFileURL +="http://"+strServer+":"+
		  					   	   strPort;
		
		String[] strs = strFileSaveDir.split("/");
		for (int j = 0; j < strs.length; j++) {
			strFileURL+= "/"+URLEncoder.encode(strs[j]);
		}
		strFileURL+="/"+URLEncoder.encode(strFileName);
		strFileURL = strFileURL.replaceAll("\\+", "%20");
		
		// The save folder is external storage + "/download/" + the remote directory, mirroring the
		// remote layout, e.g. /sdcard/download/Users/me/Videos.
		File sdCardDir = Environment.getExternalStorageDirectory();
		String strSavePath = sdCardDir.getAbsolutePath()+File.separator+
				 		   	 "download"+File.separator+strFileSaveDir;
		for (int j = 0; j < DownloadList.getInstance().getListDownloadItems().size(); j++) {
			DownloadItem downloadItemExist = DownloadList.getInstance().getListDownloadItems().get(j);
			if (downloadItemExist.getStrFileName().equals(strFileName)&&
				downloadItemExist.getStrDownloadURL().equals(strFileURL)&&
				downloadItemExist.getStrSaveFatherPath().equals(strSavePath)) {
				nIndex = j;
				break;
			}
		}
		return nIndex;
	}
	
	/** 下载 */
	private void downLoadFile(int nAction,int location) {// 点击下载
		// Checks run in order: connection, then external storage, then path containment, and each
		// failure returns before anything is queued.
		if (!(NetworkUtil.isNetworkConnected(context))) {
			handler.sendEmptyMessage(2);
			return;
		}
		if (!DLUtils.externalMemoryAvailable()) {
			DLUtils.showToast(context, context.getString(R.string.file_list_screen_download_failed));
			return;
		}
		Map<String,Object> mapFile = listFiles.get(location);
		String strFileName= (String) mapFile.get("filename");
		String strFileSaveDir = (String) mapFile.get("fileinputdir");
		//拼装下载路径
		String strFileURL ="http://"+strServer+":"+
		  					   	   strPort;
		
		System.out.println("BY~~~ downLoadFile-->strFileSaveDir = "+strFileSaveDir);
		String[] strs = strFileSaveDir.split("/");
		for (int j = 0; j < strs.length; j++) {
			strFileURL+= "/"+URLEncoder.encode(strs[j]);
		}
		strFileURL+="/"+URLEncoder.encode(strFileName);
		strFileURL = strFileURL.replaceAll("\\+", "%20");
		
		File sdCardDir = Environment.getExternalStorageDirectory();
		String strSavePath = sdCardDir.getAbsolutePath()+File.separator+
				 		   	 "download"+File.separator+strFileSaveDir;
		
		// The resolved destination must lie under external storage's download folder; a directory
		// or name whose ".." parts resolve outside it is refused with the failure toast.
		if (!isInsideDir(new File(sdCardDir, "download"), new File(strSavePath, strFileName))) {
			DLUtils.showToast(context, context.getString(R.string.file_list_screen_download_failed));
			return;
		}
		
		int nHasIndex = -1;
		
		System.out.println("BY~~~ strFileURL = "+strFileURL);
		System.out.println("BY~~~ strSavePath = "+strSavePath);
		
		for (int j = 0; j < DownloadList.getInstance().getListDownloadItems().size(); j++) {
			DownloadItem downloadItemExist = DownloadList.getInstance().getListDownloadItems().get(j);
			if (downloadItemExist.getStrFileName().equals(strFileName)&&
				downloadItemExist.getStrDownloadURL().equals(strFileURL)&&
				downloadItemExist.getStrSaveFatherPath().equals(strSavePath)) {
				nHasIndex = j;
				break;
			}
		}
		// A new item is created only when no existing item matches. Its state marks it as an
		// immediate download (0) or an ordered one (4).
		if (nHasIndex==-1) {
			DownloadItem downloadItem = new DownloadItem(strFileName, 
					strFileURL, (String) mapFile.get("filetype"),
					Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+
					 "download"+File.separator+strFileSaveDir);
			downloadItem.setHandler(handler);
			if (nAction==ACTION_DOWNLOAD) {//下载
				downloadItem.setnState(0);
			}else if(nAction==ACTION_ORDER){//预约
				downloadItem.setnState(4);
			}
			
			// Starting DownloadService for the item after it is given its state.
			Intent i = new Intent(context,DownloadService.class);
			context.startService(i);	
			List<DownloadItem> listItems = DownloadList.getInstance().getListDownloadItems();
			
			listItems.add(downloadItem);
			// The item is persisted at its list index, and that same index is stored on the item.
			SaveInfo.saveDownloadItems(downloadItem, listItems.size()-1, context);
			
			downloadItem.setnIndex(listItems.size()-1);
		}else {
			// An existing item is re-queued only when its state is 1; in any other state nothing
			// is changed, but the toast below still shows.
			if (DownloadList.getInstance().getListDownloadItems().get(nHasIndex).getnState()
					==1) {
				DownloadItem downloadItem = DownloadList.getInstance().getListDownloadItems().get(nHasIndex);
				if (nAction==ACTION_DOWNLOAD) {//下载
					downloadItem.setnState(0);				
				}else if(nAction==ACTION_ORDER){//预约
					downloadItem.setnState(4);
				}
				Intent i = new Intent(context,DownloadService.class);
				context.startService(i);
			}
		}
		// The toast is built once from dlg_text, then each call only updates its message to the
		// downloading text or the order-confirmed text.
		if (toast==null) {
			View view = LayoutInflater.from(context).inflate(R.layout.dlg_text, null);
			toast = new Toast(context);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(500);
			toast.setView(view);
		}
		TextView tvMsg = (TextView) toast.getView().findViewById(R.id.dlg_message);
		if (nAction==ACTION_DOWNLOAD) {//下载
			tvMsg.setText(context.getString(R.string.file_list_screen_downloading));
		}else if(nAction==ACTION_ORDER){//预约
			tvMsg.setText(context.getResources().getString(R.string.file_list_screen_download_order_ok));
		}
		toast.show();
		
	}
	
	/**
	 * Compares canonical paths with the base path plus a separator appended, so a sibling such as
	 * "download2" does not pass as inside "download". Failure to resolve either path counts as
	 * outside.
	 */
	private static boolean isInsideDir(File baseDir, File target) {
		try {
			String strBase = baseDir.getCanonicalPath();
			String strTarget = target.getCanonicalPath();
			return strTarget.startsWith(strBase + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * @param action 如果是播放，action =1
	 *
	 */
	private void showMobileDialog(final int action,final int location) {
		// Reuses the dlg_update_apk layout for a confirm prompt whose button and message text
		// depend on the action; it can be closed only through its buttons.
		final Dialog dialog = new Dialog(context, R.style.style_dlg_fillet);
		View view = LayoutInflater.from(context).inflate(R.layout.dlg_update_apk, null);
		Button btnUpdate = (Button) view.findViewById(R.id.dlg_btn_update);
		Button btnCancel = (Button) view.findViewById(R.id.dlg_btn_cancel);
		TextView tvTextView = (TextView) view.findViewById(R.id.dlg_message);
		
		if (action==0) {
			btnUpdate.setText(context.getResources().getString(R.string.file_list_screen_download));
			tvTextView.setText(context.getResources().getString(R.string.dlg_network_is_mobile_download));
		}else {
			btnUpdate.setText(context.getResources().getString(R.string.file_list_screen_play));
			tvTextView.setText(context.getResources().getString(R.string.dlg_network_is_mobile_play));
		}
		
		btnUpdate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Confirming runs play only for action 1; for other actions, confirming simply
				// closes the dialog.
				if (action==1) {//播放
					play(location);
				}
				
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Offers three choices from one non-cancelable dialog: download now (ACTION_DOWNLOAD), order
	 * it (ACTION_ORDER), or cancel. Each button closes the dialog.
	 */
	private void showOrderDialog(int action,final int location) {
		final Dialog dialog = new Dialog(context, R.style.style_dlg_fillet);
		View view = LayoutInflater.from(context).inflate(R.layout.dlg_text_button_three, null);
		TextView tvMessage = (TextView) view.findViewById(R.id.dlg_message);
		Button btnConfirm = (Button) view.findViewById(R.id.dlg_button_confirm);
		Button btnCancle = (Button) view.findViewById(R.id.dlg_button_cancle);
		Button btnOrder = (Button) view.findViewById(R.id.dlg_button_order);
		
		tvMessage.setText(context.getResources().getString(R.string.dlg_order_message));
		btnConfirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				downLoadFile(ACTION_DOWNLOAD,location);
				dialog.dismiss();
			}
		});
		btnOrder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				downLoadFile(ACTION_ORDER,location);
				dialog.dismiss();
			}
		});
		btnCancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Asks whether to install the player library. Accepting shows a non-cancelable progress dialog
	 * while the library is fetched and unpacked.
	 */
	private void showInstallAPKDialog() {
		final Dialog dialog = new Dialog(context, R.style.style_dlg_fillet);
		View view = LayoutInflater.from(context).inflate(R.layout.dlg_update_apk, null);
		Button btnUpdate = (Button) view.findViewById(R.id.dlg_btn_update);
		Button btnCancel = (Button) view.findViewById(R.id.dlg_btn_cancel);
		TextView tvTextView = (TextView) view.findViewById(R.id.dlg_message);
		
		btnUpdate.setText(context.getResources().getString(R.string.file_list_screen_install_apk));
		tvTextView.setText(context.getResources().getString(R.string.file_list_screen_install_hint));
		
		btnUpdate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				final Dialog dialogInstallPlayer = new Dialog(context, R.style.style_dlg_fillet);
				View view = LayoutInflater.from(context).inflate(R.layout.dlg_install_player, null);
				dialogInstallPlayer.setContentView(view);
				dialogInstallPlayer.setCanceledOnTouchOutside(false);
				dialogInstallPlayer.setCancelable(false);
				dialogInstallPlayer.show();
				
				// Two chained requests with 3000 as their first argument: the CPU type callback's
				// result is passed to the download-URL request. That callback unzips the returned
				// URL into the files directory, where play() later looks for libcyberplayer.so.
				VersionManager.getInstance().getCurrentSystemCpuTypeAndFeature(3000,
						"YOUR_PLAYER_ACCESS_KEY", "YOUR_PLAYER_SECRET_KEY", new RequestCpuTypeAndFeatureCallback() {

							@Override
							public void onComplete(
									com.baidu.cyberplayer.utils.VersionManager.CPU_TYPE cpuType, int code) {
								System.out
										.println("JP~~~ arg0:" + cpuType.name());
								VersionManager.getInstance()
										.getDownloadUrlForCurrentVersion(3000,
												cpuType, "YOUR_PLAYER_ACCESS_KEY",
												"YOUR_PLAYER_SECRET_KEY",
												new RequestDownloadUrlForCurrentVersionCallback() {

													@Override
													public void onComplete(
															String url,
															final int code) {
														System.out.println("JP~~~ download url:" + url);
														DLUtils.unZipByGet(url, context.getFilesDir().getAbsolutePath(), context);
														// Points the player at the same directory the
														// archive was unpacked into, then closes the
														// progress dialog.
														BVideoView.setNativeLibsDirectory(context.getFilesDir().getAbsolutePath());
														dialogInstallPlayer.dismiss();
													}
												});
							}
						});
				
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	private void openItem(Map<String, Object> mapFile){// 点击打开
		System.out.println("JP~~~ open");
		// Opens the folder in a new FileListActivity, passing along the same user, server and port
		// this adapter was built with.
		String strFileType = (String) mapFile.get("filetype");
		Intent i = new Intent(context,FileListActivity.class);
		i.putExtra("user_name", strUserName);
		i.putExtra("rdp_server", strServer);
		i.putExtra("web_port", strPort);
		/**第一级的文件夹或盘符，first字段都是First,在子目录中不会出现该字段*/
		if (strFileType.equals("4") || strFileType.equals("1") || strFileType.equals("2")||
				strFileType.equals("3")) {
			i.putExtra("first", "First");
			i.putExtra("fatherdir", mapFile.get("fileinputdir")+"/");
		}else {
			// Other entries are descended into by appending the name, e.g. dir "D:/Work" and name
			// "Reports" give fatherdir "D:/Work/Reports/". The type "4", "1", "2" and "3" entries
			// above pass only their own directory, together with first = "First".
			i.putExtra("fatherdir", mapFile.get("fileinputdir")+"/"+mapFile.get("filename")+"/");
		}
		context.startActivity(i);
		
	}

}
