// Stand-in for the device's media library (the system MediaStore provider, authority "media"), a device part
// that is not rebuilt here. Register it in Robolectric with
//   Robolectric.setupContentProvider(standin.MediaStoreProvider.class, "media")
// It lists the audio files of the folder named by the system property standin.music.dir (default
// stubs/standin/music) and of the device's shared Music folder (where downloads land) as
// content://media/external/audio/media rows: title from the file name, artist and album from the two
// folders above it (inside that folder, else "<unknown>"), duration from the WAV header, dates from the
// file, _data the path, _id stable (from the path). Queries run as SQL over those rows, so any selection
// and sort order the app gives is honoured; delete removes the files of the matching rows.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "audio";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.size() == 5 && path.get(4).equals("genres") && isAudioMedia(path)) {
            // The files carry no genre tags, so a song has no genre rows.
            return new MatrixCursor(projection != null ? projection : new String[]{MediaStore.Audio.Genres.NAME});
        }
        if (!isAudioMedia(path) || path.size() > 4) {
            return null;
        }
        SQLiteDatabase db = rows();
        try (Cursor c = db.query(TABLE, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder)) {
            MatrixCursor out = new MatrixCursor(c.getColumnNames(), c.getCount());
            while (c.moveToNext()) {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER: row[i] = c.getLong(i); break;
                        case Cursor.FIELD_TYPE_STRING: row[i] = c.getString(i); break;
                        default: row[i] = null;
                    }
                }
                out.addRow(row);
            }
            return out;
        } finally {
            db.close();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!isAudioMedia(uri.getPathSegments()) || uri.getPathSegments().size() > 4) {
            return 0;
        }
        SQLiteDatabase db = rows();
        int deleted = 0;
        try (Cursor c = db.query(TABLE, new String[]{Media.DATA}, where(uri, selection), args(uri, selectionArgs),
                null, null, null)) {
            while (c.moveToNext()) {
                if (new File(c.getString(0)).delete()) {
                    deleted++;
                }
            }
        } finally {
            db.close();
        }
        return deleted;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** external/audio/media or external/audio/media/<id> (any volume name). */
    private static boolean isAudioMedia(List<String> path) {
        return path.size() >= 3 && path.get(1).equals("audio") && path.get(2).equals("media");
    }

    private static String where(Uri uri, String selection) {
        boolean item = uri.getPathSegments().size() == 4;
        boolean given = selection != null && !selection.isEmpty();
        if (!item) {
            return given ? selection : null;
        }
        return given ? Media._ID + " = ? AND (" + selection + ")" : Media._ID + " = ?";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() != 4) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] out = new String[n + 1];
        out[0] = uri.getPathSegments().get(3);
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, out, 1, n);
        }
        return out;
    }

    /** A fresh in-memory table of the audio files as they are on disk now. */
    private static SQLiteDatabase rows() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + Media._ID + " INTEGER PRIMARY KEY, " + Media.TITLE + " TEXT, "
                + Media.ARTIST + " TEXT, " + Media.ALBUM + " TEXT, " + Media.DURATION + " INTEGER, "
                + Media.DATA + " TEXT, " + Media.DISPLAY_NAME + " TEXT, " + Media.DATE_ADDED + " INTEGER, "
                + Media.DATE_MODIFIED + " INTEGER, " + Media.IS_MUSIC + " INTEGER)");
        List<File> roots = new ArrayList<>();
        roots.add(new File(System.getProperty("standin.music.dir", "stubs/standin/music")).getAbsoluteFile());
        File shared = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        if (shared != null) {
            roots.add(shared.getAbsoluteFile());
        }
        db.beginTransaction();
        try {
            for (File root : roots) {
                for (File f : StandInServer.audioFiles(root)) {
                    db.insertWithOnConflict(TABLE, null, row(root, f), SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return db;
    }

    private static ContentValues row(File root, File f) {
        File album = f.getParentFile();
        File artist = album.getParentFile();
        boolean hasAlbum = !album.equals(root);
        boolean hasArtist = hasAlbum && artist != null && !artist.equals(root);
        long added;
        try {
            added = Files.readAttributes(f.toPath(), BasicFileAttributes.class).creationTime().toMillis() / 1000;
        } catch (IOException e) {
            added = f.lastModified() / 1000;
        }
        CRC32 crc = new CRC32();
        crc.update(f.getAbsolutePath().getBytes(StandardCharsets.UTF_8));

        ContentValues v = new ContentValues();
        v.put(Media._ID, crc.getValue());
        v.put(Media.TITLE, StandInServer.titleOf(f));
        v.put(Media.ARTIST, hasArtist ? artist.getName() : MediaStore.UNKNOWN_STRING);
        v.put(Media.ALBUM, hasAlbum ? album.getName() : MediaStore.UNKNOWN_STRING);
        v.put(Media.DURATION, StandInServer.wavDurationMillis(f));
        v.put(Media.DATA, f.getAbsolutePath());
        v.put(Media.DISPLAY_NAME, f.getName());
        v.put(Media.DATE_ADDED, added);
        v.put(Media.DATE_MODIFIED, f.lastModified() / 1000);
        v.put(Media.IS_MUSIC, 1);
        return v;
    }
}
