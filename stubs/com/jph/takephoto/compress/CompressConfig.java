package com.jph.takephoto.compress;

/**
 * Stand-in for the TakePhoto library's compression settings: the largest size, in bytes, of a
 * compressed picture.
 */
public class CompressConfig {
    private final int maxSize;

    private CompressConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /** Builds a CompressConfig. */
    public static class Builder {
        private int maxSize = 100 * 1024;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(maxSize);
        }
    }
}
