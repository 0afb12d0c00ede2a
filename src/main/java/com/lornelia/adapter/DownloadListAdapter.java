/*
 * Binds a shared list of DownloadItem records to rows that show a type icon, name, progress bar,
 * size text, and pause/continue and delete buttons. Clicking a row opens or plays the saved file.
 * Row listeners change an item's numeric state and this adapter's list in place, then call
 * notifyDataSetChanged and persist the list through SaveInfo. The Handler passed in receives
 * message codes and is also attached to each bound item. Resuming always ends in continueDownload,
 * which starts DownloadService; on network type 0 this only happens after the user confirms in
 * showMobileDialog. Video playback needs a native player library in the app files directory, and
 * showInstallAPKDialog fetches and unpacks it when it is absent.
 */
package com.lornelia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.cyberplayer.utils.VersionManager.CPU_TYPE;
import com.baidu.cyberplayer.utils.VersionManager.RequestCpuTypeAndFeatureCallback;
import com.baidu.cyberplayer.utils.VersionManager.RequestDownloadUrlForCurrentVersionCallback;
import com.lornelia.cloud.R;
import com.lornelia.cloud.VideoViewPlayingActivity;
import com.lornelia.entities.DownloadItem;
import com.lornelia.entities.DownloadService;
import com.lornelia.utils.DLUtils;
import com.lornelia.util.NetworkUtil;
import com.lornelia.utils.SaveInfo;

import java.io.File;
import java.util.List;

public class DownloadListAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied: deleting a row removes the item from this same list object,
	 * so the caller's list shrinks as well.
	 */
	List<DownloadItem> listItems;
	Context context;
	/**
	 * Receives message 2 when continue is pressed without a connection and message 11 when the
	 * last item is deleted, and is handed to every item bound in getView.
	 */
	Handler handler;
	
	// 选中的文件位置
	int nSelectedId = 0;
	/**
	 * Only stored and returned here; nothing in this adapter reads nSelectedId.
	 */
	public int getnSelectedId() {
		return nSelectedId;
	}

	public void setnSelectedId(int nSelectedId) {
		this.nSelectedId = nSelectedId;
	}

	public DownloadListAdapter(List<DownloadItem> listItems, Context context,Handler handler) {
		this.listItems = listItems;
		this.context = context;
		this.handler = handler;
	}
	
	
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift after an item is deleted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Final so the listeners created below capture this row's item; because rows are recycled,
		// each bind replaces the listeners with ones for the new item.
		final DownloadItem downloadItem = listItems.get(position);
		final ViewHolder holder;
		// View holder pattern: the child lookups run once per inflated row and are cached in its
		// tag for later binds.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_file_download, null);
			holder = new ViewHolder();
			holder.tvFileSize = (TextView) convertView.findViewById(R.id.item_file_size);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.item_file_progress_bar);
			holder.btnDelete = (ImageButton) convertView.findViewById(R.id.item_file_delete);
			holder.btnPause = (ImageButton) convertView.findViewById(R.id.item_file_pause);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.item_file_icon);
			holder.tvFileName = (TextView) convertView.findViewById(R.id.item_file_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		
		// 判断文件类型，确定显示的icon
		String strFileType = downloadItem.getStrFileType();
		// 6 -> 音频
		if (strFileType.equals("6")) {
			holder.imgIcon.setImageResource(R.drawable.item_file_icon_music);
		}
		// 10 -> 文档
		else if (strFileType.equals("10")) {
			holder.imgIcon.setImageResource(R.drawable.item_file_icon_doc);
		}
		// 8 -> 文件夹
		else if (strFileType.equals("8")) {
			holder.imgIcon.setImageResource(R.drawable.item_file_icon_folder);
		}
		// 7 -> 视频
		else if (strFileType.equals("7")) {
			holder.imgIcon.setImageResource(R.drawable.item_file_icon_video);
		}
		// 9 -> 压缩包
		else if (strFileType.equals("9")) {
			holder.imgIcon.setImageResource(R.drawable.item_file_icon_rar);
		} else {
			// Unknown type codes clear the icon so a recycled row does not keep the previous
			// item's image.
			holder.imgIcon.setImageDrawable(null);
		}
		
		// 设置文件名
		holder.tvFileName.setText(downloadItem.getStrFileName());
		
    	// 删除按钮监听事件
    	holder.btnDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For an item in state 2, the delete broadcast goes out before the item is marked
				// 5 and its file at save folder plus file name is removed from disk.
				if (downloadItem.getnState() == 2) {
					context.sendBroadcast(new Intent("com.lornelia.file.delete"));
				}
				downloadItem.setnState(5);
				File file = new File(downloadItem.getStrSaveFatherPath() + File.separator + downloadItem.getStrFileName());
				if (file.exists()) {
					file.delete();
				}
				// Removes by object, so the position captured at bind time is not needed and
				// cannot be stale.
				listItems.remove(downloadItem);
				notifyDataSetChanged();
				// The shortened list is saved immediately; once it is empty the handler gets
				// message 11.
				SaveInfo.saveDownloadList(listItems, context);
				if (listItems.size() == 0) {
					handler.sendEmptyMessage(11);
				}
			}
		});
    	
    	// 暂停继续按钮监听事件
    	downloadItem.setHandler(handler);
    	// States 1 and 4 resume. Any other state pauses: the worker thread is told to stop
    	// running, the item moves to state 1, and its thread reference is dropped, so
    	// continueDownload later finds no thread to stop.
    	holder.btnPause.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int nIsContinue = downloadItem.getnState();
				if (nIsContinue == 1 || nIsContinue == 4) {
					if (NetworkUtil.isNetworkConnected(context)) {
						// 移动网络
						if (NetworkUtil.getNetworkType(context) == 0) {
							// Network type 0 is treated as mobile, so the user must confirm, set
							// state 4 or cancel before any download starts.
							showMobileDialog(downloadItem, holder.btnPause);
						}
						// wifi
						else {
							continueDownload(downloadItem, holder.btnPause);
						}
					} else {
						// With no connection, only message 2 is sent and the item keeps its state.
						handler.sendEmptyMessage(2);
					}
				} else {
					if (downloadItem.getDownLoadFileThread() != null) {
						downloadItem.getDownLoadFileThread().setbIsRunning(false);	
					}
					downloadItem.setnState(1);
					downloadItem.setDownLoadFileThread(null);
					holder.btnPause.setImageDrawable(context.getResources().getDrawable(R.drawable.list_file_btn_download_continue));
				}
				
				
			}
		});		
    	
    	// 当前item监听事件
    	convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Completed non-video files open through DLUtils. Video files take the second
				// branch in every state except 3, so a video that is still downloading or paused
				// can also be started.
				if (downloadItem.getnState() == 2 && !DLUtils.isVideoFile(downloadItem.getStrFileName())) {
					System.out.println("BY~~~ FILE NAME = " + downloadItem.getStrSaveFatherPath() + File.separator + downloadItem.getStrFileName());
					File file = new File(downloadItem.getStrSaveFatherPath() + File.separator + downloadItem.getStrFileName());
			        DLUtils.openFile(context, file);
				} else if (DLUtils.isVideoFile(downloadItem.getStrFileName()) && downloadItem.getnState() != 3) {
					String strFileURL = downloadItem.getStrSaveFatherPath() + File.separator + downloadItem.getStrFileName();
					// Playback needs libcyberplayer.so in the app's files directory; without it,
					// the install prompt is shown instead of starting the player.
					File file = new File(context.getFilesDir().getAbsolutePath() + "/libcyberplayer.so");
					if (file.exists()) {
						Intent localIntent = new Intent(context,VideoViewPlayingActivity.class);
					    // The local path string is parsed as-is into the Intent's data URI.
					    localIntent.setData(Uri.parse(strFileURL));
					    System.out.println("BY~~~ PARSE strFileURL = " + strFileURL);
					    context.startActivity(localIntent);
					} else {
						showInstallAPKDialog();
					}
	                
				}

			}
		});
    	
    	// 设置进度条 
    	holder.progressBar.setMax(500);
    	// Progress uses a 0–500 scale, so 500 means done; for example, a progress of 250 fills
    	// half the bar.
    	holder.progressBar.setProgress(downloadItem.getnProgress());
    	
    	// 判断是否完成
    	if (downloadItem.getnProgress() == 500 || downloadItem.getnState() == 2) {
    		holder.btnPause.setVisibility(View.INVISIBLE);
    		holder.progressBar.setVisibility(View.INVISIBLE);
    		// Reaching 500 forces state 2, so later delete and row clicks treat the item as
    		// complete.
    		downloadItem.setnState(2);
		} else {
			holder.btnPause.setVisibility(View.VISIBLE);
    		holder.progressBar.setVisibility(View.VISIBLE);
		}

    	// 判断更改暂停按钮的背景
    	if (downloadItem.getnState() == 0) {
    		// Only state 0 shows the pause icon; every other state, including complete and failed,
    		// shows continue.
    		holder.btnPause.setImageDrawable(context.getResources().getDrawable(R.drawable.list_file_btn_download_pause));
		} else {
			holder.btnPause.setImageDrawable(context.getResources().getDrawable(R.drawable.list_file_btn_download_continue));
		}
    	
    	// 设置下载文件大小
    	if (downloadItem.getnProgress() == 500 || downloadItem.getnState() == 2) {
    		System.out.println("BY~~~ STATE_COMPLETE...");
    		// Finished rows show only the total size.
    		holder.tvFileSize.setText(DLUtils.getFileSize(downloadItem.getlFileSize()));
    		context.sendBroadcast(new Intent("com.lornelia.download.finish"));
		} else {
			// State 3 replaces the size text with the failed-download string; other unfinished
			// rows show downloaded/total, both formatted by DLUtils.getFileSize.
			if (downloadItem.getnState() == 3) {
	    		holder.tvFileSize.setText(context.getResources().getString(R.string.dlg_download_file_failed));
			} else {
				holder.tvFileSize.setText(DLUtils.getFileSize(downloadItem.getlDownloadSize())
						+ "/"
						+ DLUtils.getFileSize(downloadItem.getlFileSize()));
			}
		}

		
		
		// 每个item都加上长按监听事件
		convertView.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the row's click listener does not
				// also fire.
				DLUtils.getDialog(context, downloadItem.getStrFileName()).show();
				return true;
			}
		});

		// 把下载的item保存到sp里
		SaveInfo.saveDownloadItems(downloadItem, position, context);
		
		return convertView;
	}
	
	// 提示安装播放器插件
	private void showInstallAPKDialog() {
		// Two-step flow: a prompt that cannot be cancelled, then on confirm a second dialog that
		// cannot be cancelled and that stays up until the download URL callback has run.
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
	    		
	    		// Chained requests: first the device CPU type, then the player download URL for
	    		// that type. The archive at that URL is unpacked into the files directory, which
	    		// is then registered with BVideoView as the native library folder before the
	    		// waiting dialog closes.
	    		VersionManager.getInstance().getCurrentSystemCpuTypeAndFeature(3000, 
	    				"YOUR_ACCESS_KEY", "YOUR_SECRET_KEY", 
	    				new RequestCpuTypeAndFeatureCallback() {
	    					@Override
	    					public void onComplete(CPU_TYPE cpuType, int nFeature) {
	    						System.out.println("JP~~~ arg0:" + cpuType.name());
	    						VersionManager.getInstance().getDownloadUrlForCurrentVersion(
	    								3000, cpuType, 
	    								"YOUR_ACCESS_KEY", "YOUR_SECRET_KEY",
	    								new RequestDownloadUrlForCurrentVersionCallback() {
											@Override
											public void onComplete(String sUrl, int nCode) {
												System.out.println("JP~~~ download url:" + sUrl);
	    					        			DLUtils.unZipByGet(sUrl, context.getFilesDir().getAbsolutePath(), context);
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
	
	/**
	 * Caches one row's child views in that row's tag.
	 */
	private class ViewHolder {
		TextView tvFileSize, tvFileName;
		ProgressBar progressBar;
		ImageButton btnDelete, btnPause;
		ImageView imgIcon;
	}
	
	/**
	 * Sets state 0 first, stops and clears any existing worker thread, then starts
	 * DownloadService; the button switches to the pause icon at once, without waiting for the
	 * service.
	 */
	private void continueDownload(DownloadItem downloadItem, ImageButton btnPause) {
		downloadItem.setnState(0);
		if (downloadItem.getDownLoadFileThread() != null) {
			downloadItem.getDownLoadFileThread().setbIsRunning(false);	
		}
		downloadItem.setDownLoadFileThread(null);
		
		Intent intent = new Intent(context, DownloadService.class);
		context.startService(intent);
		
		btnPause.setImageDrawable(context.getResources().getDrawable(R.drawable.list_file_btn_download_pause));
	}
	
	/**
	 * Three choices: confirm resumes through continueDownload, the order button only sets state 4
	 * without starting anything, and cancel leaves the item unchanged. Neither back nor an outside
	 * touch closes the dialog.
	 */
	private void showMobileDialog(final DownloadItem downloadItem, final ImageButton btnPause) {
		final Dialog dialog = new Dialog(context, R.style.style_dlg_fillet);
		View view = LayoutInflater.from(context).inflate(R.layout.dlg_text_button_three, null);
		TextView tvMessage = (TextView) view.findViewById(R.id.dlg_message);
		Button btnConfirm = (Button) view.findViewById(R.id.dlg_button_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.dlg_button_cancle);
		Button btnOrder = (Button) view.findViewById(R.id.dlg_button_order);
		tvMessage.setText(context.getResources().getString(R.string.dlg_order_message));
		
		btnConfirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				continueDownload(downloadItem, btnPause);
				dialog.dismiss();
			}
		});
		
		btnOrder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				downloadItem.setnState(4);
				dialog.dismiss();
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

}
