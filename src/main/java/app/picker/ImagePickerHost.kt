package app.picker

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** A screen that picks an image through its own registered launcher. */
interface ImagePickerHost {
    fun launcher(): ActivityResultLauncher<Intent>?
}
