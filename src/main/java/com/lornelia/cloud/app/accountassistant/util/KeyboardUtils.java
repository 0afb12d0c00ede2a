/*
 * Static helpers that detect, hide and show the soft keyboard through InputMethodManager and
 * window measurements.
 */
package com.lornelia.cloud.app.accountassistant.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lornelia.cloud.support.AppHelper;

public class KeyboardUtils {
    public static boolean isKeyboardShowing(Activity activity) {
        // The 100dp threshold is converted to pixels and held in screenHeight.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        ViewGroup contentView  = (ViewGroup) activity.findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        int  screenHeight =  Math.round(AppHelper.dpToPx(activity,softKeyboardHeight));
        rootView.getWindowVisibleDisplayFrame(r);

        // On a density of 3 the threshold is 300px; with a root height of 2400 and a visible frame
        // of 1500, the difference of 900 counts as showing.
        int heightDiff = rootView.getRootView().getHeight() - r.height();
        return heightDiff > screenHeight; // 高度差超过 100dp 时视为软键盘已弹出
    }

    public static void hideKeyboard(View view, IBinder token) {
        if (token == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Hides only when the input method is currently active; a null token or a missing manager
        // returns without action.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(token,0);
        }
    }

    public static void showKeyboard(View view){
        InputMethodManager imm = (InputMethodManager)view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm!=null){
            // Focus is requested first so the view is the one that receives the shown keyboard.
            view.requestFocus();
            imm.showSoftInput(view,0);
        }
    }
}
