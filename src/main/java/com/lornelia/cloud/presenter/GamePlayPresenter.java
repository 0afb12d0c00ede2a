/*
 * Presenter that prepares and starts a game session through GeneralHttpHelper. login stores the
 * game id, region and key, then gets a token with requestAuth or goes straight to requestInfo. The
 * reply from requestInfo sets the remaining play time and the queue list. When no time is left, it
 * places one order with ProductPeriod.PRODUCT_HOUR and asks again. requestVerifyCode launches the
 * game only while that time is above zero, so login must have completed first. Every request uses
 * the token kept in the xmToken field and in preferences under XM_Token.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;

import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.ralveria.player.game.GameLauncher;
import com.ralveria.player.protocol.GeneralHttpHelper;
import com.ralveria.ui.data.AppConstants;
import com.ralveria.ui.data.ApiModels.DataResponse;
import com.ralveria.ui.data.ApiModels.DetailResponse;
import com.ralveria.ui.data.ApiModels.EmptyResponse;
import com.ralveria.ui.data.ApiModels.ListResponse;
import com.ralveria.ui.data.ApiModels.StatusResponse;
import com.ralveria.ui.data.Callbacks;
import com.ralveria.ui.util.NetworkUtils;
import com.lornelia.cloud.util.ListUtils;
import com.fennevia.util.AppLog;
import java.util.List;

public class GamePlayPresenter extends com.fennevia.basemvp.BasePresenter<Contracts.LoginView> implements Contracts.LoginPresenter {
    private LoadingDialog loadingDialog;
    private GeneralHttpHelper gameApi;
    /**
     * Items from the last successful info reply; null until one arrives.
     */
    private List<DetailResponse.DetailItem> queueList;

    private String xmToken;
    private String gameId;
    private String gameKey;
    private String gameRegion;
    /**
     * Set only from a successful info reply; requestVerifyCode refuses to queue while it is 0 or
     * less.
     */
    private int gameTime;
    /**
     * Allows one automatic order per login: login clears it and it is set just before placeOrder,
     * so a second empty info reply shows not_gameTime instead of ordering again.
     */
    private boolean orderPlaced;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        loadingDialog = new LoadingDialog(view.getContext());
        gameApi = GeneralHttpHelper.getInstance();
    }

    public List<DetailResponse.DetailItem> getQueueList() {
        return queueList;
    }

    @Override
    public void login(String id, String region, String key) {
        // A null or empty id returns with no message and leaves the earlier id, region, key and
        // token in place.
        if (id == null || id.equals("")) return;
        gameId = id;
        gameRegion = region;
        gameKey = key;
        orderPlaced = false;
        // An empty stored token starts with requestAuth; otherwise the stored token is tried, and
        // a REDIRECT code from requestInfo requests a new one.
        xmToken = (String) PrefsUtil.getValue(view.getContext(), "XM_Token", "");
        if (xmToken == null || xmToken.equals("")) {
            requestXmToken();//需要重新申请token
        } else {
            loadGameInfo();// 获取游戏信息
        }
    }

    @Override
    public void resetPassword() {
        loadingDialog.show();
        // Relies on login having set xmToken and gameId; a successful reply hands a copy of its
        // list to showAccounts, and any other reply shows server_err.
        gameApi.requestServer(xmToken, gameId, new Callbacks.StateObjectCallback() {
            @Override
            public void onStateData(AppConstants.ResultState state, Object data) {
                loadingDialog.dismiss();
                if (state == AppConstants.ResultState.STATE_SUCCESS && data != null) {
                    ListResponse listResponse = (ListResponse) data;
                    view.showAccounts(ListUtils.copyOf(listResponse.list));
                } else {
                    AppLog.log("dev", "XM-requestSpeedDetectionUrl err");
                    view.showMessage(getString(R.string.server_err));
                }
            }
        });
    }

    @Override
    public void requestVerifyCode(final String token) {
        if (gameTime > 0) {
            gameApi.requestQueue(xmToken, gameId, token, new Callbacks.StateObjectCallback() {
                @Override
                public void onStateData(AppConstants.ResultState state, Object data) {
                    if (state == AppConstants.ResultState.STATE_SUCCESS && data != null) {
                        StatusResponse statusResponse = (StatusResponse) data;
                        // A status of 0 or less launches the game and returns; a positive status,
                        // a failed state or null data all fall through to the server_not_resource
                        // message.
                        if (statusResponse.status <= 0) {
                            // The delay for launchGame follows getNetworkTrafficMb: 3 gives 2000,
                            // 1 or 0 gives 1000, while exactly 2, exactly 4 or anything above 4
                            // keep 4000, because the boundary values match neither inner test.
                            int time = 4000;
                            long speed = NetworkUtils.getNetworkTrafficMb();
                            if (speed <= 4) {
                                if (speed < 4 && speed > 2)
                                    time = 2000;
                                else if (speed < 2)
                                    time = 1000;
                            }
                            GameLauncher.launchGame((Activity) view.getContext(), xmToken, gameId, token, time, gameTime);
                            AppLog.log("dev", "mXMApi.playGameUrl ");
                            return;
                        } else {
                            AppLog.log("dev", "mXMApi.requestPlayQueue ：" + statusResponse.status);
                        }
                    }
                    view.showMessage(getString(R.string.server_not_resource));
                }
            });
        } else {
            view.showMessage(getString(R.string.not_gameTime));
        }
    }

    private void requestXmToken() {
        // The loading dialog shown here stays up through the following loadGameInfo, whose
        // callback dismisses it; only a failed auth reply dismisses it here.
        loadingDialog.show();
        String phone = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
        // The stored phone number is passed as both arguments of requestAuth.
        gameApi.requestAuth(phone, phone, new Callbacks.StateObjectCallback() {
            @Override
            public void onStateData(AppConstants.ResultState state, Object data) {
                if (state == AppConstants.ResultState.STATE_SUCCESS && data != null) {
                    DataResponse response = (DataResponse) data;
                    AppLog.log("dev", "XM-token received, expireTime:" + response.extra);
                    xmToken = response.data;
                    // Saving the new token lets the next login skip requestAuth and go straight to
                    // loadGameInfo.
                    PrefsUtil.putValue(view.getContext(), "XM_Token", response.data);
                    loadGameInfo();
                } else {
                    loadingDialog.dismiss();
                    AppLog.log("dev", "XM-requestAuth err");
                }
            }
        });
    }

    private static final int MODE_QUEUE = 1;
    private static final int MODE_ORDER = 2;

    private void placeOrder(final String gameId, final String gameRegion, final String gameKey) {
        // loadGameInfo's callback has already dismissed the dialog before calling here; the check
        // keeps it from being shown twice when it is still up.
        if (!loadingDialog.isShowing()) loadingDialog.show();
        gameApi.requestOrdered(xmToken, gameId, gameRegion, gameKey, AppConstants.ProductPeriod.PRODUCT_HOUR, new Callbacks.StateObjectCallback() {
            @Override
            public void onStateData(AppConstants.ResultState state, Object data) {
                if (data != null) {
                    EmptyResponse emptyResponse = (EmptyResponse) data;
                    // OK and UNAUTHORIZED both lead back to loadGameInfo, which now finds
                    // orderPlaced set and will not order again; any other code shows the error
                    // dialog, and null data only hides the loading dialog.
                    if (emptyResponse.code == AppConstants.HttpStatus.OK) {
                        loadGameInfo();
                    } else if (emptyResponse.code == AppConstants.HttpStatus.UNAUTHORIZED) {
                        AppLog.log("dev", "XM-requestOrdered 重复上传");
                        loadGameInfo();
                    } else {
                        loadingDialog.dismiss();
                        showGameErrorDialog();
                        AppLog.log("dev", "XM-requestOrdered err");
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void showGameErrorDialog() {
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(getString(R.string.xm_game_err_hint));
        dialog.setCancelable(false);
        dialog.setLeftEnabled(false);
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int result) {
                if (result == HintDialog.BUTTON_RIGHT) {
                    // Clearing the stored token before the screen closes makes the next login
                    // start with requestAuth.
                    PrefsUtil.putValue(view.getContext(), "XM_Token", "");
                    ((Activity) view.getContext()).finish();
                }
            }
        });
        dialog.show();
    }

    private void loadGameInfo() {
        gameApi.requestInfo(xmToken, gameId, new Callbacks.StateObjectCallback() {
            @Override
            public void onStateData(AppConstants.ResultState state, Object data) {
                // Dismissed first on every reply; a failed state or null data ends here with no
                // message.
                loadingDialog.dismiss();
                AppLog.log("dev", "getgameInfo state:" + state.name() + "," + state + "," + AppConstants.ResultState.STATE_SUCCESS);
                if (state == AppConstants.ResultState.STATE_SUCCESS && data != null) {
                    DetailResponse detailResponse = (DetailResponse) data;
                    // REDIRECT asks for a new token, which calls loadGameInfo again; an empty or
                    // null description, or a total of 0 or less, counts as no play time.
                    if (detailResponse.code == AppConstants.HttpStatus.REDIRECT) {
                        requestXmToken();
                    } else if (detailResponse.description == null || "".equals(detailResponse.description) || detailResponse.total <= 0) {
                        AppLog.log("dev", "XM-requestPlayINFO 游戏时间不足");
                        if (!orderPlaced) {
                            orderPlaced = true;
                            placeOrder(gameId, gameRegion, gameKey);
                        } else {
                            view.showMessage(getString(R.string.not_gameTime));
                        }
                    } else {
                        // total becomes gameTime, url and description go to showLoginResult, and
                        // items become the queue list read through getQueueList.
                        gameTime = detailResponse.total;
                        view.showLoginResult(detailResponse.url, detailResponse.description);
                        queueList = detailResponse.items;
                    }
                }
            }
        });
    }
}
