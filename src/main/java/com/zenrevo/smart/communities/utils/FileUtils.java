package com.zenrevo.smart.communities.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders under external storage where call screenshots and recordings are saved.
 */
public class FileUtils {

    private static final String ROOT = "cloudtalk";

    /**
     * The folder of one kind of file, relative to external storage, e.g. "cloudtalk/photo".
     */
    public static String getSDCardPathStr(String type) {
        // File.separator, so the path fits the platform.
        return ROOT + File.separator + type;
    }

    public static String getPhotoFilePath() {
        return getFolder("photo");
    }

    public static String getVideoFilePath() {
        return getFolder("video");
    }

    private static String getFolder(String type) {
        File folder = new File(Environment.getExternalStorageDirectory(), getSDCardPathStr(type));
        // The result of mkdirs is ignored; the path comes back whether or not the folder exists.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
