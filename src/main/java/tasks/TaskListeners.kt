package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

/** A task's success passed on to [action]; [kind] names the call site. */
class SuccessListener(val action: (Any?) -> Unit, val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = action(result)
}

/** A task's failure or completion, logged; [kind] names the call site. */
class TaskListener(val kind: Int) : OnFailureListener, OnCompleteListener<Void> {
    override fun onFailure(e: Exception) = Timber.w(e, "task %d failed", kind)

    override fun onComplete(task: Task<Void>) = Timber.d("task %d complete", kind)
}
