/*
 * Uploads one picture file as a multipart form part named file. It then reports the returned URL
 * string, or null, to the view through ChossePhoto.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.ChoosePhotoContract;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.google.gson.JsonElement;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChoosePhotoPresenter extends RxPresenter<ChoosePhotoContract.View> implements ChoosePhotoContract.presenter {
    @Override
    public void uploadPhoto(String picturePath) {
        try {
            File file = new File(picturePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Size is logged in whole kilobytes by integer division, so a 2047-byte file logs as
            // 1.
            LogUtil.d("devtag", "--长传文件大小 = %d kb", file.length()/1024);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            subscribeAction(api.uploadFile(part), new CommonSubscriber<RespResult<JsonElement>>() {
                @Override
                public void onNext(RespResult<JsonElement> jsonElementRespResult) {
                    // No response code is checked here, so whatever payload arrives must be a JSON
                    // string. Any exception while reading it falls back to ChossePhoto(null).
                    try {
                        LogUtil.e("---->onNext():" + jsonElementRespResult.getIncludeNull());
                        view.ChossePhoto(jsonElementRespResult.get().getAsString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.ChossePhoto(null);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building the part or starting the request shows the select-image
            // toast and leaves the view without a callback.
            e.printStackTrace();
            ToastUtil.show(R.string.voice_text_select_image);
        }
    }
}
