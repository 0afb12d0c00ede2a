/*
 * Delivers a PayComfirm on success, or a show-error flag and a description.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.PayComfirm;

public interface OnAnliangConfirmListener {

    void onAnliangConfirm(PayComfirm payComfirm);

    void onFaile(boolean isShowError, String desc);

}
