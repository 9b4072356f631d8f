package app.di

import android.content.Context

import app.category.tabs.CategoryListViewModel
import app.category.tabs.CategoryTabViewModel

import app.data.local.LocalRepository
import app.data.migrations.DatabaseMigrations
import app.data.repository.ContentRepository

import app.download.CategoryViewModel

import app.editor.EditorViewModel

import app.files.FileHelper

import app.language.LanguageViewModel

import app.mivonex.MivoNexViewModel

import app.presentation.customize.CustomizeViewModel
import app.presentation.home.HomeViewModel

import app.preview2.PreviewViewModel

import app.reward.PreviewWallpaperViewModel

import app.screen.ScreenState
import app.screen.ScreenViewModel

import app.setup.SetupAction

import app.zipper.ui.ZipperViewModel

import backend.BackendClient
import backend.BackendClientImpl
import backend.ClientLogging
import backend.PluginInstaller

import checks.ProvidedChecks

import codec.JsonCodec

import com.example.app.data.AppDatabase

import flow.StateFlows

import logging.LoggingLevel

import mytheme.MyThemeViewModel

import providers.InstanceProvider

import rest.RestConfig
import rest.RestDefaults
import rest.RestModule

import roomdb.DatabaseBuilders

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * kind 0 builds data-layer objects (repositories, database, backend client, file helper), and any
 * other kind builds view models. id selects which one, and an unknown id throws AssertionError.
 */
class DependencyFactory(
    val component: AppComponent,
    val id: Int,
    val kind: Int,
) : InstanceProvider
{
    override fun get(): Any
    {
        return when (kind) {
            0 -> when (id) {
                0 -> {
                    // Each DAO is read through the provider and checked for null, so a missing DAO
                    // fails here instead of inside LocalRepository.
                    val categoryDao = (component.databaseProvider.get() as AppDatabase).categoryDao()
                    ProvidedChecks.notNull(categoryDao)
                    val wallpaperDao = (component.databaseProvider.get() as AppDatabase).wallpaperDao()
                    ProvidedChecks.notNull(wallpaperDao)
                    val favoriteDao = (component.databaseProvider.get() as AppDatabase).favoriteDao()
                    ProvidedChecks.notNull(favoriteDao)
                    val downloadDao = (component.databaseProvider.get() as AppDatabase).downloadDao()
                    ProvidedChecks.notNull(downloadDao)
                    val themeDao = (component.databaseProvider.get() as AppDatabase).themeDao()
                    ProvidedChecks.notNull(themeDao)
                    val settingsDao = (component.databaseProvider.get() as AppDatabase).settingsDao()
                    ProvidedChecks.notNull(settingsDao)
                    val zipperDao = (component.databaseProvider.get() as AppDatabase).zipperDao()
                    ProvidedChecks.notNull(zipperDao)
                    LocalRepository(
                        categoryDao,
                        wallpaperDao,
                        favoriteDao,
                        downloadDao,
                        themeDao,
                        settingsDao,
                        zipperDao
                    )
                }
                1 -> {
                    // The context comes from the component's context module and must be non-null
                    // before the database is built.
                    val context: Context = component.contextModule.context
                    ProvidedChecks.notNull(context)
                    // The database file name. Changing it opens a different, empty database rather
                    // than migrating the old one.
                    val builder = DatabaseBuilders.create(context, AppDatabase::class.java, "app_database_v2")
                    // All builder options are set before build(), which creates the database
                    // instance.
                    builder.addMigrations(*DatabaseMigrations.ALL)
                    builder.migrationRequired = false
                    builder.destructiveOnDowngrade = true
                    builder.build() as AppDatabase
                }
                2 -> ContentRepository(component.backendClientProvider.get() as BackendClient)
                3 -> {
                    val supabaseUrl = SupabaseConfig.url.value as String
                    val supabaseKey = SupabaseConfig.key.value as String
                    // Every request gets a 10 second timeout.
                    val requestTimeout = 10.toDuration(DurationUnit.SECONDS)
                    android.support.v4.media.session.a_2.a(SetupAction(25))
                    val installedModules = ArrayList<Any>()
                    val plugins = LinkedHashMap<String, PluginInstaller>()
                    // The URL has to be the project base, not a module endpoint
                    val reservedPath = when {
                        supabaseUrl.contains("realtime/v1") -> "realtime/v1"
                        supabaseUrl.contains("auth/v1") -> "auth/v1"
                        supabaseUrl.contains("storage/v1") -> "storage/v1"
                        supabaseUrl.contains("rest/v1") -> "rest/v1"
                        else -> null
                    }
                    // This runs on the first get() for the client, so a misconfigured URL fails
                    // there rather than at startup.
                    if (reservedPath != null) {
                        throw IllegalStateException(
                            "The supabase url should not contain (" + reservedPath
                                + "), supabase-kt handles the url endpoints. If you want to use a custom url for a module, specify it within their builder but that's not necessary for normal supabase projects"
                        )
                    }
                    val useHttps = !supabaseUrl.startsWith("http://")
                    val restProvider = RestModule.provider
                    val conversion = RestDefaults.conversion
                    val restConfig = RestConfig()
                    restConfig.schema = "public"
                    restConfig.conversion = conversion
                    // Only the "rest" plugin is installed, bound to the "public" schema.
                    plugins.put("rest", PluginInstaller(0, restProvider, restConfig))
                    val json = android.support.v4.media.session.a_2.a(SetupAction(8))
                    val codec = JsonCodec(json, 29)
                    // Set before the client is constructed, so the client starts with logging off.
                    ClientLogging.defaultLevel = LoggingLevel.NONE
                    BackendClientImpl(
                        supabaseUrl.split("//").last(),
                        supabaseKey,
                        plugins,
                        installedModules,
                        useHttps,
                        requestTimeout,
                        codec
                    )
                }
                4 -> {
                    // FileHelper gets the same context module's context.
                    val context: Context = component.contextModule.context
                    ProvidedChecks.notNull(context)
                    FileHelper(context)
                }
                else -> throw AssertionError(id)
            }
            else -> when (id) {
                // View models take repositories from the component's providers, so they never
                // construct their own.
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
                6 -> {
                    // CategoryViewModel is the only view model here that also needs a context and
                    // the FileHelper.
                    val context: Context = component.contextModule.context
                    ProvidedChecks.notNull(context)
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
                    val viewModel = ScreenViewModel()
                    StateFlows.create(ScreenState())
                    viewModel
                }
                11 -> EditorViewModel(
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
}
