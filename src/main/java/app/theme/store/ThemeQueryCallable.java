/*
 * Runs one prepared Room query against the DAO's database and turns its rows into ThemeModel
 * objects. Each ThemeModel carries up to five nested models, read from column groups with the
 * prefixes wallpaper_, zipper_, row_, lock_ and sound_. The query is issued before the kind is
 * looked at. Kind 0 then maps every row into a list, and any other kind maps only the first row or
 * yields null. The cursor is closed in a finally block on every path that reaches the switch,
 * while the statement is released at different points depending on the kind.
 */
package app.theme.store;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.example.app.data.AppDatabase_Impl;
import com.example.app.data.model.MivoNexModel;
import com.example.app.data.model.RowModel;
import com.example.app.data.model.SoundModel;
import com.example.app.data.model.ThemeModel;
import com.example.app.data.model.WallpaperModel;
import com.example.app.data.model.ZipperModel;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ThemeQueryCallable implements Callable {
    /**
     * Kind 0 does not release this inside call. The other kinds release it in their finally block,
     * which hands it back to Room's shared query pool.
     */
    public final RoomSQLiteQuery statement;
    /**
     * Supplies the database the query runs on.
     */
    public final ThemeDao dao;
    /**
     * Selects the mapping: 0 for all rows as a list, any other value for the first row only.
     */
    public final int kind;

    public ThemeQueryCallable(ThemeDao dao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Returns an ArrayList of ThemeModel for kind 0, and a single ThemeModel or null otherwise. A
     * missing column makes getColumnIndexOrThrow throw IllegalArgumentException, and the cursor is
     * still closed on the way out.
     */
    @Override
    public final Object call() {
        // The cast requires the DAO's database to be AppDatabase_Impl; any other RoomDatabase
        // fails here with ClassCastException.
        AppDatabase_Impl database = (AppDatabase_Impl) this.dao.database;
        // The query runs here, once, before the switch, with no cancellation signal passed.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        // The three branches share the same column lookups and row mapping and differ only in how
        // many rows they read and when the statement is released.
        switch (this.kind) {
            case 0: {
                try {
                    // Column positions are looked up once by name before any row is read, so the
                    // mapping depends on the column names the query returns, not on their order.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int wallpaperIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaperId");
                    int zipperIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipperId");
                    int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int mivoNexIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mivoNexId");
                    int soundIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "soundId");
                    int lastUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
                    // The embedded wallpaper columns carry the wallpaper_ prefix, which keeps its
                    // id apart from the theme's own id and wallpaperId columns.
                    int wallpaperModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_id");
                    int wallpaperUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_url");
                    int wallpaperBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_background");
                    int wallpaperPreviewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_preview");
                    int wallpaperCategoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_categoryId");
                    int wallpaperIsTrendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isTrending");
                    int wallpaperIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isLock");
                    // The zipper_, row_, lock_ and sound_ groups follow the same prefix scheme,
                    // one group per nested model.
                    int zipperModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_id");
                    int zipperUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_url");
                    int zipperThumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_thumbnail");
                    int zipperIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_isLock");
                    int rowModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
                    int rowUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_url");
                    int rowThumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_thumbnail");
                    int rowIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_isLock");
                    // The lock_ columns fill the MivoNexModel built further down.
                    int lockModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock_id");
                    int lockUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock_url");
                    int lockIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock_isLock");
                    int soundModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_id");
                    int soundNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_name");
                    int soundSoundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_sound");
                    int soundThumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_thumbnail");
                    int soundIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_isLock");
                    // Sized to the row count up front; an empty result gives an empty list, never
                    // null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits every row once,
                    // in cursor order.
                    while (cursor.moveToNext()) {
                        // The four required keys are read with getInt directly, with no null
                        // check, unlike mivoNexId and soundId.
                        int id = cursor.getInt(idIndex);
                        int wallpaperId = cursor.getInt(wallpaperIdIndex);
                        int zipperId = cursor.getInt(zipperIdIndex);
                        int rowId = cursor.getInt(rowIdIndex);
                        // mivoNexId and soundId are the only nullable keys. A NULL column
                        // gives a null Integer instead of a number.
                        Integer mivoNexId = cursor.isNull(mivoNexIdIndex) ? null : cursor.getInt(mivoNexIdIndex);
                        Integer soundId = cursor.isNull(soundIdIndex) ? null : cursor.getInt(soundIdIndex);
                        // lastUpdateTime is read as a long, so values beyond the int range are
                        // kept intact.
                        long lastUpdateTime = cursor.getLong(lastUpdateTimeIndex);
                        WallpaperModel wallpaper = null;
                        // A nested model is built when at least one of its columns is non-null,
                        // and left null only when all of them are NULL. For example, a row whose
                        // seven wallpaper columns are all NULL gets wallpaper == null, while a row
                        // with only wallpaper_url set still gets a WallpaperModel.
                        if (!cursor.isNull(wallpaperModelIdIndex) || !cursor.isNull(wallpaperUrlIndex) || !cursor.isNull(wallpaperBackgroundIndex) || !cursor.isNull(wallpaperPreviewIndex) || !cursor.isNull(wallpaperCategoryIdIndex) || !cursor.isNull(wallpaperIsTrendingIndex) || !cursor.isNull(wallpaperIsLockIndex)) {
                            int wallpaperModelId = cursor.getInt(wallpaperModelIdIndex);
                            String wallpaperUrl = cursor.getString(wallpaperUrlIndex);
                            String wallpaperBackground = cursor.getString(wallpaperBackgroundIndex);
                            String wallpaperPreview = cursor.getString(wallpaperPreviewIndex);
                            int wallpaperCategoryId = cursor.getInt(wallpaperCategoryIdIndex);
                            // Flags are stored as integers. Any non-zero value reads as true, so 1
                            // and 2 both give true and only 0 gives false.
                            boolean wallpaperIsTrending = cursor.getInt(wallpaperIsTrendingIndex) != 0;
                            boolean wallpaperIsLock = cursor.getInt(wallpaperIsLockIndex) != 0;
                            wallpaper = new WallpaperModel(wallpaperModelId, wallpaperUrl, wallpaperBackground, wallpaperPreview, wallpaperCategoryId, wallpaperIsTrending, wallpaperIsLock);
                        }
                        // Same all-NULL rule over the four zipper_ columns.
                        ZipperModel zipper = null;
                        if (!cursor.isNull(zipperModelIdIndex) || !cursor.isNull(zipperUrlIndex) || !cursor.isNull(zipperThumbnailIndex) || !cursor.isNull(zipperIsLockIndex)) {
                            int zipperModelId = cursor.getInt(zipperModelIdIndex);
                            String zipperUrl = cursor.getString(zipperUrlIndex);
                            String zipperThumbnail = cursor.getString(zipperThumbnailIndex);
                            // Here the flag is kept as an int and compared with 0 at the
                            // constructor call, which gives the same boolean the single-row
                            // branches compute earlier.
                            int zipperIsLock = cursor.getInt(zipperIsLockIndex);
                            zipper = new ZipperModel(zipperModelId, zipperUrl, zipperThumbnail, zipperIsLock != 0);
                        }
                        // Same all-NULL rule over the four row_ columns.
                        RowModel row = null;
                        if (!cursor.isNull(rowModelIdIndex) || !cursor.isNull(rowUrlIndex) || !cursor.isNull(rowThumbnailIndex) || !cursor.isNull(rowIsLockIndex)) {
                            int rowModelId = cursor.getInt(rowModelIdIndex);
                            String rowUrl = cursor.getString(rowUrlIndex);
                            String rowThumbnail = cursor.getString(rowThumbnailIndex);
                            int rowIsLock = cursor.getInt(rowIsLockIndex);
                            row = new RowModel(rowModelId, rowUrl, rowThumbnail, rowIsLock != 0);
                        }
                        MivoNexModel mivoNex = null;
                        // The lock_ group has only three columns, so three values decide whether
                        // mivoNex is built.
                        if (!cursor.isNull(lockModelIdIndex) || !cursor.isNull(lockUrlIndex) || !cursor.isNull(lockIsLockIndex)) {
                            int lockModelId = cursor.getInt(lockModelIdIndex);
                            String lockUrl = cursor.getString(lockUrlIndex);
                            int lockIsLock = cursor.getInt(lockIsLockIndex);
                            mivoNex = new MivoNexModel(lockModelId, lockUrl, lockIsLock != 0);
                        }
                        SoundModel sound = null;
                        // sound stays null only when all five sound_ columns are NULL.
                        if (!cursor.isNull(soundModelIdIndex) || !cursor.isNull(soundNameIndex) || !cursor.isNull(soundSoundIndex) || !cursor.isNull(soundThumbnailIndex) || !cursor.isNull(soundIsLockIndex)) {
                            int soundModelId = cursor.getInt(soundModelIdIndex);
                            String soundName = cursor.getString(soundNameIndex);
                            String soundSound = cursor.getString(soundSoundIndex);
                            String soundThumbnail = cursor.getString(soundThumbnailIndex);
                            int soundIsLock = cursor.getInt(soundIsLockIndex);
                            sound = new SoundModel(soundModelId, soundName, soundSound, soundThumbnail, soundIsLock != 0);
                        }
                        // The id keys and the nested models are filled from separate columns.
                        // mivoNexId can therefore be set while mivoNex is null if every lock_
                        // column is NULL, and the same holds for soundId and sound.
                        ThemeModel theme = new ThemeModel(id, wallpaperId, zipperId, rowId, mivoNexId, soundId, lastUpdateTime, wallpaper, zipper, row, mivoNex, sound);
                        // Rows are appended in cursor order, so the list keeps whatever ordering
                        // the query applies.
                        list.add(theme);
                    }
                    // Returned from inside try, so the finally block closes the cursor after the
                    // list is complete but before the caller receives it.
                    return list;
                } finally {
                    // Unlike the other kinds, only the cursor is closed here and the statement is
                    // not released.
                    cursor.close();
                }
            }
            // Single-row lookup: the same column mapping as kind 0, applied to at most one row.
            case 1: {
                try {
                    ThemeModel theme;
                    // A missing column throws here; the finally block still closes the cursor and
                    // releases the statement.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int wallpaperIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaperId");
                    int zipperIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipperId");
                    int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int mivoNexIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mivoNexId");
                    int soundIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "soundId");
                    int lastUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
                    int wallpaperModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_id");
                    int wallpaperUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_url");
                    int wallpaperBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_background");
                    int wallpaperPreviewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_preview");
                    int wallpaperCategoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_categoryId");
                    int wallpaperIsTrendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isTrending");
                    int wallpaperIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isLock");
                    int zipperModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_id");
                    int zipperUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_url");
                    int zipperThumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_thumbnail");
                    int zipperIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_isLock");
                    int rowModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
                    int rowUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_url");
                    int rowThumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_thumbnail");
                    int rowIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_isLock");
                    int lockModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock_id");
                    int lockUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock_url");
                    int lockIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock_isLock");
                    int soundModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_id");
                    int soundNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_name");
                    int soundSoundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_sound");
                    int soundThumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_thumbnail");
                    int soundIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_isLock");
                    // moveToFirst fails on an empty result, which yields null; rows after the
                    // first are never read.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        int wallpaperId = cursor.getInt(wallpaperIdIndex);
                        int zipperId = cursor.getInt(zipperIdIndex);
                        int rowId = cursor.getInt(rowIdIndex);
                        // The two nullable keys come back as null Integers for NULL columns, as in
                        // the list branch.
                        Integer mivoNexId = cursor.isNull(mivoNexIdIndex) ? null : cursor.getInt(mivoNexIdIndex);
                        Integer soundId = cursor.isNull(soundIdIndex) ? null : cursor.getInt(soundIdIndex);
                        long lastUpdateTime = cursor.getLong(lastUpdateTimeIndex);
                        WallpaperModel wallpaper = null;
                        // Nested models use the same all-NULL rule as in the list branch.
                        if (!cursor.isNull(wallpaperModelIdIndex) || !cursor.isNull(wallpaperUrlIndex) || !cursor.isNull(wallpaperBackgroundIndex) || !cursor.isNull(wallpaperPreviewIndex) || !cursor.isNull(wallpaperCategoryIdIndex) || !cursor.isNull(wallpaperIsTrendingIndex) || !cursor.isNull(wallpaperIsLockIndex)) {
                            int wallpaperModelId = cursor.getInt(wallpaperModelIdIndex);
                            String wallpaperUrl = cursor.getString(wallpaperUrlIndex);
                            String wallpaperBackground = cursor.getString(wallpaperBackgroundIndex);
                            String wallpaperPreview = cursor.getString(wallpaperPreviewIndex);
                            int wallpaperCategoryId = cursor.getInt(wallpaperCategoryIdIndex);
                            boolean wallpaperIsTrending = cursor.getInt(wallpaperIsTrendingIndex) != 0;
                            boolean wallpaperIsLock = cursor.getInt(wallpaperIsLockIndex) != 0;
                            wallpaper = new WallpaperModel(wallpaperModelId, wallpaperUrl, wallpaperBackground, wallpaperPreview, wallpaperCategoryId, wallpaperIsTrending, wallpaperIsLock);
                        }
                        ZipperModel zipper = null;
                        if (!cursor.isNull(zipperModelIdIndex) || !cursor.isNull(zipperUrlIndex) || !cursor.isNull(zipperThumbnailIndex) || !cursor.isNull(zipperIsLockIndex)) {
                            int zipperModelId = cursor.getInt(zipperModelIdIndex);
                            String zipperUrl = cursor.getString(zipperUrlIndex);
                            String zipperThumbnail = cursor.getString(zipperThumbnailIndex);
                            // The flag is converted to a boolean before the constructor call; 0
                            // gives false, and any other value gives true.
                            boolean zipperIsLock = cursor.getInt(zipperIsLockIndex) != 0;
                            zipper = new ZipperModel(zipperModelId, zipperUrl, zipperThumbnail, zipperIsLock);
                        }
                        RowModel row = null;
                        if (!cursor.isNull(rowModelIdIndex) || !cursor.isNull(rowUrlIndex) || !cursor.isNull(rowThumbnailIndex) || !cursor.isNull(rowIsLockIndex)) {
                            int rowModelId = cursor.getInt(rowModelIdIndex);
                            String rowUrl = cursor.getString(rowUrlIndex);
                            String rowThumbnail = cursor.getString(rowThumbnailIndex);
                            boolean rowIsLock = cursor.getInt(rowIsLockIndex) != 0;
                            row = new RowModel(rowModelId, rowUrl, rowThumbnail, rowIsLock);
                        }
                        MivoNexModel mivoNex = null;
                        if (!cursor.isNull(lockModelIdIndex) || !cursor.isNull(lockUrlIndex) || !cursor.isNull(lockIsLockIndex)) {
                            int lockModelId = cursor.getInt(lockModelIdIndex);
                            String lockUrl = cursor.getString(lockUrlIndex);
                            boolean lockIsLock = cursor.getInt(lockIsLockIndex) != 0;
                            mivoNex = new MivoNexModel(lockModelId, lockUrl, lockIsLock);
                        }
                        SoundModel sound = null;
                        if (!cursor.isNull(soundModelIdIndex) || !cursor.isNull(soundNameIndex) || !cursor.isNull(soundSoundIndex) || !cursor.isNull(soundThumbnailIndex) || !cursor.isNull(soundIsLockIndex)) {
                            int soundModelId = cursor.getInt(soundModelIdIndex);
                            String soundName = cursor.getString(soundNameIndex);
                            String soundSound = cursor.getString(soundSoundIndex);
                            String soundThumbnail = cursor.getString(soundThumbnailIndex);
                            boolean soundIsLock = cursor.getInt(soundIsLockIndex) != 0;
                            sound = new SoundModel(soundModelId, soundName, soundSound, soundThumbnail, soundIsLock);
                        }
                        // The single theme is built only from the first row.
                        theme = new ThemeModel(id, wallpaperId, zipperId, rowId, mivoNexId, soundId, lastUpdateTime, wallpaper, zipper, row, mivoNex, sound);
                    } else {
                        // No matching row: the caller receives null rather than an exception.
                        theme = null;
                    }
                    // Returned from inside try, so the cursor and statement are let go before the
                    // caller gets the theme.
                    return theme;
                } finally {
                    // The cursor is closed before the statement is released, on both the normal
                    // path and the exception path.
                    cursor.close();
                    // Released after a single read; finalize does not release it again for this
                    // kind.
                    statement.release();
                }
            }
            // Every kind other than 0 and 1 lands here and runs the same single-row mapping as
            // kind 1, releasing the statement the same way.
            default: {
                try {
                    ThemeModel theme;
                    // As in kind 1, a missing column throws before any row is read, and the
                    // finally block below still runs.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int wallpaperIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaperId");
                    int zipperIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipperId");
                    int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int mivoNexIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mivoNexId");
                    int soundIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "soundId");
                    int lastUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
                    int wallpaperModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_id");
                    int wallpaperUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_url");
                    int wallpaperBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_background");
                    int wallpaperPreviewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_preview");
                    int wallpaperCategoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_categoryId");
                    int wallpaperIsTrendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isTrending");
                    int wallpaperIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isLock");
                    int zipperModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_id");
                    int zipperUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_url");
                    int zipperThumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_thumbnail");
                    int zipperIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_isLock");
                    int rowModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
                    int rowUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_url");
                    int rowThumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_thumbnail");
                    int rowIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_isLock");
                    int lockModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock_id");
                    int lockUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock_url");
                    int lockIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock_isLock");
                    int soundModelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_id");
                    int soundNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_name");
                    int soundSoundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_sound");
                    int soundThumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_thumbnail");
                    int soundIsLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound_isLock");
                    // Only the first row is mapped; with three result rows, the second and third
                    // are skipped.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        int wallpaperId = cursor.getInt(wallpaperIdIndex);
                        int zipperId = cursor.getInt(zipperIdIndex);
                        int rowId = cursor.getInt(rowIdIndex);
                        Integer mivoNexId = cursor.isNull(mivoNexIdIndex) ? null : cursor.getInt(mivoNexIdIndex);
                        Integer soundId = cursor.isNull(soundIdIndex) ? null : cursor.getInt(soundIdIndex);
                        long lastUpdateTime = cursor.getLong(lastUpdateTimeIndex);
                        WallpaperModel wallpaper = null;
                        if (!cursor.isNull(wallpaperModelIdIndex) || !cursor.isNull(wallpaperUrlIndex) || !cursor.isNull(wallpaperBackgroundIndex) || !cursor.isNull(wallpaperPreviewIndex) || !cursor.isNull(wallpaperCategoryIdIndex) || !cursor.isNull(wallpaperIsTrendingIndex) || !cursor.isNull(wallpaperIsLockIndex)) {
                            int wallpaperModelId = cursor.getInt(wallpaperModelIdIndex);
                            String wallpaperUrl = cursor.getString(wallpaperUrlIndex);
                            String wallpaperBackground = cursor.getString(wallpaperBackgroundIndex);
                            String wallpaperPreview = cursor.getString(wallpaperPreviewIndex);
                            int wallpaperCategoryId = cursor.getInt(wallpaperCategoryIdIndex);
                            boolean wallpaperIsTrending = cursor.getInt(wallpaperIsTrendingIndex) != 0;
                            boolean wallpaperIsLock = cursor.getInt(wallpaperIsLockIndex) != 0;
                            wallpaper = new WallpaperModel(wallpaperModelId, wallpaperUrl, wallpaperBackground, wallpaperPreview, wallpaperCategoryId, wallpaperIsTrending, wallpaperIsLock);
                        }
                        ZipperModel zipper = null;
                        if (!cursor.isNull(zipperModelIdIndex) || !cursor.isNull(zipperUrlIndex) || !cursor.isNull(zipperThumbnailIndex) || !cursor.isNull(zipperIsLockIndex)) {
                            int zipperModelId = cursor.getInt(zipperModelIdIndex);
                            String zipperUrl = cursor.getString(zipperUrlIndex);
                            String zipperThumbnail = cursor.getString(zipperThumbnailIndex);
                            boolean zipperIsLock = cursor.getInt(zipperIsLockIndex) != 0;
                            zipper = new ZipperModel(zipperModelId, zipperUrl, zipperThumbnail, zipperIsLock);
                        }
                        RowModel row = null;
                        if (!cursor.isNull(rowModelIdIndex) || !cursor.isNull(rowUrlIndex) || !cursor.isNull(rowThumbnailIndex) || !cursor.isNull(rowIsLockIndex)) {
                            int rowModelId = cursor.getInt(rowModelIdIndex);
                            String rowUrl = cursor.getString(rowUrlIndex);
                            String rowThumbnail = cursor.getString(rowThumbnailIndex);
                            boolean rowIsLock = cursor.getInt(rowIsLockIndex) != 0;
                            row = new RowModel(rowModelId, rowUrl, rowThumbnail, rowIsLock);
                        }
                        MivoNexModel mivoNex = null;
                        if (!cursor.isNull(lockModelIdIndex) || !cursor.isNull(lockUrlIndex) || !cursor.isNull(lockIsLockIndex)) {
                            int lockModelId = cursor.getInt(lockModelIdIndex);
                            String lockUrl = cursor.getString(lockUrlIndex);
                            boolean lockIsLock = cursor.getInt(lockIsLockIndex) != 0;
                            mivoNex = new MivoNexModel(lockModelId, lockUrl, lockIsLock);
                        }
                        SoundModel sound = null;
                        if (!cursor.isNull(soundModelIdIndex) || !cursor.isNull(soundNameIndex) || !cursor.isNull(soundSoundIndex) || !cursor.isNull(soundThumbnailIndex) || !cursor.isNull(soundIsLockIndex)) {
                            int soundModelId = cursor.getInt(soundModelIdIndex);
                            String soundName = cursor.getString(soundNameIndex);
                            String soundSound = cursor.getString(soundSoundIndex);
                            String soundThumbnail = cursor.getString(soundThumbnailIndex);
                            boolean soundIsLock = cursor.getInt(soundIsLockIndex) != 0;
                            sound = new SoundModel(soundModelId, soundName, soundSound, soundThumbnail, soundIsLock);
                        }
                        // mivoNexId and soundId may be null here, so ThemeModel receives them as
                        // Integer objects, not ints.
                        theme = new ThemeModel(id, wallpaperId, zipperId, rowId, mivoNexId, soundId, lastUpdateTime, wallpaper, zipper, row, mivoNex, sound);
                    } else {
                        // An empty result maps to null, as in kind 1.
                        theme = null;
                    }
                    return theme;
                } finally {
                    // The cursor is closed first, even if mapping threw part way through a row.
                    cursor.close();
                    // The statement is returned to Room's pool here and is not released again in
                    // finalize.
                    statement.release();
                }
            }
        }
    }

    /**
     * Runs when the garbage collector reclaims this callable, at no fixed time. Only kind 0 has
     * work to do here.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0: {
                // The list query keeps its statement until this callable is collected
                this.statement.release();
                break;
            }
            default: {
                // For the other kinds the statement was already released in call, so only the
                // superclass hook runs.
                super.finalize();
                break;
            }
        }
    }
}
