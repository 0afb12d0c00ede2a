/*
 * Shows one directory of a remote user's files in a list. Rows cached for that directory appear at
 * once, while a background thread fetches a fresh listing from the server and posts it to the UI
 * handler as message 8. The handler rebuilds listFiles, adding four default library folders first
 * at the root, then parses the JSON into row maps through handleFilesInfo. It then replaces the
 * adapter and saves the rows under the directory path. A broadcast receiver redraws the list when
 * files are deleted or downloads change, and initView expects the intent extras that
 * gotoFileListActivity puts in.
 */
package com.lornelia.cloud;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lornelia.adapter.FileListAdapter;
import com.lornelia.entities.DownloadList;
import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.Logger;
import com.lornelia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class FileListActivity extends BaseCloudComputerActivity {

	ListView listviewFiles;
	FileListAdapter fileListAdapter;
	LinearLayout lnrlytNull;
	/**
	 * Value of the "first" extra; only whether it is non-null is used, and it decides whether
	 * library folders are queried by file type.
	 */
	String strFirst;

	String strPort;

	Dialog dialogLoading;

	/**
	 * Set by the worker thread before it sends message 8, then read on the UI thread when the rows
	 * are built.
	 */
	boolean bIsRootDir = false;
	/**
	 * Row maps shared with the adapter, keyed "filename", "fileinputdir", "action", "filetype",
	 * "filesize" and sometimes "filetime" or "first"; replaced by the cached list in initView,
	 * then cleared and refilled on message 8.
	 */
	List<Map<String, Object>> listFiles = new ArrayList<Map<String, Object>>();

	String strUserName;
	String strServer;

	/**
	 * Directory path from the "fatherdir" extra; it is also the key under which rows are cached in
	 * AppPreferences.
	 */
	String strInputDir;

	/**
	 * One receiver serves both actions; onCreate registers it once per action and onDestroy
	 * unregisters it.
	 */
	private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.lornelia.file.delete")
					|| intent.getAction().equals("com.lornelia.download.changed")) {
				// The adapter only exists once a file list has been shown
				if (fileListAdapter != null) {
					fileListAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Codes: 10 shows a download-failed tip, 9 redraws rows, 8 carries the server listing,
			// and 2 reports a bad network. Only 8 is sent in this class; the handler is also
			// handed to every FileListAdapter.
			if (msg.what == 10) {

				CloudUtils.showTipDialog(FileListActivity.this, getResources().getString(R.string.file_list_screen_download_failed));

			} else if (msg.what == 9) {

				// When arg2 is 500, the download item at index arg1 is given state 2 before the
				// redraw.
				if (msg.arg2 == 500) {
					DownloadList.getInstance().getListDownloadItems().get(msg.arg1).setnState(2);
				}

				fileListAdapter.notifyDataSetChanged();

			} else if (msg.what == 8) {

				if (dialogLoading != null && dialogLoading.isShowing()) {
					dialogLoading.dismiss();
				}

				String strFileInfo = (String) msg.obj;

				// An empty result leaves the cached rows and the current adapter in place; the
				// loading dialog has already been dismissed above.
				if (!strFileInfo.equals("")) {
					// Clearing first makes the server result replace the cached rows instead of
					// adding to them.
					listFiles.clear();

					// The root directory also lists the user's default folders
					if (bIsRootDir) {
						Map<String, Object> mapVideo = new HashMap<String, Object>();

						mapVideo.put("filename", getResources().getString(R.string.file_list_screen_videos));

						// Action "3" is the same value handlerFolderJSONArray gives folders, so
						// these rows behave like folders that point at the user's library paths.
						mapVideo.put("fileinputdir", "VMDIR/" + strUserName + "/C/Users/" + strUserName + "/Videos");
						mapVideo.put("action", "3");
						mapVideo.put("filetype", "2");
						mapVideo.put("filesize", "");
						listFiles.add(mapVideo);

						Map<String, Object> mapPic = new HashMap<String, Object>();

						mapPic.put("filename", getResources().getString(R.string.file_list_screen_imgs));

						mapPic.put("fileinputdir", "VMDIR/" + strUserName + "/C/Users/" + strUserName + "/Pictures");
						mapPic.put("action", "3");
						mapPic.put("filetype", "3");
						mapPic.put("filetime", "");
						mapPic.put("filesize", "");
						listFiles.add(mapPic);

						Map<String, Object> mapDoc = new HashMap<String, Object>();

						mapDoc.put("filename", getResources().getString(R.string.file_list_screen_docs));

						mapDoc.put("fileinputdir", "VMDIR/" + strUserName + "/C/Users/" + strUserName + "/Documents");
						mapDoc.put("action", "3");
						mapDoc.put("filetype", "4");
						mapDoc.put("filesize", "");
						listFiles.add(mapDoc);

						Map<String, Object> mapMusic = new HashMap<String, Object>();

						mapMusic.put("filename", getResources().getString(R.string.file_list_screen_musics));
						mapMusic.put("fileinputdir", "VMDIR/" + strUserName + "/C/Users/" + strUserName + "/Music");
						mapMusic.put("action", "3");
						mapMusic.put("filetype", "1");
						mapMusic.put("filetime", "");
						mapMusic.put("filesize", "");
						listFiles.add(mapMusic);
					}

					// Server entries are added after the four default rows, folders before files,
					// because handleFilesInfo parses "folder" before "file".
					handleFilesInfo(strFileInfo);

					// At the root the four default rows keep the list non-empty, so the
					// placeholder only shows below the root.
					if (listFiles.size() == 0) {
						lnrlytNull.setVisibility(View.VISIBLE);
					} else {
						lnrlytNull.setVisibility(View.INVISIBLE);
					}

					// A new adapter is built each time over the same listFiles object.
					fileListAdapter = new FileListAdapter(listFiles, FileListActivity.this, handler, strUserName,
							strServer, strPort);

					listviewFiles.setAdapter(fileListAdapter);

					// Saving under strInputDir lets the next visit to this directory show rows
					// before the network answers.
					AppPreferences.saveFileList(listFiles, FileListActivity.this, strInputDir);
				}
			} else if (msg.what == 2) {
				CloudUtils.showErrorDialog(FileListActivity.this, getResources().getString(R.string.dlg_error_bad_network));
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_filelist);

		this.initTitle();

		tvTitle.setText(this.getResources().getString(R.string.file_list_screen_title));

		this.initView();

		this.registerReceiver(deleteReceiver, new IntentFilter("com.lornelia.file.delete"));
		this.registerReceiver(deleteReceiver, new IntentFilter("com.lornelia.download.changed"));
	}

	/**
	 * Extra keys here must match the ones initView reads; the root is the path "VMDIR/<user>/"
	 * exactly.
	 */
	public static void gotoFileListActivity(Context ctx, String server, String userName, String webPort, String first,
			String strInputDir) {

		Intent itnt = new Intent(ctx, FileListActivity.class);
		itnt.putExtra("user_name", userName);
		itnt.putExtra("rdp_server", server);
		itnt.putExtra("web_port", webPort);
		itnt.putExtra("first", first);
		itnt.putExtra("fatherdir", strInputDir);
		ctx.startActivity(itnt);
	}

	void initView() {

		RelativeLayout rlytDownloadRecord = (RelativeLayout) findViewById(R.id.filelist_screen_id_download_record);

		RelativeLayout rlytHome = (RelativeLayout) findViewById(R.id.filelist_screen_id_home);

		strUserName = this.getIntent().getStringExtra("user_name");
		strServer = this.getIntent().getStringExtra("rdp_server");
		strPort = this.getIntent().getStringExtra("web_port");

		rlytDownloadRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itnt = new Intent(FileListActivity.this, DownloadListActivity.class);
				FileListActivity.this.startActivity(itnt);
			}
		});

		rlytHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Broadcasts "com.lornelia.kill", then opens MainActivity and finishes this
				// screen.
				Intent killintent = new Intent("com.lornelia.kill");
				FileListActivity.this.sendBroadcast(killintent);

				Intent intent = new Intent(FileListActivity.this, MainActivity.class);
				FileListActivity.this.startActivity(intent);
				FileListActivity.this.finish();
			}
		});

		listviewFiles = (ListView) findViewById(R.id.cloud_computer_screen_listview);
		lnrlytNull = (LinearLayout) findViewById(R.id.file_list_screen_null);

		strInputDir = FileListActivity.this.getIntent().getStringExtra("fatherdir");
		strFirst = FileListActivity.this.getIntent().getStringExtra("first");

		// An empty cached list means nothing was saved for this path, so a loading dialog and the
		// empty placeholder show until message 8 arrives.
		listFiles = AppPreferences.loadFileList(FileListActivity.this, strInputDir);

		if (listFiles.size() == 0) {
			dialogLoading = CloudUtils.createLoadingDialog(FileListActivity.this, getResources()
					.getString(R.string.file_list_screen_loading));
			dialogLoading.show();
			lnrlytNull.setVisibility(View.VISIBLE);
		} else {
			fileListAdapter = new FileListAdapter(listFiles, FileListActivity.this, handler, strUserName, strServer,
					strPort);
			listviewFiles.setAdapter(fileListAdapter);
			lnrlytNull.setVisibility(View.INVISIBLE);
		}

		// The network call runs off the UI thread, and its result reaches the UI only through the
		// handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Exact match only: for user "u1", "VMDIR/u1/" is the root, while "VMDIR/u1/C" is
				// not.
				if (strInputDir.equals("VMDIR/" + strUserName + "/")) {
					bIsRootDir = true;
				}

				String fileInfo;

				// On first entry the default user folders are queried by file type
				if (bIsRootDir) {
					// The root is requested with an empty path rather than strInputDir.
					fileInfo = CloudUtils.getFileList(FileListActivity.this, "", strUserName, strServer, strPort);
				} else if ((strFirst != null)
						&& strInputDir.contains("VMDIR/" + strUserName + "/C/Users/" + strUserName + "/Videos")) {
					// contains() also matches subfolders: "VMDIR/u1/C/Users/u1/Videos/Trip" with a
					// non-null strFirst still gets the typed video query.
					fileInfo = CloudUtils.getFilesByType(strUserName, strServer, strPort,
							getResources().getString(R.string.file_list_screen_video));
				} else if ((strFirst != null)
						&& strInputDir.contains("VMDIR/" + strUserName + "/C/Users/" + strUserName + "/Pictures")) {
					fileInfo = CloudUtils.getFilesByType(strUserName, strServer, strPort,
							getResources().getString(R.string.file_list_screen_img));
				} else if ((strFirst != null)
						&& strInputDir.contains("VMDIR/" + strUserName + "/C/Users/" + strUserName + "/Documents")) {
					fileInfo = CloudUtils.getFilesByType(strUserName, strServer, strPort,
							getResources().getString(R.string.file_list_screen_doc));
				} else if ((strFirst != null)
						&& strInputDir.contains("VMDIR/" + strUserName + "/C/Users/" + strUserName + "/Music")) {
					fileInfo = CloudUtils.getFilesByType(strUserName, strServer, strPort,
							getResources().getString(R.string.file_list_screen_music));
				} else {
					// Any other directory, or a library folder opened without "first", is listed
					// by its path.
					fileInfo = CloudUtils.getFileList(FileListActivity.this, strInputDir, strUserName, strServer, strPort);
				}

				// onDestroy sets handler to null, so copying it once and checking it drops the
				// result if the screen is already gone.
				Handler localHandler = handler;
				if (localHandler != null) {
					Message msg = localHandler.obtainMessage();
					msg.obj = fileInfo;
					msg.what = 8;
					localHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	final void handleFilesInfo(String strFileInfo) {

		Logger.d("BY", "BY~~~ strFileInfo = " + strFileInfo);

		// An empty result with no network gives a tip and stops; with a network, parsing the empty
		// text throws and shows the server-busy error instead.
		if ((strFileInfo == null || strFileInfo.equals("")) && !NetworkUtil.isNetworkAvailable(FileListActivity.this)) {
			CloudUtils.showTipDialog(FileListActivity.this, getResources().getString(R.string.dlg_error_bad_network));
			return;
		}

		try {
			JSONObject jsObj = new JSONObject(strFileInfo);

			// Separate try blocks let a missing "folder" key, which makes getString throw, still
			// allow "file" to be parsed.
			try {
				String strFolder = jsObj.getString("folder");

				// org.json returns a JSON null as the text "null", so such a value is skipped.
				if (strFolder != null && !strFolder.startsWith("null")) {
					JSONArray jsAryFolder = jsObj.getJSONArray("folder");
					handlerFolderJSONArray(jsAryFolder);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String strFile = jsObj.getString("file");

				if (strFile != null && !strFile.equals("null")) {
					JSONArray jsAryFile = jsObj.getJSONArray("file");
					handlerFileJSONArray(jsAryFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();

			CloudUtils.showErrorDialog(FileListActivity.this, getResources().getString(R.string.dlg_error_server_busy));
		}

	}


	private void handlerFileJSONArray(JSONArray jsArr) {

		if ((jsArr == null || jsArr.equals("")) && !NetworkUtil.isNetworkAvailable(FileListActivity.this)) {
			CloudUtils.showTipDialog(FileListActivity.this, getResources().getString(R.string.dlg_error_bad_network));
			return;
		}

		if (jsArr == null || jsArr.equals("")) {
			CloudUtils.showErrorDialog(FileListActivity.this, getResources().getString(R.string.dlg_error_server_busy));
			return;
		}

		// Each entry has its own try, so a malformed entry shows an error dialog and is skipped
		// while later entries are still added.
		for (int index = 0; index < jsArr.length(); index++) {
			try {
				JSONObject objFile = (JSONObject) jsArr.get(index);

				Map<String, Object> map = new HashMap<String, Object>();

				String strFileName = objFile.getString("filename");
				map.put("filename", strFileName);

				String strSize = objFile.getString("filesize");
				map.put("filesize", strSize);
				map.put("filetime", "");
				map.put("first", "file"); // a file shows its own name (the list names the library folders under Users)

				String strInputDirRoot = objFile.getString("inputDirRoot");
				map.put("fileinputdir", strInputDirRoot);

				// Type choice: an image gets filetype "7" with action "2"; otherwise ".zip" or
				// ".rar" gets "9", and anything else "10", both with action "1". The suffix test
				// is case-sensitive, so "A.ZIP" gets "10".
				if (CloudUtils.isImageFile(strFileName)) {
					map.put("filetype", "7");
					map.put("action", "2");
				} else if (strFileName.endsWith(".zip") || strFileName.endsWith(".rar")) {
					map.put("filetype", "9");
					map.put("action", "1");
				} else {
					map.put("filetype", "10");
					map.put("action", "1");
				}

				listFiles.add(map);
			} catch (JSONException e) {
				CloudUtils.showErrorDialog(FileListActivity.this, getResources().getString(R.string.dlg_error_server_busy));
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Dismissing here keeps the dialog from staying up while the screen is hidden.
		if (dialogLoading != null && dialogLoading.isShowing()) {
			dialogLoading.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		FileListActivity.this.unregisterReceiver(deleteReceiver);

		if (dialogLoading != null && dialogLoading.isShowing()) {
			dialogLoading.dismiss();
		}

		// Pending messages are removed and the field is set to null, so the worker thread's check
		// drops any late listing.
		this.handler.removeMessages(8);
		this.handler.removeMessages(9);
		this.handler.removeMessages(10);
		this.handler.removeMessages(2);
		this.handler = null;
	}

	private void handlerFolderJSONArray(JSONArray jsArr) {

		if ((jsArr == null || jsArr.equals("")) && !NetworkUtil.isNetworkAvailable(FileListActivity.this)) {
			CloudUtils.showTipDialog(FileListActivity.this, getResources().getString(R.string.dlg_error_bad_network));
			return;
		}

		if (jsArr == null || jsArr.equals("")) {
			CloudUtils.showErrorDialog(FileListActivity.this, getResources().getString(R.string.dlg_error_server_busy));
			return;
		}

		for (int index = 0; index < jsArr.length(); index++) {
			try {
				JSONObject objFolder = (JSONObject) jsArr.get(index);

				Map<String, Object> map = new HashMap<String, Object>();

				map.put("filename", objFolder.getString("foldername"));

				String strInputDirRoot = objFolder.getString("inputDirRoot");
				map.put("fileinputdir", strInputDirRoot);

				map.put("action", "3");

				// At the root, a folder named "sharee" gets filetype "11" and other folders "5";
				// below the root, every folder gets "8".
				if (bIsRootDir && !objFolder.getString("foldername").equals("sharee")) {
					map.put("filetype", "5");
				} else if (bIsRootDir && objFolder.getString("foldername").equals("sharee")) {
					map.put("filetype", "11");
				} else {
					map.put("filetype", "8");
				}

				map.put("filetime", "");
				map.put("filesize", "");

				listFiles.add(map);
			} catch (JSONException e) {
				CloudUtils.showErrorDialog(FileListActivity.this, getResources().getString(R.string.dlg_error_server_busy));
				e.printStackTrace();
			}
		}
	}

}
