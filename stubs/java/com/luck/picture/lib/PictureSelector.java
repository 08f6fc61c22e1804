/*
 * Stand-in for the PictureSelector library (not served by any registry): the phone's gallery.
 *
 * No gallery screen is shown and no activity is started. forResult(requestCode) "picks" the image
 * files (.jpg, .jpeg, .png, .webp; .gif only with isGif(true)) of one folder, sorted by name, at
 * most maxSelectNum of them, and posts them on the main thread to the activity's
 * onActivityResult(requestCode, RESULT_OK, data), as the real picker's result would arrive.
 * The folder is the Java system property "picture.dir"; without it, the app's external pictures
 * folder (Context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)); a missing folder gives an
 * empty pick. obtainMultipleResult(data) turns the result into LocalMedia; with compress(true)
 * each is marked compressed, its compressed path being the file itself. The other options are
 * accepted and have no effect.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PictureSelector {
    private static final String EXTRA_PATHS = "picture.selector.paths";
    private static final String EXTRA_COMPRESSED = "picture.selector.compressed";
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored and the stub always picks images, whereas the library uses it to choose
     * between images, video, audio or all media.
     */
    public SelectionModel openGallery(int mimeType) {
        return new SelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_PATHS);
        boolean compressed = data.getBooleanExtra(EXTRA_COMPRESSED, false);
        if (paths != null) {
            for (String path : paths) {
                result.add(new LocalMedia(path, compressed));
            }
        }
        return result;
    }

    public static final class SelectionModel {
        private final Activity activity;
        private int maxSelectNum = 9;
        private boolean compress;
        private boolean isGif;

        private SelectionModel(Activity activity) {
            this.activity = activity;
        }

        public SelectionModel maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public SelectionModel compress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public SelectionModel isGif(boolean isGif) {
            this.isGif = isGif;
            return this;
        }

        public SelectionModel minSelectNum(int minSelectNum) {
            return this;
        }

        public SelectionModel imageSpanCount(int imageSpanCount) {
            return this;
        }

        public SelectionModel selectionMode(int selectionMode) {
            return this;
        }

        public SelectionModel previewImage(boolean previewImage) {
            return this;
        }

        public SelectionModel previewVideo(boolean previewVideo) {
            return this;
        }

        public SelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
            return this;
        }

        public SelectionModel isCamera(boolean isCamera) {
            return this;
        }

        public SelectionModel enableCrop(boolean enableCrop) {
            return this;
        }

        public SelectionModel compressMode(int compressMode) {
            return this;
        }

        public SelectionModel compressGrade(int compressGrade) {
            return this;
        }

        public SelectionModel compressMaxKB(int compressMaxKB) {
            return this;
        }

        public SelectionModel glideOverride(int width, int height) {
            return this;
        }

        public SelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
            return this;
        }

        public SelectionModel openClickSound(boolean openClickSound) {
            return this;
        }

        public SelectionModel previewEggs(boolean previewEggs) {
            return this;
        }

        public SelectionModel hideBottomControls(boolean hideBottomControls) {
            return this;
        }

        public SelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
            return this;
        }

        public SelectionModel showCropFrame(boolean showCropFrame) {
            return this;
        }

        public SelectionModel showCropGrid(boolean showCropGrid) {
            return this;
        }

        public SelectionModel rotateEnabled(boolean rotateEnabled) {
            return this;
        }

        public SelectionModel scaleEnabled(boolean scaleEnabled) {
            return this;
        }

        /**
         * The library starts its gallery activity here, and the result arrives later through
         * startActivityForResult. The stub instead reads the folder now, when forResult is called,
         * and only then posts the protected onActivityResult call, made by reflection, onto the
         * main thread.
         */
        public void forResult(final int requestCode) {
            final Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_PATHS, pickImages());
            data.putExtra(EXTRA_COMPRESSED, compress);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                        onActivityResult.setAccessible(true);
                        onActivityResult.invoke(activity, requestCode, Activity.RESULT_OK, data);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }

        private ArrayList<String> pickImages() {
            String dir = System.getProperty("picture.dir");
            File folder = dir != null ? new File(dir) : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            ArrayList<String> paths = new ArrayList<>();
            File[] files = folder != null ? folder.listFiles() : null;
            if (files == null) {
                return paths;
            }
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".webp") || (isGif && name.endsWith(".gif"));
                if (file.isFile() && image && paths.size() < maxSelectNum) {
                    paths.add(file.getAbsolutePath());
                }
            }
            return paths;
        }
    }
}
