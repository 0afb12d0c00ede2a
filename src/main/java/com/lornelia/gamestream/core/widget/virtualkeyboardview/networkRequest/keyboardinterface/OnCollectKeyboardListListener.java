package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

/**
 * 收藏界面，获取收藏时间接口调用结果
 */
public interface OnCollectKeyboardListListener extends OnKeyboardListListener{
}
