package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

//删除自定义键位接口回调
public interface KeyboardDeleteListener extends KeyboardResultCallback{
}
