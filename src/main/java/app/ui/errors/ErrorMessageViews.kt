/*
 * Shows, hides and styles an error or info message box through a MessageLayoutBinding.
 * showThrowableError picks the network or generic string resources. showErrorFromResources
 * resolves them to strings and passes them to showErrorMessage. That method first calls
 * updateMessageBox to show and style the box, then sets the texts and the optional tap action on
 * the sub-header. showErrorWithAction follows the same path but needs an action.
 */
package app.ui.errors

import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.ui.binding.MessageLayoutBinding
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.feature.common.view.setOnClickAction

/**
 * Displays a message box with the given title and message.
 */
fun MessageLayoutBinding.showErrorMessage(
    errorTitle: String,
    errorMessage: String,
    isError: Boolean,
    subHeaderAction: ((View) -> Unit)?
) {
    // Makes the box visible and applies error or info styling before the texts are set.
    updateMessageBox(true, isError)

    messageHeader.setText(errorTitle)
    messageSubHeader.setText(errorMessage)

    if (subHeaderAction != null) {
        // ORs in the underline flag, so the other paint flags stay as they were.
        messageSubHeader.paintFlags = messageSubHeader.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        messageSubHeader.setOnClickAction(subHeaderAction)
    } else {
        // Clears the listener and underline left by an earlier call with an action, because the
        // same views can be shown again.
        messageSubHeader.setOnClickListener(null)
        messageSubHeader.paintFlags = messageSubHeader.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
}

/**
 * Displays an error state using resource identifiers.
 */
fun MessageLayoutBinding.showErrorFromResources(
    @StringRes errorTitle: Int,
    @StringRes errorMessage: Int,
    isError: Boolean = true,
    subHeaderAction: ((View) -> Unit)? = null
) {
    // Resolves both resource ids through the root view's context.
    val header = root.context.getString(errorTitle)
    val subHeader = root.context.getString(errorMessage)
    showErrorMessage(
        errorTitle = header,
        errorMessage = subHeader,
        isError = isError,
        subHeaderAction = subHeaderAction
    )
}

/**
 * Displays an error state based on the provided throwable.
 */
fun MessageLayoutBinding.showThrowableError(throwable: Throwable?) {
    // A null throwable, like any other non-network throwable, falls back to the generic texts.
    if (throwable is NoNetworkException) {
        showErrorFromResources(
            errorTitle = R.string.generic_error_message_network_unavailable_header,
            errorMessage = R.string.generic_error_message_network_unavailable_sub_header
        )
    } else {
        showErrorFromResources(
            errorTitle = R.string.generic_error_message_header,
            errorMessage = R.string.generic_error_message_sub_header
        )
    }
}

/**
 * Shows or hides the message box and styles it as an error or an info message.
 */
fun MessageLayoutBinding.updateMessageBox(show: Boolean, isError: Boolean = true) {
    // GONE hides the box and frees its layout space; when the box is hidden, no styling is
    // applied.
    messageLayout.visibility = if (show) View.VISIBLE else View.GONE
    if (show) {
        messageLayout.setBackgroundResource(
            if (isError) R.drawable.message_box_error else R.drawable.message_box_info
        )

        messageIcon.setImageResource(
            if (isError) R.drawable.ic_error else R.drawable.ic_info
        )

        // SRC_ATOP tints only the icon's opaque pixels with the chosen color.
        messageIcon.setColorFilter(
            ContextCompat.getColor(
                messageIcon.context,
                if (isError) R.color.bma_error else R.color.blue
            ),
            PorterDuff.Mode.SRC_ATOP
        )
    }
}

/**
 * Displays a message box whose sub-header runs [action] when tapped.
 */
fun MessageLayoutBinding.showErrorWithAction(
    @StringRes errorTitle: Int,
    @StringRes errorMessage: Int,
    isError: Boolean = true,
    action: (View) -> Unit
) {
    // Passes action on as subHeaderAction, so the sub-header becomes underlined and clickable.
    showErrorFromResources(errorTitle, errorMessage, isError, action)
}
