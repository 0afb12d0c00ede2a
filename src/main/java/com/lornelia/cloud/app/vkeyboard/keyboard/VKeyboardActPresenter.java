/*
 * Runs the keyboard screen's requests: it calls VkeyboardApi for background images and keyboard
 * lists, shows a loading dialog while they run, and sends each callback's result to the view.
 * start must run before any request, because it creates the API object and both listeners that the
 * requests are handed. Each callback first checks that the weakly held view still exists, then
 * closes the loading dialog before passing data or errors on. Every request's Call is recorded so
 * that onDestroy can cancel them all and close the loading dialog.
 */
package com.lornelia.cloud.app.vkeyboard.keyboard;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.diykeyboard.VkeyboardApi;
import com.lornelia.cloud.api.listener.OnGetDiyKeyboardBgListener;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VKeyboardActPresenter implements VKeyboardActConstract.Presenter {

    private OnGetDiyKeyboardBgListener mGetBgListener;//获取背景图片的监听
    private VkeyboardApi mVkeyboardApi;//获取背景图接口
    private VKeyboardActConstract.View view;
    /**
     * All callbacks reach the view through this weak reference, so isViewNotNull can detect a view
     * that has gone away and skip updating it.
     */
    private WeakReference<VKeyboardActConstract.View> mView;
    private OnMyKeyboardListListener myKeyboardListListener;
    private VKeyboardBgDialog mVkeyboardBgDlg;
    /**
     * Holds the Call of each request started here, so that onDestroy can cancel them.
     */
    private List<Call> mCalls = new ArrayList<>();
    /**
     * Created on the first showLoading and then reused.
     */
    private LoadingDialog mLoading;

    /**
     * Registers itself with the view through setPresenter; no request may run until start has been
     * called.
     */
    public VKeyboardActPresenter(VKeyboardActConstract.View view) {
        this.view = view;
        mView = new WeakReference<>(view);
        this.view.setPresenter(this);
    }

    @Override
    public BaseView getView() {
        return mView.get();
    }

    @Override
    public void start() {
        mVkeyboardApi = new VkeyboardApi();

        // Must follow the API creation; without it both listeners stay null when requests are
        // sent.
        initListener();
    }

    private void initListener() {
        mGetBgListener = new OnGetDiyKeyboardBgListener() {
            @Override
            public void onSuccess(ApiResponse<List<VkeyboardBgBean>> response) {
                if (!isViewNotNull())
                    return;

                // If the view is already gone, the method returns first and the dialog stays open
                // until onDestroy closes it.
                dissmisLoading();

                // Success needs both the success flag and non-null data; any other response shows
                // the server message as a toast.
                if (response.isSuccess() && (response.getData() != null)) {//成功
                    showVkeyboardBgDialog(response.getData());
                } else {//失败直接显示
                    mView.get().showToast(response.getMsg());
                }
            }

            @Override
            public void onFail(boolean isShow, String msg) {
                //不显示错误消息
                if (!isViewNotNull())
                    return;

                dissmisLoading();
            }
        };

        myKeyboardListListener = new OnMyKeyboardListListener() {
            @Override
            public void onKeyboardListSuccess(List<KeyboardConfigNew> res) {
                if (!isViewNotNull())
                    return;

                dissmisLoading();

                mView.get().setMyKeyboardData(res);
            }

            @Override
            public void onKeyboardListFaile(String error) {
                if (!isViewNotNull())
                    return;

                dissmisLoading();

                // Any list failure, whatever the page, is reported through loadMoreFail.
                mView.get().loadMoreFail();
            }
        };
    }

    private void showVkeyboardBgDialog(List<VkeyboardBgBean> data) {
        if (!isViewNotNull())
            return;

        // The dialog and its select listener are built only once, and later calls reuse them.
        if (mVkeyboardBgDlg == null) {
            mVkeyboardBgDlg = new VKeyboardBgDialog(mView.get().getContext());
            mVkeyboardBgDlg.setOnKeyboardBgSelectListener(new VKeyboardBgDialog.OnKeyboardBgSelectListener() {
                @Override
                public void onSelected(VkeyboardBgBean vkeboardBgBean) {
                    // A selection updates the shown name and also stores the chosen bean in Cache.
                    mView.get().setBgName(vkeboardBgBean.getName());
                    Cache.putVkeyboardBg(vkeboardBgBean);
                }
            });
        }

        // A default entry, named from a string resource with both other fields empty, is inserted
        // at index 0 of the given list, so three server backgrounds become four entries with the
        // default first.
        VkeyboardBgBean defaultBg = new VkeyboardBgBean(mView.get().getContext().getString(R.string.vkeyboard_keyboard_default_blackbg), "", "");
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(0, defaultBg);


        mVkeyboardBgDlg.show();
        // setData does nothing until the dialog's init has created its adapter.
        mVkeyboardBgDlg.setData(data);
    }


    @Override
    public void getVkeyboardBg() {
        // The loading dialog opens before the request, and the listener closes it.
        showLoading();
        Call call = mVkeyboardApi.doGetVkeyboardBg(mGetBgListener);
        mCalls.add(call);
    }

    /**
     * Needs a live view, because the first call takes its context from mView.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(mView.get().getContext());
        }
        mLoading.show();
    }

    private void dissmisLoading() {
        // The isShowing check means repeated calls from callbacks and onDestroy do nothing once
        // the dialog is closed.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * 返回mView是否不为空
     */
    @Override
    public boolean isViewNotNull() {
        if (mView == null || mView.get() == null)
            return false;
        else
            return true;
    }

    @Override
    public void getMyKeyboards(int p, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        // The user name comes from SpUtils key "UserPhoneNum", defaulting to an empty string, and
        // page 2 is sent as "2".
        Call call = mVkeyboardApi.doMyKeyboardList( (String) SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""),""+p,myKeyboardListListener);
        mCalls.add(call);
    }

    @Override
    public void onDestroy() {
        // Cancels every recorded request so that pending ones stop.
        for (Call call : mCalls) {
            call.cancel();
        }

        dissmisLoading();

    }
}
