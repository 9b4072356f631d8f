package app.zipper.ui

import android.widget.Toast
import com.example.app.R
import com.example.app.presentation.zipper.ZipperFragment

/** Tells the user that the zipper could not be downloaded. */
fun showDownloadFailure(fragment: ZipperFragment) {
    Toast.makeText(fragment.requireContext(), R.string.err_someting_went_wrong, Toast.LENGTH_SHORT).show()
}
