package com.lornelia.cloud.util;

import android.content.Context;
import android.content.Intent;

import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;

/** Online customer service: the KF5 help center, as the other screens open it. */
public final class CustomerServiceUtil {

    private CustomerServiceUtil() {
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, HelpCenterTypeActivity.class));
    }
}
