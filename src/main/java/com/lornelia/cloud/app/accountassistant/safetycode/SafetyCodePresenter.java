/*
 * Drives the safety-code screen: start() builds the API client and three callbacks, which the
 * request methods pass to GameAccountApi. The status fetch maps the server's reset_status to a
 * screen state, stores it in static fields of SafetyCodeActivity and in shared preferences, and
 * asks the view to show the matching layout. The reset and cancel requests show a loading dialog
 * that their callbacks close, switching the view on success. Every request's Call goes into one
 * list so onDestroy can cancel them.
 */
package com.lornelia.cloud.app.accountassistant.safetycode;

import com.lornelia.cloud.R;
import com.lornelia.cloud.api.gameaccount.GameAccountApi;
import com.lornelia.cloud.api.listener.OnSafetyCodeResetDataListener;
import com.lornelia.cloud.api.listener.OnSimpleListener;
import com.lornelia.cloud.app.accountassistant.bean.SafetyCodeRestBean;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.util.NetworkUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SafetyCodePresenter implements SafetyCodeContract.Presenter {


    private SafetyCodeContract.View view;
   /**
    * Weak reference the callbacks check before touching the view; getView returns the strong field
    * instead.
    */
   private WeakReference<SafetyCodeContract.View> mView;
   private GameAccountApi gameAccountApi;
   private LoadingDialog mLoading;
   private OnSafetyCodeResetDataListener onSafetyCodeResetDataListener;
   private OnSimpleListener onSafetyCodeResetListener;
   private OnSimpleListener onSafetyCodeCancelResetListener;
   /**
    * Holds the Call of each request sent, for cancelling in onDestroy; entries stay in the list
    * after their requests finish.
    */
   private List<Call> mCalls=new ArrayList<>();
    public SafetyCodePresenter(SafetyCodeContract.View view){
            this.view=view;
            mView=new WeakReference<>(view);
            view.setPresenter(this);
    }
    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void start() {
        // start must run before any request method, since they all use this client and the
        // listeners created here.
        gameAccountApi=new GameAccountApi();
        initListener();
    }

    private void initListener() {
        onSafetyCodeResetDataListener=new OnSafetyCodeResetDataListener() {
            @Override
            public void onSuccess(SafetyCodeRestBean safetyCodeRestBean) {
                // A null body is ignored entirely: no layout change and nothing stored.
                if (safetyCodeRestBean==null) {
                    return;
                }
                if (!isViewNotNull()) {
                    return;
                }

                // Statuses 0 and 1 both give state 3 and differ only in the resetting flag and
                // whether a remaining-time string is shown; 2 gives state 1 and also deletes
                // key_safety_code.
                if(safetyCodeRestBean.getReset_status() ==0) {

                    SafetyCodeActivity.SAFETY_CODE_STATE = 3;
                    SafetyCodeActivity.IS_SAFETY_CODE_RESETING = false;
                    mView.get().showCorrespondingLayout(SafetyCodeActivity.SAFETY_CODE_STATE, "");
                }else if(safetyCodeRestBean.getReset_status() ==1) {

                    SafetyCodeActivity.SAFETY_CODE_STATE = 3;
                    SafetyCodeActivity.IS_SAFETY_CODE_RESETING = true;
                    mView.get().showCorrespondingLayout(SafetyCodeActivity.SAFETY_CODE_STATE, formatTime(safetyCodeRestBean.getReset_time()));
                }else if(safetyCodeRestBean.getReset_status() ==2) {
                    SpUtils.remove(mView.get().getContext(),"key_safety_code");
                    SafetyCodeActivity.SAFETY_CODE_STATE = 1;
                    SafetyCodeActivity.IS_SAFETY_CODE_RESETING = false;
                    mView.get().showCorrespondingLayout(SafetyCodeActivity.SAFETY_CODE_STATE, "");
                }
                // These writes run for any non-null body, so another reset_status saves the static
                // state left from before without refreshing the layout.
                SpUtils.put(mView.get().getContext(),"key_safety_code_state",SafetyCodeActivity.SAFETY_CODE_STATE);
                SpUtils.put(mView.get().getContext(),"key_is_safety_code_reseting",SafetyCodeActivity.IS_SAFETY_CODE_RESETING);
            }

            // Failures of the status fetch leave the layout as it was and show no toast.
            @Override
            public void onFail(boolean isShow, String msg) {

            }
        };

        // Result of the reset request (state 1): closes the loading dialog and, on success,
        // switches the view to the reset UI.
        onSafetyCodeResetListener=new OnSimpleListener() {
            @Override
            public void onSuccess(int status, String... values) {
                if (!isViewNotNull()) {
                    return;
                }
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }

                mView.get().showResetUi();

            }

            @Override
            public void onFail(int status, boolean isShow, String msg) {
                if (!isViewNotNull()) {
                    return;
                }
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }

            }
        };

        // Result of the cancel request (state 0): closes the loading dialog and, on success,
        // switches the view to the cancel-reset UI.
        onSafetyCodeCancelResetListener=new OnSimpleListener() {
            @Override
            public void onSuccess(int status, String... values) {

                if (!isViewNotNull()) {
                    return;
                }
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }

                mView.get().showCancelResetUi();
            }

            @Override
            public void onFail(int status, boolean isShow, String msg) {
                if (!isViewNotNull()) {
                    return;
                }
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }

            }
        };
    }

    @Override
    public void getSafetyCodeResetData(boolean showLoading) {

        if (!isViewNotNull()) {
            return;
        }

        // The fetch is sent without a loading dialog or network check, and only while the view
        // exists.
        Call call = gameAccountApi.doGetSafetyCodeResetData(onSafetyCodeResetDataListener);
        mCalls.add(call);

    }

    @Override
    public void setResetState() {
        // Offline, a toast is shown and nothing is sent; the loading dialog is created once and
        // shared with setCancelResetState.
        if (!NetworkUtil.isNetAvailable(mView.get().getContext())) {
            mView.get().showToast(mView.get().getContext().getString(R.string.net_err));
            return;
        }
        if (mLoading == null) {
            mLoading = new LoadingDialog(mView.get().getContext());
        }
        mLoading.show();
        Call call = gameAccountApi.doSetSafetyCodeState(1, onSafetyCodeResetListener);
        mCalls.add(call);

    }

    @Override
    public void setCancelResetState() {
        if (!NetworkUtil.isNetAvailable(mView.get().getContext())) {
            mView.get().showToast(mView.get().getContext().getString(R.string.net_err));
            return;
        }
        if (mLoading == null) {
            mLoading = new LoadingDialog(mView.get().getContext());
        }
        mLoading.show();
        // Same steps as setResetState, but sends state 0 and reports to the cancel listener.
        Call call = gameAccountApi.doSetSafetyCodeState(0, onSafetyCodeCancelResetListener);
        mCalls.add(call);

    }

    @Override
    public void setResetState(int state) {
        // Sends the given state with no listener, so the result is never reported.
        Call call = gameAccountApi.doSetSafetyCodeState(state, null);
        mCalls.add(call);

    }

    @Override
    public String formatTime(long time) {
        // Non-positive times give an empty string. The template gets hours then minutes as
        // strings: 45 gives 0 and 1, 150 gives 0 and 2 (150/60 truncated), and 7380 gives 2 and 3
        // (7380/3600 = 2, remainder 180 / 60 = 3).
        if (time <= 0) {
            return "";
        }
        String timeStr = "";
        if (time < 60) {
            timeStr=String.format(getView().getContext().getString(R.string.safety_code_suplus_time), "0", "1");
        } else if (time < 3600) {
            timeStr=String.format(getView().getContext().getString(R.string.safety_code_suplus_time), "0", (time / 60 + ""));
    }else {
            timeStr=String.format(getView().getContext().getString(R.string.safety_code_suplus_time), (time / 3600 + ""), ((time%3600) / 60 + ""));
        }
        return timeStr;
    }

    @Override
    public boolean isViewNotNull() {
        return mView!=null&& mView.get()!=null;
    }

    @Override
    public void onDestroy() {

        // Cancels every stored request; the loading dialog and view references are left as they
        // are.
        if (mCalls.size() > 0) {
            for (Call call : mCalls) {
                if (call != null) {
                    call.cancel();
                }
            }
        }

    }
}
