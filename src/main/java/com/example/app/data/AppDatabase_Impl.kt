/*
 * Concrete Room database behind AppDatabase. It builds the SQLite open helper, registers the seven
 * tables for change tracking and gives out one lazily created DAO per type. OpenDelegate handles
 * schema creation and calls back into onOpened once a connection is open. That step stores the
 * connection and starts invalidation tracking before any user callbacks run. clearAllTables walks
 * OpenDelegate.TABLES, so that list and the tracker's table names must stay in step with the
 * entities.
 */
package com.example.app.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.schema.OpenDelegate
import app.theme.store.CategoryDao
import app.theme.store.MivoNexDao
import app.theme.store.RowDao
import app.theme.store.SoundDao
import app.theme.store.ThemeDao
import app.theme.store.WallpaperDao
import app.theme.store.ZipperDao
import java.util.Collections

class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is created on first access and then reused, so every accessor call on one database
   * instance returns the same object.
   */
  private val _soundDao: Lazy<SoundDao> = lazy {
    SoundDao(this)
  }

  private val _mivoNexDao: Lazy<MivoNexDao> = lazy {
    MivoNexDao(this)
  }

  private val _categoryDao: Lazy<CategoryDao> = lazy {
    CategoryDao(this)
  }

  private val _zipperDao: Lazy<ZipperDao> = lazy {
    ZipperDao(this)
  }

  private val _wallpaperDao: Lazy<WallpaperDao> = lazy {
    WallpaperDao(this)
  }

  private val _rowDao: Lazy<RowDao> = lazy {
    RowDao(this)
  }

  private val _themeDao: Lazy<ThemeDao> = lazy {
    ThemeDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The two hash strings go to Room unchanged. Room compares them with the hash stored in the
    // file to detect a schema that does not match this code.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, OpenDelegate(this),
        "d89eb68da280ee0c55a29fcb4b0d6d29", "a900a31528215de46f2d0709c98f0170")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /** Called by OpenDelegate once the database is open, as Room's generated onOpen does. */
  fun onOpened(db: SupportSQLiteDatabase) {
    // The order matters: mDatabase must be set before the tracker starts, and both must be ready
    // before user onOpen callbacks, which may query at once.
    mDatabase = db
    internalInitInvalidationTracker(db)
    mCallbacks?.forEach { it.onOpen(db) }
  }

  /** Empties every table in one transaction, then compacts the file. */
  public override fun clearAllTables() {
    // Deleting from every table can take a long time, so calling this on the main thread throws.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Rows are deleted, but the tables stay. All deletes commit together, or none do if any
      // statement throws.
      OpenDelegate.TABLES.forEach { _db.execSQL("DELETE FROM `$it`") }
      super.setTransactionSuccessful()
    } finally {
      // The transaction is ended before the checkpoint and VACUUM, because VACUUM cannot run
      // inside a transaction. The inTransaction check skips it when an outer transaction is still
      // open on this connection.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) _db.execSQL("VACUUM")
    }
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    // These seven names are the tables observers can watch. A table missing here would change
    // without notifying observers. There are no shadow tables and no views, so both maps are
    // empty.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "themes", "wallpapers",
        "zippers", "rows", "pinlock_background", "sounds", "categories")
  }

  /**
   * Each DAO needs no type converters, so every entry is an empty list.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(SoundDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(MivoNexDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(CategoryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ZipperDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(WallpaperDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(RowDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ThemeDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * There are no auto-migrations, so this set and the list below are always empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun themeDao(): ThemeDao = _themeDao.value

  public override fun wallpaperDao(): WallpaperDao = _wallpaperDao.value

  public override fun zipperDao(): ZipperDao = _zipperDao.value

  public override fun rowDao(): RowDao = _rowDao.value

  public override fun soundDao(): SoundDao = _soundDao.value

  public override fun mivoNexDao(): MivoNexDao = _mivoNexDao.value

  public override fun categoryDao(): CategoryDao = _categoryDao.value
}
