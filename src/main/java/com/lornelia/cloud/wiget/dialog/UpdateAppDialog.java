/*
 * Prompts for an app update, then downloads and installs the new build. setUpdateInfo is meant to
 * be called before show. show resets the dialog to its button state and fills in the version and
 * message from the UpdateInfo data. Confirm requests storage permission, and once it is granted
 * applyWindowSize switches to the progress area, clears the download directory and starts the
 * download. The status callback updates the bar and percent text. On completion it installs and
 * finishes all activities; on failure it deletes the file and shows a network error. Each dismiss
 * call, including the one from cancel, posts a CheckDoneEvent.
 */
package com.lornelia.cloud.wiget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.analysys.AnalysysAgent;
import com.lornelia.cloud.util.ActivityStack;
import com.dalong.matisse.utils.ReflectUtils;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.UpdateInfo;
import com.lornelia.cloud.event.CheckDoneEvent;
import com.lornelia.cloud.util.AppDownloadManager;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.PermissionHelper;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 从服务器下载APP
 */
public class UpdateAppDialog extends BaseHintDialog implements
        View.OnClickListener {

	/**
	 * Read only in show and applyWindowSize. While it is null, show keeps the layout's texts, and
	 * confirm does nothing after permission is granted.
	 */
	private UpdateInfo updateInfo;

	/**
	 * 取消按钮
	 */
	private final Button cancelButton;
	/**
	 * 按钮区域
	 */
	private final LinearLayout buttonsLayout;
	/**
	 * 进度条显示区域
	 */
	private final LinearLayout progressLayout;
	/**
	 * 进度条
	 */
	private final ProgressBar progressBar;
	private final TextView contentText;
	private final TextView appVersionText;
	private final TextView progressText;
	/**
	 * Cast to Activity for permission requests, so it must be an Activity; it is also used for
	 * strings and the installer.
	 */
	private final Context context;
	/**
	 * Checked at the start of the download callback, which returns early once the referent is
	 * gone.
	 */
	private final WeakReference<Context> contextRef;



	public UpdateAppDialog(Context context) {
		super(context, R.layout.dl_dialog_update_app);
		this.context = context;
		contextRef = new WeakReference<>(context);

		// All views are looked up here, right after the layout id is passed to super, so they are
		// available before show.
		appVersionText = this.findView(R.id.upadate_dialog_app_version);
		contentText = this.findView(R.id.update_dialog_content);
		cancelButton = this.findView(R.id.update_dialog_cancelBtn);

		// The confirm button is only needed for its listener, so it is kept as a local.
		Button confirmButton = this.findView(R.id.update_dialog_confirmBtn);
		buttonsLayout = this.findView(R.id.update_dialog_btns);
		progressLayout = this.findView(R.id.update_dialog_progress_layout);
		progressText = this.findView(R.id.update_dialog_progress_text);
		progressBar = this.findView(R.id.update_dialog_progressBar);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();

		// Posted after the dialog closes, on every dismiss call, including those made on download
		// completion and failure.
		RxEventBus.getInstance().post(new CheckDoneEvent());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.update_dialog_cancelBtn:
				Map<String, Object> map = new HashMap();
				map.put("trigger_number", "13");
				AnalysysAgent.track(AppInfo.getContext(), "frame_update", map);
				dismiss();
				break;
			case R.id.update_dialog_confirmBtn:
				// 检查存储权限
				PermissionUtils.requestPermission((Activity) context, isGranted -> {
					if (isGranted){
						applyWindowSize();
					} else {
						ToastUtil.show(context.getString(R.string.permission_storage_request));
					}
				}, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);
				Map<String, Object> map2 = new HashMap();
				map2.put("trigger_number", "14");
				AnalysysAgent.track(AppInfo.getContext(), "frame_update", map2);
				break;
			default:
				break;
		}
	}

	@Override
	public void show() {
		super.show();
		//设置为初始状态
		progressBar.setProgress(0);
		progressLayout.setVisibility(View.GONE);
		buttonsLayout.setVisibility(View.VISIBLE);
		// Texts are replaced only when both updateInfo and its data are present.
		if(updateInfo !=null && updateInfo.getData()!=null){
			appVersionText.setText(updateInfo.getData().getShow_version());
			contentText.setText(updateInfo.getData().getMsg());
		}
	}


	/**
	 * Shows the value as a percentage, so 42 becomes "42%". The download callback calls this
	 * through ReflectUtils by name, so renaming it or changing its int parameter breaks the
	 * progress text.
	 */
	protected void updateProgressTextUI(int progressVal) {
		progressText.setText(progressVal + "%");
	}

	private void applyWindowSize() {
		// Returns without a download when updateInfo is null, even though permission was granted.
		if(updateInfo == null)return;
		buttonsLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		// The download directory is emptied before each download starts.
		AppDownloadManager.clearDirectory(App.getDownloadDir());
		com.lornelia.cloud.bean.AppInfo tempData = new com.lornelia.cloud.bean.AppInfo();
		tempData.setUrl(updateInfo.getData().getUrl());
		// The app's own package name serves as both id and package name for the download entry.
		tempData.setId(context.getPackageName());
		tempData.setPackage_name(context.getPackageName());
		AppDownloadManager.getInstance().startDownloadWithCallback(tempData, new AppDownloadManager.DownloadStatusListener() {
			@Override
			public void onStatusChanged(com.lornelia.cloud.bean.AppInfo info, int reason, byte status) {
				// Skips every status once the weak reference no longer holds the context.
				if (contextRef == null || contextRef.get() == null){
					return;
				}
				switch (status) {
					// Status -3 dismisses, launches the installer with the local path for the URL,
					// then finishes every activity in ActivityStack.
					case -3:
						// 下载完成，安装
						dismiss();
						AppUtils.installApk(context, AppDownloadManager.getLocalPath(info.getUrl()));
						ActivityStack.getInstance().finishAll();
						break;
					// Status -1 dismisses, deletes the downloaded file, shows the network error
					// toast and switches back from the progress area to the buttons.
					case -1:
						// 下载失败
						dismiss();
						AppDownloadManager.deleteDownloadFile(info.getUrl());
						Toast.makeText(context, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
						buttonsLayout.setVisibility(View.VISIBLE);
						progressLayout.setVisibility(View.GONE);
						break;
					default:
						// Any other status treats reason as the progress value for both the bar
						// and the text.
						progressBar.setProgress(reason);
						ReflectUtils.invokeMethod(UpdateAppDialog.this, "updateProgressTextUI", reason);
						break;
				}
			}
		});
	}


	/**
	 * Disabling greys the text and blocks clicks; enabling restores black text.
	 */
	public void setCancelButtonEnabled(boolean enabled){
		cancelButton.setEnabled(enabled);
		cancelButton.setClickable(enabled);
		if (enabled) {
			cancelButton.setTextColor(getColor(R.color.black));
		} else {
			cancelButton.setTextColor(getColor(R.color.gray_text));
		}
	}

	/**
	 * Requests WRITE_EXTERNAL_STORAGE through RxPermissions. If granted, it starts the download. A
	 * denial with no rationale to show offers a dialog that opens the permission settings page,
	 * and any other denial does nothing.
	 */
	private void requestStoragePermission() {
		RxPermissions rxPermissions = new RxPermissions((Activity) context);
		rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
			@Override
			public void accept(Permission permission) throws Exception {
				if (permission.granted) {
					applyWindowSize();
				} else if (!permission.shouldShowRequestPermissionRationale) {
					// 勾选了不再询问，去设置页面
					OneButtonDialog.showWithOkTextAndCallback(context, getString(R.string.content_storage_permisson), getString(R.string.action_open_now), new OneButtonDialog.ConfirmCallback() {
						@Override
						public void onConfirm() {
							PermissionHelper.jumpPermissionPage();
						}
					});
				}
			}
		});
	}


	/**
	 *
	 * @param content 内容文字
	 */
	public void setContentText(String content) {
		contentText.setText(content);
	}

	/**
	 * Must be set before show and before confirm for the texts and the download URL to come from
	 * it.
	 */
	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}
}
