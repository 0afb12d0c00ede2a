/*
 * Pairs one envelope with the list of receipts for it, both as EnvelopeModel, so a single type
 * describes the envelope and each user's share. The class has no logic, and the list stays null
 * until it is set.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * An envelope and who has received from it.
 */
public class EnvelopeInfoModel {
    private EnvelopeModel redEnvelope;
    private List<EnvelopeModel> receiveRedEnvelope;

    public EnvelopeModel getRedEnvelope() {
        return redEnvelope;
    }

    public void setRedEnvelope(EnvelopeModel redEnvelope) {
        this.redEnvelope = redEnvelope;
    }

    public List<EnvelopeModel> getReceiveRedEnvelope() {
        return receiveRedEnvelope;
    }

    public void setReceiveRedEnvelope(List<EnvelopeModel> receiveRedEnvelope) {
        this.receiveRedEnvelope = receiveRedEnvelope;
    }

}
