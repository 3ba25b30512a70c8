package com.weldaza.fma.util

import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import dialogs.BaseDialogFragment

/**
 * Builds dialogs from string resources; the caller shows them under the tag given.
 */
object DialogUtils {

    /** A dialog under [tag] asking to go on with [messageId]: its OK runs [onConfirm], Cancel closes it. */
    @JvmStatic
    fun createConfirmationDialog(
        fragmentManager: FragmentManager,
        tag: String,
        @StringRes messageId: Int,
        onConfirm: (DialogInterface, Int) -> Unit,
    ): BaseDialogFragment<*> = MessageDialog()
        .setMessage(messageId)
        .setNegativeButton(android.R.string.cancel)
        .setPositiveButton(android.R.string.ok, onConfirm)
        .setDialogTag(tag)

    /** A dialog under [tag] telling [titleId] and [messageId], its OK running [onClick]. */
    @JvmStatic
    fun createMessageDialog(
        fragmentManager: FragmentManager,
        tag: String,
        @StringRes titleId: Int,
        @StringRes messageId: Int,
        onClick: (DialogInterface, Int) -> Unit,
    ): BaseDialogFragment<*> = MessageDialog()
        .setTitle(titleId)
        .setMessage(messageId)
        .setPositiveButton(android.R.string.ok, onClick)
        .setDialogTag(tag)

    /**
     * No behaviour of its own; it gives BaseDialogFragment a concrete type to build.
     */
    class MessageDialog : BaseDialogFragment<MessageDialog>()
}
