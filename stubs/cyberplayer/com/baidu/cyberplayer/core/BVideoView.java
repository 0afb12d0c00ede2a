// Stand-in for Baidu CyberPlayer (vendor jar, not served): where its native libraries live.
package com.baidu.cyberplayer.core;

public class BVideoView {
    private static String nativeLibsDirectory;

    public static void setNativeLibsDirectory(String path) {
        nativeLibsDirectory = path;
    }
}
