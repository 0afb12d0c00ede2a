/*
 * Ties a view's enabled state to a set of text fields, rechecking every field after any edit.
 */
package com.lornelia.cloud.animation.binder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Keeps a button enabled only while all of its inputs hold text.
 */
public class ButtonStateBinder {

    public static void bind(EditText input, View button) {
        bind(new EditText[]{input}, button);
    }

    /**
     * One watcher serves all the inputs, so editing any one field re-evaluates the whole set.
     */
    public static void bind(final EditText[] inputs, final View button) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(isAllFilled(inputs));
            }
        };
        for (EditText input : inputs) {
            input.addTextChangedListener(watcher);
        }
        // Sets the state at once, so fields that already hold text enable the button before any
        // edit.
        button.setEnabled(isAllFilled(inputs));
    }

    /**
     * True when every input holds non-blank text.
     */
    public static boolean isAllFilled(EditText... inputs) {
        // An empty array skips the loop and yields true.
        for (EditText input : inputs) {
            // A null field counts as empty, and text of only spaces, such as "  ", trims to
            // nothing and fails too.
            if (input == null || TextUtils.isEmpty(input.getText()) || TextUtils.isEmpty(input.getText().toString().trim())) {
                return false;
            }
        }
        return true;
    }
}
