/*
 * Shows download progress in a loading dialog and, when the download ends, dismisses the dialog
 * and either runs a completion callback or shows the error as a toast. Each step checks that the
 * scope is still active and the fragment is still usable. The collectIntoJob helper cancels and
 * awaits the previous job before it starts the next one.
 */
package app.reward

import android.widget.Toast
import app.dialog.AdLoadingDialog
import app.download2.DownloadProgress
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DownloadProgressCollector(val scope: CoroutineScope, val fragment: PreviewWallpaperV2Fragment, val dialog: AdLoadingDialog, val onComplete: () -> Unit) : FlowCollector<DownloadProgress> {
    override suspend fun emit(value: DownloadProgress) {
        // A cancelled scope drops late emissions, so nothing touches the dialog or the fragment
        // afterwards.
        if (!scope.isActive) return
        // Progress is ignored while the fragment is not added or is detached.
        if (!fragment.isAdded || fragment.isDetached) return
        dialog.updateProgress(value.progress)
        if (value.isCompleted) {
            // A failed dismiss is swallowed so that the completion handling still runs.
            try { dialog.dismissAllowingStateLoss() } catch (ignored: Exception) {}
            // The scope and resumed state are checked again after dismissing, so onComplete runs
            // only while the fragment is in the foreground.
            if (!scope.isActive) return
            if (!fragment.isResumed) return
            onComplete()
        } else if (value.error != null) {
            // The error branch is reached only when isCompleted is false, so a completed value
            // with an error still counts as success.
            try { dialog.dismissAllowingStateLoss() } catch (ignored: Exception) {}
            if (!scope.isActive) return
            if (!fragment.isResumed) return
            // The toast is skipped when the fragment has no context.
            fragment.context?.let { Toast.makeText(it, value.error, Toast.LENGTH_SHORT).show() }
        }
    }
}

/**
 * Cancels and joins the job collecting the previous value, then starts the
 * transform of [value] undispatched and keeps its job in [jobRef].
 */
suspend fun collectIntoJob(jobRef: Ref.ObjectRef<Job?>, scope: CoroutineScope, transform: suspend FlowCollector<Any?>.(Any?) -> Unit, flowCollector: FlowCollector<Any?>, value: Any?) {
    // The previous job is joined after it is cancelled, so its transform has finished before the
    // new one starts.
    val previousJob = jobRef.element
    if (previousJob != null) {
        previousJob.cancel(CancellationException("Child of the scoped flow was cancelled"))
        previousJob.join()
    }
    // UNDISPATCHED runs the transform on the caller's thread until its first suspension.
    jobRef.element = scope.launch(start = CoroutineStart.UNDISPATCHED) { flowCollector.transform(value) }
}
