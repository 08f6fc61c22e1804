/*
 * Stand-in for the PictureSelector library (not served by any registry): the kind of media the
 * gallery offers. Only images are asked for.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
