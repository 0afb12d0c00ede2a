/*
 * Both callbacks take an int type, and success adds a variable list of strings.
 */
package com.lornelia.cloud.api.listener;

/**
 * 描述：未过滤json的回调接口
 */
public interface OnSimpleListener {
    void onSuccess(int type,String ... params);
    void onFail(int type,boolean isLoginStatus,String msg);
}
