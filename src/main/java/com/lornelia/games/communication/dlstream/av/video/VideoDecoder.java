package com.lornelia.games.communication.dlstream.av.video;

/**
 * Abstract video decoder: setup takes size, frame rate and codec type, and submitDecodeUnit passes
 * each encoded unit with its frame number and timestamp.
 */
abstract public class VideoDecoder {
   public abstract int submitDecodeUnit(byte[] data, int length, int type ,int frameNumber,long pts);
   public abstract void release();
   public abstract void start();
   public abstract void stop();
   public abstract int setup(int width, int height,int frameRate, int codecType);
   public abstract int getStatus();

}
