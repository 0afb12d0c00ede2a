/*
 * Declares the callbacks that the custom emoticon presenter calls on its screen: show the loaded
 * list, report an upload's URL or null, and confirm a delete.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.CustomEmoModel;

import java.util.List;

public interface CustomEmoContract {
  interface CustomEmoView extends BaseView {
    /**
     * 显示自定义表情
     */
    void showCustomEmos(List<CustomEmoModel> emos);

    /**
     * 图片上传完成，失败时为 null
     */
    void onEmoUploaded(String emoUrl);

    /**
     * 表情删除成功
     */
    void onEmoDeleted();
  }
}
