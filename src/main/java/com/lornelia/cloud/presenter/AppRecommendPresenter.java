/*
 * Loads and installs recommended apps for a list view. loadApps checks the network and an
 * app-initialized flag before running an update check through one UpdateChecker, created on first
 * use and then reused. refreshApps asks the recommendation API for a list and hands a successful
 * body to handleRecommend, which passes its data to the view. installApp starts a download and
 * reacts to its state callbacks, either with toasts or, for one state, by installing the saved
 * archive.
 */
package com.lornelia.cloud.presenter;

import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.AppInfo;
import com.lornelia.cloud.bean.RecommendApp;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.util.DownloadManager;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.UpdateChecker;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.FileUtils;
import com.lornelia.cloud.log.Logger;
import com.fennevia.util.NetworkUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppRecommendPresenter extends BasePresenter<Contracts.AppListView> implements Contracts.AppListPresenter {
    /**
     * Created on the first loadApps call that passes both checks, then reused for later calls.
     */
    private UpdateChecker appUpdater;

    @Override
    public void loadApps() {
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showToast(getString(R.string.no_net));
            return;
        }

        // When App reports it is initialized, only the notUpdate toast is shown and no update
        // check runs.
        if (App.isInitialized()) {
            view.showToast(getString(R.string.notUpdate));
            return;
        }

        if (appUpdater == null) {
            appUpdater = new UpdateChecker(view.getContext());
        }
        appUpdater.checkUpdate(true);
    }

    @Override
    public void refreshApps() {
        // Offline, this returns without a toast, unlike loadApps.
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            return;
        }

        // The three string arguments are fixed. A failed call or a non-2xx response leaves the
        // view unchanged, since onFailure is empty and onResponse acts only on success.
        ApiClient.getYunApi().getCommendApps("list", "0", "1")
                .enqueue(new Callback<RecommendApp>() {
                    @Override
                    public void onResponse(Call<RecommendApp> call, Response<RecommendApp> response) {
                        if (response.isSuccessful()) {
                            handleRecommend(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<RecommendApp> call, Throwable t) {
                    }
                });
    }

    @Override
    public void installApp(final AppInfo appInfo) {
        // The value returned by download is only logged, after "id:". Later states arrive through
        // downloadState.
        Logger.log("dev", "id:" + DownloadManager.create().download(appInfo,
                new DownloadManager.DownloadListener() {
                    @Override
                    public void downloadState(AppInfo info, int progress, byte stat) {
                        Logger.log("dev", "stat:" + stat);
                        // Only stat 1, -3 and -1 are handled; any other value is just logged.
                        if (stat == 1) {
                            view.showToast(getString(R.string.download_app));
                        } else if (stat == -3) {
                            String savePath = DownloadManager.getAppSavePath(info.getUrl());
                            // An archive whose version name reads as "0" is not installed: the
                            // error toast shows and the saved file is deleted.
                            if (!"0".equals(PackageUtils.getArchiveVersionName(view.getContext(), savePath))) {
                                PackageUtils.installApk(view.getContext(), savePath);
                            } else {
                                view.showToast(getString(R.string.install_err));
                                FileUtils.deleteFile(savePath);
                            }
                        } else if (stat == -1) {
                            view.showToast(getString(R.string.download_err));
                        }
                    }
                }));
    }

    private void handleRecommend(RecommendApp application) {
        // Both conditions must hold, so a body that reports success with another status is
        // ignored. A null body from a successful response would throw here.
        if ("success".equals(application.getSuccess()) && application.getStatus() == 100) {
            view.showApps(application.getData());
        }
    }
}
