/*
 * Presenter for the "Mine" tab. start() builds the listeners and API objects, shows cached user
 * and banner data, then fires four independent requests through getAllData. Each listener forwards
 * its result to the view only while the weak reference still holds it. User info and banners are
 * also written back to Cache, so the next readCache shows them. The latest Call of each request is
 * kept so onDestroy can cancel it. Feedback upload and store rating are one-off actions with no
 * stored state.
 */
package com.lornelia.cloud.app.home.minetab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lornelia.cloud.R;
import com.lornelia.cloud.api.home.MineTabApi;
import com.lornelia.cloud.api.listener.OnGetUserInfosListener;
import com.lornelia.cloud.api.listener.OnNoReadMsgListener;
import com.lornelia.cloud.api.listener.OnShowPutforwardStateListener;
import com.lornelia.cloud.api.message.MessageApi;
import com.lornelia.cloud.api.userinfo.UserInfoApi;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.MessageData;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.mode.BannerInfoApi;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.mode.listener.CommonCallback;
import com.lornelia.cloud.receiver.AppBroadCastReceiver;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.fennevia.util.NetworkUtil;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineTabFragmentP implements MineTabContract.Presenter {

    /**
     * Strong reference kept from construction; start() wraps it in mView, which every later
     * callback reads.
     */
    private MineTabContract.View view;
    /**
     * Null until start() runs, so isViewNotNull stays false and all view updates are skipped
     * before that.
     */
    private WeakReference<MineTabContract.View> mView;
    private MineTabApi mMineTabApi;
    private UserInfoApi mUserInfoApi;
    private MessageApi mMsgApi;
    /**
     * Each Call field holds only the most recent request of its kind, so onDestroy cancels just
     * that one.
     */
    private Call mGetBannerCall;
    private Call mGetUserCall;
    private Call mGetShowPutforwardState;
    private Call mGetNoReadMsgCall;
    private CommonCallback mBannerCallback;

    public MineTabFragmentP(MineTabContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public BaseView getView() {
        return mView.get();
    }

    @Override
    public void start() {
        // initListener must run before getAllData, because the request methods pass these listener
        // fields to the APIs.
        mView = new WeakReference<>(view);
        initListener();
        mMineTabApi = new MineTabApi();
        mUserInfoApi = new UserInfoApi();
        mMsgApi = new MessageApi();
        // Cached data is shown first and then replaced when the network results arrive.
        readCache();
        getAllData();
    }

    private void initListener() {
        onShowPutforwardStateListener = new OnShowPutforwardStateListener() {
            @Override
            public void onSuccess(boolean isShow) {
                if (isViewNotNull()) mView.get().showSharePrize(isShow);
            }

            @Override
            public void onFail() {}
        };
        onGetUserInfosListener = new OnGetUserInfosListener() {
            @Override
            public void onSucces(UserInfo userInfo) {
                // showUserInfo is called even with a null userInfo; the anti-addiction tip is
                // shown only when youth_model is 1 and the restriction flag is set.
                if (isViewNotNull()) {
                    mView.get().showUserInfo(userInfo);
                    if (userInfo != null) {
						if (userInfo.getYouth_model() == 1) {
							// 未成年，根据用户申请的防沉迷状态回调接口
							if (userInfo.isYouth_model_astrict()) {
								mView.get().showTipDialog(userInfo.getYouth_model_astrict_tip());
							}
						}

					}
                }
                // Runs even when the view is gone, so the cache readCache uses stays current.
                Cache.setUserInfo(userInfo);
            }

            @Override
            public void onFail(boolean failsucces, boolean isLogin, String failReason) {
                if (isViewNotNull()) {
                    // A failure reason is shown only when isLogin is true; other failures are
                    // silent.
                    if (isLogin) {
                        mView.get().showHomeMessage(failReason);
                    }
                }
            }
        };
        mBannerCallback = new CommonCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onSuccess(List data) {
                if (isViewNotNull()) {
                    mView.get().showBanner((List<BannerInfo.BannerInfoDetial>) data);
                }
                // Saved under the same key that readCache reads, so the next start shows this list
                // at once.
                Cache.saveBannerInfo((List<BannerInfo.BannerInfoDetial>) data, "key_mine_banner");
            }

            @Override
            public void onFail(String msg) {
                if (isViewNotNull()) {
                    mView.get().showToast(msg);
                }
            }
        };
        mNoReadMsgListener = new OnNoReadMsgListener() {
            @Override
            public void onSuccess(MessageData.NotRead data) {
                if (isViewNotNull()) mView.get().showMessageCount(data);
            }

            @Override
            public void onFail(boolean isDlFormat, String failReason) {
                if (isViewNotNull()) {
                    // On failure the view gets null rather than keeping the old count.
                    mView.get().showMessageCount(null);
                }
            }
        };
    }

    /**
     * 读取缓存
     */
    @Override
    public void readCache() {
        if (isViewNotNull()) {
            // Cached user info is shown only for the "member" user type; banners come from cache
            // for every user.
            if ("member".equals(UserPrefs.getUserType())) { // 已登录
                mView.get().showUserInfo(Cache.getUserInfo());
            }
            mView.get().showBanner(Cache.getBannerInfo("key_mine_banner"));
        }
    }

    @Override
    public void commend(boolean isAdd) {
        if (!isViewNotNull()) {
            return;
        }
        try {
            // Opens the app store page for this app's own package name.
            Uri uri = Uri.parse("market://details?id=" + mView.get().getContext().getPackageName());
            Intent comments = new Intent(Intent.ACTION_VIEW, uri);
            comments.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mView.get().getContext().startActivity(comments);
        } catch (Exception e) {
            if (isAdd) {
                Toast.makeText(mView.get().getContext(), mView.get().getContext().getResources().getString(R.string.no_market), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void uploadFeedback(Context context, int assessLeval, String msg) {
        if (!isViewNotNull()) {
            return;
        }
        // Offline: a network-error toast and no request. Online: the upload result is ignored,
        // since both callbacks are empty.
        if (!NetworkUtil.isNetAvailable(mView.get().getContext())) {
            ToastUtil.getInstance().show(mView.get().getContext().getResources().getString(R.string.net_err));
        } else {
            // The context argument, not the view's context, is the one used to read the stored
            // user name into the parameters.
            RetrofitUtil.createLogApi().uploadFeedback(getFeedBackParams(assessLeval, msg, context))
                    .enqueue(new Callback<SimpleResult>() {
                        @Override
                        public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {

                        }

                        @Override
                        public void onFailure(Call<SimpleResult> call, Throwable t) {

                        }
                    });
        }
    }

    @Override
    public void getUserInfo() {
        if (!isViewNotNull()) {
            return;
        }
        // Phone number, password and login token come from SpUtils and default to "" when absent.
        String strUser = SpUtils.get(mView.get().getContext(),"UserPhoneNum","");
        String strPsw = SpUtils.get(mView.get().getContext(),"UserPsw","");
        String check_login_token = SpUtils.get(mView.get().getContext(),"check_login_token_key","");
        mGetUserCall = mUserInfoApi.doGetUserInfo(strUser, strPsw, check_login_token, onGetUserInfosListener);
    }

    @Override
    public void getShowPutforwardState() {
        mGetShowPutforwardState = mMineTabApi.doGetShowPutforwardState(onShowPutforwardStateListener);
    }

    @Override
    public void getBannerAd() {
        // Requests the banners for the "mine" slot; results go to mBannerCallback.
        mGetBannerCall = BannerInfoApi.getBannerInfo(
                "mine",
                "1",
                "",
                mBannerCallback);
    }

    @Override
    public void getAllData() {
        // The four requests do not depend on each other and run concurrently; their results come
        // back through separate listeners in any order.
        getUserInfo();
        getShowPutforwardState();
        getBannerAd();
        getNoReadMsg();
    }

    @Override
    public void getNoReadMsg() {
        mGetNoReadMsgCall = mMsgApi.doGetNoReadMsgNum(mNoReadMsgListener);
    }

    /**
     * Builds the form fields for the feedback upload. Every value is a string, so a rating of 4
     * becomes "4".
     */
    private Map<String, String> getFeedBackParams(int assessLeval, String msg, Context context){
        Map<String, String> params = new HashMap<>();
        params.put("uname", SpUtils.get(context, "UserPhoneNum", ""));
        params.put("productCode", "");
        params.put("productName", "");
        params.put("serIp", "");
        params.put("dataDelay", "0");
        // The server fields are added only when AppBroadCastReceiver.connectInfo is set, and then
        // they hold fixed placeholder values.
        if (AppBroadCastReceiver.connectInfo != null) {
            params.put("idcId", "0");
            params.put("idcTitle", "");
            params.put("serverId", "0");
            params.put("startTime", "");
            params.put("endTime", "");
        }
        params.put("evaluateLevel", assessLeval + "");
        params.put("evaluateInfo", msg);
        params.put("type", "2");
        // auth is the MD5 of AuthUtil.getAuth over the map as filled so far, so it must stay the
        // last entry put.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        return params;
    }

    /**
     * False both before start() and after the view has been collected.
     */
    private boolean isViewNotNull() {
        return mView != null && mView.get() != null;
    }

    private OnShowPutforwardStateListener onShowPutforwardStateListener;

    private OnGetUserInfosListener onGetUserInfosListener;

    private OnNoReadMsgListener mNoReadMsgListener;

    /**
     * Cancels only the stored calls; any callback that still arrives is dropped by its
     * isViewNotNull check.
     */
    @Override
    public void onDestroy() {
        if ( mGetBannerCall != null) {
            mGetBannerCall.cancel();
        }
        if (mGetUserCall != null) {
            mGetUserCall.cancel();
        }
        if (mGetShowPutforwardState != null){
            mGetShowPutforwardState.cancel();
        }
        if(mGetNoReadMsgCall != null){
            mGetNoReadMsgCall.cancel();
        }
    }
}
