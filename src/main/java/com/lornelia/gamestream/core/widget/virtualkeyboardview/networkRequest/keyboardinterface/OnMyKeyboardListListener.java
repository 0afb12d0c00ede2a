package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * 我的KeyboardList回调接口
 */

public interface OnMyKeyboardListListener extends OnKeyboardListListener, INoProguard {
}
