/*
 * Shared compile-time keys and codes used for playback, preferences, service actions, broadcasts
 * and sorting. Most string constants are equal to their own names, so a value found in an Intent
 * or a stored preference reads as its key. AudioLoader compares the result of
 * ShPrefUtils.getTypeSort against the SORT_BY values and maps each one to a MediaStore ORDER BY
 * clause.
 */
package com.calnorel.mymusicfpeapp.utils

object Constant {

    /**
     * Repeat modes are plain Ints rather than an enum, so any code that stores or compares them
     * depends on these exact numbers.
     */
    const val REPEAT_MODE_OFF = 0
    const val REPEAT_MODE_ONE = 1
    const val REPEAT_MODE_ALL = 2
    const val IS_FROM_ARTIST = "IS_FROM_ARTIST"

    //Theme
    const val KEY_THEME_LIGHT = 1111
    /**
     * The theme codes serve only as distinct markers, and each must stay unique from the other
     * two.
     */
    const val KEY_THEME_DARK = 2222
    const val KEY_THEME_SYSTEM = 3333

    // Prefs
    const val IS_SHOW_REMOVE_FROM_PLAYLIST = "IS_SHOW_REMOVE_FROM_PLAYLIST"
    const val MY_PREFS = "MyPrefs"
    const val KEY_TITLE = "KEY_TITLE"
    const val KEY_ARTIST = "KEY_ARTIST"
    const val KEY_ALBUM = "KEY_ALBUM"
    const val KEY_PLAYLIST = "KEY_PLAYLIST"
    const val KEY_SORT = "KEY_SORT"
    const val KEY_LANGUAGE = "KEY_LANGUAGE"
    const val KEY_THEME = "KEY_THEME"
    const val KEY_AUDIO_LIST = "KEY_AUDIO_LIST"
    const val KEY_POS_IN_QUEUE = "KEY_POS_IN_QUEUE"
    const val KEY_VIDEO_ENTITY = "KEY_VIDEO_ENTITY"
    const val KEY_REPEAT = "KEY_REPEAT"
    const val KEY_SHUFFLE = "KEY_SHUFFLE"
    /**
     * Each sort key comes as an ASC/DESC pair. A new key also needs a matching branch in
     * AudioLoader.getAllAudioFiles; otherwise it sorts by title ascending.
     */
    const val SORT_BY_TITLE_ASC = "SORT_BY_TITLE_ASC"
    const val SORT_BY_TITLE_DESC = "SORT_BY_TITLE_DESC"
    const val SORT_BY_ARTIST_ASC = "SORT_BY_ARTIST_ASC"
    const val SORT_BY_ARTIST_DESC = "SORT_BY_ARTIST_DESC"
    const val SORT_BY_ALBUM_ASC = "SORT_BY_ALBUM_ASC"
    const val SORT_BY_ALBUM_DESC = "SORT_BY_ALBUM_DESC"
    const val SORT_BY_FILENAME_ASC = "SORT_BY_FILENAME_ASC"
    const val SORT_BY_FILENAME_DESC = "SORT_BY_FILENAME_DESC"
    const val SORT_BY_DATE_ADDED_ASC = "SORT_BY_DATE_ADDED_ASC"
    const val SORT_BY_DATE_ADDED_DESC = "SORT_BY_DATE_ADDED_DESC"
    const val SORT_BY_DATE_MODIFIED_ASC = "SORT_BY_DATE_MODIFIED_ASC"
    const val SORT_BY_DATE_MODIFIED_DESC = "SORT_BY_DATE_MODIFIED_DESC"
    const val SORT_BY_DURATION_ASC = "SORT_BY_DURATION_ASC"
    const val SORT_BY_DURATION_DESC = "SORT_BY_DURATION_DESC"

    // Service
    const val ACTION_PRE = "ACTION_PRE"
    /**
     * These values must stay distinct from one another, because code that branches on an action
     * string can tell the actions apart only by their values.
     */
    const val ACTION_NEXT = "ACTION_NEXT"
    const val ACTION_PLAY = "ACTION_PLAY"
    const val ACTION_PAUSE = "ACTION_PAUSE"
    const val ACTION_DELETE = "ACTION_DELETE"
    const val ACTION_FINISH_DOWNLOAD = "ACTION_FINISH_DOWNLOAD"
    const val ACTION_CLEAR_QUEUE = "ACTION_CLEAR_QUEUE"
    const val ACTION_SORT = "ACTION_SORT"
    const val ACTION_SHOW_ADS = "ACTION_SHOW_ADS"
    const val ACTION_QUIT = "ACTION_QUIT"
    const val ACTION_RECREATE = "ACTION_RECREATE"
    const val ACTION_UPDATE_SLEEP_TIMER = "ACTION_UPDATE_SLEEP_TIMER"

    // Receiver
    const val UPDATE_NAME_SONG = "UPDATE_NAME_SONG"
    const val UPDATE_LIST_PLAYLIST = "UPDATE_LIST_PLAYLIST"
    const val UPDATE_PLAYBACK_STATUS = "UPDATE_PLAYBACK_STATUS"
    const val IS_PLAYING = "IS_PLAYING"
    const val SONG_COUNT = "SONG_COUNT"
    const val AUDIO_MODEL = "AUDIO_MODEL"
    const val ID_PLAYLIST = "ID_PLAYLIST"
    const val IS_SHOW_FAVORITE = "IS_SHOW_FAVORITE"
    const val IS_FAVORITE = "IS_FAVORITE"

    // Audio Proccessor
    const val UPDATE_PROGRESS = "UPDATE_PROGRESS"
    const val TOTAL_TIME = "TOTAL_TIME"
    const val CURRENT_TIME = "CURRENT_TIME"

}
