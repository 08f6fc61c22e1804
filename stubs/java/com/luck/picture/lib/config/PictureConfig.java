/*
 * Stand-in for the PictureSelector library (not served by any registry): the request code the
 * app's picker results come back with.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
