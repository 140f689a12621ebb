/*
 * Copies the mission's whole response body in one pass into location + "/" + name, writing from
 * offset 0 in 512-byte reads. Progress, errors and completion all go through the shared
 * DownloadMission while holding its monitor. The loop ends early when the mission's running flag
 * clears or the thread is interrupted.
 */
package com.calnorel.mymusicfpeapp.download.get;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRunnableFallback implements Runnable {
    private final DownloadMission mMission;

    public DownloadRunnableFallback(DownloadMission mission) {
        mMission = mission;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mMission.url).openConnection();
            // Accepts status 200 or 206; any other status reports error code 206 and pauses the
            // mission.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                RandomAccessFile f = new RandomAccessFile(mMission.location + "/" + mMission.name, "rw");
                f.seek(0);
                InputStream is = new BufferedInputStream(conn.getInputStream());
                byte[] data = new byte[512];
                int len;
                while ((len = is.read(data, 0, 512)) != -1) {
                    // Checked before each write, so a pause takes effect after at most one
                    // 512-byte read.
                    if (!mMission.running) {
                        break;
                    }

                    f.write(data, 0, len);
                    notifyProgress(len);
                    if (Thread.interrupted()) break;
                }

                f.close();
                is.close();

            } else {
                notifyError(206);
            }

        } catch (Exception e) {
            notifyError(233);
        }

        // Completion is reported only while errCode is still -1 and running is still true.
        if (mMission.errCode == -1 && mMission.running)
            notifyFinished();
    }

    private void notifyProgress(final long len) {
        synchronized (mMission) {
            mMission.notifyProgress(len);
        }
    }

    /**
     * Records the error and pauses inside one synchronized block, so threads locking the mission
     * never see one without the other.
     */
    private void notifyError(final int err) {
        synchronized (mMission) {
            mMission.notifyError(err);
            mMission.pause();
        }
    }

    private void notifyFinished() {
        synchronized (mMission) {
            mMission.notifyFinished();
        }
    }
}
