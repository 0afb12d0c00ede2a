/*
 * Collects key presses and releases and sends the current keyboard state as a 9-byte input packet
 * from a background thread about every 30 ms. Callers feed setKeyCode, which adds codes to a
 * pressed set or a released set, each behind its own lock. Each cycle builds a report from pressed
 * keys not released, removes released ones from the pressed set and clears the released set. The
 * thread starts in the constructor and ends on stopThread or when the RTSP connection reports
 * disconnection.
 */
package com.lornelia.games.communication.dlstream.input;

import com.lornelia.games.communication.dlstream.connection.RtspConnection;
import com.lornelia.games.communication.jni.DLStreamBridge;
import com.lornelia.gamestream.core.utils.GSLog;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class KeyboardStateSender {

    /**
     * Only these two action values change state; any other action passed to setKeyCode is ignored.
     */
    public static final byte KEY_DOWN = 0x03;
    public static final byte KEY_UP = 0x04;

    private static final byte KEYBOARD_PACKET_TYPE = 0x08;

    private volatile boolean running = true;
    private RtspConnection rtspConnection;
    private Thread myThread;

    /**
     * Pressed keys in arrival order; a repeated code collapses into one entry.
     */
    private volatile Set<Short> mKeyQueue = new LinkedHashSet<Short>();
    private final ReentrantLock mKeyQueuelock = new ReentrantLock();
    public void addKeyQueue(short keyCode) {
        mKeyQueuelock.lock();
        try {
            // The check runs before adding, so the set can grow to 15 codes: with 14 held a 15th
            // is accepted, a 16th is not.
            if(mKeyQueue.size() <= 14)
                mKeyQueue.add(keyCode);
        } finally {
            mKeyQueuelock.unlock();
        }
    }

    public void clearKeyCode() {
        mKeyQueuelock.lock();
        try {
            mKeyQueue.clear();
        } finally {
            mKeyQueuelock.unlock();
        }
    }

    /**
     * Released keys waiting for the next send cycle, which both filters and then clears them.
     */
    private volatile Set<Short> mKeyUpQueue = new LinkedHashSet<Short>();
    private final ReentrantLock mKeyUpQueuelock = new ReentrantLock();
    public void addKeyUpQueue(short keyCode) {
        mKeyUpQueuelock.lock();
        try{
            mKeyUpQueue.add(keyCode);
        } finally {
            mKeyUpQueuelock.unlock();
        }
    }
    public boolean checkKeyUp(short keyCode) {
        mKeyUpQueuelock.lock();
        try{
            for (Short e : mKeyUpQueue){
                if(e == keyCode){
                    return true;
                }
            }
            return false;
        } finally {
            mKeyUpQueuelock.unlock();
        }
    }
    public void clearKeyUpCode() {
        mKeyUpQueuelock.lock();
        try{
            mKeyUpQueue.clear();
        } finally {
            mKeyUpQueuelock.unlock();
        }
    }

    /**
     * The thread starts immediately; without a connection the disconnect check is always false and
     * only stopThread ends it.
     */
    public KeyboardStateSender(RtspConnection rtspConnection) {
        this.rtspConnection = rtspConnection;
        startThread();
    }

    public KeyboardStateSender() {
        startThread();
    }

    public void setKeyCode(short keyCode, byte action, byte modifier) {

        if (action == KEY_DOWN) {
            addKeyQueue(keyCode);
        } else if (action == KEY_UP) {
            addKeyUpQueue(keyCode);
        }
    }

    public boolean isRunning() {
        return running;
    }

    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            System.out.println("Keyborad thread is running...");
            // Byte 0 is the packet type, byte 1 collects modifier bits, byte 2 stays zero and
            // bytes 3 to 8 take ordinary key codes.
            byte[] report = new byte[9];

            // Counts consecutive all-zero reports since the last one with a key in it.
            short num = 0;

            while (running && !Thread.currentThread().isInterrupted()) {
                boolean bDisconnected = (rtspConnection != null) && rtspConnection.isDisConnected();

                if (bDisconnected)
                {
                    GSLog.info("[keybdThreadDbg] RTSP disconnected, stopping keyboard thread");
                    stopThread();
                    break;
                }else {
                    Arrays.fill(report, (byte) 0x00);
                    report[0] = KEYBOARD_PACKET_TYPE;

                    // checkKeyUp takes the released-set lock while the pressed-set lock is held
                    // here; the later block takes the same two locks in the same order.
                    mKeyQueuelock.lock();
                    try {
                        short t = 3;
                        for (Short key : mKeyQueue) {
                            if (checkKeyUp(key)) {
                                continue;
                            }
                            // These eight codes each set one bit of byte 1 instead of filling a
                            // key slot, so they never use up one of the six slots.
                            if (key == 0xA0) {
                                report[1] |= 0b00000010;
                            } else if (key == 0xA1) {
                                report[1] |= 0b00100000;
                            } else if (key == 0xA2) {
                                report[1] |= 0b00000001;
                            } else if (key == 0xA3) {
                                report[1] |= 0b00010000;
                            } else if (key == 0xA4) {
                                report[1] |= 0b00000100;
                            } else if (key == 0xA5) {
                                report[1] |= 0b01000000;
                            } else if (key == 0x5B) {
                                report[1] |= 0b00001000;
                            } else if (key == 0x5C) {
                                report[1] |= 0b10000000;
                            } else {
                                // The report holds at most six key slots
                                if (t < report.length) {
                                    // t runs from 3 to 8; with seven ordinary keys held, the
                                    // seventh is left out of this report but stays in the pressed
                                    // set.
                                    report[t] = (byte) (key & 0xFF);
                                    t++;
                                }
                            }
                        }
                    } finally {
                        mKeyQueuelock.unlock();
                    }

                    // A key pressed and released within one 30 ms cycle is filtered above and
                    // removed here, so it never appears in any report.
                    mKeyQueuelock.lock();
                    mKeyUpQueuelock.lock();
                    try {
                        removeKeyCode();
                        clearKeyUpCode();
                    } finally {
                        mKeyUpQueuelock.unlock();
                        mKeyQueuelock.unlock();
                    }
                    // Reads bytes 1 to 8 as one long, which is nonzero exactly when any modifier
                    // bit or key slot is set.
                    long bits = ByteBuffer.wrap(report, 1, 8).getLong();

                    if (bits != 0) {
                        DLStreamBridge.sendInputPacket(report, (short) 9);
                        num = 0;
                    } else {
                        // After the last key is released, 20 empty reports go out, about 600 ms of
                        // sleeps, and then sending stops until a key is pressed again.
                        if (num < 20) {
                            DLStreamBridge.sendInputPacket(report, (short) 9);
                            num++;
                        }
                    }

                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            System.out.println("[keybdThreadDbg] Keyboard:stopThread--[exit]!!!");
        }
    }

    public void startThread() {
        this.running = true;
        MyRunnable myRunnable = new MyRunnable();
        this.myThread = new Thread(myRunnable);
        myThread.start();
        GSLog.info("[keybdThreadDbg] keyboard2->startThread.");
    }

    /**
     * Running is cleared under the pressed-set lock, so it cannot change while a cycle is reading
     * that set.
     */
    public void stopThread() {
        this.mKeyQueuelock.lock();
        try {
            running = false;
            myThread.interrupt();
            GSLog.info("[keybdThreadDbg] keyboard2->stopThread!!");
        }finally {
            this.mKeyQueuelock.unlock();
        }
    }

    /**
     * Drops every pressed code also in the released set; the lock is reentrant, so the send loop
     * can call this while already holding it.
     */
    public void removeKeyCode() {
        mKeyQueuelock.lock();
        try {
            Iterator<Short> it = mKeyQueue.iterator();
            while (it.hasNext()) {
                if(checkKeyUp(it.next())) {
                    it.remove();
                }
            }
        } finally {
            mKeyQueuelock.unlock();
        }
    }
}
