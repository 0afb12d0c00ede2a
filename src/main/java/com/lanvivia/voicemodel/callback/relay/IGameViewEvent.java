package com.lanvivia.voicemodel.callback.relay;

/**
 * The relayed game stream's view events, handed by the live room to the relay connection.
 */
public interface IGameViewEvent {
}
