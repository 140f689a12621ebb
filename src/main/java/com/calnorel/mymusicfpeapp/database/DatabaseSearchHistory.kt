/*
 * Stores searched keywords in one SQLite table with an auto id, a unique keyword and a millisecond
 * timestamp. addHistoryIfNotExist inserts a keyword and ignores repeats. getHistoriesFromString
 * returns the matching keywords by descending time.
 */
package com.calnorel.mymusicfpeapp.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The keywords searched online, newest first, listed as history beside the suggestions.
 */
class DatabaseSearchHistory(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val DATABASE_NAME = "search_history.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE = "search_history"
        private const val COLUMN_ID = "id"
        private const val COLUMN_KEYWORD = "keyword"
        private const val COLUMN_TIME = "time"
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE ($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "$COLUMN_KEYWORD TEXT NOT NULL UNIQUE, $COLUMN_TIME INTEGER NOT NULL)"
        )
    }

    /**
     * Any version bump drops the table, so all stored history is lost on upgrade.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    /**
     * Stored keywords that contain the given text (all of them for ""), newest first.
     */
    fun getHistoriesFromString(text: String): List<String> {
        val list = mutableListOf<String>()
        // The text is bound inside % wildcards, and SQLite's LIKE ignores ASCII case, so "ro"
        // matches both Rock and baroque. A % or _ in the text also acts as a wildcard.
        readableDatabase.query(
            TABLE, arrayOf(COLUMN_KEYWORD), "$COLUMN_KEYWORD LIKE ?", arrayOf("%$text%"),
            null, null, "$COLUMN_TIME DESC"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
        }
        return list
    }

    fun addHistoryIfNotExist(keyword: String) {
        val values = ContentValues().apply {
            put(COLUMN_KEYWORD, keyword)
            put(COLUMN_TIME, System.currentTimeMillis())
        }
        // CONFLICT_IGNORE keeps the existing row, so searching an old keyword again leaves its
        // first timestamp, and its place in the list, unchanged.
        writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }
}
