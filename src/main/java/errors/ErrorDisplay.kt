package errors

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialogFragment
import java.io.IOException

/** Shows the user an error: a network one when the call could not reach the server, else a generic one. */
object ErrorDisplay {
    fun show(activity: Activity?, throwable: Throwable?) {
        // No dialog without a FragmentActivity.
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        // Showing after the state is saved would throw IllegalStateException, so the error is
        // dropped.
        if (fragmentManager.isStateSaved) return
        // Subclasses of IOException count as network errors too.
        val dialog = if (throwable is IOException) NetworkErrorDialogFragment() else ErrorDialogFragment()
        dialog.show(fragmentManager, ErrorDisplay::class.java.simpleName)
    }
}
