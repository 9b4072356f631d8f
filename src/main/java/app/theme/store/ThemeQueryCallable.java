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

/**
 * Runs one theme query on the calling thread. Kind 0 maps every row to a list of ThemeModel. Any
 * other kind maps only the first row and yields null when there is none.
 */
public final class ThemeQueryCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final ThemeDao database;
    public final int kind;

    public ThemeQueryCallable(ThemeDao database, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        AppDatabase_Impl impl = (AppDatabase_Impl) this.database.database;
        RoomSQLiteQuery statement = this.statement;
        // The cursor is opened before the switch, so each branch's finally closes it even when a
        // column lookup or a row read throws.
        Cursor cursor = DBUtil.query(impl, statement, false, null);
        switch (this.kind) {
            case 0: {
                try {
                    // Column indexes are looked up by name once, before any row is read. The order
                    // of columns in the query therefore does not matter, as long as every aliased
                    // name is present.
                    int index1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int index2 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaperId");
                    int index3 = CursorUtil.getColumnIndexOrThrow(cursor, "zipperId");
                    int index4 = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int index5 = CursorUtil.getColumnIndexOrThrow(cursor, "mivoNexId");
                    int index6 = CursorUtil.getColumnIndexOrThrow(cursor, "soundId");
                    int index7 = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
                    int index8 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_id");
                    int index9 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_url");
                    int index10 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_background");
                    int index11 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_preview");
                    int index12 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_categoryId");
                    int index13 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isTrending");
                    int index14 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isLock");
                    int index15 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_id");
                    int index16 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_url");
                    int index17 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_thumbnail");
                    int index18 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_isLock");
                    int index19 = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
                    int index20 = CursorUtil.getColumnIndexOrThrow(cursor, "row_url");
                    int index21 = CursorUtil.getColumnIndexOrThrow(cursor, "row_thumbnail");
                    int index22 = CursorUtil.getColumnIndexOrThrow(cursor, "row_isLock");
                    int index23 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_id");
                    int index24 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_url");
                    int index25 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_isLock");
                    int index26 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_id");
                    int index27 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_name");
                    int index28 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_sound");
                    int index29 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_thumbnail");
                    int index30 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_isLock");
                    // Sized from the row count so adding every row never grows the list. An empty
                    // cursor gives an empty list, never null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // These four ids and lastUpdateTime are read without a null check.
                        int value1 = cursor.getInt(index1);
                        int value2 = cursor.getInt(index2);
                        int value3 = cursor.getInt(index3);
                        int value4 = cursor.getInt(index4);
                        // mivoNexId and soundId are the only nullable keys. A NULL column
                        // gives a null Integer instead of a number.
                        Integer value5 = cursor.isNull(index5) ? null : cursor.getInt(index5);
                        Integer value6 = cursor.isNull(index6) ? null : cursor.getInt(index6);
                        long value7 = cursor.getLong(index7);
                        WallpaperModel model = null;
                        // The wallpaper is built only when at least one of its seven columns is
                        // non-null. A row with all of them NULL gets a null wallpaper instead of
                        // an object with empty fields.
                        if (!cursor.isNull(index8) || !cursor.isNull(index9) || !cursor.isNull(index10) || !cursor.isNull(index11) || !cursor.isNull(index12) || !cursor.isNull(index13) || !cursor.isNull(index14)) {
                            int value31 = cursor.getInt(index8);
                            String value32 = cursor.getString(index9);
                            String value33 = cursor.getString(index10);
                            String value34 = cursor.getString(index11);
                            int value35 = cursor.getInt(index12);
                            // Flags are stored as integers and any non-zero value is true. So 1
                            // and 2 both read as true, and 0 reads as false.
                            boolean value36 = cursor.getInt(index13) != 0;
                            boolean value37 = cursor.getInt(index14) != 0;
                            model = new WallpaperModel(value31, value32, value33, value34, value35, value36, value37);
                        }
                        ZipperModel model2 = null;
                        // Same rule for the zipper: one non-null column among its four is enough
                        // to create the model.
                        if (!cursor.isNull(index15) || !cursor.isNull(index16) || !cursor.isNull(index17) || !cursor.isNull(index18)) {
                            int value38 = cursor.getInt(index15);
                            String value39 = cursor.getString(index16);
                            String value40 = cursor.getString(index17);
                            int value41 = cursor.getInt(index18);
                            model2 = new ZipperModel(value38, value39, value40, value41 != 0);
                        }
                        RowModel model3 = null;
                        // Same rule for the row model over its four columns.
                        if (!cursor.isNull(index19) || !cursor.isNull(index20) || !cursor.isNull(index21) || !cursor.isNull(index22)) {
                            int value42 = cursor.getInt(index19);
                            String value43 = cursor.getString(index20);
                            String value44 = cursor.getString(index21);
                            int value45 = cursor.getInt(index22);
                            model3 = new RowModel(value42, value43, value44, value45 != 0);
                        }
                        MivoNexModel model4 = null;
                        // The lock background has only three columns, and one non-null column
                        // among them is enough to build it.
                        if (!cursor.isNull(index23) || !cursor.isNull(index24) || !cursor.isNull(index25)) {
                            int value46 = cursor.getInt(index23);
                            String value47 = cursor.getString(index24);
                            int value48 = cursor.getInt(index25);
                            model4 = new MivoNexModel(value46, value47, value48 != 0);
                        }
                        SoundModel model5 = null;
                        // The sound model stays null only when all five of its columns are NULL.
                        if (!cursor.isNull(index26) || !cursor.isNull(index27) || !cursor.isNull(index28) || !cursor.isNull(index29) || !cursor.isNull(index30)) {
                            int value49 = cursor.getInt(index26);
                            String value50 = cursor.getString(index27);
                            String value51 = cursor.getString(index28);
                            String value52 = cursor.getString(index29);
                            int value53 = cursor.getInt(index30);
                            model5 = new SoundModel(value49, value50, value51, value52, value53 != 0);
                        }
                        // The nullable keys and nested models are passed as read, so an absent
                        // joined part leaves a null field rather than failing the row.
                        ThemeModel item = new ThemeModel(value1, value2, value3, value4, value5, value6, value7, model, model2, model3, model4, model5);
                        list.add(item);
                    }
                    return list;
                } finally {
                    // Only the cursor is closed here, because the statement is still needed after
                    // this call.
                    cursor.close();
                }
            }
            case 1: {
                try {
                    ThemeModel model6;
                    int i = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int i1 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaperId");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "zipperId");
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "mivoNexId");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "soundId");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_id");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_url");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_background");
                    int i10 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_preview");
                    int i11 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_categoryId");
                    int i12 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isTrending");
                    int i13 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isLock");
                    int i14 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_id");
                    int i15 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_url");
                    int i16 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_thumbnail");
                    int i17 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_isLock");
                    int i18 = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
                    int i19 = CursorUtil.getColumnIndexOrThrow(cursor, "row_url");
                    int i20 = CursorUtil.getColumnIndexOrThrow(cursor, "row_thumbnail");
                    int i21 = CursorUtil.getColumnIndexOrThrow(cursor, "row_isLock");
                    int i22 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_id");
                    int i23 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_url");
                    int i24 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_isLock");
                    int i25 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_id");
                    int i26 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_name");
                    int i27 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_sound");
                    int i28 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_thumbnail");
                    int i29 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_isLock");
                    // Only the first row is read and any further rows are ignored. An empty result
                    // gives null rather than throwing.
                    if (cursor.moveToFirst()) {
                        int value54 = cursor.getInt(i);
                        int value55 = cursor.getInt(i1);
                        int value56 = cursor.getInt(i2);
                        int value57 = cursor.getInt(i3);
                        // As in the list branch, a NULL key yields null while the other ids are
                        // read directly.
                        Integer value58 = cursor.isNull(i4) ? null : cursor.getInt(i4);
                        Integer value59 = cursor.isNull(i5) ? null : cursor.getInt(i5);
                        long value60 = cursor.getLong(i6);
                        WallpaperModel model = null;
                        // Each nested model exists only when one of its own columns is non-null,
                        // so a theme can carry some parts and lack others.
                        if (!cursor.isNull(i7) || !cursor.isNull(i8) || !cursor.isNull(i9) || !cursor.isNull(i10) || !cursor.isNull(i11) || !cursor.isNull(i12) || !cursor.isNull(i13)) {
                            int value10 = cursor.getInt(i7);
                            String value11 = cursor.getString(i8);
                            String value12 = cursor.getString(i9);
                            String value13 = cursor.getString(i10);
                            int value14 = cursor.getInt(i11);
                            boolean value15 = cursor.getInt(i12) != 0;
                            boolean value16 = cursor.getInt(i13) != 0;
                            model = new WallpaperModel(value10, value11, value12, value13, value14, value15, value16);
                        }
                        ZipperModel model2 = null;
                        if (!cursor.isNull(i14) || !cursor.isNull(i15) || !cursor.isNull(i16) || !cursor.isNull(i17)) {
                            int value17 = cursor.getInt(i14);
                            String value18 = cursor.getString(i15);
                            String value19 = cursor.getString(i16);
                            // Any non-zero stored value reads as true.
                            boolean value20 = cursor.getInt(i17) != 0;
                            model2 = new ZipperModel(value17, value18, value19, value20);
                        }
                        RowModel model3 = null;
                        if (!cursor.isNull(i18) || !cursor.isNull(i19) || !cursor.isNull(i20) || !cursor.isNull(i21)) {
                            int value21 = cursor.getInt(i18);
                            String value22 = cursor.getString(i19);
                            String value23 = cursor.getString(i20);
                            boolean value24 = cursor.getInt(i21) != 0;
                            model3 = new RowModel(value21, value22, value23, value24);
                        }
                        MivoNexModel model4 = null;
                        if (!cursor.isNull(i22) || !cursor.isNull(i23) || !cursor.isNull(i24)) {
                            int value25 = cursor.getInt(i22);
                            String value26 = cursor.getString(i23);
                            boolean value27 = cursor.getInt(i24) != 0;
                            model4 = new MivoNexModel(value25, value26, value27);
                        }
                        SoundModel model5 = null;
                        if (!cursor.isNull(i25) || !cursor.isNull(i26) || !cursor.isNull(i27) || !cursor.isNull(i28) || !cursor.isNull(i29)) {
                            int value28 = cursor.getInt(i25);
                            String value29 = cursor.getString(i26);
                            String value30 = cursor.getString(i27);
                            String value31 = cursor.getString(i28);
                            boolean value32 = cursor.getInt(i29) != 0;
                            model5 = new SoundModel(value28, value29, value30, value31, value32);
                        }
                        // The constructor takes the seven scalar values first and then the five
                        // nested models, in the same order as the list branch.
                        model6 = new ThemeModel(value54, value55, value56, value57, value58, value59, value60, model, model2, model3, model4, model5);
                    } else {
                        model6 = null;
                    }
                    return model6;
                } finally {
                    // Both the cursor and the statement are given up on every exit from this
                    // branch, including when reading throws.
                    cursor.close();
                    statement.release();
                }
            }
            // Any kind other than 0 and 1 runs the same single-row mapping as kind 1, including
            // releasing the statement in its finally.
            default: {
                try {
                    ThemeModel model7;
                    int i = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int i1 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaperId");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "zipperId");
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "mivoNexId");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "soundId");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_id");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_url");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_background");
                    int i10 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_preview");
                    int i11 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_categoryId");
                    int i12 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isTrending");
                    int i13 = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_isLock");
                    int i14 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_id");
                    int i15 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_url");
                    int i16 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_thumbnail");
                    int i17 = CursorUtil.getColumnIndexOrThrow(cursor, "zipper_isLock");
                    int i18 = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
                    int i19 = CursorUtil.getColumnIndexOrThrow(cursor, "row_url");
                    int i20 = CursorUtil.getColumnIndexOrThrow(cursor, "row_thumbnail");
                    int i21 = CursorUtil.getColumnIndexOrThrow(cursor, "row_isLock");
                    int i22 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_id");
                    int i23 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_url");
                    int i24 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_isLock");
                    int i25 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_id");
                    int i26 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_name");
                    int i27 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_sound");
                    int i28 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_thumbnail");
                    int i29 = CursorUtil.getColumnIndexOrThrow(cursor, "sound_isLock");
                    // When the cursor has no rows, the result is null.
                    if (cursor.moveToFirst()) {
                        int value54 = cursor.getInt(i);
                        int value55 = cursor.getInt(i1);
                        int value56 = cursor.getInt(i2);
                        int value57 = cursor.getInt(i3);
                        Integer value58 = cursor.isNull(i4) ? null : cursor.getInt(i4);
                        Integer value59 = cursor.isNull(i5) ? null : cursor.getInt(i5);
                        long value60 = cursor.getLong(i6);
                        WallpaperModel model = null;
                        if (!cursor.isNull(i7) || !cursor.isNull(i8) || !cursor.isNull(i9) || !cursor.isNull(i10) || !cursor.isNull(i11) || !cursor.isNull(i12) || !cursor.isNull(i13)) {
                            int value10 = cursor.getInt(i7);
                            String value11 = cursor.getString(i8);
                            String value12 = cursor.getString(i9);
                            String value13 = cursor.getString(i10);
                            int value14 = cursor.getInt(i11);
                            boolean value15 = cursor.getInt(i12) != 0;
                            boolean value16 = cursor.getInt(i13) != 0;
                            model = new WallpaperModel(value10, value11, value12, value13, value14, value15, value16);
                        }
                        ZipperModel model2 = null;
                        if (!cursor.isNull(i14) || !cursor.isNull(i15) || !cursor.isNull(i16) || !cursor.isNull(i17)) {
                            int value17 = cursor.getInt(i14);
                            String value18 = cursor.getString(i15);
                            String value19 = cursor.getString(i16);
                            boolean value20 = cursor.getInt(i17) != 0;
                            model2 = new ZipperModel(value17, value18, value19, value20);
                        }
                        RowModel model3 = null;
                        if (!cursor.isNull(i18) || !cursor.isNull(i19) || !cursor.isNull(i20) || !cursor.isNull(i21)) {
                            int value21 = cursor.getInt(i18);
                            String value22 = cursor.getString(i19);
                            String value23 = cursor.getString(i20);
                            boolean value24 = cursor.getInt(i21) != 0;
                            model3 = new RowModel(value21, value22, value23, value24);
                        }
                        MivoNexModel model4 = null;
                        if (!cursor.isNull(i22) || !cursor.isNull(i23) || !cursor.isNull(i24)) {
                            int value25 = cursor.getInt(i22);
                            String value26 = cursor.getString(i23);
                            boolean value27 = cursor.getInt(i24) != 0;
                            model4 = new MivoNexModel(value25, value26, value27);
                        }
                        SoundModel model5 = null;
                        if (!cursor.isNull(i25) || !cursor.isNull(i26) || !cursor.isNull(i27) || !cursor.isNull(i28) || !cursor.isNull(i29)) {
                            int value28 = cursor.getInt(i25);
                            String value29 = cursor.getString(i26);
                            String value30 = cursor.getString(i27);
                            String value31 = cursor.getString(i28);
                            boolean value32 = cursor.getInt(i29) != 0;
                            model5 = new SoundModel(value28, value29, value30, value31, value32);
                        }
                        model7 = new ThemeModel(value54, value55, value56, value57, value58, value59, value60, model, model2, model3, model4, model5);
                    } else {
                        model7 = null;
                    }
                    return model7;
                } finally {
                    // The cursor closes before the statement is released, in the same order as
                    // kind 1.
                    cursor.close();
                    statement.release();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0: {
                // The list query keeps its statement until this callable is collected
                this.statement.release();
                break;
            }
            // These kinds already released their statement when call finished, so only the default
            // finalizer runs.
            default: {
                super.finalize();
                break;
            }
        }
    }
}
