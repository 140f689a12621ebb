/*
 * Keeps a queue of events in one SQLite table behind a single process-wide helper. init must run
 * before getInstance returns non-null, and only the application context is kept. addEvent stores
 * the params as JSON text, getLimitedEvents reads rows back ordered by id, and the id carried by
 * each returned Event is what deleteEventsByIds later uses to remove them.
 */
package com.aldevik.logeventlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.aldevik.logeventlib.model.Event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The queue of events waiting to be sent, kept in SQLite so they survive a restart. Events come
 * out oldest first and leave the queue only when deleted by id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "log_event.db";
    /**
     * Raising this runs onUpgrade, which drops every queued event.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_EVENTS = "events";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_PARAMS = "params";

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Later calls are ignored, so the first caller's application context stays for the whole
     * process.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
    }

    /** Null until init has run. */
    public static synchronized DatabaseHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses an id, so ascending ids follow insertion order even after
        // rows are deleted.
        db.execSQL("CREATE TABLE " + TABLE_EVENTS + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT NOT NULL, "
                + COLUMN_PARAMS + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
        onCreate(db);
    }

    public void addEvent(Event event) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, event.getName());
        // Params are stored as their JSON text and parsed back when the rows are read.
        values.put(COLUMN_PARAMS, event.getParams().toString());
        getWritableDatabase().insert(TABLE_EVENTS, null, values);
    }

    public List<Event> getLimitedEvents(int limit) {
        List<Event> events = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_EVENTS,
                new String[]{COLUMN_ID, COLUMN_NAME, COLUMN_PARAMS},
                null, null, null, null, COLUMN_ID + " ASC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                JSONObject params;
                try {
                    params = new JSONObject(cursor.getString(2));
                } catch (JSONException e) {
                    // Unparseable params become an empty object, so the row is still returned and
                    // can still be deleted.
                    params = new JSONObject();
                }
                events.add(new Event(cursor.getLong(0), cursor.getString(1), params));
            }
        }
        return events;
    }

    public void deleteEventsByIds(List<String> ids) {
        if (ids.isEmpty()) {
            return;
        }
        // One "?" per id: three ids give "?,?,?". The empty list returns early above because "IN
        // ()" is not valid SQL.
        String placeholders = TextUtils.join(",", Collections.nCopies(ids.size(), "?"));
        getWritableDatabase().delete(TABLE_EVENTS, COLUMN_ID + " IN (" + placeholders + ")",
                ids.toArray(new String[0]));
    }
}
