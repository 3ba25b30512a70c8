package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * An alert dialog kept as a fragment under its tag: its title, message and buttons, each button with its listener.
 * [T] is the kind of dialog, which the setters hand back.
 */
open class BaseDialogFragment<T : BaseDialogFragment<T>> : DialogFragment() {
    @StringRes private var titleId: Int = 0
    @StringRes private var messageId: Int = 0
    @StringRes private var positiveTextId: Int = android.R.string.ok
    @StringRes private var negativeTextId: Int = 0
    private var positiveListener: ((DialogInterface, Int) -> Unit)? = null
    private var dialogTag: String? = null

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    fun setTitle(@StringRes id: Int): T = self().also { titleId = id }

    fun setMessage(@StringRes id: Int): T = self().also { messageId = id }

    fun setPositiveButton(@StringRes id: Int): T = self().also { positiveTextId = id }

    fun setNegativeButton(@StringRes id: Int): T = self().also { negativeTextId = id }

    fun setPositiveButton(@StringRes id: Int, listener: (DialogInterface, Int) -> Unit): T =
        self().also { positiveTextId = id; positiveListener = listener }

    fun setDialogTag(tag: String): T = self().also { dialogTag = tag }

    /** Shows the dialog under its tag. */
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, dialogTag)

    /** The dialog's builder with its title, message and buttons; a dialog with a view of its own adds it. */
    protected open fun buildDialog(builder: AlertDialog.Builder): AlertDialog.Builder = builder

    /** Kept while its screen is made again (a rotation), with its texts and listeners, which no bundle can hold. */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        if (titleId != 0) builder.setTitle(titleId)
        if (messageId != 0) builder.setMessage(messageId)
        builder.setPositiveButton(positiveTextId) { dialog, which -> positiveListener?.invoke(dialog, which) }
        if (negativeTextId != 0) builder.setNegativeButton(negativeTextId) { dialog, _ -> dialog.dismiss() }
        return buildDialog(builder).create()
    }
}
