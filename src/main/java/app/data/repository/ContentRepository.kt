/*
 * Reads content lists from Supabase Postgrest tables and raises per-item counters through named
 * database functions. Each getter selects all rows of one table and decodes them into a model
 * list. Each counter method calls one RPC with a single "data_id" argument. All failures are
 * printed and swallowed, so callers cannot tell an error from an empty table or a counter that did
 * not change.
 */
package app.data.repository

import com.example.app.data.model.CategoryModel
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.SoundModel
import com.example.app.data.model.WallpaperModel
import com.example.app.data.model.ZipperModel

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc

/**
 * The client is the only state; every method goes through it.
 */
class ContentRepository(val client: SupabaseClient) {

    suspend fun getWallpapers(): List<WallpaperModel> {
        return try {
            // select() with no filter fetches every row; decodeList maps each row to the model,
            // and a decode mismatch ends up in the catch like a network error.
            client.postgrest["wallpapers"].select().decodeList<WallpaperModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            // An empty list stands for any failure here, the same as in the other getters.
            emptyList()
        }
    }

    suspend fun getZippers(): List<ZipperModel> {
        return try {
            client.postgrest["zippers"].select().decodeList<ZipperModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    suspend fun getSounds(): List<SoundModel> {
        return try {
            client.postgrest["sounds"].select().decodeList<SoundModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    suspend fun getRows(): List<RowModel> {
        return try {
            client.postgrest["rows"].select().decodeList<RowModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    suspend fun getLockBackgrounds(): List<MivoNexModel> {
        return try {
            // Rows of "pinlock_background" decode into MivoNexModel.
            client.postgrest["pinlock_background"].select().decodeList<MivoNexModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    suspend fun getCategories(): List<CategoryModel> {
        return try {
            // The categories table is read whole, like the other getters.
            client.postgrest["categories"].select().decodeList<CategoryModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    suspend fun increaseWallpaperCount(dataId: Int) {
        try {
            // The map key "data_id" must match the database function's parameter name; the call's
            // result is not read.
            client.postgrest.rpc(
                "increase_wallpaper_count",
                parameters = mapOf("data_id" to dataId)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun increaseZipperCount(dataId: Int) {
        try {
            client.postgrest.rpc(
                "increase_zipper_count",
                parameters = mapOf("data_id" to dataId)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun increaseRowCount(dataId: Int) {
        try {
            // Printed before the call, so this line appears even when the RPC then fails.
            println("Calling increase_row_count with id: $dataId")
            client.postgrest.rpc(
                "increase_row_count",
                parameters = mapOf("data_id" to dataId)
            )
        } catch (e: Exception) {
            // The error is printed twice here: once as text, then as a stack trace.
            println("Error increasing row count: $e")
            e.printStackTrace()
        }
    }

    suspend fun increaseSoundCount(dataId: Int) {
        try {
            client.postgrest.rpc(
                "increase_sound_count",
                parameters = mapOf("data_id" to dataId)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun increasePinlockCount(dataId: Int) {
        try {
            client.postgrest.rpc(
                "increase_pinlock_count",
                parameters = mapOf("data_id" to dataId)
            )
        } catch (e: Exception) {
            // A failed increment is only printed; the caller gets no signal.
            e.printStackTrace()
        }
    }
}
