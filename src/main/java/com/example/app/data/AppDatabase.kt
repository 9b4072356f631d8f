/*
 * Declares the Room database over seven entity classes at schema version 1, with schema export on
 * and no auto-migrations. Each abstract accessor returns the DAO for one part of the store.
 * AppDatabase_Impl supplies the bodies, building each DAO lazily once per database instance.
 */
package com.example.app.data

import androidx.room.Database
import androidx.room.RoomDatabase
import app.theme.store.CategoryDao
import app.theme.store.MivoNexDao
import app.theme.store.RowDao
import app.theme.store.SoundDao
import app.theme.store.ThemeDao
import app.theme.store.WallpaperDao
import app.theme.store.ZipperDao
import com.example.app.data.model.CategoryModel
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.SoundModel
import com.example.app.data.model.ThemeModel
import com.example.app.data.model.WallpaperModel
import com.example.app.data.model.ZipperModel

/**
 * With autoMigrations empty, a later change to any listed entity needs a higher version and a
 * migration supplied elsewhere. Otherwise Room's schema check fails when it opens an existing
 * database.
 */
@Database(
    entities = [
        CategoryModel::class,
        ThemeModel::class,
        ZipperModel::class,
        SoundModel::class,
        RowModel::class,
        MivoNexModel::class,
        WallpaperModel::class
    ],
    version = 1,
    autoMigrations = [],
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun themeDao(): ThemeDao
    abstract fun wallpaperDao(): WallpaperDao
    abstract fun zipperDao(): ZipperDao
    abstract fun rowDao(): RowDao
    abstract fun soundDao(): SoundDao
    abstract fun mivoNexDao(): MivoNexDao
    abstract fun categoryDao(): CategoryDao

}
