/*
 * Drives the about screen: start shows the version name and loads recommended apps, showDialog
 * runs an update check, and download installs a chosen app once its download finishes. Both
 * network entry points first check connectivity and show a no-network toast instead of going on.
 * The pending recommendation request is kept so onDestroy can cancel it. The unqualified AppInfo
 * here supplies the application context and version name, while the bean AppInfo, written out in
 * full, describes an app to download.
 */
package com.lornelia.cloud.app.about;

import android.support.annotation.NonNull;

import com.fennevia.util.FileUtils;
import com.fennevia.util.NetworkUtil;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.bean.RecommendApp;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.util.AppDownloadManager;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.UpdateChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutPresenterImpl implements AboutContract.AboutPresenter {
    protected final AboutContract.AboutView view;
    /**
     * Created by the first showDialog call that finds a network, then reused by later calls.
     */
    private UpdateChecker dialog;
    private Call<RecommendApp> recommendCall;

    public AboutPresenterImpl(@NonNull AboutContract.AboutView view) {
        this.view = view;
        // Registers this presenter with its view during construction, so the view holds it as soon
        // as the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void showDialog() {
        if (!NetworkUtil.isNetAvailable(view.getContext())) {
            view.showToast(AppInfo.getContext().getResources().getString(R.string.no_net));
            return;
        }
        if (dialog == null)
            dialog = new UpdateChecker(view.getContext());

        dialog.checkUpdate(true);
    }

    @Override
    public void loadRecommendApps() {
        if (!NetworkUtil.isNetAvailable(view.getContext())) {
            view.showToast(AppInfo.getContext().getResources().getString(R.string.no_net));
            return;
        }
        view.showloading("");
        // Stored so onDestroy can cancel it; each load replaces the previous reference.
        recommendCall = ApiFactory.getYunApi().getCommendApps(
                "list",
                "0",
                "1");
        recommendCall.enqueue(new Callback<RecommendApp>() {
            @Override
            public void onFailure(Call<RecommendApp> call, Throwable t) {
                view.hideloading();
            }

            @Override
            public void onResponse(Call<RecommendApp> call, Response<RecommendApp> response) {
                if (response.isSuccessful()) {
                    handleRecommendApps(response.body());
                }
                // Loading is hidden on failure and on every response, successful or not; only
                // successful bodies reach handleRecommendApps.
                view.hideloading();
            }
        });

    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onDestroy() {
        if (recommendCall != null)
            recommendCall.cancel();
    }

    @Override
    public void start() {
        view.showVersion(AppInfo.getVersionName());
        loadRecommendApps();
    }

    private void handleRecommendApps(RecommendApp app) {
        // The list is shown only when the body reports "success" and status 100; any other body
        // leaves the view as it was.
        if ("success".equals(app.getSuccess()) && app.getStatus() == 100) {
            view.showRecommendApps(app.getData());
        }
    }

    @Override
    public void download(final com.lornelia.cloud.bean.AppInfo info) {
        AppDownloadManager.getInstance().startDownloadWithCallback(info, new AppDownloadManager.DownloadStatusListener() {
            @Override
            public void onStatusChanged(final com.lornelia.cloud.bean.AppInfo info, int progress, byte status) {

                // Status 1 only toasts. Status -3 checks the file at the URL's local path: it
                // installs the file unless its version reads "0", in which case it toasts an
                // install error and deletes the file. Status -1 toasts a download error, and other
                // statuses do nothing.
                if(status == 1){
                    view.showToast(AppInfo.getContext().getResources().getString(R.string.download_app));
                }else if(status == -3){
                    String path = AppDownloadManager.getLocalPath(info.getUrl());
                    if(!"0".equals(AppUtils.getInstalledVersion(view.getContext(),path))){
                        AppUtils.installApk(view.getContext(),path);
                    }else{
                        view.showToast(AppInfo.getContext().getResources().getString(R.string.install_err));
                        FileUtils.deleteFile(path);
                    }
                }else if(status == -1){
                    view.showToast(AppInfo.getContext().getResources().getString(R.string.download_err));
                }
            }
        });
    }
}
