/*
 * Sends the comment-screen requests through addSubscribe: star summary, comment list, the user's
 * own comment, like toggling and deletion. Each request gets a CommonSubscriber whose onNext
 * checks the result and whose handleCommonErrRes runs the base handling before its own. Results
 * reach the View only through its show methods, and any status other than 200 counts as failure.
 * Star and list callbacks drop results when the View or its context is gone; the other three drop
 * them only when the View is null.
 */
package com.lornelia.cloud.app.serviceinfo.allcomments;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.CommentStarBean;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.bean.ListBean;
import com.lornelia.cloud.bean.MineCommentBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
/**
 * Presenter for the all-comments screen. Each response goes to the attached View, and errors show
 * as toasts or a snackbar.
 */
public class AllCommentsPresenter extends BasePresenter<CommentsContract.View> implements CommentsContract.Presenter {

    /**
     * True once the View is detached or has lost its context; star and list callbacks return early
     * on it, so no UI call or snackbar follows a closed screen.
     */
    private boolean isViewGone() {
        return view == null || view.getContext() == null;
    }

    @Override
    public void requestStarInfo(String productCode) {
        // The first argument is the fixed "2", which the list and my-comment requests also pass.
        addSubscribe(getBusinessCenterApi().getCommentStartInfo("2", productCode), new CommonSubscriber<ApiResult<CommentStarBean>>() {
            @Override
            public void onNext(ApiResult<CommentStarBean> result) {
                if (isViewGone()) return;
                // An empty body or any status other than 200 shows the generic server-error
                // snackbar and leaves the star display as it was.
                if (result.isEmpty() || 200 != result.getStatus()) {
                    ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.server_err));
                    return;
                }
                view.showStarInfo(result.requireValue().getInfo());
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                super.handleCommonErrRes(res);
                if (isViewGone()) return;
                // Only error code 102 shows the server message, as a snackbar; other codes get
                // nothing beyond the base handling.
                if (102 == res.getCode()) {
                    ToastUtils.showAlertSnackbar(res.getMsg());
                }
            }
        });
    }

    @Override
    public void requestComments(String productCode) {
        addSubscribe(getBusinessCenterApi().getCommentsList("2", productCode), new CommonSubscriber<ApiResult<ListBean<CommentsListBean>>>() {
            @Override
            public void onNext(ApiResult<ListBean<CommentsListBean>> result) {
                if (isViewGone()) return;
                if (result.isEmpty() || 200 != result.getStatus()) {
                    // Null is still passed, so the View gets a list callback on failure as well as
                    // on success.
                    view.showComments(null);
                    // An empty server message falls back to the fixed retry-later text, so the
                    // toast is never blank.
                    com.lornelia.dlbaselib.util.ToastUtils.showMessage(StringUtils.isEmpty(result.getMessage())? "稍后重试":result.getMessage());
                    return;
                }
                view.showComments(result.requireValue().getList());
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                super.handleCommonErrRes(res);
                if (isViewGone()) return;
                // Common errors take the same path as a bad response: a null list, then a toast
                // with the same fallback text.
                view.showComments(null);
                com.lornelia.dlbaselib.util.ToastUtils.showMessage(StringUtils.isEmpty(res.getMsg())? "稍后重试":res.getMsg());
            }
        });
    }

    @Override
    public void likeComment(int id) {
        addSubscribe(getGatewayApi().giveOrCancelLike(id), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                // Only a null View is checked here, not its context as in the star and list
                // requests.
                if (view == null) {
                    return;
                }
                // Success is judged on status alone and the body is never read, so an empty body
                // with status 200 still counts as success.
                if (200 == result.getStatus()) {
                    view.showSubmitResult(true);
                } else {
                    // The server message is shown as is, without the fallback text the list
                    // requests use.
                    com.lornelia.dlbaselib.util.ToastUtils.showMessage(result.getMessage());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                super.handleCommonErrRes(res);
                if (view == null) {
                    return;
                }
                com.lornelia.dlbaselib.util.ToastUtils.showMessage(res.getMsg());
            }
        });
    }


    @Override
    public void deleteComment(int id) {
        // Same flow as likeComment, but success is reported through showDeleteResult.
        addSubscribe(getGatewayApi().deleteComment( id), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                if (view == null) {
                    return;
                }
                if (200 == result.getStatus()) {
                    view.showDeleteResult(true);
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

                com.lornelia.dlbaselib.util.ToastUtils.showMessage(res.getMsg());
            }
        });
    }


    @Override
    public void requestMyComment(String code) {
        addSubscribe(getBusinessCenterApi().getMineComment("2", code), new CommonSubscriber<ApiResult<MineCommentBean>>() {

            @Override
            public void onNext(ApiResult<MineCommentBean> result) {
                if (view == null) {
                    return;
                }
                // Unlike the list request, failure sends nothing to the View; only the toast
                // appears.
                if (result.isEmpty()||200 != result.getStatus()) {
                    com.lornelia.dlbaselib.util.ToastUtils.showMessage(StringUtils.isEmpty(result.getMessage())? "稍后重试":result.getMessage());
                    return;
                }

                // The View receives the comment inside the response, not the wrapper.
                view.showNewComment(result.requireValue().getInfo());
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                super.handleCommonErrRes(res);
                if (view == null) {
                    return;
                }
                com.lornelia.dlbaselib.util.ToastUtils.showMessage(StringUtils.isEmpty(res.getMsg())? "稍后重试":res.getMsg());
            }
        });
    }


}
