/*
 * Sends the user's server choice for a category to the backend and shows the result on a view held
 * only weakly. start must run before setSelected, because it creates the API client, loading
 * dialog, call list and result listener. Each request shows the dialog and keeps its call.
 * onDestroy dismisses the dialog and cancels every kept call. Replies reach the view only while it
 * is still alive.
 */
package com.lornelia.cloud.app.testserver.fragment;

import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnSimpleListener;
import com.lornelia.cloud.api.testserver.TestServerApi;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.util.NetworkUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TestServerFragmentPresenter implements TestServerFragmentContract.Presenter {

    private WeakReference<TestServerFragmentContract.View> mView;
    private OnSimpleListener mSetSelectIdcListener;
    private TestServerApi mTestServerApi;
    private LoadingDialog loadingDialog;
    private List<Call> mCallList;
    private TestServerFragmentContract.View view;

    /**
     * Registers itself with the view, then clears the strong field so only the weak reference
     * holds the view.
     */
    public TestServerFragmentPresenter(TestServerFragmentContract.View view) {
        this.view = view;
        mView = new WeakReference<>(this.view);
        this.view.setPresenter(this);
        this.view = null;
    }

    @Override
    public BaseView getView() {
        return mView.get();
    }

    @Override
    public void start() {
        mTestServerApi = new TestServerApi();
        loadingDialog = new LoadingDialog(mView.get().getContext());
        mCallList = new ArrayList<>();
        initListener();
    }

    private void initListener() {
        mSetSelectIdcListener = new OnSimpleListener() {
            @Override
            public void onSuccess(int code, String... params) {
                if (isViewNotNull()) {
                    dismissLoading();
                    // params[0] carries the category id as text and params[1] the message to show;
                    // a non-numeric first value makes Integer.valueOf throw NumberFormatException.
                    mView.get().changeSelectIdc(Integer.valueOf(params[0]));
                    mView.get().showToast(params[1]);
                }
            }

            @Override
            public void onFail(int code, boolean show, String msg) {
                if (isViewNotNull()) {
                    dismissLoading();
                    // The failure message appears only when the listener asks for it, but the
                    // dialog is dismissed either way.
                    if (show) {
                        mView.get().showToast(msg);
                    }
                }
            }
        };

    }
    @Override
    public void setSelected(SelectedIdcData idcData, int categoryId) {
        if(!isViewNotNull() || (idcData == null)) return;

        // A null context skips the network check and the request is still sent.
        if (mView.get().getContext() != null && !NetworkUtil.isNetAvailable(mView.get().getContext())) {
            mView.get().showToast(mView.get().getContext().getString(R.string.net_err));
            return;
        }

        loadingDialog.show();
        Call call = mTestServerApi.doSetSelectedIdc(idcData, categoryId, mSetSelectIdcListener);
        // The call is kept so onDestroy can cancel it if the screen goes away before the reply.
        mCallList.add(call);
    }

    private void dismissLoading(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean isViewNotNull() {
        return mView != null && mView.get() != null;
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        if (mCallList != null && mCallList.size() > 0){
            for (Call call : mCallList) {
                if (call != null) {
                    call.cancel();
                }
            }
        }
    }
}
