/*
 * Runs the comment-detail requests through addSubscribe and reports back through the contract's
 * View. Like and delete report success only for status 200 and otherwise toast the server message.
 * A submitted reply triggers loadCommentDetail on its parent comment, and that load is the only
 * path that hands comment data to the View, either a bean or null with a message. Every error
 * handler first runs the base handling, then skips a null View.
 */
package com.lornelia.cloud.app.serviceinfo.commentdetail;

import com.lornelia.cloud.bean.CommentDetailBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.dlbaselib.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentDetailPresenter extends BasePresenter<CommentDetailContract.View> implements CommentDetailContract.Presenter {
    @Override
    public void giveOrCancelLike(int id) {
        addSubscribe(getGatewayApi().giveOrCancelLike(id), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                if (view == null) {
                    return;
                }
                if (200 == result.getStatus()) {
                    // Only true is ever passed; failures end in the toast below.
                    view.onLikeChanged(true);
                } else {
                    com.lornelia.dlbaselib.util.ToastUtils.showMessage(result.getMessage());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                super.handleCommonErrRes(res);
                if (view == null) {
                    return;
                }
                // A null error object is ignored here, unlike loadCommentDetail, which still
                // reports it.
                if (res == null) {
                    return;
                }
                com.lornelia.dlbaselib.util.ToastUtils.showMessage(res.getMsg());
            }
        });
    }

    @Override
    public void deleteComment(int id) {
        addSubscribe(getGatewayApi().deleteComment(id), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                if (view == null) {
                    return;
                }
                if (200 == result.getStatus()) {
                    view.onDeleteSuccess(true);
                } else {
                    com.lornelia.dlbaselib.util.ToastUtils.showMessage(result.getMessage());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                super.handleCommonErrRes(res);
                if (view == null) {
                    return;
                }
                if (res == null) {
                    return;
                }
                com.lornelia.dlbaselib.util.ToastUtils.showMessage(res.getMsg());
            }
        });
    }


    @Override
    public void submitComment(String productCode, String content, String startLevel, int pid) {
        // Capacity 5 gives an 8-slot table with a resize threshold of 6, so the five entries fit
        // without a resize.
        Map<String, String> map = new HashMap<String, String>(5);
        // platform_id is always sent as "2".
        map.put("platform_id", "2");
        map.put("product_code", productCode);
        map.put("content", content);
        map.put("star_level", startLevel);
        // pid names the comment this reply belongs to; success reloads that comment's detail.
        map.put("pid", String.valueOf(pid));
        addSubscribe(getGatewayApi().submitComments(map), new CommonSubscriber<ApiResult<Object>>() {

            @Override
            public void onNext(ApiResult<Object> result) {
                if(view==null){
                    return;
                }
                if (200 == result.getStatus()) {
                    // Success makes no direct View call; the refreshed detail reaches the View
                    // through loadCommentDetail.
                    loadCommentDetail(pid);
                    ToastUtils.showMessage("评论成功");
                } else {
                    ToastUtils.showMessage(result.getMessage());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                super.handleCommonErrRes(res);
                if(view==null){
                    return;
                }
                if(res==null){
                    return;
                }
                com.lornelia.dlbaselib.util.ToastUtils.showMessage(res.getMsg());
            }
        });
    }


    @Override
    public void loadCommentDetail(int id) {
        addSubscribe(getBusinessCenterApi().getCommentDetail(id), new CommonSubscriber<ApiResult<CommentDetailBean>>() {
            @Override
            public void onNext(ApiResult<CommentDetailBean> result) {
                if (view == null) {
                    return;
                }
                // A missing value or a non-200 status sends null with the server message, or a
                // fixed system-error text when that message is null.
                if (result.requireValue()==null ||result.getStatus() != 200) {
                    view.showCommentDetail(null,result.getMessage()!=null? result.getMessage():"系统错误，请稍后重试");
                    return;
                }
                // A successful bean comes with an empty message; the View reads the message only
                // when the bean is null.
                view.showCommentDetail(result.requireValue().getInfo(),"");
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                super.handleCommonErrRes(res);
                if (view == null) {
                    return;
                }
                if(res==null){
                    // A null error still reaches the View, so the screen gets a callback from this
                    // load even then.
                    view.showCommentDetail(null, "系统错误，请稍后重试");
                    return;
                }
                view.showCommentDetail(null, res.getMsg());
            }
        });
    }

}
