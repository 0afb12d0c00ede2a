/*
 * Pairs an empty comments view type with the single-call submitter that SubmitCommentsPresenter
 * implements.
 */
package com.lornelia.cloud.app.serviceinfo.submitcomments;

import com.lornelia.cloud.mvp.view.BaseView;
public interface CommentsContract {
    interface CommentsView extends BaseView {
    }

    interface CommentSubmitter {
        void submitComments(String productCode, String content, String starNumber, int productId);
    }
}
