package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.support;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.bean.INoProguard;
import com.lornelia.gamestream.core.utils.NotchScreenUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.AllScreenUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;

/**
 * Process-wide holder: one VirtualKeyboardImpl, and so one editor, serves every
 * showCustomGameboard call until an exit action finishes its activity.
 */
public class VirtualKeyboardSupport implements INoProguard {
    private static VirtualKeyboardSupport INSTANCE;
    private final VirtualKeyboardImpl mVirtualKeyboardImpl = new VirtualKeyboardImpl();

    public static VirtualKeyboardSupport getInstance() {
        if (INSTANCE == null) {
            synchronized (VirtualKeyboardSupport.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VirtualKeyboardSupport();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * 获取刘海屏的高度
     */
    public int getNotchInScreenSize(Activity activity) {
        // Returns 0 when the helper reports no support or no vendor check finds a notch. The
        // checks run in a fixed order, and the first match decides the size.
        int notchSize = 0;
        if (NotchScreenUtil.isNotchScreenUtilSupport()) {
            if (NotchScreenUtil.hasNotchInScreenAtVivo(activity)) {
                notchSize = NotchScreenUtil.getNotchSizeAtVivo(activity);
            } else if (NotchScreenUtil.hasNotchInScreenAtOppo(activity)) {
                notchSize = NotchScreenUtil.getNotchSizeAtOppo(activity);
            } else if (NotchScreenUtil.hasNotchInScreenAtHuawei(activity)) {
                notchSize = NotchScreenUtil.getNotchSizeAtHuawei(activity);
            }
            return notchSize;
        }
        return notchSize;
    }

    /**
     * 判断是否是全面屏设备
     */
    public boolean isAllScreenDevice(Context context) {
        return AllScreenUtil.isAllScreenDevice(context);
    }

    /**
     * show customized keyboard view
     *
     * @param activity      host activity
     * @param anchorView    the parent view for keyboard to attach
     * @param fm            fragmentManager
     * @param keyboardInfo  keyboard data
     * @param keysInfo      keys data
     * @param model         keyboard type used when there is no keyboard data
     * @param resId         game identify
     * @param maxWidth      content width
     * @param maxHeight     content height
     */
    public void showCustomGameboard(Activity activity, ViewGroup anchorView,FragmentManager fm, KeyboardInfo keyboardInfo, KeysInfo keysInfo,int model,String resId, int maxWidth, int maxHeight){
        // Since the same impl is reused, maxWidth, maxHeight and resId set the global content size
        // and game id only on the call that creates its editor.
        mVirtualKeyboardImpl.showCustomGameboard(activity,anchorView,fm,keyboardInfo,keysInfo, model ,resId,maxWidth,maxHeight);
    }
}
