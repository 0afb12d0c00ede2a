package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.accountbinding.AccountBindingRes;

/**
 * Bind and untie results each arrive with a network flag, an AccountBindingRes and a message.
 */
public interface OnAccountBindingListener {
    void onBind(boolean isNet, AccountBindingRes accountBindingRes, String msg);

    void onUntied(boolean isNet, AccountBindingRes accountBindingRes, String msg);
}
