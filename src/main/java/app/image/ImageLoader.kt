@file:JvmName("ImageLoader")

package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads [source] (a URL, a file path, a File or a Uri) into this view; null clears it. */
fun ImageView.loadImage(source: Any?) {
    Glide.with(this).load(source).into(this)
}
