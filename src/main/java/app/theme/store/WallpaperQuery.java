/*
 * Maps the rows of a wallpapers query into WallpaperModel objects, either one object or a whole
 * list depending on the kind it was built with. The kind also decides when the statement is freed.
 * A single-row run releases it itself. A list run leaves it alive for repeated calls and releases
 * it only when the object is finalized.
 */
package app.theme.store;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.example.app.data.model.WallpaperModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one wallpaper query. Kind 0 maps only the first row and yields null when there is none;
 * any other kind maps every row to a list and keeps its statement for the flow that re-runs it.
 */
public final class WallpaperQuery implements Callable {
    public final WallpaperDao dao;
    public final RoomSQLiteQuery statement;
    public final int kind;

    public WallpaperQuery(WallpaperDao dao, RoomSQLiteQuery statement, int kind) {
        this.dao = dao;
        this.statement = statement;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // No cancellation signal is passed, so once started the query runs to completion.
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException when the result lacks that column.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int backgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background");
            int previewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preview");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int isTrendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTrending");
            int isLockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLock");
            ArrayList<WallpaperModel> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Integer flags map to booleans: any nonzero value is true.
                list.add(new WallpaperModel(cursor.getInt(idIndex), cursor.getString(urlIndex), cursor.getString(backgroundIndex),
                        cursor.getString(previewIndex), cursor.getInt(categoryIdIndex), cursor.getInt(isTrendingIndex) != 0,
                        cursor.getInt(isLockIndex) != 0));
                if (this.kind == 0) {
                    return list.get(0);
                }
            }
            // Reached when no row came back, or for a list kind after the last row; an empty
            // result gives null for kind 0 and an empty list otherwise.
            return this.kind == 0 ? null : list;
        } finally {
            cursor.close();
            if (this.kind == 0) {
                this.statement.release();
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        if (this.kind != 0) {
            this.statement.release();
        }
        super.finalize();
    }
}
