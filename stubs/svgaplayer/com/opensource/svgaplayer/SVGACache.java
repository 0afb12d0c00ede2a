// Stand-in for SVGAPlayer-Android 2.x (com.github.yyued:SVGAPlayer-Android, JitPack only, not served): where decoded files would be cached.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;

public final class SVGACache {
    public enum Type {
        DEFAULT, FILE
    }

    public static final SVGACache INSTANCE = new SVGACache();

    private Type type = Type.DEFAULT;
    private File cacheDir;

    private SVGACache() {
    }

    public void onCreate(Context context, Type type) {
        this.type = type;
        this.cacheDir = new File(context.getCacheDir(), "svga");
    }

    public boolean isInitialized() {
        return cacheDir != null;
    }

    public boolean isDefaultCache() {
        return type == Type.DEFAULT;
    }
}
