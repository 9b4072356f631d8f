package app.theme.store;

import persistence.LocalDatabase;

import unit.UnitResult;

import com.example.app.data.AppDatabase_Impl;
import com.example.app.data.model.ThemeModel;

import db.DatabaseConnection;

import java.util.concurrent.Callable;

/**
 * Runs one theme write inside a transaction. Kind 0 goes through the insert adapter. Any other
 * kind binds the theme to a statement taken from the upsert adapter and executes it.
 */
public final class ThemeWriteCallable implements Callable {
    public final ThemeModel theme;
    public final DaoProvider database;
    public final int kind;

    public ThemeWriteCallable(DaoProvider database, ThemeModel theme, int kind) {
        this.kind = kind;
        this.database = database;
        this.theme = theme;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                DaoProvider diSettings = this.database;
                LocalDatabase bSettings = (AppDatabase_Impl) diSettings.appDatabase;
                bSettings.beginTransaction();
                try {
                    ThemeInsertDao dao = (ThemeInsertDao) diSettings.insertAdapter;
                    ThemeModel theme = this.theme;
                    dao.insert(theme);
                    // Reached only when the write did not throw. Otherwise endTransaction runs
                    // without it and nothing is committed.
                    bSettings.setTransactionSuccessful();
                    return UnitResult.INSTANCE;
                } finally {
                    bSettings.endTransaction();
                }
            }
            default: {
                DaoProvider diSettings = this.database;
                LocalDatabase bSettings = (AppDatabase_Impl) diSettings.appDatabase;
                bSettings.beginTransaction();
                try {
                    ThemeUpsertHelper helper = (ThemeUpsertHelper) diSettings.upsertAdapter;
                    ThemeModel theme = this.theme;
                    DatabaseConnection connection = helper.acquire();
                    try {
                        helper.bind(connection, theme);
                        connection.execute();
                    } finally {
                        // The statement is handed back before the transaction ends, even when
                        // binding or executing throws.
                        helper.release(connection);
                    }
                    bSettings.setTransactionSuccessful();
                    return UnitResult.INSTANCE;
                } finally {
                    bSettings.endTransaction();
                }
            }
        }
    }
}
