/*
 * Builds the app's dependencies on demand as a Provider whose get() switches on the kind and id
 * fixed at construction. Kind 0 creates the infrastructure: the Room database, a local repository
 * over its DAOs, the Supabase client, a content repository around that client, and a file helper.
 * Any other kind creates one of thirteen view models. Each product pulls its own inputs through
 * providers on the AppComponent, so asking for a view model can run the repository providers,
 * which in turn reach the database and client providers. The factory keeps no state of its own, so
 * whether repeated get() calls share instances depends on those component providers.
 */
package app.di

import android.content.Context

import app.category.tabs.CategoryListViewModel
import app.category.tabs.CategoryTabViewModel

import app.data.repository.LocalRepository
import app.data.migrations.DatabaseMigrations
import app.data.repository.ContentRepository

import app.download.CategoryViewModel

import app.row.ui.RowViewModel

import app.files.FileHelper

import app.language.LanguageViewModel

import app.mivonex.MivoNexViewModel

import app.presentation.customize.CustomizeViewModel
import app.presentation.home.HomeViewModel

import app.preview2.PreviewViewModel

import app.reward.PreviewWallpaperViewModel


import app.zipper.ui.ZipperViewModel

import androidx.room.Room

import com.example.app.data.AppDatabase

import dagger.internal.Preconditions

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.logging.LogLevel
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.PropertyConversionMethod

import javax.inject.Provider

import com.example.app.viewmodel.MainViewModel

import mytheme.MyThemeViewModel

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * One instance stands for one binding, and the pair (kind, id) picks its branch in get(). For
 * example, kind 0 with id 1 yields the database, and kind 5 with id 6 yields CategoryViewModel.
 */
class DependencyFactory(
    val component: AppComponent,
    val id: Int,
    val kind: Int,
) : Provider<Any>
{
    override fun get(): Any
    {
        // Only kind 0 selects the infrastructure table; every other kind value falls to the view
        // model table. An id outside a table's range throws AssertionError carrying the id, so a
        // new binding needs its own branch here.
        return when (kind) {
            0 -> when (id) {
                0 -> {
                    // Each DAO is read from the database provider in turn. The cast throws
                    // ClassCastException if that provider yields something other than AppDatabase.
                    // Dagger's null check throws NullPointerException if a DAO method returned
                    // null, so a missing DAO fails here rather than inside LocalRepository.
                    val categoryDao = (component.databaseProvider.get() as AppDatabase).categoryDao()
                    Preconditions.checkNotNullFromProvides(categoryDao)
                    val wallpaperDao = (component.databaseProvider.get() as AppDatabase).wallpaperDao()
                    Preconditions.checkNotNullFromProvides(wallpaperDao)
                    val rowDao = (component.databaseProvider.get() as AppDatabase).rowDao()
                    Preconditions.checkNotNullFromProvides(rowDao)
                    val soundDao = (component.databaseProvider.get() as AppDatabase).soundDao()
                    Preconditions.checkNotNullFromProvides(soundDao)
                    val themeDao = (component.databaseProvider.get() as AppDatabase).themeDao()
                    Preconditions.checkNotNullFromProvides(themeDao)
                    val mivoNexDao = (component.databaseProvider.get() as AppDatabase).mivoNexDao()
                    Preconditions.checkNotNullFromProvides(mivoNexDao)
                    val zipperDao = (component.databaseProvider.get() as AppDatabase).zipperDao()
                    Preconditions.checkNotNullFromProvides(zipperDao)
                    LocalRepository(
                        categoryDao,
                        wallpaperDao,
                        rowDao,
                        soundDao,
                        themeDao,
                        mivoNexDao,
                        zipperDao
                    )
                }
                1 -> {
                    val context: Context = component.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    // The file name decides which on-disk database Room opens, so changing it
                    // points the app at a new, empty database instead of migrating the existing
                    // one.
                    val builder = Room.databaseBuilder(context, AppDatabase::class.java, "app_database_v2")
                    // Room tries the listed migrations first. When no path covers the stored
                    // version, the two fallbacks below make it drop and recreate all tables
                    // instead of throwing, which loses the stored data. The same happens when the
                    // stored version is newer than the code's.
                    builder.addMigrations(*DatabaseMigrations.ALL)
                    builder.fallbackToDestructiveMigration()
                    builder.fallbackToDestructiveMigrationOnDowngrade()
                    builder.build()
                }
                2 -> ContentRepository(component.backendClientProvider.get() as SupabaseClient)
                3 -> {
                    // URL and key are read from SupabaseConfig each time this branch runs and are
                    // not cached here.
                    val supabaseUrl = SupabaseConfig.url.value
                    val supabaseKey = SupabaseConfig.key.value
                    createSupabaseClient(supabaseUrl, supabaseKey) {
                        // Only Postgrest is installed, bound to the "public" schema.
                        install(Postgrest) {
                            defaultSchema = "public"
                            // Kotlin property names map to snake_case column names, so a field
                            // named categoryId is sent and read as category_id.
                            propertyConversionMethod = PropertyConversionMethod.CAMEL_CASE_TO_SNAKE_CASE
                        }
                        // Requests give up after 10 seconds, and the client writes no logs.
                        requestTimeout = 10.toDuration(DurationUnit.SECONDS)
                        defaultLogLevel = LogLevel.NONE
                    }
                }
                4 -> {
                    val context: Context = component.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    FileHelper(context)
                }
                else -> throw AssertionError(id)
            }
            else -> when (id) {
                // View models receive their repositories through the component providers, and each
                // cast throws ClassCastException if a provider yields another type.
                0 -> CategoryTabViewModel(
                    component.localRepositoryProvider.get() as LocalRepository,
                    component.contentRepositoryProvider.get() as ContentRepository
                )
                1 -> CategoryListViewModel(
                    component.localRepositoryProvider.get() as LocalRepository,
                    component.contentRepositoryProvider.get() as ContentRepository
                )
                2 -> CustomizeViewModel(component.localRepositoryProvider.get() as LocalRepository)
                3 -> HomeViewModel(
                    component.localRepositoryProvider.get() as LocalRepository,
                    component.contentRepositoryProvider.get() as ContentRepository
                )
                4 -> LanguageViewModel()
                5 -> MivoNexViewModel(
                    component.localRepositoryProvider.get() as LocalRepository,
                    component.contentRepositoryProvider.get() as ContentRepository
                )
                // CategoryViewModel is the only view model that also takes the application context
                // and FileHelper, and the context gets the same null check as in kind 0.
                6 -> {
                    val context: Context = component.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    CategoryViewModel(
                        context,
                        component.fileHelperProvider.get() as FileHelper,
                        component.contentRepositoryProvider.get() as ContentRepository,
                        component.localRepositoryProvider.get() as LocalRepository
                    )
                }
                7 -> MyThemeViewModel(component.localRepositoryProvider.get() as LocalRepository)
                8 -> PreviewViewModel(
                    component.localRepositoryProvider.get() as LocalRepository,
                    component.contentRepositoryProvider.get() as ContentRepository
                )
                9 -> PreviewWallpaperViewModel(component.localRepositoryProvider.get() as LocalRepository)
                10 -> {
                    component.localRepositoryProvider.get() as LocalRepository
                    MainViewModel()
                }
                11 -> RowViewModel(
                    component.localRepositoryProvider.get() as LocalRepository,
                    component.contentRepositoryProvider.get() as ContentRepository
                )
                12 -> ZipperViewModel(
                    component.localRepositoryProvider.get() as LocalRepository,
                    component.contentRepositoryProvider.get() as ContentRepository
                )
                else -> throw AssertionError(id)
            }
        }
    }

    /**
     * The list holds thirteen classes for ids 0 to 12 of get(), so reordering the entries or the
     * when branches breaks the match between index and id.
     */
    companion object {
        /** The view models that kind 1 builds, each at the index of its id. */
        val VIEW_MODELS = listOf(
            CategoryTabViewModel::class.java, CategoryListViewModel::class.java, CustomizeViewModel::class.java,
            HomeViewModel::class.java, LanguageViewModel::class.java, MivoNexViewModel::class.java,
            CategoryViewModel::class.java, MyThemeViewModel::class.java, PreviewViewModel::class.java,
            PreviewWallpaperViewModel::class.java, MainViewModel::class.java, RowViewModel::class.java,
            ZipperViewModel::class.java,
        )
    }
}
