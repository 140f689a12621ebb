/*
 * Holds one download's target and state, starts its worker thread and passes the end of the
 * download on to listeners. start, pause, addListener and the notify methods all take the
 * mission's lock, so state changes and listener calls never interleave. addListener replays an end
 * that was already reported.
 */
package com.calnorel.mymusicfpeapp.download.get;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One download: the file at url is written to location/name by DownloadRunnableFallback.
 */
public class DownloadMission {
    public interface MissionListener {
        void onFinish(DownloadMission mission);

        void onError(DownloadMission mission, int errCode);
    }

    public String url;
    public String location;
    public String name;

    /** -1 while no error was reported. */
    public int errCode = -1;
    public boolean running;
    public boolean finished;

    private final List<MissionListener> listeners = new ArrayList<>();

    public File getDownloadedFile() {
        return new File(location, name);
    }

    public synchronized void start() {
        // A running or finished mission is not started twice. After pause clears running, start
        // launches a fresh thread.
        if (running || finished) {
            return;
        }
        running = true;
        // Clearing the code means a retry after notifyError starts with no recorded failure.
        errCode = -1;
        new Thread(new DownloadRunnableFallback(this), "download-" + name).start();
    }

    public synchronized void pause() {
        running = false;
    }

    /**
     * A listener added after the mission ended hears its end at once.
     */
    public synchronized void addListener(MissionListener listener) {
        listeners.add(listener);
        if (finished) {
            listener.onFinish(this);
        } else if (errCode != -1) {
            listener.onError(this, errCode);
        }
    }

    public synchronized void notifyProgress(long deltaLen) {
    }

    public synchronized void notifyError(int err) {
        errCode = err;
        // Loops over a copy, so a listener that adds another listener from its callback does not
        // break the loop with ConcurrentModificationException.
        for (MissionListener listener : new ArrayList<>(listeners)) {
            listener.onError(this, err);
        }
    }

    public synchronized void notifyFinished() {
        finished = true;
        running = false;
        for (MissionListener listener : new ArrayList<>(listeners)) {
            listener.onFinish(this);
        }
    }
}
