// Stand-in for Baidu CyberPlayer (vendor jar, not served): finds the CPU type and the download URL of the player's native libraries. There is no Baidu server
// here: the CPU type is read from the system, and asking for the download URL answers no URL with an error code.
package com.baidu.cyberplayer.utils;

import android.os.Build;

public class VersionManager {
    public enum CPU_TYPE {
        UNKNOWN, ARMV5_NORMAL, ARMV6_NORMAL, ARMV6_VFP, ARMV7_VFP, ARMV7_NEON, X86_NORMAL, MIPS_NORMAL
    }

    public interface RequestCpuTypeAndFeatureCallback {
        void onComplete(CPU_TYPE cpuType, int feature);
    }

    public interface RequestDownloadUrlForCurrentVersionCallback {
        void onComplete(String url, int code);
    }

    public static final int RET_SUCCESS = 0;
    public static final int RET_NETWORK_FAIL = -1;

    private static final VersionManager INSTANCE = new VersionManager();

    public static VersionManager getInstance() {
        return INSTANCE;
    }

    public void getCurrentSystemCpuTypeAndFeature(int timeout, String ak, String sk, RequestCpuTypeAndFeatureCallback callback) {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        CPU_TYPE type = abi.startsWith("armeabi-v7") || abi.startsWith("arm64") ? CPU_TYPE.ARMV7_NEON
                : abi.startsWith("x86") ? CPU_TYPE.X86_NORMAL : abi.startsWith("mips") ? CPU_TYPE.MIPS_NORMAL
                : abi.startsWith("armeabi") ? CPU_TYPE.ARMV5_NORMAL : CPU_TYPE.UNKNOWN;
        if (callback != null) {
            callback.onComplete(type, RET_SUCCESS);
        }
    }

    public void getDownloadUrlForCurrentVersion(int timeout, CPU_TYPE type, String ak, String sk,
                                                RequestDownloadUrlForCurrentVersionCallback callback) {
        if (callback != null) {
            callback.onComplete(null, RET_NETWORK_FAIL);
        }
    }
}
