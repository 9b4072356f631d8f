package app.data.migrations

import androidx.room.migration.Migration

/** AppDatabase is at version 1, so there is no migration yet. */
object DatabaseMigrations {
    val ALL: Array<Migration> = emptyArray()
}
