package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;

/**
 * Uploading a chosen photo; the view gets its url, or null when the upload failed.
 */
public interface ChoosePhotoContract {
    interface View extends BaseView {
        void ChossePhoto(String path);
    }

    interface presenter {
        void uploadPhoto(String picturePath);
    }
}
