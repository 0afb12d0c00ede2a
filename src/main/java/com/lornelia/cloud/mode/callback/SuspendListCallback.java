package com.lornelia.cloud.mode.callback;

import java.util.List;

/**
 * Result of loading the floating (suspend) ads of a page: the list of banners, a failure message,
 * or onOther for a reply that is neither.
 */
public interface SuspendListCallback {

    void onSuccess(List suspendList);

    void onFailure(String msg);

    void onOther(Object obj);
}
