/*
 * Declares how download missions are started, paused, resumed, read and deleted by integer index,
 * with BLOCK_SIZE fixed at 524288 bytes.
 */
package com.calnorel.mymusicfpeapp.download.get;

public interface DownloadManager {
    int BLOCK_SIZE = 1024 * 512;

    int startMission(String url, String name, String timestamp, String videoType, String referer);

    void pauseMission(int i);

    void resumeMission(int i);

    int getCount();

    DownloadMission getMission(int i);

    String getLocation();

    void deleteMission(int i);
}
