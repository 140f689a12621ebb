/*
 * Lazily created singleton that shows a short toast on the main thread, whatever thread calls it.
 */
package com.calnorel.mymusicfpeapp.download.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the download messages to the user, from any thread.
 */
public class MDManager {
    private static MDManager instance;

    public static synchronized MDManager getInstance() {
        if (instance == null) {
            instance = new MDManager();
        }
        return instance;
    }

    public void showMessage(Context context, String message) {
        // The application context is used so the queued toast keeps no reference to the calling
        // activity or service.
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
    }
}
