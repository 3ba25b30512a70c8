package com.weldaza.fma.views.fragments.dialogs

import android.content.DialogInterface
import dialogs.AlertDialogFragment

/**
 * An alert confirming something done (a card added, a purchase made): its title, message and button as an
 * [AlertDialogFragment], and a listener told when it is dismissed, by whatever means, so that the screen goes on.
 */
class ConfirmationDialogFragment : AlertDialogFragment<ConfirmationDialogFragment>() {
    /**
     * This is a plain field, not an argument, so a re-created fragment has no listener until one
     * is set again.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setDismissListener(listener: DialogInterface.OnDismissListener?): ConfirmationDialogFragment =
        also { dismissListener = listener }

    /**
     * The listener runs however the dialog was closed, after the fragment's own dismissal has run.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }
}
