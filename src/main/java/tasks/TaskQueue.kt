package tasks

import android.os.Handler
import android.os.Looper

/** Runs one task on the main thread, and again a second later each time [retry] is called (polling a feed being built). */
class TaskQueue {
    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null

    fun setTask(task: Runnable) {
        // Replaces the task. A run of the earlier task that is already posted still happens.
        this.task = task
    }

    fun start() {
        task?.let { handler.post(it) }
    }

    fun retry() {
        // Each call posts another delayed run, so two calls queue two runs.
        task?.let { handler.postDelayed(it, RETRY_DELAY_MILLIS) }
    }

    private companion object {
        const val RETRY_DELAY_MILLIS = 1000L
    }
}
