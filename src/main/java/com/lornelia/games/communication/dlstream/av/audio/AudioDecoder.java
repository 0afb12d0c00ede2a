package com.lornelia.games.communication.dlstream.av.audio;

/**
 * Audio player contract taking a channel count and blocks of 16-bit samples.
 */
public interface AudioDecoder {
   int initialize(int channels);
   void start();
   void stop();
   void release();
   void playDecodeAudio(short[] audioData);
}
