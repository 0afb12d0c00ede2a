/*
 * Watches a name field. On each edit it shows the delete icon when the trimmed text is non-blank.
 * After each edit it removes characters from the end until the text encodes to at most 12 bytes in
 * GBK.
 */
package com.lornelia.cloud;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.UnsupportedEncodingException;

class NameLengthTextWatcher implements TextWatcher {
    final YunComputerActivity activity;
    private final EditText text;
    private final ImageView delImage;

    NameLengthTextWatcher(YunComputerActivity a, EditText t, ImageView i) {
        activity = a;
        text = t;
        delImage = i;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                              int arg3) {
        if (!text.getText().toString().trim()
                .equals("")) {
            delImage.setVisibility(View.VISIBLE);
        } else {
            delImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1,
                                  int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        try {
            // Drop trailing characters until the text fits in 12 bytes of GBK
            while (arg0.toString().getBytes("GBK").length > 12) {
                // GBK uses 2 bytes for a Chinese character and 1 for ASCII, so seven Chinese
                // characters (14 bytes) lose one and leave six (12 bytes). Deleting from the
                // Editable here calls the watcher again, and the loop condition is checked again
                // on each pass.
                int length = arg0.length() - 1;
                arg0.delete(length, length + 1);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
