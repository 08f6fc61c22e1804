package com.milevex.ldnsm.config;

import android.Manifest;

public class AppConfig {

    /**
     * The dangerous permissions asked for when the app starts: location for the map, camera and
     * storage for photos and downloads, phone state for the SDKs.
     */
    public static String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
}
