/*
 * Turns the queue-assist setting on or off for a room type. setQueueAssist shows a prompt dialog
 * and sends the request through UserInfoApi. The listener built in the constructor closes the
 * dialog and passes the outcome, response and message to the view. onDestroy cancels the last
 * stored call.
 */
package com.lornelia.cloud.app.ququeassist;

import com.lornelia.cloud.api.listener.OnSetQueueAssistListener;
import com.lornelia.cloud.api.userinfo.UserInfoApi;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.data.io.user.SetQueueAssistRes;

import retrofit2.Call;

public class QueueAssistPresenter implements QueueAssitContract.Presenter {
    private QueueAssitContract.View mView;
    private OnSetQueueAssistListener mListener;
    private UserInfoApi mQueueApi;
    private Call mQueueCall;

    QueueAssistPresenter(QueueAssitContract.View view) {

        mView = view;
        mView.setPresenter(this);
        mQueueApi = new UserInfoApi();
        mListener = new OnSetQueueAssistListener() {

            @Override
            public void onSetQueueAssist(boolean isSuccess, SetQueueAssistRes queueAssistRes, String message) {
                // The dialog is closed before the result is forwarded, so the view's handler runs
                // with the prompt already gone.
                mView.hidePromptDialog();
                mView.onSetQueueAssist(isSuccess, queueAssistRes, message);
            }
        };
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        if(mQueueCall != null){
            mQueueCall.cancel();
        }
        if(mListener != null){
            mListener = null;
        }
    }

    @Override
    public void setQueueAssist(String roomType, boolean open) {
        mView.showPromptDialog("");
        // The flag goes out as the string "1" for open and "0" for closed; the returned call
        // replaces any earlier one in mQueueCall.
        mQueueCall = mQueueApi.doSetQueueAssist(roomType, open?"1":"0", mListener);
    }

}
