/*
 * Bridge from relay logic into the voice room for syncing relay state and routing control
 * requests.
 */
package com.lanvivia.voicemodel.callback.relay;

public interface IVoiceRoomBridge {

    void syncRelayState(boolean isRelay);

    void syncRelayExceptionInfo();

    void syncRelayOwnerStatus(int status);

    int audienceRelayStatus();

    void processControl(int type, int id);
}
