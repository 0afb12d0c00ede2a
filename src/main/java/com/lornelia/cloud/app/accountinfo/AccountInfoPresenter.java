/*
 * Runs the account-info screen. It fetches user info with the stored phone number, password and
 * login token. It uploads an avatar picked from the gallery, cropped and compressed, then fetches
 * the info again. It logs out on the server, then clears stored credentials, cookies, preferences
 * and cache, closes other activities and opens quick login. start() must run before the other
 * calls, because it builds the API client, the listeners, the loading dialog and the weak view
 * reference that the other methods rely on.
 */
package com.lornelia.cloud.app.accountinfo;

import android.app.Activity;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.analysys.AnalysysAgent;
import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnGetUserInfosListener;
import com.lornelia.cloud.api.listener.OnLogoutListener;
import com.lornelia.cloud.api.listener.OnUploadPortraitListener;
import com.lornelia.cloud.api.logout.LogoutApi;
import com.lornelia.cloud.api.userinfo.UserInfoApi;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantUtil;
import com.lornelia.cloud.app.queuefloating.QueueFloatingProxy;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.data.io.user.DLUserInfo;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.fennevia.util.ActivityListUtil;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import java.io.File;
import java.lang.ref.WeakReference;

import retrofit2.Call;

public class AccountInfoPresenter implements AccountInfoContract.Presenter, TakePhoto.TakeResultListener, InvokeListener {

    private LoadingDialog mLoadingDlg;
    private OnGetUserInfosListener mGetUserInfoListener;
    private OnUploadPortraitListener mUploadPortratiListener;
    private OnLogoutListener mLogoutListener;
    /**
     * Built in start() from the view field; isViewNotNull() checks it before a callback touches
     * the view.
     */
    private WeakReference<AccountInfoContract.View> mView;
    /**
     * Set by the constructor and wrapped into mView by start().
     */
    private AccountInfoContract.View view;
    private UserInfoApi mUserInfoApi;
    private LogoutApi mLogoutApi;
    /**
     * Built on first use by getTakePhoto() and reused after that.
     */
    private TakePhoto mTakePhone;
    /**
     * Saved only when invoke() gets WAIT, so requestPermissionsResult can carry on the pending
     * photo call.
     */
    private InvokeParam mInvokeParam;

    /**
     * Each request is kept so onDestroy() can cancel any that were started.
     */
    private Call mUserInfoCall, mUploadPortraitCall, mLogoutCall, mLogoutFromTechCall;

    @Override
    public BaseView getView() {
        return mView.get();
    }

    @Override
    public void start() {
        mView = new WeakReference<>(view);
        mUserInfoApi = new UserInfoApi();
        initListener();

        // The dialog needs the view's context, so start() must run while the view is still
        // attached.
        mLoadingDlg = new LoadingDialog(mView.get().getContext());
    }

    private void initListener() {
        mGetUserInfoListener = new OnGetUserInfosListener() {

            @Override
            public void onSucces(UserInfo userInfo) {
                // The dialog is dismissed and the info shown only while the view is alive, but the
                // info is cached in either case.
                if (isViewNotNull()) {
                    if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
                        mLoadingDlg.dismiss();
                    }
                    mView.get().setUserInfo(userInfo);
                }
                Cache.setUserInfo(userInfo);
            }

            @Override
            public void onFail(boolean isShow, boolean isRelogin, String msg) {
                if (isViewNotNull()) {
                    if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
                        mLoadingDlg.dismiss();
                    }
                }

                // A re-login request has priority over the plain toast; isShow only decides
                // whether a toast is shown for other failures.
                if (isViewNotNull() && isRelogin) {
                    mView.get().showReLoginDialog(msg);
                } else if(isShow) {
                    mView.get().showToast(msg);
                }
            }
        };

        mUploadPortratiListener = new OnUploadPortraitListener() {

            @Override
            public void onSuccess(String msg) {
                if (isViewNotNull()) {
                    mView.get().showToast(msg);
                    // Passing false refreshes the shown info to pick up the new avatar without
                    // showing the loading dialog again.
                    getUserInfo(false);
                }
            }

            @Override
            public void onFail(String msg) {
                if (isViewNotNull()) {
                    mView.get().showToast(msg);
                }
            }
        };

        mLogoutListener = new OnLogoutListener() {

            @Override
            public void onSuccesss() {
                if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
                    mLoadingDlg.dismiss();
                }
                // Local cleanup runs only after the server confirms the logout; on failure the
                // stored credentials stay in place.
                doLogoutRes();
            }

            @Override
            public void onFail(boolean isShow, String msg) {
                if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
                    mLoadingDlg.dismiss();
                }

                if (isShow && isViewNotNull()) {
                    mView.get().showToast(msg);
                }
            }
        };
    }

    private void doLogoutRes() {
        // The IDC auto-select flag is switched on only while the logoutFromTech request is created
        // and switched off right after.
        UserPrefs.setAutoSelectIdc(true);
        if (mLogoutApi == null) {
            mLogoutApi = new LogoutApi();
        }
        // The phone number must be read here, before the "UserPhoneNum" key is removed a few lines
        // below.
        mLogoutFromTechCall = mLogoutApi.logoutFromTech((String) SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        UserPrefs.setAutoSelectIdc(false);

        if (isViewNotNull()) {
            SpUtils.remove(mView.get().getContext(), "UserPsw");
            SpUtils.remove(mView.get().getContext(), "UserPhoneNum");
            SpUtils.remove(mView.get().getContext(), "UserToken");
        }
        //用户退掉以后清空掉游戏助手的数据
        AccountAssistantUtil.removeGAccountAssistantData(mView.get().getContext());
        // Saves a user record with an empty name, password and WSS token, overwriting the stored
        // login.
        DLUserInfo dlUserInfo = new DLUserInfo();
        dlUserInfo.setUserName("");
        dlUserInfo.setPassword("");
        dlUserInfo.setWssToken("");
        DLUserManager.saveUserInfo(dlUserInfo);
        if (isViewNotNull()){
            // Creates the CookieSyncManager instance before the cookies are cleared below.
            CookieSyncManager.createInstance(mView.get().getContext().getApplicationContext());
        }
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().removeSessionCookie();
        PreferenceManager.getDefaultSharedPreferences(mView.get().getContext()).edit().clear().apply();
        // From here on the app treats the user as a visitor, and Cache.clear() drops the cached
        // user info.
        UserPrefs.setUserType("visitor");
        Cache.clear();
        // Finishes every tracked activity except AccountInfoActivity instances. The account screen
        // is finished only after QuickLoginActivity has been launched from its context.
        for (Activity act : ActivityListUtil.init().getAll()) {
            if (act instanceof AccountInfoActivity) {
                continue;
            }
            act.finish();
        }
        //断开websocket
        WebSocketClientWrapper.getInstance().disConnect();
        if(isViewNotNull()) {
            QuickLoginActivity.launch(mView.get().getContext(), 1);
            ((Activity) mView.get().getContext()).finish();
        }
        QueueFloatingProxy.getInstance().dismissFloating();
    }

    /**
     * Dismisses the dialog and cancels each of the four requests that was started, so their
     * listeners don't report into a closed screen.
     */
    @Override
    public void onDestroy() {
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
        }

        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }

        if (mUploadPortraitCall != null) {
            mUploadPortraitCall.cancel();
        }

        if(mLogoutCall != null) {
            mLogoutCall.cancel();
        }

        if(mLogoutFromTechCall != null) {
            mLogoutFromTechCall.cancel();
        }
    }

    /**
     * The phone number, password and check-login token come from SpUtils and default to empty
     * strings. isShowDlg only decides whether the loading dialog is shown; the listener dismisses
     * it. The screen can call this with true, while the avatar upload listener calls it with
     * false.
     */
    @Override
    public void getUserInfo(boolean isShowDlg) {
        if (!isViewNotNull()) {
            return;
        }

        String name = (String) SpUtils.get(mView.get().getContext(), "UserPhoneNum", "");
        String psw = (String) SpUtils.get(mView.get().getContext(), "UserPsw", "");
        String checkLoginToken = (String) SpUtils.get(mView.get().getContext(), "check_login_token_key", "");
        if (isShowDlg && mLoadingDlg != null) {
            mLoadingDlg.show();
        }

        mUserInfoCall = mUserInfoApi.doGetUserInfo(name, psw, checkLoginToken, mGetUserInfoListener);
    }

    /**
     * The logout event is tracked before the network check, so attempts made offline are counted
     * too. With no network the user sees a toast and no request is sent. Otherwise the dialog
     * stays up until mLogoutListener dismisses it.
     */
    @Override
    public void doLoginOut() {
        if (!isViewNotNull()) {
            return;
        }
        AnalysysAgent.track(AppInfo.getContext(), "app_logout");

        if (!NetworkUtil.isNetAvailable(mView.get().getContext())) {
            mView.get().showToast(mView.get().getContext().getString(R.string.no_net));
            return;
        }

        mLoadingDlg.show();

        if (mLogoutApi == null) {
            mLogoutApi = new LogoutApi();
        }

        mLogoutCall = mLogoutApi.doLogout(mLogoutListener);
    }

    /**
     * True only after start() has set mView and while the view has not been garbage-collected.
     */
    private boolean isViewNotNull() {
        return mView != null && mView.get() != null;
    }

    /**
     * Registers this presenter with the view. It does not call start().
     */
    public AccountInfoPresenter(AccountInfoContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * The crop result goes to the fixed file userimg.jpg in the app image folder, whose parent
     * folders are created if they are missing. The image is compressed to at most 100 * 1024 =
     * 102400 bytes and 500 pixels, and the raw image is kept. The library reports back through
     * takeSuccess, takeFail or takeCancel.
     */
    @Override
    public void changeUserImg() {
        String imgPath = App.getImgDir() + "userimg.jpg";
        File file = new File(imgPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Uri imageUri = Uri.fromFile(file);

        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder()
                .setCorrectImage(true)
                .setWithOwnGallery(true);
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(500)
                .enableReserveRaw(true)
                .create();
        getTakePhoto().onEnableCompress(config, true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
    }

    @Override
    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Turns the grant result into a permission type. It is handled together with the
        // mInvokeParam saved by invoke(), so the pick that was waiting can carry on.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult((Activity) mView.get().getContext(), type, mInvokeParam, this);
    }

    @Override
    public TakePhoto getTakePhoto() {
        // Built once and bound through TakePhotoInvocationHandler with this presenter as the
        // InvokeListener, so invoke() is consulted for permissions.
        if (mTakePhone == null) {
            mTakePhone = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl((Activity) mView.get().getContext(), this));
        }
        return mTakePhone;
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();

        // Uses the library's own crop screen with an 800 x 800 output size.
        builder.setWithOwnCrop(true);
        builder.setOutputX(800)
                .setOutputY(800);

        return builder.create();
    }

    /**
     * Uploads the compressed file, not the original. If the image or its compress path is missing,
     * or the file does not exist, it shows the choose_img_err toast and uploads nothing.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (!isViewNotNull()) {
            return;
        }

        TImage image = result.getImage();
        if (image == null || TextUtils.isEmpty(image.getCompressPath())) {
            mView.get().showToast(mView.get().getContext().getString(R.string.choose_img_err));
            return;
        }
        File file = new File(image.getCompressPath());
        if (!file.exists()) {
            mView.get().showToast(mView.get().getContext().getString(R.string.choose_img_err));
            return;
        }

        // The portrait is uploaded for the stored phone number; on success its listener shows a
        // toast and refreshes the user info.
        String name = (String) SpUtils.get(mView.get().getContext(), "UserPhoneNum", "");

        mUploadPortraitCall = mUserInfoApi.doUploadPortrait(name, file, mUploadPortratiListener);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed pick is only logged; nothing is shown to the user.
        AppLog.d("BY000", "take fail : " + msg);
    }

    @Override
    public void takeCancel() {
        // A cancelled pick is only logged.
        AppLog.d("BY000", "take cancel...");
    }

    /**
     * Returns null when there is no view. The invoke parameter is saved only when the check
     * returns WAIT, for use by requestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        if (!isViewNotNull()) {
            return null;
        }

        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of((Activity) mView.get().getContext()), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.mInvokeParam = invokeParam;
        }

        return type;
    }
}
