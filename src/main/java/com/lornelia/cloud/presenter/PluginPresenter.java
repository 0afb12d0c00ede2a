/*
 * Lists and installs plugins for the plugin view. loadPlugins sends a signed request through the
 * Yun API and passes the returned list or message to the view. installPlugin downloads a plugin
 * package through DownloadManager, checks the saved archive, and then starts the install. If the
 * archive can be read, its path is stored in AppCacheStore. Both methods use the view, and
 * loadPlugins also uses the dialog created in onAttach, so they must run after onAttach.
 */
package com.lornelia.cloud.presenter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.AppInfo;
import com.lornelia.cloud.bean.PluginInfo;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.DownloadManager;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.FileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PluginPresenter extends BasePresenter<Contracts.PluginView> implements Contracts.PluginPresenter {

    /**
     * Created in onAttach; it stays null before then, so loadPlugins would fail if called earlier.
     */
    private LoadingDialog loadingDialog;
    @Override
    public void onAttach() {
        super.onAttach();
        loadingDialog = new LoadingDialog(view.getContext());
    }

    @Override
    public void loadPlugins() {
        Map<String, String> param = new HashMap<>();
        param.put("op_type","get_pluginsList");
        param.put("plugin_type","12");
        // The signer receives the map only after the other entries are in place, so any entry put
        // after this line is not present when sign runs.
        param.put("auth", TextCodec.md5(RequestSigner.sign(param)));
        loadingDialog.show();
        ApiClient.getYunApi().getPluginInfo(param).enqueue(new Callback<ApiResponse<List<PluginInfo>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<PluginInfo>>> call, Response<ApiResponse<List<PluginInfo>>> response) {
                // Both callbacks dismiss the dialog, so it closes whether or not the request
                // succeeds.
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body()!=null) {
                    ApiResponse<List<PluginInfo>> result = response.body();
                    // An HTTP success can still carry a failed result; in that case the server's
                    // own message is shown instead of the generic error.
                    if (result.isSuccess()){
                        view.showPlugins(result.getData());
                    }else {
                        view.showToast(result.getMsg());
                    }
                } else {
                    view.showToast(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<PluginInfo>>> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(getString(R.string.server_err));
            }
        });
    }

    @Override
    public void installPlugin(final String plugin_type_id, String url) {

        // The plugin id fills both the id and the package name. The package name later becomes the
        // cache key for the saved path.
        AppInfo app = new AppInfo();
        app.setId(plugin_type_id);
        app.setPackage_name(plugin_type_id);
        app.setUrl(url);
        DownloadManager.create().download(app, new DownloadManager.DownloadListener() {
            @Override
            public void downloadState(AppInfo app, int progress, byte status) {
                // Only statuses 1, -3 and -1 are handled. Any other status, and the progress
                // value, produce no effect.
                if (status == 1) {
                    view.showToast(getString(R.string.download_app));
                }else if (status == -3){
                    // The saved file location is derived from the URL again, so it matches where
                    // DownloadManager stored the file for that same URL.
                    String path = DownloadManager.getAppSavePath(app.getUrl());
                    String version = PackageUtils.getArchiveVersionName(view.getContext(),path);
                    if (!"0".equals(version)){
                        PackageUtils.installApk(view.getContext(),path);
                        // The cache entry is written only when the archive version was readable,
                        // next to the install call.
                        AppCacheStore.putString(AppCacheStore.getPluginKey(app.getPackage_name()),path);
                    }else {
                        // unreadable package: report and remove the downloaded file
                        view.showToast(getString(R.string.install_err));
                        FileUtils.deleteFile(path);
                    }
                } else if (status == -1){
                    view.showToast(getString(R.string.download_err));
                }

            }
        });
    }

}
