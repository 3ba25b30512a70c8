package errors

import android.app.Activity
import alerts.AlertBuilder
import com.weldaza.bsma.R

/** Shows an error that has no message of its own for the user. */
object ErrorDialogs {
    fun show(activity: Activity?, error: Throwable) {
        // A missing or finishing activity can't show a window, so the error is dropped.
        if (activity == null || activity.isFinishing) return
        AlertBuilder(activity)
            .setMessage(error.message ?: activity.getString(R.string.generic_error_message))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
