package com.priberio.photocollage.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the image files the editors save.
 */
public class FileUtils {

    private static final String FOLDER_NAME = "PhotoCollage";

    /** A new, not yet existing JPEG file in Pictures/PhotoCollage (the folder is created), named by the time. */
    public static File genEditFile() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
        folder.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(folder, "IMG_" + stamp + ".jpg");
    }
}
