/*
 * Drives a multi-step flow through the hosting activity: a camera or album request, then
 * optionally a crop request, each ending in attachToActivityForResult. Camera shots and album
 * copies are written to fresh timestamped JPEG files under the app's pictures folder, or the cache
 * folder as fallback. Those files are shared with other apps as content Uris. mTakeFile and
 * mCropFile carry output paths from the launch of a request to the handling of its result, so one
 * manager must serve one request at a time. Outcomes go to the listener's successful or failed.
 */
package com.milevex.ldnsm.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a picture with the camera or picks one from the album, optionally crops it, and reports
 * the file through takePictureCallBackListener. The activity must pass its onActivityResult and
 * onRequestPermissionsResult calls on to attachToActivityForResult and onRequestPermissionsResult.
 * Files are shared with the camera and crop apps through the FileProvider authority
 * "<package>.fileprovider".
 */
public class TakePictureManager {
    /**
     * failed() error codes.
     */
    public static final int ERROR_PERMISSION = 0;
    public static final int ERROR_CANCELED = 1;
    public static final int ERROR_FILE = 2;

    /**
     * These are activity request codes. CODE_CAMERA doubles as the permission request code, which
     * is how onRequestPermissionsResult knows to retry the camera.
     */
    private static final int CODE_CAMERA = 1101;
    private static final int CODE_ALBUM = 1102;
    private static final int CODE_CROP = 1103;

    private Activity mActivity;
    private takePictureCallBackListener mListener;
    private boolean isTailor;
    private int aspectX, aspectY, outputX, outputY;
    /**
     * Where the camera app was told to write; read back when its result arrives.
     */
    private File mTakeFile;
    /**
     * Crop app's output file, reported as the final picture when CODE_CROP returns.
     */
    private File mCropFile;

    public TakePictureManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Crop every picture: aspect ratio aspectX:aspectY, output outputX by outputY px.
     */
    public void setTailor(int aspectX, int aspectY, int outputX, int outputY) {
        // Stays on for every later picture; no call turns cropping off again.
        isTailor = true;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        mListener = listener;
    }

    /**
     * 拍照 (asks for the camera permission first when needed)
     */
    public void startTakeWayByCarema() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera starts from onRequestPermissionsResult once the permission is granted.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, CODE_CAMERA);
            return;
        }
        mTakeFile = newFile("take");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image into this file, and no image comes back in the result
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(mTakeFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, CODE_CAMERA);
    }

    /**
     * 相册
     */
    public void startTakeWayByAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, CODE_ALBUM);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the activity and are left alone.
        if (requestCode != CODE_CAMERA && requestCode != CODE_ALBUM && requestCode != CODE_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // Any non-OK result from the camera, album or crop step counts as cancelled.
            failed(ERROR_CANCELED, new ArrayList<String>());
            return;
        }
        switch (requestCode) {
            case CODE_CAMERA:
                picked(mTakeFile);
                break;
            case CODE_ALBUM:
                if (data == null || data.getData() == null) {
                    failed(ERROR_FILE, new ArrayList<String>());
                    return;
                }
                // The picked image is copied into a file of this app's own, so that uriOf can hand
                // it to a crop app through the FileProvider.
                File file = newFile("album");
                if (copy(data.getData(), file)) {
                    picked(file);
                } else {
                    failed(ERROR_FILE, new ArrayList<String>());
                }
                break;
            case CODE_CROP:
                mListener.successful(true, mCropFile, Uri.fromFile(mCropFile));
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted, not answered.
        if (requestCode != CODE_CAMERA || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Bounded by both arrays in case they differ in length.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            // All granted: starts the camera again, which now passes the permission check.
            startTakeWayByCarema();
        } else {
            failed(ERROR_PERMISSION, denied);
        }
    }

    /**
     * Crops when asked to and a crop app is there; otherwise hands the picture over as it is.
     */
    private void picked(File file) {
        if (isTailor) {
            mCropFile = newFile("crop");
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uriOf(file), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            Uri output = uriOf(mCropFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.putExtra("outputFormat", "JPEG");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Checks for a crop handler first, since starting an intent nobody handles would
            // throw.
            List<ResolveInfo> crops = mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!crops.isEmpty()) {
                // The output Uri is an extra, so the crop app gets write access to it explicitly.
                for (ResolveInfo info : crops) {
                    mActivity.grantUriPermission(info.activityInfo.packageName, output,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                mActivity.startActivityForResult(intent, CODE_CROP);
                return;
            }
        }
        // Reported with isTailor false, so the listener can tell an uncropped picture from one
        // that went through a crop.
        mListener.successful(false, file, Uri.fromFile(file));
    }

    private void failed(int errorCode, List<String> deniedPermissions) {
        // Failures are dropped when no listener is set.
        if (mListener != null) {
            mListener.failed(errorCode, deniedPermissions);
        }
    }

    private File newFile(String name) {
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mActivity.getCacheDir();
        }
        dir.mkdirs();
        // The millisecond timestamp makes each name new, e.g. take_<millis>.jpg; earlier files are
        // not deleted.
        return new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
    }

    private Uri uriOf(File file) {
        // The authority must match a FileProvider declared in the manifest whose paths cover the
        // pictures or cache folder, or the call throws.
        return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
    }

    private boolean copy(Uri uri, File file) {
        try {
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            // Any read or write error turns into false, which the album branch reports as
            // ERROR_FILE.
            e.printStackTrace();
            return false;
        }
    }

    public interface takePictureCallBackListener {
        void successful(boolean isTailor, File outFile, Uri filePath);

        void failed(int errorCode, List<String> deniedPermissions);
    }
}
