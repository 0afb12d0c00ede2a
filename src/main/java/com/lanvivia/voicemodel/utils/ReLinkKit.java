/*
 * Loads native libraries through ReLinker with the application context and routes ReLinker's log
 * lines to LogUtil. For the Agora RTC library it also tracks readiness: a caller registers through
 * checkAgoraLibLoad and is answered at once if loading already finished, or else held as the
 * single pending callback. loadAgoraLib starts the load, notifies that pending callback, and on
 * success marks the library loaded both in the SDK's RtcEngineImpl by reflection and in
 * mAgoraPrepare. One shared instance holds this state.
 */
package com.lanvivia.voicemodel.utils;

import com.lanvivia.voicemodel.base.App;

import com.getkeepsafe.relinker.ReLinker;

import io.agora.rtc2.internal.RtcEngineImpl;

import java.lang.reflect.Field;

public class ReLinkKit {

    private static final String TAG = "ReLinkKit";

    private ReLinkKit() {
    }

    /**
     * Set only after the reflective write succeeds; if it throws, this stays false and later
     * checks keep waiting.
     */
    private boolean mAgoraPrepare = false;

    /**
     * Holder class: the JVM creates INSTANCE on the first getInstance call, once.
     */
    private static class SingletonInstance {
        //初始化
        private static final ReLinkKit INSTANCE = new ReLinkKit();
    }

    public static ReLinkKit getInstance() {
        return SingletonInstance.INSTANCE;
    }


    /**
     * Fire-and-forget load whose outcome is only logged.
     */
    public void loadLibrary(String so) {
        ReLinker.log(s -> LogUtil.d(TAG, s))
                .loadLibrary(App.get(), so, new ReLinker.LoadListener() {
                    @Override
                    public void failure(Throwable t) {
                        LogUtil.d(TAG, "load %s error = %s", so, t.getLocalizedMessage());
                    }

                    @Override
                    public void success() {
                        LogUtil.d(TAG, "load %s success", so);
                    }
                });
    }

    public void loadLibrary(String so, ReLinker.LoadListener callback) {
        ReLinker.log(s -> LogUtil.d(TAG, s))
                .loadLibrary(App.get(), so, callback);
    }

    /**
     * Holds one waiter; a second checkAgoraLibLoad before the load finishes replaces the first.
     */
    private ReLinker.LoadListener mAgoraLoadCallback;

    /**
     * When already loaded, the callback runs at once on the caller's thread while this object's
     * lock is held.
     */
    public synchronized void checkAgoraLibLoad(ReLinker.LoadListener callback) {
        if (mAgoraPrepare) {
            callback.success();
        } else {
            mAgoraLoadCallback = callback;
        }
    }

    public void loadAgoraLib() {
        loadLibrary("agora-rtc-sdk-jni",
                new ReLinker.LoadListener() {
                    @Override
                    public void success() {
                        // The pending callback runs before the flag is set and is not cleared. On
                        // failure a pending callback is told of the error.
                        synchronized (ReLinkKit.this) {
                            if (mAgoraLoadCallback!=null){
                                mAgoraLoadCallback.success();
                            }
                            setAgoraLibLoadStatus();
                        }
                    }

                    @Override
                    public void failure(Throwable t) {
                        synchronized (ReLinkKit.this) {
                            if (mAgoraLoadCallback != null) {
                                mAgoraLoadCallback.failure(t);
                            }
                        }
                    }
                });
    }

    /**
     * Writes true into the SDK's private sLibLoaded field so the SDK treats the library as already
     * loaded. If the field is absent or inaccessible, the exception is printed and mAgoraPrepare
     * is left unchanged.
     */
    public void setAgoraLibLoadStatus() {
        Class clazz = RtcEngineImpl.class.getClass();
        try {
            Field filed = RtcEngineImpl.class.getDeclaredField("sLibLoaded");
            filed.setAccessible(true);
            filed.setBoolean(clazz, true);
            LogUtil.d(TAG, "set agoralib load true");
            mAgoraPrepare = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
