/*
 * Performs a single insert or update of one ThemeModel on the thread that calls it, and returns
 * Unit.INSTANCE once the transaction has been marked successful.
 */
package app.theme.store;

import androidx.room.RoomDatabase;

import kotlin.Unit;

import com.example.app.data.AppDatabase_Impl;
import com.example.app.data.model.ThemeModel;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs one theme write inside a transaction. Kind 0 goes through the insert adapter. Any other
 * kind binds the theme to a statement taken from the update adapter and executes it.
 */
public final class ThemeWriteCallable implements Callable {
    public final ThemeModel theme;
    public final ThemeDao dao;
    public final int kind;

    public ThemeWriteCallable(ThemeDao dao, ThemeModel theme, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.theme = theme;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RoomDatabase database = (AppDatabase_Impl) dao.database;
                // If the write throws, setTransactionSuccessful is skipped. endTransaction in the
                // finally block then rolls the write back before the exception propagates.
                database.beginTransaction();
                try {
                    dao.insertAdapter.insert(theme);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                RoomDatabase database = (AppDatabase_Impl) dao.database;
                database.beginTransaction();
                try {
                    ThemeUpdateAdapter adapter = dao.updateAdapter;
                    // The statement is handed back in the inner finally even if binding or
                    // execution fails, so it is released before the transaction ends.
                    SupportSQLiteStatement statement = adapter.acquire();
                    try {
                        adapter.bind(statement, theme);
                        // The count of affected rows is discarded, so updating a theme whose row
                        // is missing still returns normally.
                        statement.executeUpdateDelete();
                    } finally {
                        adapter.release(statement);
                    }
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
