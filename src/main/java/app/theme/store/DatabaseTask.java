/*
 * Runs one Room database operation as a Callable. The constructor stores kind, a DAO as source and
 * an input, and call switches on kind. Write kinds insert input through that DAO's insertAdapter
 * inside a transaction. Read kinds 1, 2, 5, 7 and 10 run the RoomSQLiteQuery held in input and map
 * each cursor row into a list of CategoryModel, MivoNexModel, RowModel, SoundModel or ZipperModel.
 * finalize later releases the query held by a read kind.
 */
package app.theme.store;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.example.app.data.AppDatabase_Impl;
import com.example.app.data.model.CategoryModel;
import com.example.app.data.model.MivoNexModel;
import com.example.app.data.model.RowModel;
import com.example.app.data.model.SoundModel;
import com.example.app.data.model.ZipperModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// One task type for several DAO reads and writes; kind picks which one runs.
public final class DatabaseTask implements Callable {
   /**
    * kind selects the branch in call and in finalize. source is cast to the DAO type
    * that branch expects. input is the list, the model or the RoomSQLiteQuery that branch needs.
    */
   public final int kind;
   public final Object source;
   public final Object input;

   /**
    * Nothing is checked here; a kind that disagrees with the types of source or input fails only
    * later, in call or in finalize.
    */
   public DatabaseTask(int kind, Object source, Object input) {
      this.kind = kind;
      this.source = source;
      this.input = input;
   }

   /**
    * Write kinds return Unit.INSTANCE and read kinds return a new list. A source of the wrong
    * type throws ClassCastException.
    */
   @Override
   public final Object call() {
      // Kinds 0 to 10 have their own branch; any other value, negatives included, falls to the
      // default branch, the ZipperDao list insert.
      switch (this.kind) {
         case 0:
            {
               // Kind 0 expects a CategoryDao as source and a List as input.
               CategoryDao dao = (CategoryDao) this.source;
               // The cast throws if the DAO's database is another RoomDatabase, before any
               // transaction begins.
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               database.beginTransaction();
               try {
                  dao.insertAdapter.insert((List) this.input);
                  // Reached only if insert returned normally; without this mark, endTransaction
                  // rolls the whole batch back.
                  database.setTransactionSuccessful();
               } finally {
                  // endTransaction in finally commits when the transaction was marked successful
                  // and rolls back otherwise, so a failing insert leaves no row written while its
                  // exception still propagates.
                  database.endTransaction();
               }
               return Unit.INSTANCE;
            }
         case 1:
            {
               // The query arrives already built with its arguments bound; false asks Room not to
               // copy the cursor into memory, and null passes no cancellation signal.
               Cursor cursor = DBUtil.query((AppDatabase_Impl) ((CategoryDao) this.source).database, (RoomSQLiteQuery) this.input, false, null);
               ArrayList list;
               try {
                  // Column indexes are looked up once by name before the loop;
                  // getColumnIndexOrThrow throws if the query did not select a column, so the
                  // query must return id, name, thumbnail and order.
                  int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                  int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                  int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                  // Sized to the row count so the list never grows while filling; an empty result
                  // yields an empty list, not null.
                  list = new ArrayList<>(cursor.getCount());
                  while (cursor.moveToNext()) {
                     int id = cursor.getInt(idIndex);
                     String name = cursor.getString(nameIndex);
                     String thumbnail = cursor.getString(thumbnailIndex);
                     int order = cursor.getInt(orderIndex);
                     list.add(new CategoryModel(id, name, thumbnail, order));
                  }
               } finally {
                  // Closing in finally means a missing column or a failing model constructor does
                  // not leave the cursor open; the query itself is released in finalize, not here.
                  cursor.close();
               }
               return list;
            }
         case 2:
            {
               // The lock backgrounds are read from the MivoNexDao's database. Kinds 3 and 4 insert
               // through its insertAdapter.
               Cursor cursor = DBUtil.query((AppDatabase_Impl) ((MivoNexDao) this.source).database, (RoomSQLiteQuery) this.input, false, null);
               ArrayList list;
               try {
                  int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                  int lockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLock");
                  list = new ArrayList<>(cursor.getCount());
                  while (cursor.moveToNext()) {
                     int id = cursor.getInt(idIndex);
                     String url = cursor.getString(urlIndex);
                     // isLock is stored as an integer and any non-zero value reads as locked, so 1
                     // gives true and 0 gives false.
                     boolean locked = cursor.getInt(lockIndex) != 0;
                     list.add(new MivoNexModel(id, url, locked));
                  }
               } finally {
                  cursor.close();
               }
               return list;
            }
         case 3:
            {
               // Same transaction pattern as kind 0, but it inserts a single MivoNexModel,
               // not a list.
               MivoNexDao dao = (MivoNexDao) this.source;
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               database.beginTransaction();
               try {
                  // This cast needs input to be a single MivoNexModel; a List here throws
                  // ClassCastException.
                  dao.insertAdapter.insert((MivoNexModel) this.input);
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
               return Unit.INSTANCE;
            }
         case 4:
            {
               // Kind 4 is the list form of kind 3, on the same MivoNexDao.
               MivoNexDao dao = (MivoNexDao) this.source;
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               database.beginTransaction();
               try {
                  dao.insertAdapter.insert((List) this.input);
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
               return Unit.INSTANCE;
            }
         case 5:
            {
               // Kind 5 reads RowModel rows from a RowDao and needs the columns id, url, thumbnail
               // and isLock.
               Cursor cursor = DBUtil.query((AppDatabase_Impl) ((RowDao) this.source).database, (RoomSQLiteQuery) this.input, false, null);
               ArrayList list;
               try {
                  int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                  int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                  int lockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLock");
                  list = new ArrayList<>(cursor.getCount());
                  while (cursor.moveToNext()) {
                     int id = cursor.getInt(idIndex);
                     String url = cursor.getString(urlIndex);
                     String thumbnail = cursor.getString(thumbnailIndex);
                     boolean locked = cursor.getInt(lockIndex) != 0;
                     list.add(new RowModel(id, url, thumbnail, locked));
                  }
               } finally {
                  cursor.close();
               }
               return list;
            }
         case 6:
            {
               // Batch insert for RowDao, the write partner of read kind 5.
               RowDao dao = (RowDao) this.source;
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               database.beginTransaction();
               try {
                  dao.insertAdapter.insert((List) this.input);
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
               return Unit.INSTANCE;
            }
         case 7:
            {
               // The SoundModel constructor takes id, name, sound, thumbnail and locked in that
               // order, matching the column reads below.
               Cursor cursor = DBUtil.query((AppDatabase_Impl) ((SoundDao) this.source).database, (RoomSQLiteQuery) this.input, false, null);
               ArrayList list;
               try {
                  int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                  int soundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sound");
                  int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                  int lockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLock");
                  list = new ArrayList<>(cursor.getCount());
                  while (cursor.moveToNext()) {
                     int id = cursor.getInt(idIndex);
                     String name = cursor.getString(nameIndex);
                     String sound = cursor.getString(soundIndex);
                     String thumbnail = cursor.getString(thumbnailIndex);
                     boolean locked = cursor.getInt(lockIndex) != 0;
                     list.add(new SoundModel(id, name, sound, thumbnail, locked));
                  }
               } finally {
                  cursor.close();
               }
               return list;
            }
         case 8:
            {
               // Batch insert for SoundDao, the write partner of read kind 7.
               SoundDao dao = (SoundDao) this.source;
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               database.beginTransaction();
               try {
                  dao.insertAdapter.insert((List) this.input);
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
               return Unit.INSTANCE;
            }
         case 9:
            {
               // WallpaperDao has only this write kind; no branch here reads wallpaper rows.
               WallpaperDao dao = (WallpaperDao) this.source;
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               database.beginTransaction();
               try {
                  dao.insertAdapter.insert((List) this.input);
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
               return Unit.INSTANCE;
            }
         case 10:
            {
               // Reads ZipperModel rows using the same column set as kind 5.
               Cursor cursor = DBUtil.query((AppDatabase_Impl) ((ZipperDao) this.source).database, (RoomSQLiteQuery) this.input, false, null);
               ArrayList list;
               try {
                  int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                  int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                  int lockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLock");
                  list = new ArrayList<>(cursor.getCount());
                  while (cursor.moveToNext()) {
                     int id = cursor.getInt(idIndex);
                     String url = cursor.getString(urlIndex);
                     String thumbnail = cursor.getString(thumbnailIndex);
                     boolean locked = cursor.getInt(lockIndex) != 0;
                     list.add(new ZipperModel(id, url, thumbnail, locked));
                  }
               } finally {
                  cursor.close();
               }
               return list;
            }
         default:
            {
               // Any kind from 11 upward, or below 0, lands here, so such a kind with a ZipperDao
               // source and a List input performs this insert.
               ZipperDao dao = (ZipperDao) this.source;
               RoomDatabase database = (AppDatabase_Impl) dao.database;
               database.beginTransaction();
               try {
                  dao.insertAdapter.insert((List) this.input);
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
               return Unit.INSTANCE;
            }
      }
   }

   /**
    * The released kinds are the query kinds of call. Write kinds hold a list or a model, not a
    * statement. Kinds that release return without calling super.finalize.
    */
   @Override
   public void finalize() throws Throwable {
      // query kinds own their statement and release it here
      switch (this.kind) {
         // Each read kind casts input back to RoomSQLiteQuery and calls release, which returns the
         // query to Room's shared pool for reuse.
         case 1:
            ((RoomSQLiteQuery) this.input).release();
            return;
         case 2:
            ((RoomSQLiteQuery) this.input).release();
            return;
         case 5:
            ((RoomSQLiteQuery) this.input).release();
            return;
         case 7:
            ((RoomSQLiteQuery) this.input).release();
            return;
         case 10:
            ((RoomSQLiteQuery) this.input).release();
            return;
         default:
            // Write kinds fall through to Object's finalize.
            super.finalize();
            return;
      }
   }
}
