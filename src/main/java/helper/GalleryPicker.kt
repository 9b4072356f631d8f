package helper

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.example.app.data.model.MivoNexModel
import java.util.WeakHashMap

/**
 * The gallery picker of the screens that take an own background. A picked image is copied to the
 * file of the custom background (`MivoNexModel(0, path)`), so it is a stored local background and
 * never fetched over the network.
 */
object GalleryPicker {
    private val launchers = WeakHashMap<LifecycleOwner, ActivityResultLauncher<String>>()

    /** Registers [fragment]'s picker; [onPicked] gets the local path of each picked image. */
    fun register(fragment: Fragment, owner: LifecycleOwner, onPicked: (String) -> Unit) {
        launchers[owner] = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { copyToBackground(fragment.requireContext(), it) }?.let(onPicked)
        }
    }

    /** Opens the picker registered for [owner]. */
    fun pickImage(fragment: Fragment, owner: LifecycleOwner) {
        launchers[owner]?.launch("image/*")
    }

    private fun copyToBackground(context: Context, uri: Uri): String? {
        val type = context.contentResolver.getType(uri)
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: "jpg"
        val target = MivoNexModel(0, "picked.$extension").file
        context.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
        } ?: return null
        return target.absolutePath
    }
}
