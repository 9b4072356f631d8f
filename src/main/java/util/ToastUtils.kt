/*
 * Shows a string resource as a short toast in the given context.
 */
package util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {
    fun show(context: Context, @StringRes resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}
