package com.lanvivia.voicemodel.utils;

import com.lanvivia.voicemodel.base.App;

import h.f.a.e_2;

import io.agora.rtc2.internal.RtcEngineImpl;

import java.lang.reflect.Field;

public class ReLinkKit {

    private static final String TAG = "ReLinkKit";

    private ReLinkKit() {
    }

    private boolean mAgoraPrepare = false;

    /**
     * The holder class is initialised on first getInstance call, which the JVM does once and
     * thread-safely.
     */
    private static class SingletonInstance {
        //初始化
        private static final ReLinkKit INSTANCE = new ReLinkKit();
    }

    public static ReLinkKit getInstance() {
        return SingletonInstance.INSTANCE;
    }


    public void loadLibrary(String so) {
        e_2.a(s -> LogUtil.d1(TAG, s))
                .a(App.get(), so, new e_2.c_2() {
                    @Override
                    public void failure(Throwable t) {
                        LogUtil.d1(TAG, "load %s error = %s", so, t.getLocalizedMessage());
                    }

                    @Override
                    public void success() {
                        LogUtil.d1(TAG, "load %s success", so);
                    }
                });
    }

    public void loadLibrary(String so, e_2.c_2 callback) {
        e_2.a(s -> LogUtil.d1(TAG, s))
                .a(App.get(), so, callback);
    }

    private e_2.c_2 mAgoraLoadCallback;

    /**
     * Runs the callback at once if setAgoraLibLoadStatus already succeeded; otherwise keeps it for
     * loadAgoraLib. Only one is kept, so a later call replaces an earlier pending one.
     */
    public void checkAgoraLibLoad(e_2.c_2 callback) {
        if (mAgoraPrepare) {
            callback.success();
        } else {
            mAgoraLoadCallback = callback;
        }
    }

    public void loadAgoraLib() {
        loadLibrary("agora-rtc-sdk-jni",
                new e_2.c_2() {
                    @Override
                    public void success() {
                        // The pending callback runs before the flag is set and is not cleared. On
                        // failure nothing is called, so a pending callback is never told.
                        if (mAgoraLoadCallback!=null){
                            mAgoraLoadCallback.success();
                        }
                        setAgoraLibLoadStatus();
                    }

                    @Override
                    public void failure(Throwable t) {

                    }
                });
    }

    /**
     * Sets RtcEngineImpl's declared field sLibLoaded to true via reflection. If that throws,
     * mAgoraPrepare stays false and checkAgoraLibLoad keeps deferring.
     */
    public void setAgoraLibLoadStatus() {
        Class clazz = RtcEngineImpl.class.getClass();
        try {
            Field filed = RtcEngineImpl.class.getDeclaredField("sLibLoaded");
            filed.setAccessible(true);
            filed.setBoolean(clazz, true);
            LogUtil.d1(TAG, "set agoralib load true");
            mAgoraPrepare = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
