package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

/**
 * 获取官方键位列表
 */
public interface OnGetOfficalKeyboardsListener extends OnKeyboardListListener{
}
