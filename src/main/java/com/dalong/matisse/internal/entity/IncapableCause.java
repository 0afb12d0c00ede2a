package com.dalong.matisse.internal.entity;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Why a picked item is refused, and how the refusal is shown: a toast, a dialog or nothing.
 */
public class IncapableCause {
    public static final int TOAST = 0;
    public static final int DIALOG = 1;
    public static final int NONE = 2;

    private final int mForm;
    private final String mTitle;
    private final String mMessage;

    public IncapableCause(String message) {
        this(TOAST, null, message);
    }

    public IncapableCause(int form, String message) {
        this(form, null, message);
    }

    public IncapableCause(int form, String title, String message) {
        mForm = form;
        mTitle = title;
        mMessage = message;
    }

    public int getForm() {
        return mForm;
    }

    public String getMessage() {
        return mMessage;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        if (cause == null || context == null) {
            return;
        }
        switch (cause.mForm) {
            case NONE:
                break;
            case DIALOG:
                new AlertDialog.Builder(context)
                        .setTitle(cause.mTitle)
                        .setMessage(cause.mMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                break;
            case TOAST:
            default:
                Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
