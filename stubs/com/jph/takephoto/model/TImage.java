package com.jph.takephoto.model;

/**
 * Stand-in for the TakePhoto library's picked picture: the copied original and the compressed
 * file (the same file when no compression was asked for).
 */
public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
