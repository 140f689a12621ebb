/*
 * Gives the shared download folder and creates it when it is missing. The download manager and the
 * settings screen both ask for it each time they need it.
 */
package com.calnorel.mymusicfpeapp.download.util;

import android.os.Environment;

import java.io.File;

public class Utility {
    /**
     * The folder downloads are written to: MyMusic inside the device's shared Music folder, where the
     * media library finds them. Created on first use.
     */
    public static File getPathDownload() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "MyMusic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
