/*
 * Presenter that saves the queue-assist setting to the server and reports the outcome to the view.
 * It signs the user name and the flag, sends them through the base API, and turns the response
 * into a single onSettingResult call. On success it passes an empty message, and on any error it
 * passes the fixed server-error string.
 */
package com.lornelia.cloud.app.ququeassist;

import com.lornelia.cloud.R;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.util.ResourceUtils;

import java.util.Map;

public class QueueAssistPresenterImpl extends BasePresenter<QueueAssistContract.View> implements
    QueueAssistContract.Presenter {

    @Override
    public void setQueueAssist(String username, boolean isOpen) {
        // The flag is sent as "1" for on and "0" for off; getSignedParams adds the signature over
        // these two parameters.
        Map<String, String> paramMap = RequestParams.of()
            .putParam("uname", username)
            .putParam("is_open", isOpen ? "1" : "0").getSignedParams();
        subscribeResponse(getBaseApi().setQueueAssist(paramMap),
            new CommonSubscriber<ApiResult<Object>>() {
                @Override
                public void onNext(ApiResult<Object> result) {
                    // The response body is not read; any delivered result counts as success.
                    view.onSettingResult(true, "");
                }

                @Override
                public void onError(Throwable t) {
                    // The base error handling runs first, then the view receives the same generic
                    // server-error text whatever the Throwable was.
                    super.onError(t);
                    view.onSettingResult(false, ResourceUtils.getStringRes(R.string.server_err));
                }
            }, true);
    }
}
