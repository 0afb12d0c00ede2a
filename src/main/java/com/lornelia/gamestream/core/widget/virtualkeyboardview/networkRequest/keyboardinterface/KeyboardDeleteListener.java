/*
 * Adapts the generic success and error callbacks to delete-specific methods, so implementers only
 * write onDeleteSuccess and onDeleteFailure.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

//删除自定义键位接口回调
public interface KeyboardDeleteListener extends KeyboardResultCallback{
    void onDeleteSuccess(String msg);

    void onDeleteFailure(String errorMsg);

    @Override
    default void onSuccess(String msg) {
        onDeleteSuccess(msg);
    }

    @Override
    default void onError(String msg) {
        // Inherited onFailure also ends up here.
        onDeleteFailure(msg);
    }
}
