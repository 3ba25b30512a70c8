/*
 * create picks the message from the product and the first name, stores it in a new
 * PurchaseSuccessDialog's arguments and attaches the dismiss listener. The dialog builds its alert
 * from those arguments and passes its dismissal on to that listener.
 */
package com.weldaza.fma.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.weldaza.bsma.R

/** Builds the dialog that confirms a finished purchase: what was bought and, when bought for someone, for whom. */
object SuccessDialogFactory {

    /** The confirmation; a dialog still shown under [tag] is closed first. [onDismiss] hears it close. */
    @JvmStatic
    fun create(
        context: Context,
        fragmentManager: FragmentManager,
        tag: String,
        onDismiss: DialogInterface.OnDismissListener?,
        productName: String?,
        userFirstName: String?,
    ): DialogFragment {
        (fragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
        // Without a product name, the success title stands in for it in the message.
        val product = productName ?: context.getString(R.string.purchase_success_title)
        // A null, empty or whitespace-only first name gives the message that names no one.
        val message = if (userFirstName.isNullOrBlank()) {
            context.getString(R.string.purchase_success_message, product)
        } else {
            context.getString(R.string.purchase_success_for_user_message, product, userFirstName)
        }
        return PurchaseSuccessDialog().apply {
            // Kept in the arguments, the message survives the fragment being recreated.
            arguments = bundleOf(ARG_MESSAGE to message)
            dismissListener = onDismiss
        }
    }

    private const val ARG_MESSAGE = "message"

    /**
     * Kept a public class with a no-argument constructor so the fragment manager can recreate it.
     */
    class PurchaseSuccessDialog : DialogFragment() {
        internal var dismissListener: DialogInterface.OnDismissListener? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.purchase_success_title)
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton(R.string.ok, null)
                .create()

        override fun onDismiss(dialog: DialogInterface) {
            // The fragment finishes its own dismissal before the caller's listener runs.
            super.onDismiss(dialog)
            dismissListener?.onDismiss(dialog)
        }
    }
}
