package dialogs

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

/**
 * An alert kept as a fragment under its tag, by the names the Java screens call it (the point-of-sale checkout): its
 * title, message (a string resource or a text), buttons, whether it can be closed by a tap outside, and a listener of
 * the positive button that gets the dialog and the button; without a listener the positive button closes the dialog.
 */
open class AlertDialogFragment<T : AlertDialogFragment<T>> : BaseDialogFragment<T>() {
    /**
     * Set after the base class's message resource in buildDialog, so the text wins when both are
     * set.
     */
    private var messageText: CharSequence? = null
    private var positiveListener: OnButtonClickListener<T>? = null

    /** Handles a click on one of the dialog's buttons: [which] is the button. */
    fun interface OnButtonClickListener<T : AlertDialogFragment<*>> {
        fun onClick(dialog: T, which: View)
    }

    /**
     * T must be the subclass itself, or callers get a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    fun setTitleRes(@StringRes id: Int): T = setTitle(id)

    fun setMessageText(text: CharSequence?): T = self().also { messageText = text }

    /**
     * An overload by type; the Int version sets a resource message instead.
     */
    fun setMessage(text: CharSequence?): T = setMessageText(text)

    fun setPositiveButtonText(@StringRes id: Int): T = setPositiveButton(id)

    fun setNegativeButtonText(@StringRes id: Int): T = setNegativeButton(id)

    /**
     * False also stops the back button from closing the dialog.
     */
    fun setCloseable(closeable: Boolean): T = self().also { isCancelable = closeable }

    fun setPositiveListener(listener: OnButtonClickListener<T>?): T = self().also { positiveListener = listener }

    /** Shows the dialog under its tag. */
    fun showDialog(fragmentManager: FragmentManager) = show(fragmentManager)

    override fun buildDialog(builder: AlertDialog.Builder): AlertDialog.Builder {
        messageText?.let { text -> builder.setMessage(text) }
        return builder
    }

    /**
     * The buttons exist only once the dialog is shown, so the listener is attached here.
     */
    override fun onStart() {
        super.onStart()
        // Without a listener the base click handler stays and the button closes the dialog.
        val listener = positiveListener ?: return
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.let { button ->
            button.setOnClickListener { listener.onClick(self(), button) }
        }
    }
}
