/*
 * Wraps the four ways to start an activity: from a Context or a support Fragment, with or without
 * a request code. Each intent first passes through ShareIntentFactory.createIntent, and the intent
 * it returns, not the one given, is what gets launched. For the ForResult variants, results come
 * back to the activity or fragment passed in, keyed by requestCode.
 */
package com.lornelia.cloud.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public class ActivityStarter {

    public static void startActivity(@NonNull Intent intent, @NonNull Context context) {
        context.startActivity(ShareIntentFactory.createIntent(intent));
    }

    public static void startActivity(@NonNull Intent intent, @NonNull Fragment fragment) {
        fragment.startActivity(ShareIntentFactory.createIntent(intent));
    }

    public static void startActivityForResult(
            @NonNull Intent intent,
            int requestCode,
            @NonNull Activity activity) {
        activity.startActivityForResult(ShareIntentFactory.createIntent(intent), requestCode);
    }

    public static void startActivityForResult(
            @NonNull Intent intent,
            int requestCode,
            @NonNull Fragment fragment) {
        fragment.startActivityForResult(ShareIntentFactory.createIntent(intent), requestCode);
    }

}
