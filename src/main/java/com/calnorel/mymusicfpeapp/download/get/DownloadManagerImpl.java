/*
 * Keeps every download started in this run in one list and uses each mission's list index as its
 * id, which callers pass back to pause, resume, read or delete it. Every method that touches the
 * list is synchronized on the manager, so the index startMission returns belongs to the new
 * mission even when calls overlap.
 */
package com.calnorel.mymusicfpeapp.download.get;

import com.calnorel.mymusicfpeapp.download.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the missions of this run; each one is written to the download folder.
 */
public class DownloadManagerImpl implements DownloadManager {
    /**
     * Only ever appended to, so an index once handed out keeps naming the same mission.
     */
    private final List<DownloadMission> missions = new ArrayList<>();

    /**
     * Called as MainActivity.startMission calls it: the url, the file name, the request timestamp, the
     * video type and the referer. Starts the download and returns the mission's id.
     */
    @Override
    public synchronized int startMission(String url, String name, String timestamp, String videoType, String referer) {
        DownloadMission mission = new DownloadMission();
        mission.url = url;
        mission.location = getLocation();
        mission.name = name;
        missions.add(mission);
        mission.start();
        // The mission is already started when its id is returned. A listener added afterwards
        // still hears its end, because DownloadMission.addListener replays an end that was already
        // reached.
        return missions.size() - 1;
    }

    @Override
    public synchronized void pauseMission(int i) {
        getMission(i).pause();
    }

    @Override
    public synchronized void resumeMission(int i) {
        getMission(i).start();
    }

    @Override
    public synchronized int getCount() {
        return missions.size();
    }

    @Override
    public synchronized DownloadMission getMission(int i) {
        // An id outside 0..getCount()-1 throws IndexOutOfBoundsException from ArrayList.get.
        return missions.get(i);
    }

    @Override
    public String getLocation() {
        return Utility.getPathDownload().getAbsolutePath();
    }

    /**
     * Stops the mission and deletes its file; the mission keeps its place so later ids stay valid.
     */
    @Override
    public synchronized void deleteMission(int i) {
        DownloadMission mission = missions.get(i);
        mission.pause();
        mission.getDownloadedFile().delete();
    }
}
