package com.lornelia.cloud.app.serviceinfo.allcomments;

import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.bean.StarInfoBean;
import com.lornelia.cloud.mvp.view.BaseView;

import java.util.List;

public interface CommentsContract {

    /**
     * Callbacks from the comments presenter to the screen.
     */
    interface View extends BaseView {


        void showNewComment(CommentsListBean commentsListBean);

        void showStarInfo(StarInfoBean starInfoBean);

        /**
         * Only when isSuccess is true does the screen set result 20001 and request the list again.
         */
        void showDeleteResult(boolean isSuccess);

        void showSubmitResult(boolean isSuccess);

        void showComments(List<CommentsListBean> commentsListBeans);
    }


    /**
     * Requests of the all-comments screen: star info, the user's own comment, the list, and
     * liking or deleting a comment by id.
     */
    interface Presenter {
        void requestMyComment(String productCode);
        void deleteComment(int id);
        void likeComment(int id);
        void requestComments(String productCode);
        void requestStarInfo(String productCode);
    }
}
