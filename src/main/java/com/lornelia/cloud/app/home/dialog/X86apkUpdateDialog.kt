/*
 * Shows a dialog that cannot be cancelled, which downloads and installs an APK from the given url.
 * Tapping the download button first asks for write-storage permission. Once it is granted, the
 * button is hidden, the progress row is shown, and the download goes to AppDownloadManager with a
 * status listener. Progress updates are posted to the main thread through mHandler, which initData
 * creates. On completion the APK is installed, the dialog is dismissed and every activity in the
 * stack is finished. On failure the downloaded file is deleted and an error toast is shown.
 */
package com.lornelia.cloud.app.home.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.OnClick

import com.lornelia.cloud.util.ActivityStack
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.AppInfo
import com.lornelia.cloud.util.AppDownloadManager
import com.lornelia.cloud.util.AppUtils
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.wiget.dialog.BaseDialog
import com.lornelia.cloud.wiget.dialog.OneButtonDialog
import com.tbruyelle.rxpermissions2.RxPermissions

class X86apkUpdateDialog(context: Context, val url: String) : BaseDialog(context) {

    @BindView(R.id.ll_progress)
    lateinit var mLlProgress: LinearLayout
    @BindView(R.id.pb_schedule)
    lateinit var mPbSchedule: ProgressBar
    @BindView(R.id.tv_progress)
    lateinit var mTvProgress: TextView
    /**
     * Created in initData on the main looper, and it must exist before startDownload runs. The
     * listener posts progress updates through it.
     */
    lateinit var mHandler: Handler

    override fun getLayoutId(): Int {
        return R.layout.dialog_x86apk_update;
    }

    override fun initData(savedInstanceState: Bundle?) {
        mHandler = Handler(Looper.getMainLooper())
        // Outside taps and the back key are both disabled, so the dialog stays up until the
        // download ends.
        setCancelableOnOutside(false)
        setCancelable(false)
        setGravity(GRAVITY_CENTER)
        setHorizontalMargin(40)
        // Starts the label at 0. The string resource takes the percent as its argument, and the %
        // sign is appended here.
        mTvProgress.text = "${ResourceUtils.getStringRes(R.string.downloading, 0)}%"
        mPbSchedule.progress = 0;
    }

    @OnClick(R.id.btn_download)
    fun downloadNow(view: View) {
        // The cast requires the dialog to have been built with an Activity context, which
        // RxPermissions needs.
        val activity = mContext as Activity
        RxPermissions(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    if (it.granted) {
                        startDownload(view)
                    } else {
                        // A denial with no rationale to show means the permission was refused for
                        // good, so a dialog offers to open the settings page instead. A plain
                        // denial does nothing.
                        if (!it.shouldShowRequestPermissionRationale) {
                            OneButtonDialog.showWithOkTextAndCallback(mContext
                                    , ResourceUtils.getStringRes(R.string.content_storage_permisson), ResourceUtils.getStringRes(R.string.action_open_now), StoragePermissionAction.instance)
                        }
                    }
                }
    }

    fun startDownload(view: View) {
        view.visibility = View.GONE
        mLlProgress.visibility = View.VISIBLE
        val info = AppInfo();
        info.url = url
        // The app's own package name serves as both id and package name, so the download is
        // tracked as this app's own package.
        info.id = mContext.packageName
        info.package_name = mContext.packageName
        AppDownloadManager.getInstance().startDownloadWithCallback(info, object : AppDownloadManager.DownloadStatusListener {
            override fun onStatusChanged(appInfo: AppInfo, progress: Int, status: Byte) {
                // -3: download done, install it; -1: download failed; otherwise report progress
                when (status.toInt()) {
                    -3 -> {
                        AppUtils.installApk(mContext, AppDownloadManager.getLocalPath(appInfo.url))
                        dismiss()
                        ActivityStack.getInstance().finishAll()
                    }
                    -1 -> {
                        AppDownloadManager.deleteDownloadFile(appInfo.url)
                        Toast.makeText(mContext, ResourceUtils.getStringRes(R.string.net_err), Toast.LENGTH_SHORT).show()
                        dismiss()
                    }
                    else -> {
                        // Progress goes through mHandler so the views update on the main thread,
                        // whatever thread calls the listener.
                        mHandler.post {
                            mPbSchedule.progress = progress
                            mTvProgress.text = "${ResourceUtils.getStringRes(R.string.downloading, progress)}%"
                        }
                    }
                }
            }
        })
    }
}
