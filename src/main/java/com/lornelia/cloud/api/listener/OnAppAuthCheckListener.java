/*
 * A single method carries a network flag, an ActivationCodeRes and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.user.ActivationCodeRes;

/**
 * @ClassName: OnAppAuthCheckListener
 */

public interface OnAppAuthCheckListener {
    void onAppAuthCheck(boolean isNet, ActivationCodeRes appAuthCheckRes, String msg);
}
