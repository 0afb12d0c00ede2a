/*
 * Presenter for the account screen. It confirms and performs logout, loads the profile, sends
 * phone, email, password and nickname changes to dialogs or other screens, and picks, compresses
 * and uploads a new avatar through TakePhoto. Requests read the phone number and credentials from
 * preferences under UserPhoneNum, UserPsw and UserToken, and show a shared LoadingDialog while
 * waiting. The dialogs are created in onViewAttached, which must run first, and view.getContext()
 * is cast to Activity in several places. For the avatar, openAccountInfo opens the gallery, the
 * library reports back through takeSuccess, and a successful upload reloads the profile.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.BindPhoneActivity;
import com.lornelia.cloud.activity.ForgetPswActivity;
import com.lornelia.cloud.activity.LoginActivity;
import com.lornelia.cloud.activity.UserInfoActivity;
import com.lornelia.cloud.app.accountinfo.modifynickname.ModifyNicknameActivity;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.websocket.WebSocketUtil;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.InputDialog;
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
import com.jph.takephoto.permission.PermissionManager.TPermissionType;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.util.ActivityStack;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoPresenter extends BasePresenter<Contracts.UserInfoView> implements Contracts.UserInfoPresenter, TakePhoto.TakeResultListener,InvokeListener {
    private LoadingDialog loadingDialog;
    private InputDialog inputDialog;
    private HintDialog hintDialog;
    /**
     * Holds a permission request while the system prompt is open: invoke stores it on WAIT, and
     * handlePermissionResult hands it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    /**
     * Created lazily by getTakePhoto, so read it through that method rather than the field.
     */
    private TakePhoto takePhoto;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        loadingDialog = new LoadingDialog(view.getContext());
        inputDialog = new InputDialog(view.getContext());
        hintDialog = new HintDialog(view.getContext());
    }

    @Override
    public void logout() {
        // The hint dialog is shared, so its button texts, message and listener are set again on
        // every logout.
        hintDialog.setButtonTexts(getString( R.string.click_wrong), getString( R.string.exit_login));
        hintDialog.setMessage(getString( R.string.exit_hint));
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int result) {
                if (result == HintDialog.BUTTON_RIGHT) {
                    requestLogout();
                }
            }
        });
        hintDialog.show();
    }

    private void requestLogout() {
        // When offline the request is never sent and the loading dialog never appears.
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showMessage(getString(R.string.no_net));
            return;
        }
        loadingDialog.show();
        ApiClient.getApi().loginOut(buildAuthParams()).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                handleLogoutResponse(response);
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showMessage(getString( R.string.net_timeOut));
            }
        });
    }

    @Override
    public void loadUserInfo() {
        String phoneNum = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
        // The value stored under UserPsw is what the profile request sends as its token.
        String token = (String) PrefsUtil.getValue(view.getContext(), "UserPsw", "");
        loadingDialog.show();
        ApiClient.getYunApi().getUserInfo(phoneNum, token).enqueue(new Callback<ApiResponse<UserInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<UserInfo>> call, Response<ApiResponse<UserInfo>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<UserInfo> result = response.body();
                    if (result.isSuccess()) {
                        view.showUserInfo(result.getData());
                    } else {
                        view.showMessage(result.getMsg());
                    }
                } else {
                    view.showMessage(getString( R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UserInfo>> call, Throwable t) {
                // A failed profile request is only logged and the user sees no message.
                AppLog.log("dev", "UserInfoAct getUserInfo err:" + t.getMessage());
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void modifyPhone(final String phone) {
        // Only an 11-character bound phone gets the re-entry check; null or any other length opens
        // BindPhoneActivity directly and leaves this screen open.
        if (phone != null && phone.length() == 11) {
            inputDialog.setTitleText(getString( R.string.input_bind_phoneNum));
            inputDialog.setOnInputBtnClickedListener(new InputDialog.OnInputBtnClickedListener() {
                @Override
                public void onInputBtnClicked(int result, String data) {
                    // A result of 1 only closes the dialog; any other result checks the entered
                    // text.
                    if (result != 1) {
                        if (data == null || data.equals("")) {
                            view.showMessage(getString( R.string.input_phoneNum));
                            return;
                        }
                        // The entry must equal the bound phone exactly, so one differing digit
                        // shows input_phoneNum_err; on a match this screen finishes after
                        // BindPhoneActivity starts.
                        if (data.length() == 11 && data.equals(phone)) {
                            inputDialog.dismiss();
                            Intent intent = new Intent(view.getContext(), BindPhoneActivity.class);
                            view.getContext().startActivity(intent);
                            view.finish();
                        } else {
                            view.showMessage(getString( R.string.input_phoneNum_err));
                        }
                    } else {
                        inputDialog.dismiss();
                    }
                }
            });
            inputDialog.show();
        } else {
            Intent intent = new Intent(view.getContext(), BindPhoneActivity.class);
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void modifyEmail(String email) {
        // A null email, or one containing @cloud.example, gets the bind title and any other gets
        // the change title. The dialog stays open on invalid input and closes only on result 1 or
        // a successful bindEmail.
        if (email == null || email.contains("@cloud.example")) {
            inputDialog.setTitleText(getString( R.string.bindEmail));
        } else {
            inputDialog.setTitleText(getString( R.string.fixEmail));
        }
        inputDialog.setOnInputBtnClickedListener(new InputDialog.OnInputBtnClickedListener() {
            @Override
            public void onInputBtnClicked(int result, String data) {
                if (result != 1) {
                    if (data != null && isValidEmail(data)) {
                        bindEmail(data);
                    } else {
                        view.showMessage(getString( R.string.input_good_email));
                    }
                } else {
                    inputDialog.dismiss();
                }
            }
        });
        inputDialog.show();
    }

    @Override
    public void resetPassword(String phone) {
        // The same 11-character rule as modifyPhone: a match opens ForgetPswActivity, otherwise a
        // new dialog offers BindPhoneActivity on its right button.
        if (phone != null && phone.length() == 11) {
            ForgetPswActivity.start((Activity) view.getContext(), getString(R.string.fixPsw), phone);
        } else {
            HintDialog bindHintDialog = new HintDialog(view.getContext());
            bindHintDialog.setMessage(getString( R.string.find_my_psw));
            bindHintDialog.setOnResultListener(new HintDialog.ResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == HintDialog.BUTTON_RIGHT) {
                        Intent intent = new Intent(view.getContext(), BindPhoneActivity.class);
                        view.getContext().startActivity(intent);
                    }
                }
            });
            bindHintDialog.show();
        }
    }

    // 绑定或修改邮箱
    private void bindEmail(String email) {
        // Sends the phone, the UserPsw value and the new address; on success the input dialog
        // closes and the server's message appears in a new dialog.
        String phoneNum = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
        String token = (String) PrefsUtil.getValue(view.getContext(), "UserPsw", "");
        loadingDialog.show();
        ApiClient.getYunApi().bindEmail(phoneNum, token, email).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        inputDialog.dismiss();
                        HintDialog noticeDialog = new HintDialog(view.getContext());
                        noticeDialog.setTitle(getString(R.string.hint));
                        noticeDialog.setMessage(result.getMsg());
                        noticeDialog.show();
                    } else {
                        view.showMessage(result.getMsg());
                    }
                } else {
                    view.showMessage(getString( R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showMessage(getString( R.string.no_net));
            }
        });

    }

    /**
     * Uses matches, so the whole string must fit: word characters with optional parts joined by -,
     * + or ., an @, then a domain that needs at least one dot followed by word characters.
     * a.b@x-y.com passes, while a@b fails for lacking a dot. The pattern is compiled on each call.
     * Pattern.matcher throws on null, so callers check null first, as modifyEmail does.
     */
    public static boolean isValidEmail(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    // 注销
    private Map<String, String> buildAuthParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uname", (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", ""));
        params.put("token", (String) PrefsUtil.getValue(view.getContext(), "UserToken", ""));
        // auth is the MD5 of RequestSigner.sign over uname and token only; it is computed before
        // it is put, so it is not part of its own input.
        params.put("auth", TextCodec.md5(RequestSigner.sign(params)));
        return params;
    }

    private void handleLogoutResponse(Response<SimpleResult> response) {
        if (response.isSuccessful() && response.body() != null) {
            SimpleResult result = response.body();
            if (!result.isSuccess()) {
                view.showMessage(result.getMsg());
            } else {
                // On success all four stored login keys and AppCacheStore are cleared before
                // leaving, so no stored phone, password or token remains.
                PrefsUtil.remove(view.getContext(), "UserPsw");
                PrefsUtil.remove(view.getContext(), "UserPhoneNum");
                PrefsUtil.remove(view.getContext(), "UserToken");
                PrefsUtil.remove(view.getContext(), "IsSavePsw");
                AppCacheStore.clearAll();
                // Every stacked activity except UserInfoActivity instances is finished here; the
                // current screen finishes last, after LoginActivity is launched and the web socket
                // is disconnected.
                for (Activity act : ActivityStack.getInstance().getActivities()) {
                    if (!(act instanceof UserInfoActivity))
                        act.finish();
                }
                LoginActivity.launch(view.getContext(), true);
                WebSocketUtil.disConnect();
                ((Activity) view.getContext()).finish();
            }
        } else {
            view.showMessage(getString( R.string.server_err));
        }
    }

    // 更新头像
    @Override
    public void openAccountInfo() {
        String imgPath = App.getImgDir() + "userimg.jpg";
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder().setCorrectImage(true).setWithOwnGallery(true);
        // Compression limits are 100 * 1024 = 102400 for size and 500 for pixels, and
        // enableReserveRaw is turned on as well.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(500).enableReserveRaw(true).create();
        // getTakePhoto returns the same instance on every call, so these settings apply to the
        // pick that follows.
        getTakePhoto().onEnableCompress(config, true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        // The picker's result arrives later in takeSuccess, takeFail or takeCancel on this
        // presenter.
        getTakePhoto().onPickFromGallery();
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage img = result.getImage();
        // Only the compressed file is uploaded: a missing image, an empty compress path or a file
        // that no longer exists stops here with choose_img_err.
        if (img == null || TextUtils.isEmpty(img.getCompressPath())) {
            view.showMessage(getString( R.string.choose_img_err));
            return;
        }
        AppLog.log("dev", "img:" + img.getCompressPath() + "," + img.getOriginalPath());
        File imgFile = new File(img.getCompressPath());
        if (!imgFile.exists()) {
            view.showMessage(getString( R.string.choose_img_err));
            AppLog.log("dev", "img file null");
            return;
        }
        String phoneNum = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
        // The upload itself shows no loading dialog; on success loadUserInfo shows its own.
        ApiClient.getYunApi().upload(ApiClient.avatarUploadBody(phoneNum, imgFile)).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        view.showMessage(getString( R.string.upload_succ));
                        // After a successful upload the profile is fetched again.
                        loadUserInfo();
                        // Set as soon as the upload succeeds; the profile reload started above may
                        // still be pending at this point.
                        AppConstants.isLoaded = true;
                    } else {
                        view.showMessage(result.getMsg());
                    }
                } else {
                    view.showMessage(getString( R.string.upload_failed));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                view.showMessage(getString( R.string.upload_failed));
            }
        });
    }

    /**
     * Picker failures and cancellations leave the screen unchanged and show nothing.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public TPermissionType invoke(InvokeParam invokeParam) {
        // On WAIT the request is kept in invokeParam so the later grant result can resume it; the
        // checked type is returned either way.
        TPermissionType type = PermissionManager.checkPermission(TContextWrap.of((Activity) view.getContext()), invokeParam.getMethod());
        if (TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Pairs the system's grant result with the request saved by invoke; the screen can route
        // its permission callback here or through onPermissionsResult, which only delegates.
        PermissionManager.handlePermissionsResult((Activity) view.getContext(), type, invokeParam, this);
    }

    /** The nickname is changed on the account screens' nickname page. */
    public void modifyNickname(String nickname) {
        ModifyNicknameActivity.Companion.start(view.getContext(), nickname);
    }

    /** The picture picker, which the screen hands its create, save and result callbacks. */
    public TakePhoto getPlugin() {
        return getTakePhoto();
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handlePermissionResult(requestCode, permissions, grantResults);
    }

    //获取TakePhoto实例
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binding through TakePhotoInvocationHandler with this presenter as listener sends the
            // library's permission checks to invoke; the presenter is also the TakeResultListener
            // that receives picks.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl((Activity) view.getContext(), this));
        }
        return takePhoto;
    }

    private CropOptions buildCropOptions() {
        return new CropOptions.Builder()
                .setWithOwnCrop(false)
                .setOutputX(1000)
                .setOutputY(1000)
                .create();
    }
}
