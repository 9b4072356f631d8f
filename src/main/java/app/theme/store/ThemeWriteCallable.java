package app.theme.store;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import kotlin.Unit;

import com.example.app.data.AppDatabase_Impl;
import com.example.app.data.model.ThemeModel;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs one theme write inside a transaction. Kind 0 goes through the insert adapter. Any other
 * kind binds the theme to a statement taken from the upsert adapter and executes it.
 */
public final class ThemeWriteCallable implements Callable {
    public final ThemeModel theme;
    public final ThemeDao database;
    public final int kind;

    public ThemeWriteCallable(ThemeDao database, ThemeModel theme, int kind) {
        this.kind = kind;
        this.database = database;
        this.theme = theme;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ThemeDao diSettings = this.database;
                RoomDatabase bSettings = (AppDatabase_Impl) diSettings.database;
                bSettings.beginTransaction();
                try {
                    EntityInsertionAdapter dao = (EntityInsertionAdapter) diSettings.insertAdapter;
                    ThemeModel theme = this.theme;
                    dao.insert(theme);
                    // Reached only when the write did not throw. Otherwise endTransaction runs
                    // without it and nothing is committed.
                    bSettings.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    bSettings.endTransaction();
                }
            }
            default: {
                ThemeDao diSettings = this.database;
                RoomDatabase bSettings = (AppDatabase_Impl) diSettings.database;
                bSettings.beginTransaction();
                try {
                    ThemeUpsertHelper helper = (ThemeUpsertHelper) diSettings.upsertAdapter;
                    ThemeModel theme = this.theme;
                    SupportSQLiteStatement connection = helper.acquire();
                    try {
                        helper.bind(connection, theme);
                        connection.executeUpdateDelete();
                    } finally {
                        // The statement is handed back before the transaction ends, even when
                        // binding or executing throws.
                        helper.release(connection);
                    }
                    bSettings.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    bSettings.endTransaction();
                }
            }
        }
    }
}
