/*
 * Success yields a QueueInfo; failure yields a show-error flag and a description.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.QueueInfo;

public interface OnGetQueueInfoListener {

    void onSuccess(QueueInfo queueInfo);

    void onFail(boolean isShowError, String desc);
}
