/*
 * Reports one fetch outcome: either a single KeyboardInfo on success or a message string on
 * failure.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;

//获取键位详细信息回调
public interface GetKeyboardInfoListener  {
    void onGetKeyboardInfoSuccess(KeyboardInfo keyboardInfo); //获取键位详细成功

    void onGetKeyboardInfoFail(String msg); //获取键位详细失败
}
