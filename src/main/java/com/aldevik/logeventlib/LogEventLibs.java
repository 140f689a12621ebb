/*
 * Stores app usage events locally and uploads them in batches to a configured endpoint. Each
 * public log method builds a small JSON payload under a short event code and passes it to
 * logEvent. logEvent queues the store write and a send attempt on one background thread, so all
 * database and network work runs one task at a time, in order. sendEvents wraps pending events
 * with user, device, app and region data, compresses and encrypts the JSON, and sends it as a GET
 * query parameter. Events are deleted only after the server replies with status 1. init must be
 * called first.
 */
package com.aldevik.logeventlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.aldevik.logeventlib.model.AppInfo;
import com.aldevik.logeventlib.model.Device;
import com.aldevik.logeventlib.model.Event;
import com.aldevik.logeventlib.model.Geo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogEventLibs {

    /**
     * Name of the private preferences file that holds the stored user id and the first-send flag;
     * it is public, so code outside this class can open the same file.
     */
    public static final String PREF_LOG_EVENT_NAME = "PREF_LOG_EVENT_NAME";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_IS_FIRST_SEND = "KEY_IS_FIRST_SEND";
    /**
     * Upper bound on events read for one upload; the batch is not sent at all while fewer than 10
     * are stored.
     */
    private static final int LIMIT_EVENT_PER_REQUEST = 200;
    /**
     * A single worker thread runs tasks one at a time in submission order. So DatabaseHelper.init,
     * queued by init, finishes before any later logEvent task, and sendEvents never runs twice at
     * once.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static String mUrl = "";
    private static Context appContext;
    /**
     * Advertising id found by getUniqueId, or empty; it is copied into every Device built for an
     * upload.
     */
    private static String mGaid = "";
    private static boolean isSending = false;
    /**
     * Time of the last send attempt in milliseconds; 0 lets the very first attempt pass the
     * 30-second check.
     */
    private static long lastTimeSend = 0;

    /**
     * Sets the URL and context at once but queues store setup, id lookup and install referrer
     * setup on the executor, because the advertising id lookup blocks and is not allowed on the
     * main thread.
     */
    public static void init(Context context, String url) {
        mUrl = url;
        appContext = context;
        executor.execute(() -> {
            DatabaseHelper.init(context);
            getUniqueId(context);
            InstallReferrerUtil.initInstallReferrer(context);
        });
    }

    /**
     * Only the log line runs on the caller's thread. Any failure in storing or sending, including
     * a store that was never initialised, is swallowed and the event is dropped silently.
     */
    public static void logEvent(Event event) {
        Log.d("log_event", event.getName());
        executor.execute(() -> {
            try {
                DatabaseHelper.getInstance().addEvent(event);
                // A send is attempted after every stored event; sendEvents itself decides from the
                // time gap and pending count whether anything goes out.
                sendEvents();
            } catch (Exception e) {
            }
        });
    }

    public static void logOpenAppEvent() {
        logEvent(new Event("oa", new JSONObject()));
    }

    /**
     * Keeps only the last dot-separated segment, so "com.example.ui.MainActivity" is logged as
     * "MainActivity". A null name throws inside the try and nothing is logged.
     */
    public static void logOpenActivity(String activityName) {
        try {
            if (activityName.contains(".")) {
                String[] arr = activityName.split("\\.");
                activityName = arr[arr.length - 1];
            }
            JSONObject json = new JSONObject();
            json.put("n", activityName);
            logEvent(new Event("oac", json));
        } catch (Exception e) {
        }
    }

    public static void logVisitLink(String link) {
        try {
            JSONObject json = new JSONObject();
            json.put("l", link);
            logEvent(new Event("vl", json));
        } catch (Exception e) {
        }
    }

    public static void logDownloadFromLink(String link) {
        try {
            JSONObject json = new JSONObject();
            json.put("l", link);
            logEvent(new Event("dll", json));
        } catch (Exception e) {
        }
    }

    public static void logClickDownloadFromLink(String link) {
        try {
            JSONObject json = new JSONObject();
            json.put("l", link);
            logEvent(new Event("cdll", json));
        } catch (Exception e) {
        }
    }

    public static void logDownloadFromLinkSuccess(String link) {
        try {
            JSONObject json = new JSONObject();
            json.put("l", link);
            logEvent(new Event("dlls", json));
        } catch (Exception e) {
        }
    }

    public static void logDownloadFromLinkFailed(String link) {
        try {
            JSONObject json = new JSONObject();
            json.put("l", link);
            logEvent(new Event("dllf", json));
        } catch (Exception e) {
        }
    }

    public static void logSearchOnlineScreen() {
        logEvent(new Event("oso", new JSONObject()));
    }

    public static void logSearchOnline(String keyword, String searchType) {
        try {
            JSONObject json = new JSONObject();
            json.put("k", keyword);
            json.put("s", searchType);
            logEvent(new Event("so", json));
        } catch (Exception e) {
        }
    }

    public static void logSearchSuccess(String keyword, String searchType) {
        try {
            JSONObject json = new JSONObject();
            json.put("k", keyword);
            json.put("s", searchType);
            logEvent(new Event("sos", json));
        } catch (Exception e) {
        }
    }

    public static void logSearchError(String keyword, String searchType) {
        try {
            JSONObject json = new JSONObject();
            json.put("k", keyword);
            json.put("s", searchType);
            logEvent(new Event("soe", json));
        } catch (Exception e) {
        }
    }

    public static void logPlayOnline(String songUrl, String keyword) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", songUrl);
            json.put("s", keyword);
            logEvent(new Event("po", json));
        } catch (Exception e) {
        }
    }

    public static void logPlayOnlineSuccess(String songUrl, String keyword) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", songUrl);
            json.put("s", keyword);
            logEvent(new Event("pos", json));
        } catch (Exception e) {
        }
    }

    public static void logPlayOnlineError(String songUrl, String keyword, String err) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", songUrl);
            json.put("s", keyword);
            json.put("e", err);
            logEvent(new Event("poe", json));
        } catch (Exception e) {
        }
    }

    /**
     * Music and video downloads share the codes "d", "de" and "dc"; only the "t" value, "a" or
     * "v", tells them apart.
     */
    public static void logDownloadMusic(String id, String keyword) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("s", keyword);
            json.put("t", "a");
            logEvent(new Event("d", json));
        } catch (Exception e) {
        }
    }

    public static void logDownloadMusicError(String id, String keyword, String err) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("s", keyword);
            json.put("t", "a");
            json.put("e", err);
            logEvent(new Event("de", json));
        } catch (Exception e) {
        }
    }

    public static void logDownloadCompleteMusic(String id, String keyword) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("s", keyword);
            json.put("t", "a");
            logEvent(new Event("dc", json));
        } catch (Exception e) {
        }
    }

    public static void logDownloadVideo(String id, String keyword) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("s", keyword);
            json.put("t", "v");
            logEvent(new Event("d", json));
        } catch (Exception e) {
        }
    }

    public static void logDownloadVideoError(String id, String keyword, String err) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("s", keyword);
            json.put("t", "v");
            json.put("e", err);
            logEvent(new Event("de", json));
        } catch (Exception e) {
        }
    }

    public static void logDownloadCompleteVideo(String id, String keyword) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("s", keyword);
            json.put("t", "v");
            logEvent(new Event("dc", json));
        } catch (Exception e) {
        }
    }

    public static void logGetRelatedVideo(String videoId, String videoName) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", videoId);
            json.put("s", videoName);
            logEvent(new Event("rl", json));
        } catch (Exception e) {
        }
    }

    public static void logGetRelatedVideoSuccess(String videoId, String videoName) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", videoId);
            json.put("s", videoName);
            logEvent(new Event("rls", json));
        } catch (Exception e) {
        }
    }

    public static void logGetRelatedVideoError(String videoId, String videoName) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", videoId);
            json.put("s", videoName);
            logEvent(new Event("rle", json));
        } catch (Exception e) {
        }
    }

    /**
     * Keys are reused with other meanings here: "n" holds the song id, "k" the song name, "s" the
     * artist and "l" the image URL.
     */
    public static void logPlayMusicOffline(String songId, String songName, String artistName, String imageUrl) {
        try {
            JSONObject json = new JSONObject();
            json.put("n", songId);
            json.put("k", songName);
            json.put("s", artistName);
            json.put("l", imageUrl);
            logEvent(new Event("pm", json));
        } catch (Exception e) {
        }
    }

    public static void logDeleteSong(String songId, String songName, String artistName, String imageUrl) {
        try {
            JSONObject json = new JSONObject();
            json.put("n", songId);
            json.put("k", songName);
            json.put("s", artistName);
            json.put("l", imageUrl);
            logEvent(new Event("ds", json));
        } catch (Exception e) {
        }
    }

    public static void logCreatePlaylist(String playlistName) {
        try {
            JSONObject json = new JSONObject();
            json.put("n", playlistName);
            logEvent(new Event("cp", json));
        } catch (Exception e) {
        }
    }

    public static void logDeletePlaylist(String playlistName) {
        try {
            JSONObject json = new JSONObject();
            json.put("n", playlistName);
            logEvent(new Event("dp", json));
        } catch (Exception e) {
        }
    }

    public static void logAddToPlaylist() {
        logEvent(new Event("ap", new JSONObject()));
    }

    public static void logRemoveFromPlaylist() {
        logEvent(new Event("rp", new JSONObject()));
    }

    public static void logSortSong(String sortName) {
        try {
            JSONObject json = new JSONObject();
            json.put("k", sortName);
            logEvent(new Event("ss", json));
        } catch (Exception e) {
        }
    }

    public static void logChangeTheme(String themeName) {
        try {
            JSONObject json = new JSONObject();
            json.put("k", themeName);
            logEvent(new Event("ct", json));
        } catch (Exception e) {
        }
    }

    public static void logChangeLanguage(String languageName) {
        try {
            JSONObject json = new JSONObject();
            json.put("k", languageName);
            logEvent(new Event("cl", json));
        } catch (Exception e) {
        }
    }

    /**
     * Empty content logs nothing; longer content is cut to 100 characters, so a 150-character
     * message sends only its first 100.
     */
    public static void logFeedBack(String content) {
        try {
            if (content.isEmpty()) {
                return;
            }
            JSONObject json = new JSONObject();
            if (content.length() > 100) {
                json.put("m", content.substring(0, 100));
            } else {
                json.put("m", content);
            }
            logEvent(new Event("fb", json));
        } catch (Exception e) {
        }
    }

    public static void logGetLinkSuccess(String url, String name) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", url);
            json.put("s", name);
            logEvent(new Event("gls", json));
        } catch (Exception e) {
        }
    }

    public static void logGetLinkFailed(String url, String name) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", url);
            json.put("s", name);
            logEvent(new Event("glf", json));
        } catch (Exception e) {
        }
    }

    public static void logExceptionEvent(Exception e) {
        try {
            JSONObject json = new JSONObject();
            json.put("k", e.getMessage());
            logEvent(new Event("ee", json));
        } catch (Exception ignored) {
        }
    }

    /**
     * Looks up the advertising id and keeps it in mGaid for device payloads. If no user id is
     * stored yet, it stores that id, or a random UUID when the id is null. It must run on a
     * background thread, which init ensures.
     */
    private static void getUniqueId(Context context) {
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // With ad tracking limited nothing is stored here and mGaid stays empty; sendEvents
            // then creates a random user id on its first upload.
            if (!idInfo.isLimitAdTrackingEnabled()) {
                String gaid = idInfo.getId();
                SharedPreferences pref = appContext.getSharedPreferences(PREF_LOG_EVENT_NAME, Context.MODE_PRIVATE);
                String savedId = pref.getString(KEY_USER_ID, "");
                if (gaid != null) {
                    mGaid = gaid;
                }
                // A stored user id is never replaced, so it keeps its first value even if the
                // advertising id changes later, while mGaid always takes the current one.
                if (savedId.isEmpty()) {
                    if (gaid == null) {
                        gaid = getDeviceId();
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(KEY_USER_ID, gaid);
                    editor.commit();
                }
            }
        } catch (Exception e) {
        }
    }

    private static String getDeviceId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Runs only on the executor thread, from a logEvent task. isSending blocks re-entry, and every
     * exit path resets it.
     */
    private static void sendEvents() {
        if (isSending) {
            return;
        }
        isSending = true;
        // Send at most once every 30 seconds, and only when at least 10 events are pending
        if (System.currentTimeMillis() - lastTimeSend < 30000) {
            isSending = false;
            return;
        }
        // lastTimeSend moves forward before the count check. If 5 events are pending at t=0,
        // nothing is sent, and an event logged at t=10 s is throttled too; the next real try comes
        // after t=30 s.
        lastTimeSend = System.currentTimeMillis();
        List<Event> events = DatabaseHelper.getInstance().getLimitedEvents(LIMIT_EVENT_PER_REQUEST);
        if (events.size() < 10) {
            isSending = false;
            return;
        }
        // Only Event fields marked with @Expose are serialised, and JSONObject values go through
        // JSONObjectAdapter. The Gson text is parsed back into a JSONArray so it nests as an array
        // rather than as a quoted string.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(JSONObject.class, new JSONObjectAdapter())
                .create();

        // The ids of this exact batch are collected up front, so a successful reply deletes only
        // what was sent.
        List<String> eventIds = new ArrayList<>();
        for (Event e : events) {
            eventIds.add("" + e.getId());
        }

        HttpURLConnection connection = null;
        try {
            SharedPreferences pref = appContext.getSharedPreferences(PREF_LOG_EVENT_NAME, Context.MODE_PRIVATE);
            JSONObject obj = new JSONObject();
            // Without an advertising id no user id was stored; one random id is kept for all sends.
            if (pref.getString(KEY_USER_ID, "").isEmpty()) {
                pref.edit().putString(KEY_USER_ID, getDeviceId()).commit();
            }
            // userId is guaranteed non-empty here because the step above writes a random id when
            // none was stored.
            obj.put("userId", pref.getString(KEY_USER_ID, getDeviceId()));
            obj.put("appId", getPackageName());
            obj.put("device", getJsonDevice());
            obj.put("appInfo", getJsonAppInfo(appContext));
            obj.put("geo", getJsonGeo());
            obj.put("events", new JSONArray(gson.toJson(events)));

            // The payload is JSON text, then deflated and Base64-encoded, then 3DES-encrypted and
            // Base64-encoded, then URL-encoded. The receiver must undo these steps in reverse, and
            // the whole batch travels in the query string.
            String url = mUrl + "?data=" + URLEncoder.encode(Utils.encryptData(Utils.compress(obj.toString())), StandardCharsets.UTF_8.toString());
            System.out.println(mUrl);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            Log.e("123", "send " + eventIds.size() + " events");
            // getResponseCode performs the request and blocks the executor, up to 30 s to connect
            // and 30 s to read, delaying every queued log task.
            int responseCode = connection.getResponseCode();
            isSending = false;
            // Any response other than 200 leaves the batch stored for a later attempt.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    StringBuilder response = new StringBuilder();
                    String responseLine;
                    while ((responseLine = in.readLine()) != null) {
                        response.append(responseLine);
                    }
                    JSONObject json = new JSONObject(response.toString());
                    int status = json.getInt("status");
                    if (status == 1) {
                        // Events are removed only when the body parses and "status" is 1. Any
                        // other status, or a body without that field, keeps them stored.
                        DatabaseHelper.getInstance().deleteEventsByIds(eventIds);
                        lastTimeSend = System.currentTimeMillis();
                        sendEvents();
                        // After the first accepted upload, getJsonDevice sends only pVer and lang
                        // instead of the full Device.
                        appContext.getSharedPreferences(PREF_LOG_EVENT_NAME, Context.MODE_PRIVATE).edit()
                                .putBoolean(KEY_IS_FIRST_SEND, false).commit();
                        Log.d("log_event", "success");
                    } else {
                        Log.d("log_event", "error: " + response);
                    }
                    isSending = false;
                }
            }
        } catch (Exception e) {
            // This catch covers network errors, JSON errors and the RuntimeException from
            // compress; in all of them the events stay stored.
            isSending = false;
            Log.d("error_log_event", e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String getMobileBrandName() {
        return Build.BRAND;
    }

    private static String getDeviceModel() {
        return Build.MODEL;
    }

    private static String getPlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    private static String getLanguage() {
        Locale currentLocale = Locale.getDefault();
        return currentLocale.getLanguage();
    }

    /**
     * Builds the full Device object until an upload has been accepted; after that only the
     * platform version and language go out. Any failure returns an empty object so the send still
     * proceeds.
     */
    private static JSONObject getJsonDevice() {
        try {
            Device device = getDevice();
            SharedPreferences pref = appContext.getSharedPreferences(PREF_LOG_EVENT_NAME, Context.MODE_PRIVATE);
            if (pref.getBoolean(KEY_IS_FIRST_SEND, true)) {
                return new JSONObject(new Gson().toJson(device));
            } else {
                JSONObject obj = new JSONObject();
                obj.put("pVer", device.getpVer());
                obj.put("lang", device.getLang());
                return obj;
            }
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static Device getDevice() {
        return new Device(getMobileBrandName(), getDeviceModel(), getPlatformVersion(), getLanguage(), mGaid);
    }

    /**
     * Reads "country" from the app's default preferences, or an empty string if it was never set.
     * Errors give an empty object instead of stopping the upload.
     */
    private static JSONObject getJsonGeo() {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
            String countryName = pref.getString("country", "");
            Geo geo = new Geo(countryName);
            return new JSONObject(new Gson().toJson(geo));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Pairs the version code with the install referrer string from InstallReferrerUtil. Any
     * failure yields an empty object.
     */
    private static JSONObject getJsonAppInfo(Context context) {
        try {
            AppInfo appInfo = new AppInfo(getAppVersion(), InstallReferrerUtil.getInstallReferrerString(context));
            return new JSONObject(new Gson().toJson(appInfo));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Returns versionCode as a decimal string, such as "42", or "-1" when the package lookup
     * fails.
     */
    private static String getAppVersion() {
        String versionNumber = "";
        try {
            PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionNumber = versionNumber + pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            versionNumber = "-1";
            e.printStackTrace();
        }
        return versionNumber;
    }

    /**
     * Returns an empty string if init was never called.
     */
    private static String getPackageName() {
        if (appContext != null) {
            return appContext.getPackageName();
        }
        return "";
    }
}
