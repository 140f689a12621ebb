/*
 * Android service that owns the download manager and watches each mission it is told about.
 * Clients bind, take the manager from DMBinder, start a mission and then pass it to
 * onMissionAdded, which attaches the shared listener. On both finish and error the listener clears
 * the URL from listUrlDownloading. It then either publishes the file or removes the partial one.
 */
package com.calnorel.mymusicfpeapp.download.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Binder;
import android.os.IBinder;

import com.calnorel.mymusicfpeapp.R;
import com.calnorel.mymusicfpeapp.download.get.DownloadManager;
import com.calnorel.mymusicfpeapp.download.get.DownloadManagerImpl;
import com.calnorel.mymusicfpeapp.download.get.DownloadMission;
import com.calnorel.mymusicfpeapp.download.util.MDManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs the downloads MainActivity hands it. When a file is complete it is handed to the media library and
 * "ACTION_FINISH_DOWNLOAD" is broadcast; a failed download's partial file is deleted.
 */
public class DownloadManagerService extends Service {
    /**
     * URLs being downloaded. MainActivity adds one per mission; this service removes it when the mission
     * ends, so the callers' limit of 3 and their "already downloading" check see the running ones.
     */
    public static final List<String> listUrlDownloading = Collections.synchronizedList(new ArrayList<>());

    /**
     * Created in onCreate, which the system runs before onBind, so the binder never hands out a
     * null manager.
     */
    private DownloadManager mManager;
    private final DMBinder mBinder = new DMBinder();

    /**
     * One listener is shared by all missions. Its callbacks run on whichever thread reports the
     * mission's end, so the success toast goes through MDManager, which posts it to the main
     * thread.
     */
    private final DownloadMission.MissionListener missionListener = new DownloadMission.MissionListener() {
        @Override
        public void onFinish(DownloadMission mission) {
            // remove drops one matching entry, which frees the URL to be downloaded again.
            listUrlDownloading.remove(mission.url);
            String path = mission.getDownloadedFile().getAbsolutePath();
            // MIME types and callback are null: the scanner works out the type itself and the
            // result is not awaited.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
            Intent intent = new Intent("ACTION_FINISH_DOWNLOAD");
            // MainActivity's receiver is registered NOT_EXPORTED: the broadcast is kept inside the app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            MDManager.getInstance().showMessage(DownloadManagerService.this, getString(R.string.download_successfully));
        }

        @Override
        public void onError(DownloadMission mission, int errCode) {
            listUrlDownloading.remove(mission.url);
            mission.getDownloadedFile().delete();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mManager = new DownloadManagerImpl();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class DMBinder extends Binder {
        public DownloadManager getDownloadManager() {
            return mManager;
        }

        /** Follows the mission to its end. */
        public void onMissionAdded(DownloadMission mission) {
            mission.addListener(missionListener);
        }
    }
}
