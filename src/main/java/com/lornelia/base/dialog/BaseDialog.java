package com.lornelia.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * Base of the full-screen overlay dialogs (guides over the stream): no title, transparent,
 * covering the screen unless a theme is given.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        this(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
