/*
 * Manages test servers for the server view. It fetches the server list, keeps locally measured
 * delays across refreshes, measures delays, and switches the account's server. loadTestServers
 * merges the fresh list with the list in AppCacheStore, shows it, and saves it. saveTestServers
 * runs ServerDelayTester and pushes each measured delay to the view, with progress shown in a
 * dialog. When all servers are done, it saves the view's current list back to the cache.
 * testServer sends the chosen server id with the stored phone number.
 */
package com.lornelia.cloud.presenter;

import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.ServerDelayTester;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.NetDelayDialog;
import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.log.Logger;
import com.fennevia.util.NetworkUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerPresenter extends BasePresenter<Contracts.TestServerView> implements Contracts.TestServerPresenter {

    private LoadingDialog loadingDialog;
    /**
     * Created lazily on the first saveTestServers call, together with progressDialog, and reused
     * by every later call.
     */
    private ServerDelayTester speedTester;
    private NetDelayDialog progressDialog;

    @Override
    public void onAttach() {
        super.onAttach();
        loadingDialog = new LoadingDialog(view.getContext());
    }

    @Override
    public void testServer(final TestServerInfo targetServer) {

        // Connectivity is checked before the null check, so with no network even a null target
        // only gets the no-network toast.
        if (!NetworkUtil.isConnected(view.getContext())) {
            view.showToast(getString(R.string.no_net));
            return;
        }
        if (targetServer==null){
            view.showToast(getString(R.string.change_server_err));
        }else {
            final Map<String,String> param = new HashMap<>();
            String phone = (String) PrefsUtil.getValue(view.getContext(),"UserPhoneNum","");
            param.put("uname",phone);
            param.put("idc_id",targetServer.getId());
            // uname and idc_id are both put before signing, so the signer sees them.
            param.put("auth", TextCodec.md5(RequestSigner.sign(param)));
            loadingDialog.show();
            ApiClient.getApi().changeServer(param).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    loadingDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isSuccess()) {
                            // On success the view gets the changed server's id first, then a
                            // success toast.
                            view.showError(targetServer.getId());
                            view.showToast(getString(R.string.change_server_succ));
                        }else {
                            view.showToast(getString(R.string.change_server_err));
                        }
                    } else {
                        view.showToast(getString(R.string.change_server_err));
                    }
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    loadingDialog.dismiss();
                    view.showToast(getString(R.string.net_timeOut));
                }
            });
        }
    }

    @Override
    public void loadTestServers() {

        final Map<String,String> param = new HashMap<>();
        String phone = (String) PrefsUtil.getValue(view.getContext(),"UserPhoneNum","");
        param.put("uname",phone);
        param.put("auth", TextCodec.md5(RequestSigner.sign(param)));
        loadingDialog.show();
        ApiClient.getApi().getServerList(param).enqueue(new Callback<ApiResponse<List<TestServerInfo>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<TestServerInfo>>> call, Response<ApiResponse<List<TestServerInfo>>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body()!=null) {
                    ApiResponse<List<TestServerInfo>> result = response.body();
                    if (result.isSuccess()){
                        showMergedServers(result.getData());
                    }else {
                        view.showToast(result.getMsg());
                    }
                } else {
                    view.showToast(getString(R.string.server_err));
                }
            }

            // carries cached delays over to the matching servers of the fresh list
            private void showMergedServers(List<TestServerInfo> data) {
                // A null or empty fresh list returns quietly: nothing is shown and the cache is
                // left as it was.
                if (data==null||data.size()==0){
                    return;
                }
                List<TestServerInfo> localServers = AppCacheStore.loadServerList();

                if (localServers==null||localServers.size()==0){
                    // With no cached list the fresh list is shown as received and is not saved
                    // here.
                    view.showTestServers(data);
                    return;
                }

                for (TestServerInfo server: data){
                    if (server==null||TextUtils.isEmpty(server.getId())){
                        continue;
                    }

                    // The inner loop scans the cached list from the end, copies the delay of the
                    // first match it finds, and removes that entry. Each cached entry is therefore
                    // used at most once, and later searches get shorter. For example, fresh [A, B]
                    // and cached [B 40, A 25] give A 25, then B 40, and leave the cache list
                    // empty.
                    for (int i=localServers.size()-1;i>=0;i--){
                        TestServerInfo localItem = localServers.get(i);
                        if (localItem==null){
                            continue;
                        }
                        if (server.getId().equals(localItem.getId())){
                            server.setDelay(localItem.getDelay());
                            localServers.remove(i);
                            break;
                        }
                    }
                }

                view.showTestServers(data);
                // The merged list, now carrying the old delays, becomes the new cache.
                AppCacheStore.saveServerList(data);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<TestServerInfo>>> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(getString(R.string.net_timeOut));
            }
        });
    }

    @Override
    public void saveTestServers(List<TestServerInfo> servers) {
        if (servers==null||servers.size()==0){
            return;
        }
        // Captured by the listener below to compute progress steps.
        final int total = servers.size();

        if (speedTester==null) {
            speedTester = new ServerDelayTester();
            progressDialog = new NetDelayDialog(view.getContext());
        }
        // Each call sets the servers and a new listener, so the count starts again from zero every
        // run.
        speedTester.setServers(servers);
        speedTester.setListener(new ServerDelayTester.Listener() {
            int count = 0;

            @Override
            public void onResult(TestServerInfo server) {
                // Null results are not counted. If any result is null, count never reaches total,
                // and the dialog stays open with nothing saved.
                if (server!=null){
                    Logger.log("dev","delay"+server.getDelay());
                    count++;
                    // Integer division: with 3 servers the step is 33 and progress reaches only
                    // 99. With more than 100 servers the step is 0. The count==total check below
                    // is what closes the dialog in those cases.
                    int step = 100/total;
                    int progress = count*step;
                    progressDialog.setProgressValue(progress);
                    view.showServerInfo(server.getId(),server.getDelay());
                    if (progress==100||count==total){
                        progressDialog.dismiss();
                        // The list saved is the one the view currently holds, not the servers
                        // argument.
                        AppCacheStore.saveServerList(view.getTestServers());
                    }
                }
            }
        });
        speedTester.startTests();
        progressDialog.show();
    }

}
