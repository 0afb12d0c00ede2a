package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.support;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.bean.INoProguard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;

/**
 * VirtualKeyboardImpl reuses one editor until an exit action, so resId, maxWidth and maxHeight set
 * the global game id and content size only on the call that creates it.
 */
public interface IVirtualKeyboardSupport extends INoProguard {

    /**
     * 展示虚拟键盘编辑器
     *
     * @param actionModel  没有键盘数据时使用的键盘类型
     */
    void showCustomGameboard(Activity activity, ViewGroup anchorView,
                             FragmentManager fm, KeyboardInfo keyboardInfo,
                             KeysInfo keysInfo, int actionModel,
                             String resId, int maxWidth, int maxHeight);

}
