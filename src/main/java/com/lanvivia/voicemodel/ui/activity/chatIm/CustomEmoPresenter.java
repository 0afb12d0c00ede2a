/*
 * Sends custom emoticon requests through the inherited api and subscribeRequest, and passes each
 * response to the attached view. An upload wraps a local file as a multipart part. A delete posts
 * the images value in a form map. A load forwards the returned list without checking its code.
 * Once an upload response arrives, the presenter reports either a URL or null through
 * onEmoUploaded, so the view has one place to end its waiting state.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.CustomEmoModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CustomEmoPresenter extends RxPresenter<CustomEmoContract.CustomEmoView> {

    /**
     * 上传自定义表情
     */
    public void uploadCustomEmo(String path) {
        // If building the request fails, for example because the path is null and new File throws,
        // the outer catch handles it. That catch stops the progress and asks the user to pick the
        // image again, and it does not call onEmoUploaded.
        try {
            File file = new File(path);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file is sent under the form field name file, together with the file's own name.
            MultipartBody.Part fileUpload = MultipartBody.Part.createFormData("file", file.getName(), body);
            subscribeRequest(api.addCustomEmo(fileUpload), new CommonSubscriber<RespResult<Object>>() {
                @Override
                public void onNext(RespResult<Object> respResult) {
                    // Progress stops before the code is checked, so it ends on both the 100 branch
                    // and the other branch.
                    view.stopProgress();
                    try {

                        if (respResult.getCode() == 100) {
                            LogUtil.e("---->onNext():" + respResult.getIncludeNull());
                            // The payload's toString becomes the URL. A null payload throws here,
                            // and the catch below then reports null.
                            String url = respResult.get().toString();

                            view.onEmoUploaded(url);
                        } else {
                            // A code other than 100 reports null first and then shows the server's
                            // message as a toast.
                            view.onEmoUploaded(null);
                            ToastUtil.show(respResult.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.onEmoUploaded(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            view.stopProgress();
            ToastUtil.show(R.string.voice_text_retry_select_image);
        }
    }

    /**
     * 删除表情
     */
    public void deleteCustomEmo(String images) {
        // The images argument is sent as-is under the key images. It is not split or checked here.
        Map<String, String> map = new HashMap<>();
        map.put("images", images);
        subscribeRequest(api.deleteCustomEmo(map), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                // Only code 100 notifies the view, and other codes are dropped without a message.
                // The null check skips the callback when no view is attached.
                if (objectRespResult.getCode() == 100) {
                    if (view != null)
                        view.onEmoDeleted();
                }
            }
        });
    }

    /**
     * 拉取自定义表情列表
     */
    public void loadCustomEmos() {
        subscribeRequest(api.getCustomEmo(), new CommonSubscriber<RespResult<ArrayList<CustomEmoModel>>>() {
            @Override
            public void onNext(RespResult<ArrayList<CustomEmoModel>> customEmoModels) {
                // The response code is not checked, so the view receives whatever getIncludeNull
                // returns for every response.
                if (view != null)
                    view.showCustomEmos(customEmoModels.getIncludeNull());
            }
        });
    }
}
