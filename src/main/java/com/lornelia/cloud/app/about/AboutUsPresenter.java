/*
 * Drives the about screen: start shows the version name and then requests recommended apps, and a
 * successful result is handed to the view. Both network actions check connectivity first and only
 * toast when offline. The pending request is kept so onDestroy can cancel it. Downloads report
 * state through a callback that installs or deletes the finished APK.
 */
package com.lornelia.cloud.app.about;

import android.support.annotation.NonNull;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.RecommendApp;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.DownloadManager;
import com.lornelia.cloud.util.UpdateManager;
import com.fennevia.util.FileUtils;
import com.fennevia.util.NetworkUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：  Presenter
 */
public class AboutUsPresenter implements AboutUsContract.Presenter {

    protected final AboutUsContract.View mView;
    private UpdateManager mUpdateManager;
    /**
     * Replaced on each online getRecommnedApp call, so only the latest request is cancelled.
     */
    private Call<RecommendApp> getCommendAppsCall;

    public AboutUsPresenter(@NonNull AboutUsContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void checkUpdate() {
        if (!NetworkUtil.isNetAvailable(mView.getContext())) {
            mView.showToast(AppInfo.getContext().getResources().getString(R.string.no_net));
        } else {
            if (null == mUpdateManager) {
                mUpdateManager = new UpdateManager(mView.getContext());
            }
            mUpdateManager.checkUpdate(true);
        }
    }

    @Override
    public void getRecommnedApp() {
        if (!NetworkUtil.isNetAvailable(mView.getContext())) {
            mView.showToast(AppInfo.getContext().getResources().getString(R.string.no_net));
            return;
        }
        // Loading is shown only after the connectivity check passes, so the offline path never has
        // to hide it.
        mView.showloading("");
        getCommendAppsCall = RetrofitUtil.createYunApi().getCommendApps("list", "0", "1");
        getCommendAppsCall.enqueue(new Callback<RecommendApp>() {
            @Override
            public void onResponse(Call<RecommendApp> call, Response<RecommendApp> response) {
                // Unsuccessful HTTP responses are dropped without a message, and both callbacks
                // hide the loading indicator whatever the outcome.
                if (response.isSuccessful()) {
                    doCommendAppsResult(response.body());
                }
                mView.hideloading();
            }

            @Override
            public void onFailure(Call<RecommendApp> call, Throwable t) {
                mView.hideloading();
            }
        });
    }

    /**
     * The list reaches the view only when the success flag equals "success" and the status is 100;
     * any other combination leaves the shown list unchanged.
     */
    private void doCommendAppsResult(RecommendApp recommendApp) {
        if ("success".equals(recommendApp.getSuccess())) {
            if (recommendApp.getStatus() == 100) {
                mView.setRecommendApps(recommendApp.getData());
            }
        }
    }

    @Override
    public void downloadApp(com.lornelia.cloud.bean.AppInfo info) {
        DownloadManager.create().download(info, new DownloadManager.DownloadListener() {
            @Override
            public void downloadState(com.lornelia.cloud.bean.AppInfo info, int count, byte type) {
                // 1: pending, -3: completed, -1: error
                if (type == 1) {
                    mView.showToast(AppInfo.getContext().getResources().getString(R.string.download_app));
                } else if (type == -3) {
                    String path = DownloadManager.getAppSavePath(info.getUrl());
                    // A version string of "0" is treated as an unreadable package, so the user
                    // gets an install error and the file is removed instead of installed.
                    if (!"0".equals(PackageUtils.getApkFileVersion(mView.getContext(), path))) {
                        PackageUtils.installApp(mView.getContext(), path);
                    } else {
                        mView.showToast(AppInfo.getContext().getResources().getString(R.string.install_err));
                        FileUtils.deleteFile(path);
                    }
                } else if (type == -1) {
                    mView.showToast(AppInfo.getContext().getResources().getString(R.string.download_err));
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void start() {
        // The version name is set before the request starts, so it shows even when offline or when
        // the request fails.
        mView.setVersionName(AppInfo.getVersionName());
        getRecommnedApp();
    }

    @Override
    public void onDestroy() {
        if (getCommendAppsCall != null)
            getCommendAppsCall.cancel();
    }
}
