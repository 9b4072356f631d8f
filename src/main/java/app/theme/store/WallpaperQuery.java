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
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int background = CursorUtil.getColumnIndexOrThrow(cursor, "background");
            int preview = CursorUtil.getColumnIndexOrThrow(cursor, "preview");
            int categoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int isTrending = CursorUtil.getColumnIndexOrThrow(cursor, "isTrending");
            int isLock = CursorUtil.getColumnIndexOrThrow(cursor, "isLock");
            ArrayList<WallpaperModel> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new WallpaperModel(cursor.getInt(id), cursor.getString(url), cursor.getString(background),
                        cursor.getString(preview), cursor.getInt(categoryId), cursor.getInt(isTrending) != 0,
                        cursor.getInt(isLock) != 0));
                if (this.kind == 0) {
                    return list.get(0);
                }
            }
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
