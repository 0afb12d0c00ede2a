// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library, not served): how picked pictures are compressed (longest side in px, size in bytes, keep the original or not).
package com.jph.takephoto.compress;

public class CompressConfig {
    private int maxPixel = 1200;
    private int maxSize = 100 * 1024;
    /**
     * Nothing in this stub reads this flag, so a camera original is always kept, unlike the
     * library, which deletes it after compression when the flag is false.
     */
    private boolean enableReserveRaw = true;

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public CompressConfig setMaxPixel(int maxPixel) {
        this.maxPixel = maxPixel;
        return this;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public CompressConfig setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
