/*
 * Provides one shared Room database holding the four playlist entities, created on the first
 * request and reused afterwards.
 */
package com.calnorel.mymusicfpeapp.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [PlaylistEntity.Playlist::class, PlaylistEntity.AudioFile::class, PlaylistEntity.PlaylistAudioCrossRef::class,PlaylistEntity.FavoriteAudioFile::class], version = 2,  exportSchema = false)
abstract class PlaylistDatabase : RoomDatabase() {
    abstract fun audioFileDao(): PlaylistDao

    companion object {
        /**
         * Volatile lets the unlocked first read see an instance published by another thread.
         */
        @Volatile
        private var INSTANCE: PlaylistDatabase? = null

        fun getDatabase(context: Context): PlaylistDatabase {
            return INSTANCE ?: synchronized(this) {
                // Rechecked under the lock so that two threads which both saw null build only one
                // database.
                INSTANCE?.let { return it }
                val instance =
                    Room.databaseBuilder(context.applicationContext, PlaylistDatabase::class.java, "fileee_database").build()
                INSTANCE = instance
                instance
            }
        }
    }
}
