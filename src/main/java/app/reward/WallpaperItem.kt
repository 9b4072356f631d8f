/*
 * One pager page; a null wallpaper marks the ad page.
 */
package app.reward

import com.example.app.data.model.WallpaperModel

internal data class WallpaperItem(val wallpaper: WallpaperModel?)
