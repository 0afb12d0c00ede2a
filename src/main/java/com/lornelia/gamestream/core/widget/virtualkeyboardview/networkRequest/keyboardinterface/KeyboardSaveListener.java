package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

//提交自定义键位接口回调

public interface KeyboardSaveListener extends KeyboardResultCallback{
}
