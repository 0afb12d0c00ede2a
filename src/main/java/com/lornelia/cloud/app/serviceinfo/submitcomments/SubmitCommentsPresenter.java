/*
 * Sends a new comment to the gateway API as a form map and reports the outcome with toasts,
 * finishing the screen on success.
 */
package com.lornelia.cloud.app.serviceinfo.submitcomments;

import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.dlbaselib.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SubmitCommentsPresenter extends BasePresenter<CommentsContract.CommentsView> implements CommentsContract.CommentSubmitter {
    @Override
    public void submitComments(String productCode, String content, String star_level, int pid) {
        // Capacity 5 matches the five entries put below.
        Map<String, String> mapParams = new HashMap<>(5);
        mapParams.put("platform_id", "2");
        mapParams.put("product_code", productCode);
        mapParams.put("content", content);
        mapParams.put("star_level", star_level);
        // The int product id is sent as a string like the other values, so 0 is sent as "0".
        mapParams.put("pid", String.valueOf(pid));
        addSubscribe(getGatewayApi().submitComments(mapParams), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> bean) {
                // The view may be gone by the time the response arrives; nothing is shown in that
                // case.
                if (view == null) return;
                // Only status 200 counts as success. Finishing requires the attached view to be a
                // SubmitCommentsActivity, because the cast fails for any other CommentsView.
                if (200 == bean.getStatus()) {
                    ToastUtils.showMessage("点评成功");
                    ((SubmitCommentsActivity) view).finish();
                } else {
                    ToastUtils.showMessage(bean.getMessage());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                // The base handling runs first, and the toast is shown only if the view is still
                // attached.
                super.handleCommonErrRes(res);
                if (view == null) return;
                ToastUtils.showMessage(res.getMsg());
            }
        });
    }
}
