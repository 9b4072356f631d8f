package app.fragment

/** A task result callback with no body of its own; [kind] names the call site. */
class TaskResultAction(val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) = Unit
}
