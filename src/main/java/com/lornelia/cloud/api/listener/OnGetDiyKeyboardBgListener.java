/*
 * Receives the whole ApiResponse holding the VkeyboardBgBean list, or a show-error flag and error
 * text.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.mode.ApiResponse;

import java.util.List;

/**
 * 获取DIY键盘的背景图片
 * 
 */

public interface OnGetDiyKeyboardBgListener {

    void onSuccess(ApiResponse<List<VkeyboardBgBean>> response);

    void onFail(boolean isShowError, String err);
}
