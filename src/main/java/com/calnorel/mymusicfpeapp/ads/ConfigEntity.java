/*
 * Holds the app's remote settings as mutable values with built-in defaults, each read and written
 * through its own getter and setter. The string fields for the more_ group and the request_update
 * group all start empty. All the enableAdmob_ flags start true, while onNotiVPN, onNotiVM and
 * toponads start false. AutoGoHomeAfter30s starts true with a numeric companion value of 35, and
 * showInappUpdate starts at 0. No setter validates its input, so whatever a caller stores is
 * returned unchanged by the matching getter.
 */
package com.calnorel.mymusicfpeapp.ads;

public class ConfigEntity {
    /**
     * Each string in this group defaults to an empty string rather than null, so a reader gets ""
     * when nothing was set; passing null to a setter replaces that default with null.
     */
    private String more_app = "";
    private String more_url = "";
    private String more_title = "";
    private String more_icon = "";
    private String more_text = "";
    private String more_ok = "";
    private String more_cancel = "";
    /**
     * Kept as a String, not a boolean, so callers must interpret its contents themselves; the
     * default is empty.
     */
    private String request_update = "";
    private String request_update_url = "";
    /**
     * Also a String rather than a boolean; an empty default means nothing is stored until a setter
     * is called.
     */
    private String request_update_force_exit_app = "";
    private String request_update_text = "";
    private String request_update_text_update = "";
    private String request_update_text_close = "";
    private String request_update_title = "";

    /**
     * Each enableAdmob_ flag defaults to true, so every flag stays on until a setter turns it off.
     */
    private boolean enableAdmob_welcome = true;
    private boolean enableAdmob_download = true;
    private boolean enableAdmob_banner_home= true;
    private boolean enableAdmob_gotoSearchScreen= true;
    private boolean enableAdmob_gotoDownloadScreen= true;
    private boolean enableAdmob_gotoLocalScreen= true;
    private boolean enableAdmob_gotoSettingScreen= true;
    private boolean enableAdmob_NativeSearchScreen= true;
    private boolean enableAdmob_nativeListData= true;
    private boolean enableAdmob_nativePlayerScreen= true;
    private boolean enableAdmob_nativeHomeScreen= true;
    private boolean enableAdmob_nativeExitApp= true;

    /**
     * These four flags follow the same rule as the group above: true until explicitly set false.
     */
    private boolean enableAdmob_banner_downloaded = true;
    private boolean enableAdmob_banner_setting = true;
    private boolean enableAdmob_nativeDownloaded = true;
    private boolean enableAdmob_nativeLibrary = true;

    /**
     * Unlike the enableAdmob_ flags, these two default to false and stay off unless set.
     */
    private boolean onNotiVPN = false;
    private boolean onNotiVM = false;
    /**
     * Field names start with a capital letter, and the accessors below drop the underscore-free
     * form, so getter and field names differ in case only at the first letter.
     */
    private boolean AutoGoHomeAfter30s = true;
    /**
     * The default is 35 even though the paired field's name says 30s; the getter returns the
     * stored number, whatever its unit.
     */
    private int AutoGoHomeAfter30s_value = 35;

    /**
     * Defaults to false, unlike the enableAdmob_ flags.
     */
    private boolean toponads = false;
    /**
     * Stored as an int with default 0; no range is enforced, so any int, including negatives, is
     * kept.
     */
    private int showInappUpdate = 0;

    /**
     * The accessors use an underscore after get and set, unlike the camel-case pattern of the
     * other accessors, so any code that looks up properties by name must use this exact spelling.
     */
    public int get_showInappUpdate() {
        return showInappUpdate;
    }

    /**
     * Stores the value as given, with no range check; for example, set_showInappUpdate(-1) makes
     * get_showInappUpdate return -1.
     */
    public void set_showInappUpdate(int showInappUpdate) {
        this.showInappUpdate = showInappUpdate;
    }

    /**
     * Returns the current value, "" if the setter was never called.
     */
    public String getMore_app() {
        return more_app;
    }

    public void setMore_app(String more_app) {
        this.more_app = more_app;
    }

    public String getMore_url() {
        return more_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public String getMore_title() {
        return more_title;
    }

    public void setMore_title(String more_title) {
        this.more_title = more_title;
    }

    public String getMore_icon() {
        return more_icon;
    }

    public void setMore_icon(String more_icon) {
        this.more_icon = more_icon;
    }

    public String getMore_text() {
        return more_text;
    }

    public void setMore_text(String more_text) {
        this.more_text = more_text;
    }

    public String getMore_ok() {
        return more_ok;
    }

    public void setMore_ok(String more_ok) {
        this.more_ok = more_ok;
    }

    public String getMore_cancel() {
        return more_cancel;
    }

    public void setMore_cancel(String more_cancel) {
        this.more_cancel = more_cancel;
    }

    public String getRequest_update() {
        return request_update;
    }

    /**
     * Stores the text as given; nothing here parses or checks it.
     */
    public void setRequest_update(String request_update) {
        this.request_update = request_update;
    }

    public String getRequest_update_url() {
        return request_update_url;
    }

    public void setRequest_update_url(String request_update_url) {
        this.request_update_url = request_update_url;
    }

    public String getRequest_update_force_exit_app() {
        return request_update_force_exit_app;
    }

    /**
     * The value is kept as text; whatever format a caller stores is what later readers receive.
     */
    public void setRequest_update_force_exit_app(String request_update_force_exit_app) {
        this.request_update_force_exit_app = request_update_force_exit_app;
    }

    public String getRequest_update_text() {
        return request_update_text;
    }

    public void setRequest_update_text(String request_update_text) {
        this.request_update_text = request_update_text;
    }

    public String getRequest_update_text_update() {
        return request_update_text_update;
    }

    public void setRequest_update_text_update(String request_update_text_update) {
        this.request_update_text_update = request_update_text_update;
    }

    public String getRequest_update_text_close() {
        return request_update_text_close;
    }

    public void setRequest_update_text_close(String request_update_text_close) {
        this.request_update_text_close = request_update_text_close;
    }

    public String getRequest_update_title() {
        return request_update_title;
    }

    public void setRequest_update_title(String request_update_title) {
        this.request_update_title = request_update_title;
    }

    public boolean isEnableAdmob_welcome() {
        return enableAdmob_welcome;
    }

    /**
     * Setting false switches this flag off; setting true again restores the default state.
     */
    public void setEnableAdmob_welcome(boolean enableAdmob_welcome) {
        this.enableAdmob_welcome = enableAdmob_welcome;
    }

    public boolean isEnableAdmob_download() {
        return enableAdmob_download;
    }

    public void setEnableAdmob_download(boolean enableAdmob_download) {
        this.enableAdmob_download = enableAdmob_download;
    }

    public boolean isEnableAdmob_banner_home() {
        return enableAdmob_banner_home;
    }

    public void setEnableAdmob_banner_home(boolean enableAdmob_banner_home) {
        this.enableAdmob_banner_home = enableAdmob_banner_home;
    }

    public boolean isEnableAdmob_gotoSearchScreen() {
        return enableAdmob_gotoSearchScreen;
    }

    public void setEnableAdmob_gotoSearchScreen(boolean enableAdmob_gotoSearchScreen) {
        this.enableAdmob_gotoSearchScreen = enableAdmob_gotoSearchScreen;
    }

    public boolean isEnableAdmob_gotoDownloadScreen() {
        return enableAdmob_gotoDownloadScreen;
    }

    public void setEnableAdmob_gotoDownloadScreen(boolean enableAdmob_gotoDownloadScreen) {
        this.enableAdmob_gotoDownloadScreen = enableAdmob_gotoDownloadScreen;
    }

    public boolean isEnableAdmob_gotoLocalScreen() {
        return enableAdmob_gotoLocalScreen;
    }

    public void setEnableAdmob_gotoLocalScreen(boolean enableAdmob_gotoLocalScreen) {
        this.enableAdmob_gotoLocalScreen = enableAdmob_gotoLocalScreen;
    }

    public boolean isEnableAdmob_gotoSettingScreen() {
        return enableAdmob_gotoSettingScreen;
    }

    public void setEnableAdmob_gotoSettingScreen(boolean enableAdmob_gotoSettingScreen) {
        this.enableAdmob_gotoSettingScreen = enableAdmob_gotoSettingScreen;
    }

    public boolean isEnableAdmob_NativeSearchScreen() {
        return enableAdmob_NativeSearchScreen;
    }

    public void setEnableAdmob_NativeSearchScreen(boolean enableAdmob_NativeSearchScreen) {
        this.enableAdmob_NativeSearchScreen = enableAdmob_NativeSearchScreen;
    }

    public boolean isEnableAdmob_nativeListData() {
        return enableAdmob_nativeListData;
    }

    public void setEnableAdmob_nativeListData(boolean enableAdmob_nativeListData) {
        this.enableAdmob_nativeListData = enableAdmob_nativeListData;
    }

    public boolean isEnableAdmob_nativePlayerScreen() {
        return enableAdmob_nativePlayerScreen;
    }

    public void setEnableAdmob_nativePlayerScreen(boolean enableAdmob_nativePlayerScreen) {
        this.enableAdmob_nativePlayerScreen = enableAdmob_nativePlayerScreen;
    }

    public boolean isEnableAdmob_nativeHomeScreen() {
        return enableAdmob_nativeHomeScreen;
    }

    public void setEnableAdmob_nativeHomeScreen(boolean enableAdmob_nativeHomeScreen) {
        this.enableAdmob_nativeHomeScreen = enableAdmob_nativeHomeScreen;
    }

    public boolean isEnableAdmob_nativeExitApp() {
        return enableAdmob_nativeExitApp;
    }

    public void setEnableAdmob_nativeExitApp(boolean enableAdmob_nativeExitApp) {
        this.enableAdmob_nativeExitApp = enableAdmob_nativeExitApp;
    }

    public boolean isEnableAdmob_banner_downloaded() {
        return enableAdmob_banner_downloaded;
    }

    public void setEnableAdmob_banner_downloaded(boolean enableAdmob_banner_downloaded) {
        this.enableAdmob_banner_downloaded = enableAdmob_banner_downloaded;
    }

    public boolean isEnableAdmob_banner_setting() {
        return enableAdmob_banner_setting;
    }

    public void setEnableAdmob_banner_setting(boolean enableAdmob_banner_setting) {
        this.enableAdmob_banner_setting = enableAdmob_banner_setting;
    }

    public boolean isEnableAdmob_nativeDownloaded() {
        return enableAdmob_nativeDownloaded;
    }

    public void setEnableAdmob_nativeDownloaded(boolean enableAdmob_nativeDownloaded) {
        this.enableAdmob_nativeDownloaded = enableAdmob_nativeDownloaded;
    }

    public boolean isEnableAdmob_nativeLibrary() {
        return enableAdmob_nativeLibrary;
    }

    public void setEnableAdmob_nativeLibrary(boolean enableAdmob_nativeLibrary) {
        this.enableAdmob_nativeLibrary = enableAdmob_nativeLibrary;
    }

    public boolean isOnNotiVPN() {
        return onNotiVPN;
    }

    /**
     * Returns false until set to true, the opposite default of the ad flags above.
     */
    public void setOnNotiVPN(boolean onNotiVPN) {
        this.onNotiVPN = onNotiVPN;
    }

    public boolean isOnNotiVM() {
        return onNotiVM;
    }

    public void setOnNotiVM(boolean onNotiVM) {
        this.onNotiVM = onNotiVM;
    }

    public boolean isAutoGoHomeAfter30s() {
        return AutoGoHomeAfter30s;
    }

    /**
     * The parameter is lower-camel while the field is capitalized, so the assignment needs no
     * this. prefix to avoid shadowing.
     */
    public void setAutoGoHomeAfter30s(boolean autoGoHomeAfter30s) {
        AutoGoHomeAfter30s = autoGoHomeAfter30s;
    }

    public int getAutoGoHomeAfter30s_value() {
        return AutoGoHomeAfter30s_value;
    }

    /**
     * No lower or upper bound is applied, so zero or a negative count is stored as given; with no
     * call the getter returns 35.
     */
    public void setAutoGoHomeAfter30s_value(int autoGoHomeAfter30s_value) {
        AutoGoHomeAfter30s_value = autoGoHomeAfter30s_value;
    }

    public boolean isToponads() {
        return toponads;
    }

    /**
     * Replaces the false default; the value is returned unchanged by isToponads.
     */
    public void setToponads(boolean toponads) {
        this.toponads = toponads;
    }
}
