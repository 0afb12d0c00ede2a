package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

/**
 * Confirmation of a partner (SDK) that its user may consume; partner_data is passed on to the
 * discount period call.
 */
public class PartnerConsumeConfirmRes extends ResponseBean<PartnerConsumeConfirmRes.PartnerConsumeConfirmResponse> {

    public static class PartnerConsumeConfirmResponse {
        private String partner_data;

        public String getPartner_data() {
            return partner_data;
        }

        public void setPartner_data(String partner_data) {
            this.partner_data = partner_data;
        }
    }
}
