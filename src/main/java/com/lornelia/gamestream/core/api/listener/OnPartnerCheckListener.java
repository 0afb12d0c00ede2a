/*
 * Callback delivering a partner check result, a success flag and a message.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.io.connect.PartnerCheckRes;

public interface OnPartnerCheckListener {

    void onPartnerCheck(boolean success, PartnerCheckRes data, String msg);
}
