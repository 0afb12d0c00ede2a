package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCall;

/**
 * An official keyboard layout: init inflates it into rootView, key presses go to the call, the
 * switch listener is told when the user asks for another keyboard. removeView takes it off the
 * screen and release frees what it holds.
 */
public interface IOfficalKeyboardView {
    void init(Context context, ViewGroup rootView);

    void setVirtualKeyboardCall(VirtualKeyboardCall call);

    void setSwitchListener(OfficalKeyboardHelper.SwitchKeyboardListener listener);

    void setDesiredAspectRatio(float ratio);

    void removeView();

    void release();
}
