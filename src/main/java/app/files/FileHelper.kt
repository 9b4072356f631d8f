package app.files

import android.content.Context

/** The app's file storage, handed to the view models that save downloads. */
class FileHelper(val context: Context)
