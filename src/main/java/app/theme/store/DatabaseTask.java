package app.theme.store;

import base.UnitResult;

import dbutil.CursorHelper;

import helpers.CursorColumns;

import storage.LocalDatabase;
import app.dispatch.QueryStatement;

import workdata.WorkQueryDao;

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
    * kind selects the branch in call and in finalize. source is cast to the DAO or holder type
    * that branch expects. input is the list, the model or the QueryStatement that branch needs.
    */
   public final int kind;
   public final Object source;
   public final Object input;

   public DatabaseTask(int kind, Object source, Object input) {
      this.kind = kind;
      this.source = source;
      this.input = input;
   }

   /**
    * Write kinds return UnitResult.INSTANCE and read kinds return a new list. Kinds above 11 run
    * the default query and return a Boolean. A source of the wrong type throws ClassCastException.
    */
   @Override
   public final Object call() {
      switch (this.kind) {
         case 0:
            {
               CategoryDao dao = (CategoryDao) this.source;
               LocalDatabase database = (AppDatabase_Impl) dao.database;
               // markSuccessful is reached only if the insert returns normally. endTransaction in
               // the finally runs either way, so a throwing insert ends the transaction unmarked.
               database.beginTransaction();
               try {
                  ((ThemeInsertDao) dao.insertAdapter).insertAll((List) this.input);
                  database.markSuccessful();
               } finally {
                  database.endTransaction();
               }
               return UnitResult.INSTANCE;
            }
         case 1:
            {
               // The cursor is closed in the finally even when a column lookup or a row read
               // throws.
               Cursor cursor = CursorHelper.query((AppDatabase_Impl) ((CategoryDao) this.source).database, (QueryStatement) this.input);
               ArrayList list;
               try {
                  // Column indexes are resolved once before the loop, not once per row.
                  int idIndex = CursorColumns.indexOrThrow(cursor, "id");
                  int nameIndex = CursorColumns.indexOrThrow(cursor, "name");
                  int thumbnailIndex = CursorColumns.indexOrThrow(cursor, "thumbnail");
                  int orderIndex = CursorColumns.indexOrThrow(cursor, "order");
                  // The list is sized from getCount. A query with no rows gives an empty list,
                  // never null.
                  list = new ArrayList<>(cursor.getCount());
                  while (cursor.moveToNext()) {
                     int id = cursor.getInt(idIndex);
                     String name = cursor.getString(nameIndex);
                     String thumbnail = cursor.getString(thumbnailIndex);
                     int order = cursor.getInt(orderIndex);
                     list.add(new CategoryModel(id, name, thumbnail, order));
                  }
               } finally {
                  cursor.close();
               }
               return list;
            }
         case 2:
            {
               // For ClipUriHolder the database sits in primaryUri. Kinds 3 and 4 insert through
               // its description field.
               Cursor cursor = CursorHelper.query((AppDatabase_Impl) ((ClipUriHolder) this.source).primaryUri, (QueryStatement) this.input);
               ArrayList list;
               try {
                  int idIndex = CursorColumns.indexOrThrow(cursor, "id");
                  int urlIndex = CursorColumns.indexOrThrow(cursor, "url");
                  int lockIndex = CursorColumns.indexOrThrow(cursor, "isLock");
                  list = new ArrayList<>(cursor.getCount());
                  while (cursor.moveToNext()) {
                     int id = cursor.getInt(idIndex);
                     String url = cursor.getString(urlIndex);
                     // isLock is stored as an integer, and any nonzero value reads as locked.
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
               ClipUriHolder holder = (ClipUriHolder) this.source;
               LocalDatabase database = (AppDatabase_Impl) holder.primaryUri;
               database.beginTransaction();
               try {
                  ((ThemeInsertDao) holder.description).insert((MivoNexModel) this.input);
                  database.markSuccessful();
               } finally {
                  database.endTransaction();
               }
               return UnitResult.INSTANCE;
            }
         case 4:
            {
               ClipUriHolder holder = (ClipUriHolder) this.source;
               LocalDatabase database = (AppDatabase_Impl) holder.primaryUri;
               database.beginTransaction();
               try {
                  ((ThemeInsertDao) holder.description).insertAll((List) this.input);
                  database.markSuccessful();
               } finally {
                  database.endTransaction();
               }
               return UnitResult.INSTANCE;
            }
         case 5:
            {
               Cursor cursor = CursorHelper.query((AppDatabase_Impl) ((RowDao) this.source).database, (QueryStatement) this.input);
               ArrayList list;
               try {
                  int idIndex = CursorColumns.indexOrThrow(cursor, "id");
                  int urlIndex = CursorColumns.indexOrThrow(cursor, "url");
                  int thumbnailIndex = CursorColumns.indexOrThrow(cursor, "thumbnail");
                  int lockIndex = CursorColumns.indexOrThrow(cursor, "isLock");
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
               RowDao dao = (RowDao) this.source;
               LocalDatabase database = (AppDatabase_Impl) dao.database;
               database.beginTransaction();
               try {
                  ((ThemeInsertDao) dao.insertAdapter).insertAll((List) this.input);
                  database.markSuccessful();
               } finally {
                  database.endTransaction();
               }
               return UnitResult.INSTANCE;
            }
         case 7:
            {
               Cursor cursor = CursorHelper.query((AppDatabase_Impl) ((SoundDao) this.source).database, (QueryStatement) this.input);
               ArrayList list;
               try {
                  int idIndex = CursorColumns.indexOrThrow(cursor, "id");
                  int nameIndex = CursorColumns.indexOrThrow(cursor, "name");
                  int soundIndex = CursorColumns.indexOrThrow(cursor, "sound");
                  int thumbnailIndex = CursorColumns.indexOrThrow(cursor, "thumbnail");
                  int lockIndex = CursorColumns.indexOrThrow(cursor, "isLock");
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
               SoundDao dao = (SoundDao) this.source;
               LocalDatabase database = (AppDatabase_Impl) dao.database;
               database.beginTransaction();
               try {
                  ((ThemeInsertDao) dao.insertAdapter).insertAll((List) this.input);
                  database.markSuccessful();
               } finally {
                  database.endTransaction();
               }
               return UnitResult.INSTANCE;
            }
         case 9:
            {
               WallpaperDao dao = (WallpaperDao) this.source;
               LocalDatabase database = (AppDatabase_Impl) dao.database;
               database.beginTransaction();
               try {
                  ((ThemeInsertDao) dao.insertAdapter).insertAll((List) this.input);
                  database.markSuccessful();
               } finally {
                  database.endTransaction();
               }
               return UnitResult.INSTANCE;
            }
         case 10:
            {
               Cursor cursor = CursorHelper.query((AppDatabase_Impl) ((PreviewEntryPoint) this.source).database, (QueryStatement) this.input);
               ArrayList list;
               try {
                  int idIndex = CursorColumns.indexOrThrow(cursor, "id");
                  int urlIndex = CursorColumns.indexOrThrow(cursor, "url");
                  int thumbnailIndex = CursorColumns.indexOrThrow(cursor, "thumbnail");
                  int lockIndex = CursorColumns.indexOrThrow(cursor, "isLock");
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
         case 11:
            {
               PreviewEntryPoint dao = (PreviewEntryPoint) this.source;
               LocalDatabase database = (AppDatabase_Impl) dao.database;
               database.beginTransaction();
               try {
                  ((ThemeInsertDao) dao.insertAdapter).insertAll((List) this.input);
                  database.markSuccessful();
               } finally {
                  database.endTransaction();
               }
               return UnitResult.INSTANCE;
            }
         default:
            {
               // The default branch covers every kind above 11. It passes WorkQueryDao's database
               // without the AppDatabase_Impl cast.
               Cursor cursor = CursorHelper.query(((WorkQueryDao) this.source).database, (QueryStatement) this.input);
               try {
                  // Column 0 of the first row is read as a flag: nonzero gives true and an empty
                  // result gives false.
                  return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
               } finally {
                  cursor.close();
               }
            }
      }
   }

   /**
    * The released kinds are the query kinds of call, with 12 taken by the default query. Write
    * kinds hold a list or a model, not a statement. Kinds that release return without calling
    * super.finalize.
    */
   @Override
   public void finalize() throws Throwable {
      // query kinds own their statement and release it here
      switch (this.kind) {
         case 1:
            ((QueryStatement) this.input).release();
            return;
         case 2:
            ((QueryStatement) this.input).release();
            return;
         case 5:
            ((QueryStatement) this.input).release();
            return;
         case 7:
            ((QueryStatement) this.input).release();
            return;
         case 10:
            ((QueryStatement) this.input).release();
            return;
         case 12:
            ((QueryStatement) this.input).release();
            return;
         default:
            super.finalize();
            return;
      }
   }
}
