/*
 * Describes a dialog's text either as string resource IDs or as literal strings, and each subtype
 * fixes which of these it fills.
 */
package com.weldaza.fma.core.compose

import androidx.annotation.StringRes
import com.weldaza.bsma.R

sealed class DialogType(@StringRes val titleRes: Int? = null, @StringRes val messageRes: Int? = null, val title: String = "", val message: String = "") {
    object NetworkErrorDialogType : DialogType(titleRes = R.string.dialog_error_title, messageRes = R.string.network_operation_error)
    /**
     * Carries its message as literal text, so messageRes stays null and title stays empty, but it
     * still sets the error title resource.
     */
    class MessageDialogType(message: String) : DialogType(title = "", message = message, titleRes = R.string.dialog_error_title)
    object GenericErrorDialogType : DialogType(titleRes = R.string.dialog_error_title, messageRes = R.string.generic_error_message)
}
