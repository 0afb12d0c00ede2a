package com.lornelia.cloud.app.serviceinfo.allcomments;

import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.bean.StarInfoBean;
import com.lornelia.cloud.mvp.view.BaseView;

import java.util.List;

public interface CommentsContract {

    /**
     * Callbacks from the comments presenter to the screen.
     */
    interface View2 extends BaseView {


        void showNewComment(CommentsListBean commentsListBean);

        void showStarInfo(StarInfoBean starInfoBean);

        /**
         * Only when isSuccess is true does the screen set result 20001 and refresh tracking.
         */
        void showDeleteResult(boolean isSuccess);

        void showSubmitResult(boolean isSuccess);

        void showComments(List<CommentsListBean> commentsListBeans);
    }


    /**
     * Analytics hooks. The screen passes product codes and star values through unchanged.
     */
    interface TrackerContract {
        void trackCommentLoad(String productCode);
        void trackStarReset(int score);
        void trackStarFilter(int score);
        void trackCommentRefresh(String productCode);
        void trackProductView(String productCode);
    }
}
