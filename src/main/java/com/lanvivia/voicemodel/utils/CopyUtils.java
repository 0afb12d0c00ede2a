/*
 * Copies non-empty text to the system clipboard through the most recently tracked activity and
 * confirms with a toast; null or empty input does nothing.
 */
package com.lanvivia.voicemodel.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;

public class CopyUtils {
    public static void copy(String number)
    {
        if (TextUtils.isEmpty(number))
            return;
        ClipboardManager cmb = (ClipboardManager) ActivityMgr.INST.getLastActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", number));
        ToastUtil.show(R.string.voice_copy_success);
    }

}
