/*
 * Success supplies three texts: a title, a cancel button title and a confirm button title.
 */
package com.lornelia.cloud.api.listener;

/**
 * 描述：释放服务器回调
 */
public interface OnReleaseTxtListener {
    void onSuccess(String title,String cancelTitle,String confirmTitle);
    void onFail(boolean isLoginStatus,String msg);
}
