/*
 * Builds paths under external storage and creates the root and app directories when the class
 * first loads. createFile then returns an empty file in the app directory, deleting any file
 * already there.
 */
package com.lordavia.soundmeter.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    public static final String rootDir =
            Environment.getExternalStorageDirectory().getPath()+ File.separator;

    public static final String appDir = rootDir + "SoundMeter"+File.separator;

    static {
        File dir = new File(rootDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dir = new File(appDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static File createFile(String fileName) {
        File file = new File(appDir + fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            // Failures are only printed, so the returned File may not exist on disk.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
