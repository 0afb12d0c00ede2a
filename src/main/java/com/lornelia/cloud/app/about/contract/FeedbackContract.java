/*
 * Declares the feedback screen's two roles: a view that clears its form and closes, and a
 * submitter taking images plus form fields.
 */
package com.lornelia.cloud.app.about.contract;

import com.lornelia.cloud.mvp.view.BaseView;

import java.io.File;
import java.util.List;

public interface FeedbackContract {
    interface FeedbackView extends BaseView {
        void resetForm();

        void finishSubmit();
    }

    interface Submitter {
        void submit(List<File> imageFiles, String contactNumber, String game,
                    String content, int problemType);
    }
}
