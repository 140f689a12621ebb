/*
 * Reads and writes the player's settings and saved queue in one private SharedPreferences file,
 * with one Constant key per value. Every getter supplies its own default, so a fresh install works
 * before any setter has run. Every setter uses apply(), which updates the in-memory map at once
 * and writes to disk later, so a read straight after a write in the same process already sees the
 * new value. The queue is the only structured value: saveAudioFileList turns it into JSON with
 * Gson, and getAudioFileList parses it back or falls back to an empty list.
 */
package com.calnorel.mymusicfpeapp.utils

import android.content.Context
import android.content.SharedPreferences
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's settings and saved state, in the prefs file Constant.MY_PREFS: sort type, repeat mode,
 * shuffle, the queue and position saved on exit, language and theme.
 */
object ShPrefUtils {

    /**
     * The file is looked up on every call instead of being cached, so the object never holds a
     * Context. Android returns the same SharedPreferences instance for the same file name.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(Constant.MY_PREFS, Context.MODE_PRIVATE)

    /**
     * One of the Constant.SORT_BY_* values, or null while none has been chosen.
     */
    fun getTypeSort(context: Context): String? =
        prefs(context).getString(Constant.KEY_SORT, null)

    fun setTypeSort(context: Context, typeSort: String) {
        prefs(context).edit().putString(Constant.KEY_SORT, typeSort).apply()
    }

    /**
     * Constant.REPEAT_MODE_OFF, _ONE or _ALL; off until changed.
     */
    fun getRepeatMode(context: Context): Int =
        prefs(context).getInt(Constant.KEY_REPEAT, Constant.REPEAT_MODE_OFF)

    fun saveRepeatMode(context: Context, repeatMode: Int) {
        prefs(context).edit().putInt(Constant.KEY_REPEAT, repeatMode).apply()
    }

    fun getIsShuffle(context: Context): Boolean =
        prefs(context).getBoolean(Constant.KEY_SHUFFLE, false)

    fun setIsShuffle(context: Context, isShuffle: Boolean) {
        prefs(context).edit().putBoolean(Constant.KEY_SHUFFLE, isShuffle).apply()
    }

    /**
     * The queue saved by saveAudioFileList; empty when none was saved or it cannot be read.
     */
    fun getAudioFileList(context: Context): ArrayList<AudioModel> {
        // A missing key returns an empty list before any parsing.
        val json = prefs(context).getString(Constant.KEY_AUDIO_LIST, null) ?: return ArrayList()
        return try {
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
            // builds AudioModel elements instead of generic maps.
            val type = object : TypeToken<ArrayList<AudioModel>>() {}.type
            // fromJson can return null, for example for an empty stored string, and the elvis
            // turns that into an empty list.
            Gson().fromJson<ArrayList<AudioModel>>(json, type) ?: ArrayList()
        } catch (e: Exception) {
            // JSON that is malformed or no longer matches AudioModel yields an empty queue instead
            // of a crash. The stored string is left as it is.
            ArrayList()
        }
    }

    /**
     * Stored as JSON.
     */
    fun saveAudioFileList(context: Context, list: ArrayList<AudioModel>) {
        prefs(context).edit().putString(Constant.KEY_AUDIO_LIST, Gson().toJson(list)).apply()
    }

    /**
     * Nothing here checks this index against the size of the list from getAudioFileList. The two
     * values are written by separate calls.
     */
    fun getPosInQueue(context: Context): Int =
        prefs(context).getInt(Constant.KEY_POS_IN_QUEUE, 0)

    fun savePosInQueue(context: Context, position: Int) {
        prefs(context).edit().putInt(Constant.KEY_POS_IN_QUEUE, position).apply()
    }

    /**
     * A language code ("ar", "en", ...); "" means the device's language.
     */
    fun getLanguage(context: Context): String =
        prefs(context).getString(Constant.KEY_LANGUAGE, "") ?: ""

    fun setLanguage(context: Context, language: String) {
        prefs(context).edit().putString(Constant.KEY_LANGUAGE, language).apply()
    }

    /**
     * Constant.KEY_THEME_LIGHT, _DARK or _SYSTEM; follows the system until changed.
     */
    fun getTypeTheme(context: Context): Int =
        prefs(context).getInt(Constant.KEY_THEME, Constant.KEY_THEME_SYSTEM)

    fun setTypeTheme(context: Context, typeTheme: Int) {
        prefs(context).edit().putInt(Constant.KEY_THEME, typeTheme).apply()
    }
}
