/*
 * Pairs the comment-detail requests (like toggle, delete, reply submit, detail load) with the View
 * callbacks the presenter uses to report their results.
 */
package com.lornelia.cloud.app.serviceinfo.commentdetail;

import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.mvp.view.BaseView;

public interface CommentDetailContract {
     interface Presenter {
        void giveOrCancelLike(int id);
        void deleteComment( int id);
        /**
         * pid is the comment being replied to; the Activity passes its own comment id.
         */
        void submitComment(String productCode,String content,String startLevel,int pid);
        void loadCommentDetail(int id);
    }

   interface View extends BaseView {
        void showCommentDetail(CommentsListBean bean, String msg);
        void onDeleteSuccess(boolean deleteSuccess);

        void onLikeChanged(boolean b);
    }

}
