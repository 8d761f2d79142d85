package com.calvoza.vastfit.ui.module.main.camera;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CameraConstants {

    /** Folder of the photos and videos taken by the camera page, inside the app's pictures folder. */
    public static final String MEDIA_FOLDER = "camera";
    public static final String PHOTO_SUFFIX = ".jpg";
    public static final String VIDEO_SUFFIX = ".mp4";

    private CameraConstants() {
    }

    /**
     * The folder the camera page saves into and the gallery reads from; made when missing.
     */
    public static File getMediaDir(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File dir = new File(base, MEDIA_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A new file named by the time it is taken, e.g. IMG_20240102_030405_678.jpg.
     */
    public static File createMediaFile(Context context, boolean video) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        String name = (video ? "VID_" : "IMG_") + stamp + (video ? VIDEO_SUFFIX : PHOTO_SUFFIX);
        return new File(getMediaDir(context), name);
    }

    public static boolean isVideo(File file) {
        return file.getName().toLowerCase(Locale.US).endsWith(VIDEO_SUFFIX);
    }

    /**
     * Photos and videos of the media folder, newest first.
     */
    public static List<File> listMedia(Context context) {
        File[] files = getMediaDir(context).listFiles(file -> {
            String name = file.getName().toLowerCase(Locale.US);
            return file.isFile() && file.length() > 0 && (name.endsWith(PHOTO_SUFFIX) || name.endsWith(VIDEO_SUFFIX));
        });
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, (a, b) -> {
            int byTime = Long.compare(b.lastModified(), a.lastModified());
            return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
        });
        return list;
    }
}
