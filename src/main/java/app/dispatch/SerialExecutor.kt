/*
 * Runs submitted tasks one at a time on an underlying executor. execute wraps each task and
 * appends it to queue, and scheduleNext moves the queue's head into active and hands it to the
 * executor. In modes 0 and 2 the wrapper is a DispatchRunnable whose finally calls scheduleNext,
 * so the next task starts only after the previous one ends, even if it threw. The constructor
 * overload fixes mode, and mode only changes which wrapper is queued and how executor is cast.
 */
package app.dispatch

import executors.WrappedExecutor
import tasks.QueuedTask

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

public class SerialExecutor : Executor {

    /**
     * Set only by the constructor that ran: 0 for a plain Executor, 1 for an ExecutorService, 2
     * for a WrappedExecutor.
     */
    val mode: Int
    val executor: Executor
    val queue: ArrayDeque<Runnable> = ArrayDeque()
    val lock: Any = Any()
    /**
     * Non-null from the moment a task is handed to executor until scheduleNext finds the queue
     * empty. execute starts the chain only when this is null, so it acts as the busy flag.
     */
    var active: Runnable? = null

    constructor(executor: Executor) {
        mode = 0
        this.executor = executor
    }

    constructor(executor: ExecutorService) {
        mode = 1
        this.executor = executor
    }

    constructor(executor: WrappedExecutor) {
        mode = 2
        this.executor = executor
    }

    /**
     * Called from execute with lock held, and from a finished wrapper. On an empty queue, poll
     * returns null, which clears active so the next execute restarts the chain.
     */
    fun scheduleNext() {
        when (mode) {
            0 -> synchronized(lock) {
                val next = queue.poll()
                active = next
                if (next != null) executor.execute(next)
            }
            1 -> {
                val runnable = queue.poll()
                active = runnable
                if (runnable != null) (executor as ExecutorService).execute(runnable)
            }
            else -> synchronized(lock) {
                val runnable = queue.poll()
                active = runnable
                if (runnable != null) (executor as WrappedExecutor).execute(runnable)
            }
        }
    }

    override fun execute(runnable: Runnable) {
        when (mode) {
            0 -> synchronized(lock) {
                queue.offer(DispatchRunnable(0, runnable, this))
                // Example: the first task finds active null and starts at once. A second task
                // submitted while the first runs is only queued, and starts when the first task's
                // wrapper calls scheduleNext.
                if (active == null) scheduleNext()
            }
            1 -> synchronized(lock) {
                queue.add(QueuedTask(11, this, runnable))
                if (active == null) scheduleNext()
            }
            else -> synchronized(lock) {
                // The two-argument DispatchRunnable constructor sets kind 29, which follows the
                // same run-then-scheduleNext path as mode 0.
                queue.add(DispatchRunnable(this, runnable))
                if (active == null) scheduleNext()
            }
        }
    }
}
