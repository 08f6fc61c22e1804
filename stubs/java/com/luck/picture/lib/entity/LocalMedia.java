/*
 * Stand-in for the PictureSelector library (not served by any registry): one picked image.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;
    private final boolean compressed;

    /**
     * A compressed image keeps its own file as its compressed path (the stand-in compresses
     * nothing).
     */
    public LocalMedia(String path, boolean compressed) {
        this.compressed = compressed;
        this.compressPath = compressed ? path : null;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
