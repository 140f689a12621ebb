/*
 * Reads a server JSON config through Config_V1.getServerConfig and copies selected entries into a
 * ConfigEntity, which is returned and also kept in the shared static configApp. Each key is looked
 * up by passing one of the static String fields through Sercurity.decrypt at lookup time; only
 * toponads is decoded once, when the class is initialised. The "more" and update-prompt entries
 * are read as strings, the ad switches as booleans and showInappUpdate as an int. Keys missing
 * from the JSON keep the ConfigEntity defaults. encryptConfigUtils is the reverse helper: it logs
 * the encrypted form of each key name.
 */
package com.calnorel.mymusicfpeapp.ads;

import android.content.Context;
import android.util.Log;

import com.aws.config.msserverconfig.Config_V1;

import org.json.JSONObject;

public class ConfigUtils {
    private final static String TAG = "MyAppConfigUtils";
    public static String sourceSearch = "";
    /**
     * Shared result of the last configApp(Context) call that got a non-empty JSON object; until
     * then it is a default ConfigEntity, and an empty or null server response leaves it untouched.
     */
    public static ConfigEntity configApp = new ConfigEntity();///simple config value
    /**
     * The URL constants are decrypted once, when ConfigUtils is first used; Sercurity.decrypt
     * catches its own exceptions, so bad input here cannot make class initialisation fail.
     */
    public final static String SERVER_URL = Sercurity.decrypt("");
    public final static String SERVER_URL_CHECK_INTERNET = Sercurity.decrypt("");
    public final static String SERVER_URL_FILE_BLACKLIST = Sercurity.decrypt("");
    public final static String SERVER_URL_CODE_LUA = Sercurity.decrypt("");
    public final static String SERVER_URL_LOG_ERROR = Sercurity.decrypt("");

    /**
     * The "more" group holds the encoded forms of JSON key names, not values; they are public and
     * not final, so assigning one changes which key configApp(Context) looks up.
     */
    public static String more_app = "";
    public static String more_url = "";
    public static String more_title = "";
    public static String more_icon = "";
    public static String more_text = "";
    public static String more_ok = "";
    public static String more_cancel = "";

    /**
     * Encoded key names for the update-prompt entries, read as strings by configApp(Context).
     */
    public static String request_update = "";
    public static String request_update_url = "";
    public static String request_update_force_exit_app = "";
    public static String request_update_text = "";
    public static String request_update_text_update = "";
    public static String request_update_text_close = "";
    public static String request_update_title = "";


    /**
     * Encoded key names for the ad switches; configApp(Context) reads each of them with
     * getBoolean.
     */
    public static String enableAdmob_welcome = "";
    public static String enableAdmob_download = "";
    public static String enableAdmob_banner_home = "";

    public static String enableAdmob_gotoSearchScreen = "";
    public static String enableAdmob_gotoDownloadScreen = "";
    public static String enableAdmob_gotoLocalScreen = "";
    public static String enableAdmob_gotoSettingScreen = "";

    public static String enableAdmob_NativeSearchScreen = "";
    public static String enableAdmob_nativeListData = "";
    public static String enableAdmob_nativePlayerScreen = "";
    public static String enableAdmob_nativeHomeScreen = "";
    public static String enableAdmob_nativeExitApp = "";
    public static String enableAdmob_banner_downloaded = "";
    public static String enableAdmob_banner_setting = "";
    public static String enableAdmob_nativeDownloaded = "";
    public static String enableAdmob_nativeLibrary = "";
    /**
     * Unlike the fields above, this key is decoded once at class initialisation, and
     * configApp(Context) uses it without calling decrypt again.
     */
    public static String  toponads= Sercurity.decrypt("") ;

    /**
     * Builds a new ConfigEntity from the server JSON and publishes it in configApp. A null or
     * empty object returns a fresh default entity, and configApp is left unchanged.
     */
    @SuppressWarnings("LongLogTag")
    public static ConfigEntity configApp(Context context) {
        try {
            JSONObject jsonObject = Config_V1.getServerConfig(context);
            if (jsonObject == null || jsonObject.length() == 0) {
                return new ConfigEntity();
            }
            // configApp is replaced before filling, so keys absent from this response do not carry
            // over values from an earlier call.
            configApp = new ConfigEntity();
            // Each key is checked with has before it is read, so a missing key is skipped rather
            // than thrown on. decrypt runs twice per key, once for has and once for getString, and
            // each call is a full decode.
            if (jsonObject.has(Sercurity.decrypt(more_app))) {
                configApp.setMore_app(jsonObject.getString(Sercurity.decrypt(more_app)));
            }
            if (jsonObject.has(Sercurity.decrypt(more_url))) {
                configApp.setMore_url(jsonObject.getString(Sercurity.decrypt(more_url)));
            }
            if (jsonObject.has(Sercurity.decrypt(more_title))) {
                configApp.setMore_title(jsonObject.getString(Sercurity.decrypt(more_title)));
            }
            if (jsonObject.has(Sercurity.decrypt(more_icon))) {
                configApp.setMore_icon(jsonObject.getString(Sercurity.decrypt(more_icon)));
            }
            if (jsonObject.has(Sercurity.decrypt(more_text))) {
                configApp.setMore_text(jsonObject.getString(Sercurity.decrypt(more_text)));
            }
            if (jsonObject.has(Sercurity.decrypt(more_ok))) {
                configApp.setMore_ok(jsonObject.getString(Sercurity.decrypt(more_ok)));
            }
            if (jsonObject.has(Sercurity.decrypt(more_cancel))) {
                configApp.setMore_cancel(jsonObject.getString(Sercurity.decrypt(more_cancel)));
            }

            if (jsonObject.has(Sercurity.decrypt(request_update))) {
                configApp.setRequest_update(jsonObject.getString(Sercurity.decrypt(request_update)));
            }
            if (jsonObject.has(Sercurity.decrypt(request_update_url))) {
                configApp.setRequest_update_url(jsonObject.getString(Sercurity.decrypt(request_update_url)));
            }
            if (jsonObject.has(Sercurity.decrypt(request_update_force_exit_app))) {
                configApp.setRequest_update_force_exit_app(jsonObject.getString(Sercurity.decrypt(request_update_force_exit_app)));
            }
            if (jsonObject.has(Sercurity.decrypt(request_update_text))) {
                configApp.setRequest_update_text(jsonObject.getString(Sercurity.decrypt(request_update_text)));
            }
            if (jsonObject.has(Sercurity.decrypt(request_update_text_update))) {
                configApp.setRequest_update_text_update(jsonObject.getString(Sercurity.decrypt(request_update_text_update)));
            }
            if (jsonObject.has(Sercurity.decrypt(request_update_text_close))) {
                configApp.setRequest_update_text_close(jsonObject.getString(Sercurity.decrypt(request_update_text_close)));
            }
            if (jsonObject.has(Sercurity.decrypt(request_update_title))) {
                configApp.setRequest_update_title(jsonObject.getString(Sercurity.decrypt(request_update_title)));
            }

            if (jsonObject.has(Sercurity.decrypt(enableAdmob_welcome))) {
                // getBoolean accepts a JSON boolean or the strings "true" or "false" in any case.
                // Any other value throws JSONException, and the catch at the end then abandons all
                // keys that follow.
                configApp.setEnableAdmob_welcome(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_welcome)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_download))) {
                configApp.setEnableAdmob_download(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_download)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_banner_home))) {
                configApp.setEnableAdmob_banner_home(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_banner_home)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_gotoSearchScreen))) {
                configApp.setEnableAdmob_gotoSearchScreen(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_gotoSearchScreen)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_gotoDownloadScreen))) {
                configApp.setEnableAdmob_gotoDownloadScreen(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_gotoDownloadScreen)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_gotoLocalScreen))) {
                configApp.setEnableAdmob_gotoLocalScreen(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_gotoLocalScreen)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_gotoSettingScreen))) {
                configApp.setEnableAdmob_gotoSettingScreen(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_gotoSettingScreen)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_NativeSearchScreen))) {
                configApp.setEnableAdmob_NativeSearchScreen(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_NativeSearchScreen)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_nativeListData))) {
                configApp.setEnableAdmob_nativeListData(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_nativeListData)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_nativePlayerScreen))) {
                configApp.setEnableAdmob_nativePlayerScreen(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_nativePlayerScreen)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_nativeHomeScreen))) {
                configApp.setEnableAdmob_nativeHomeScreen(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_nativeHomeScreen)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_nativeExitApp))) {
                configApp.setEnableAdmob_nativeExitApp(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_nativeExitApp)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_banner_downloaded))) {
                configApp.setEnableAdmob_banner_downloaded(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_banner_downloaded)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_banner_setting))) {
                configApp.setEnableAdmob_banner_setting(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_banner_setting)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_nativeDownloaded))) {
                configApp.setEnableAdmob_nativeDownloaded(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_nativeDownloaded)));
            }
            if (jsonObject.has(Sercurity.decrypt(enableAdmob_nativeLibrary))) {
                configApp.setEnableAdmob_nativeLibrary(jsonObject.getBoolean(Sercurity.decrypt(enableAdmob_nativeLibrary)));
            }
            if (jsonObject.has(toponads)) {
                configApp.setToponads(jsonObject.getBoolean(toponads));
            }
            // This key is a plain literal and is not decoded. getInt accepts a number or a numeric
            // string; for example, 2.7 becomes 2.
            if (jsonObject.has("showInappUpdate")) {
                configApp.set_showInappUpdate(jsonObject.getInt("showInappUpdate"));
            }
            return configApp;

        } catch (Exception e) {
            // On failure the caller gets an empty entity, but configApp keeps every field set
            // before the exception. For example, if enableAdmob_welcome holds "yes", configApp has
            // the "more" and update fields filled while the return value has none.
            return new ConfigEntity();
        }
    }

    /**
     * Logs, at error level, the encrypted text of each key name, with a short label as the log
     * tag.
     */
    public static void encryptConfigUtils() {
        Log.e("more_app", Sercurity.encrypt("more_app"));
        Log.e("more_url", Sercurity.encrypt("more_url"));
        Log.e("more_title", Sercurity.encrypt("more_title"));
        Log.e("more_icon", Sercurity.encrypt("more_icon"));
        Log.e("more_text", Sercurity.encrypt("more_text"));
        Log.e("more_ok", Sercurity.encrypt("more_ok"));
        Log.e("more_cancel", Sercurity.encrypt("more_cancel"));


        Log.e("request_update", Sercurity.encrypt("request_update"));
        Log.e("request_update_url", Sercurity.encrypt("request_update_url"));
        Log.e("_force_exit_app", Sercurity.encrypt("request_update_force_exit_app"));
        Log.e("request_update_text", Sercurity.encrypt("request_update_text"));
        Log.e("_text_update", Sercurity.encrypt("request_update_text_update"));
        Log.e("_text_close", Sercurity.encrypt("request_update_text_close"));
        Log.e("request_update_title", Sercurity.encrypt("request_update_title"));


        Log.e("enableAdmob_welcome", Sercurity.encrypt("enableAdmob_welcome"));
        Log.e("enableAdmob_download", Sercurity.encrypt("enableAdmob_download"));
        Log.e("enableAdmob_banner_home", Sercurity.encrypt("enableAdmob_banner_home"));
        // The tag and the encrypted name differ here: the value logged is the encryption of the
        // longer name in the second argument.
        Log.e("gotoSearchScreen", Sercurity.encrypt("enableAdmob_WelcomeSearchScreen"));
        Log.e("gotoDownloadScreen", Sercurity.encrypt("enableAdmob_WelcomeDownloadScreen"));
        Log.e("gotoLocalScreen", Sercurity.encrypt("enableAdmob_WelcomeLocalScreen"));
        Log.e("gotoSettingScreen", Sercurity.encrypt("enableAdmob_WelcomeSettingScreen"));


        Log.e("NativeSearchScreen", Sercurity.encrypt("enableAdmob_NativeSearchScreen"));
        Log.e("nativeListData", Sercurity.encrypt("enableAdmob_nativeListData"));
        Log.e("nativePlayerScreen", Sercurity.encrypt("enableAdmob_nativePlayerScreen"));
        Log.e("nativeHomeScreen", Sercurity.encrypt("enableAdmob_nativeHomeScreen"));
        // The last six entries share one tag, so in the log they can only be told apart by their
        // order.
        Log.e("TAG22", Sercurity.encrypt("enableAdmob_nativeExitApp"));
        Log.e("TAG22", Sercurity.encrypt("enableAdmob_banner_downloaded"));
        Log.e("TAG22", Sercurity.encrypt("enableAdmob_banner_setting"));
        Log.e("TAG22", Sercurity.encrypt("enableAdmob_nativeDownloaded"));
        Log.e("TAG22", Sercurity.encrypt("enableAdmob_nativeLibrary"));
        Log.e("TAG22", Sercurity.encrypt("toponads"));
    }

}
