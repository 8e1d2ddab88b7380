// Replacement for PictureSelector 2.x: only the members this app calls.
package com.luck.picture.lib.entity;

/**
 * A picked file: its path, and the cropped / compressed copies when those were made (else null).
 */
public class LocalMedia {
    private String path;
    private String cutPath;
    private String compressPath;

    public LocalMedia(String path, String cutPath, String compressPath) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }
}
