/*
 * Checks a requested nickname change and sends it through the user info API, showing a loading
 * dialog while the request runs. start must run before changeNickname, because it creates the API
 * object and the callback that changeNickname hands to the request. On success the cached user
 * info takes the new nickname, and the hosting Activity gets result code 20 with a "nickname"
 * extra and is finished. On failure a tip is shown only when the callback asks for one. Callbacks
 * reach the view only through the weak reference, after checking it is still there.
 */
package com.lornelia.cloud.app.accountinfo.modifynickname;

import android.app.Activity;
import android.content.Intent;

import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnModifyNicknameListener;
import com.lornelia.cloud.api.userinfo.UserInfoApi;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.util.NetworkUtil;
import java.lang.ref.WeakReference;

import retrofit2.Call;

public class ModifyNicknamePresenter implements ModifyNicknameContract.Presenter {

    private LoadingDialog mLoadingDlg;

    private WeakReference<ModifyNicknameContract.View> mView;

    private UserInfoApi mUserInfoApi;   //用户信息API

    private OnModifyNicknameListener mModifyNicknameListener; //修改昵称接口回调

    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private Call mChangeNicknameCall;   //修改昵称请求

    private ModifyNicknameContract.View view;

    public ModifyNicknamePresenter(ModifyNicknameContract.View view) {
        this.view = view;
        view.setPresenter(this);
        mView = new WeakReference<>(view);
    }

    @Override
    public BaseView getView() {
        return mView.get();
    }

    @Override
    public void start() {
        mUserInfoApi = new UserInfoApi();
        initListener();
    }

    private void initListener() {

        mModifyNicknameListener = new OnModifyNicknameListener() {
            @Override
            public void onSuccess(String msg, String nickname) {
                // The dialog is dismissed before the view check, so it closes even when the view
                // is already gone.
                if(mLoadingDlg != null && mLoadingDlg.isShowing()) {
                    mLoadingDlg.dismiss();
                }
                if(isViewNotNull()) {
                    mView.get().showTipMsg(msg, 1, -1);
                    UserInfo mUserInfo = Cache.getUserInfo();
                    if(mUserInfo != null) mUserInfo.setNickname(nickname);
                    // Passes the new nickname back to the caller through result code 20, then
                    // closes the screen; the casts assume the view's context is an Activity.
                    Intent intent = new Intent();
                    intent.putExtra("nickname", nickname);
                    ((Activity) mView.get().getContext()).setResult(20, intent);
                    ((Activity) mView.get().getContext()).finish(); //关闭
                }
            }

            @Override
            public void onFaile(boolean isShow, String msg) {
                if(mLoadingDlg != null && mLoadingDlg.isShowing()) {
                    mLoadingDlg.dismiss();
                }
                if(isShow) {
                    if(isViewNotNull()) {
                        mView.get().showTipMsg(msg, 1, -1);
                    }
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        if(mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
        }
        if(mChangeNicknameCall != null) mChangeNicknameCall.cancel();
    }

    @Override
    public void changeNickname(String oldNickname, String newNickname) {
        // Checks run in order: null, network, length over 10, same as old, empty. An 11-character
        // name is rejected for length before the compare, and an empty new name that equals an
        // empty old one gets the "same" message, not the input prompt.
        if(oldNickname == null || newNickname == null) return;
        if(!isViewNotNull()) return;
        if(!NetworkUtil.isNetAvailable(mView.get().getContext())) {
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.no_net), 2, -1);
            return;
        }
        if(newNickname.length() > 10) {
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.nick_toolong), 2, -1);
            return;
        }
        if(oldNickname.equals(newNickname)) {
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.change_nickname_same), 2, -1);
            return;
        }
        if(newNickname.equals("")) {
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.input_new_nickname), 2, -1);
            return;
        }
        // The dialog is created once, on the first request that passes every check, and reused by
        // later calls.
        if(mLoadingDlg == null) mLoadingDlg = new LoadingDialog(mView.get().getContext());
        mLoadingDlg.show();
        // Needs start to have run first, or mUserInfoApi is still null.
        mChangeNicknameCall = mUserInfoApi.doChangeNickname(newNickname, mModifyNicknameListener);
    }

    private boolean isViewNotNull() {
        return mView != null && mView.get() != null;
    }
}
