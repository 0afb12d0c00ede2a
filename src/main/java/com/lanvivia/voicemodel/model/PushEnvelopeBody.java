/*
 * Request body that wraps a PushEnvelopeModel in sendData. Field initializers prefill system,
 * platform and merchantCode, and each setter replaces its default. sendData stays null until
 * setSendData is called, and each getter returns whatever was last set.
 */
package com.lanvivia.voicemodel.model;

public class PushEnvelopeBody {
    private String system="dltech";
    private String platform="android";
    private String merchantCode="YOUR_MERCHANT_CODE";
    private PushEnvelopeModel sendData;

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getPlatform() {
        return platform;
    }

    public PushEnvelopeModel getSendData() {
        return sendData;
    }

    public String getSystem() {
        return system;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSendData(PushEnvelopeModel sendData) {
        this.sendData = sendData;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
