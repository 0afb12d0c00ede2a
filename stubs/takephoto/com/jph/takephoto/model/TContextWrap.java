// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library, not served): the activity a pick runs from.
package com.jph.takephoto.model;

import android.app.Activity;
import android.content.Intent;

public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
