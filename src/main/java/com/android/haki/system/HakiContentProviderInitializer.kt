package com.android.haki.system

import app.logging.Logger

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * A [ContentProvider] that is only used to run [HakiInitializer] early in the
 * application's startup.
 *
 * It does not support any data operations.
 */
class HakiContentProviderInitializer : ContentProvider() {
    private val log by Logger("HakiContentProviderInitializer")

    /**
     * Called when the provider is first created; runs the application initialization.
     *
     * @return `true` if the initialization ran, `false` if no context was available.
     */
    override fun onCreate(): Boolean {
        log.i("Init HakiApplication")
        // context is null only when the provider is not yet attached. Returning false then skips
        // all initialization, and nothing here retries it.
        val context = this.context
        if (context == null) {
            log.e("Context is null, cannot proceed with initialization.")
            return false
        }

        val appContext = context.applicationContext
        if (appContext == null) {
            log.e("Context is null, cannot proceed with initialization.")
            return false
        }

        val sdkInitializer = HakiInitializer()
        // initialize() casts this context to Application and AdsApplication, so a context of any
        // other type throws ClassCastException here.
        sdkInitializer.create(appContext)
        // Return true to indicate successful provider creation
        return true
    }

    /**
     * Handles query requests from other applications or components.
     *
     * This provider does not support any query operations.
     *
     * @throws IllegalStateException always, as no queries are allowed.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // This ContentProvider is for initialization only and does not support data operations.
        throw IllegalStateException("Not allowed.")
    }

    /**
     * Handles requests to get the MIME type of data at a given URI.
     *
     * This provider does not manage data.
     *
     * @param uri The URI whose MIME type is desired.
     * @throws IllegalStateException always.
     */
    override fun getType(uri: Uri): String? {
        // Throws rather than returning null, so even a MIME-type lookup against this provider
        // fails.
        throw IllegalStateException("Not allowed.")
    }

    /**
     * Handles requests to insert new data into the provider.
     *
     * This provider does not support data insertion.
     *
     * @param uri The URI of the table to insert to.
     * @param values A set of column-value pairs to insert.
     * @throws IllegalStateException always.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Every data operation throws, so any caller that resolves this provider gets
        // IllegalStateException instead of an empty result.
        throw IllegalStateException("Not allowed.")
    }

    /**
     * Handles requests to delete data from the provider.
     *
     * This provider does not support data deletion.
     *
     * @param uri The URI of the data to delete.
     * @param selection An optional SQL WHERE clause to apply to the deletion.
     * @param selectionArgs The selection arguments to apply to the WHERE clause.
     * @throws IllegalStateException always.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw IllegalStateException("Not allowed.")
    }

    /**
     * Handles requests to update existing data in the provider.
     *
     * This provider does not support data updates.
     *
     * @param uri The URI of the data to update.
     * @param values A set of column-value pairs to update.
     * @param selection An optional SQL WHERE clause to apply to the update.
     * @param selectionArgs The selection arguments to apply to the WHERE clause.
     * @throws IllegalStateException always.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw IllegalStateException("Not allowed.")
    }
}
