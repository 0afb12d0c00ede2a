package com.lanvivia.voicemodel.base;

/**
 * The screen that hosts the voice room list.
 */
public interface VoiceRoomView extends BaseView {
}
