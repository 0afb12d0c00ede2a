/*
 * Callback for a partner consume confirmation: success delivers a PartnerConsumeConfirmRes, and
 * failure arrives through onPartnerConsumeConfirmFialed with a DLFailLog.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.PartnerConsumeConfirmRes;

public interface OnPartnerConsumeConfirmListener {
    void onPartnerConsumeConfirmSuccess(PartnerConsumeConfirmRes res);

    void onPartnerConsumeConfirmFialed(DLFailLog failLog);
}
