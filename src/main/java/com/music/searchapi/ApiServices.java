/*
 * Static facade over LuaLoader: search, paged search and link resolution are forwarded unchanged.
 * init stores the two URLs in static fields before passing the source URL, checksum and server
 * config on. The stored URLs are shared state and stay empty until init runs.
 */
package com.music.searchapi;

import android.content.Context;

import com.aws.config.msserverconfig.Config_V1;
import com.music.ConfigCallback;
import com.music.ErrorCallback;
import com.music.GetLinkCallback;
import com.music.LuaLoader;
import com.music.SearchCallback2;
import com.music.searchapi.object.VideoEntity;

public class ApiServices {
    public static String logErrorUrl = "";
    public static String sourceCodeUrl = "";

    public static void getLink(Context context, VideoEntity videoEntity, GetLinkCallback getLinkCallback) {
        LuaLoader.resolveVideoLink(context, videoEntity, getLinkCallback);
    }

    public static void init(Context context, String sourceCodeUrl, String logErrorUrl, String checkSum, ConfigCallback configCallback, ErrorCallback errorCallback) {
        ApiServices.sourceCodeUrl = sourceCodeUrl;
        ApiServices.logErrorUrl = logErrorUrl;
        LuaLoader.initialize(context, sourceCodeUrl, checkSum, Config_V1.getServerConfig(context), configCallback, errorCallback);
    }

    /**
     * Only trims one trailing slash from the stored source URL in place, so later reads see the
     * trimmed value. For example, "a/b/" becomes "a/b" and "a/b//" becomes "a/b/".
     */
    public static void logEventErrorLinkYT(Context context, String videoId, String message) {
        if (sourceCodeUrl.endsWith("/")) {
            String url = sourceCodeUrl;
            sourceCodeUrl = url.substring(0, url.lastIndexOf("/"));
        }
    }

    public static void search(Context context, String  query, SearchCallback2 callback) {
        LuaLoader.searchVideos(context, query, callback);
    }

    public static void searchMore(Context context, String query, Object nextPageToken, SearchCallback2 callback) {
        LuaLoader.searchWithOptions(context, query, nextPageToken, callback);
    }

    /**
     * Sets a static field on LuaLoader that every later call shares.
     */
    public static void setLuaCallBackClassName(String className) {
        LuaLoader.callbackClass = className;
    }
}
