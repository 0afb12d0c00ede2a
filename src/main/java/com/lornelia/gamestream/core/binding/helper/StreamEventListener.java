package com.lornelia.gamestream.core.binding.helper;

import com.lornelia.games.communication.dlstream.StreamListener;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes;

import java.util.List;

/**
 * Declares nothing beyond StreamListener; implementers supply its methods.
 *
 * What the stream screen (GameViewPresenter) answers: connection stages and results, network
 * figures, frames and the control/room commands of a shared (multi-player) session. The
 * connection (NvConnection) reports through the StreamListener names; each of those is passed on
 * here to the method of the stream screen that handles it.
 */
public interface StreamEventListener extends StreamListener {

    void onConnectStart(String stage);

    void onStage(String stage, int stageIndex, int timeInterval);

    void onStageInfo(String stage);

    void stageFailed(String stage, int code);

    void connectionTerminated(int code);

    void displayMessage(String msg);

    void showDebugToast(String msg);

    void onPoorNetwork();

    /** Multi-player session: this client's id, the room's clients and commands. */
    void onClientId(int clientId);

    void onMultiPReceive(String msg);

    void updateClients(List<RtspRoomRes.ClientId> list);

    void updateUserIdentify(int userIdentify, int controlType);

    void requestControl();

    void acceptControl();

    void rejectControl();

    void forgoControl();

    void leaveRoom();

    void kickOut();

    void sendRoomMessage(String type, String content);

    void sendRoomCommand(int type, int value, String content);

    /** Connection terminated with this code (NvConnection: RTSP error, 2000 when the host fails). */
    @Override
    default void setRotation(int code) {
        connectionTerminated(code);
    }

    /** The RTSP side assigned this client id. */
    @Override
    default void setQuality(int clientId) {
        onClientId(clientId);
    }

    /** A connection stage (name, index, milliseconds since the previous stage). */
    @Override
    default void reportProgress(String stage, int stageIndex, int timeInterval) {
        onStage(stage, stageIndex, timeInterval);
    }

    /** A room command received over RTSP (destroyRoom, applyControl, forgoControl, ...). */
    @Override
    default void showError(String message) {
        onMultiPReceive(message);
    }

    @Override
    default void showStatus(String message) {
        displayMessage(message);
    }

    @Override
    default void reportErrorCode(String stage, int code) {
        stageFailed(stage, code);
    }

    // Declared by StreamListener but called by no part of the connection: nothing to pass on.
    @Override
    default void stop() {
    }

    @Override
    default void setVolume(float volume) {
    }

    @Override
    default void submitFrame(byte[] data, int offset, int length, int flag, int width) {
    }

    @Override
    default void pause() {
    }

    @Override
    default void setDisplayMode(int mode) {
    }

    @Override
    default void showWarning(String message) {
    }

    @Override
    default void resume() {
    }

    @Override
    default void setTouchMode(int mode) {
    }

    @Override
    default void showDialog(String message) {
    }

    @Override
    default void showTitle(String title) {
    }
}
