/*
 * Runs one unlock as a Callable. call casts owner to the DAO that kind names, takes its
 * unlockStatement, binds id to the first parameter and runs executeUpdateDelete inside a
 * transaction. Kinds 0 to 3 map to MivoNexDao, RowDao, SoundDao and WallpaperDao. Each branch
 * returns Unit.INSTANCE.
 */
package app.theme.store;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.example.app.data.AppDatabase_Impl;

import java.util.concurrent.Callable;

// Runs one unlock statement bound to a row id; kind picks the table.
public final class UpdateTask implements Callable {
   /**
    * kind selects the owner type and its statement factory. id is the value bound to
    * parameter 1.
    */
   public final int kind;
   public final Object owner;
   /**
    * bindLong widens the int id to long, so every int id binds unchanged.
    */
   public final int id;

   /**
    * Argument order is id, kind, owner, unlike DatabaseTask, which takes kind first.
    */
   public UpdateTask(int id, int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
      this.id = id;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0:
            {
               MivoNexDao dao = (MivoNexDao) this.owner;
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               // unlockStatement is a shared statement; acquire hands out its compiled statement,
               // and the matching release in the outer finally lets the next caller reuse it.
               SharedSQLiteStatement provider = dao.unlockStatement;
               // acquire runs before the try, so if it throws there is nothing to release.
               SupportSQLiteStatement statement = provider.acquire();
               // Parameter indexes are 1-based, so index 1 is the statement's first ?.
               statement.bindLong(1, this.id);
               try {
                  // The transaction wraps the single update; the inner finally ends it and rolls
                  // back if executeUpdateDelete throws.
                  database.beginTransaction();
                  try {
                     // The affected row count is dropped, so an id that matches no row completes
                     // without error.
                     statement.executeUpdateDelete();
                     database.setTransactionSuccessful();
                  } finally {
                     database.endTransaction();
                  }
               } finally {
                  // The statement is released after the transaction has ended, whether it
                  // committed or failed.
                  provider.release(statement);
               }
               return Unit.INSTANCE;
            }
         case 1:
            {
               // Same acquire, bind, transaction and release order as kind 0, on a RowDao.
               RowDao dao = (RowDao) this.owner;
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               SharedSQLiteStatement provider = dao.unlockStatement;
               SupportSQLiteStatement statement = provider.acquire();
               statement.bindLong(1, this.id);
               try {
                  database.beginTransaction();
                  try {
                     statement.executeUpdateDelete();
                     database.setTransactionSuccessful();
                  } finally {
                     database.endTransaction();
                  }
               } finally {
                  provider.release(statement);
               }
               return Unit.INSTANCE;
            }
         case 2:
            {
               // Same steps on a SoundDao.
               SoundDao dao = (SoundDao) this.owner;
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               SharedSQLiteStatement provider = dao.unlockStatement;
               SupportSQLiteStatement statement = provider.acquire();
               statement.bindLong(1, this.id);
               try {
                  database.beginTransaction();
                  try {
                     statement.executeUpdateDelete();
                     database.setTransactionSuccessful();
                  } finally {
                     database.endTransaction();
                  }
               } finally {
                  provider.release(statement);
               }
               return Unit.INSTANCE;
            }
         case 3:
            {
               // Same steps on a WallpaperDao.
               WallpaperDao dao = (WallpaperDao) this.owner;
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               SharedSQLiteStatement provider = dao.unlockStatement;
               SupportSQLiteStatement statement = provider.acquire();
               statement.bindLong(1, this.id);
               try {
                  database.beginTransaction();
                  try {
                     statement.executeUpdateDelete();
                     database.setTransactionSuccessful();
                  } finally {
                     database.endTransaction();
                  }
               } finally {
                  provider.release(statement);
               }
               return Unit.INSTANCE;
            }
         // Any kind other than 0 to 3 treats owner as a ZipperDao, and any other type
         // throws ClassCastException.
         default:
            {
               ZipperDao dao = (ZipperDao) this.owner;
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               SharedSQLiteStatement provider = dao.unlockStatement;
               SupportSQLiteStatement statement = provider.acquire();
               statement.bindLong(1, this.id);
               try {
                  database.beginTransaction();
                  try {
                     statement.executeUpdateDelete();
                     database.setTransactionSuccessful();
                  } finally {
                     database.endTransaction();
                  }
               } finally {
                  provider.release(statement);
               }
               return Unit.INSTANCE;
            }
      }
   }
}
