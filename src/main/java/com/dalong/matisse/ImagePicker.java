package com.dalong.matisse;

import android.app.Activity;

/**
 * The picker under its other entry name; the same as {@link Matisse#from(Activity)}.
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    public static Matisse from(Activity activity) {
        return Matisse.from(activity);
    }
}
