package com.weldaza.fma.views.fragments.dialogs

import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import dialogs.BaseDialogFragment

/**
 * A dialog asking for one line of text (a promo code, a gift card number): its label, message, hint and input type,
 * the positive button handing the dialog and its text field to the listener.
 */
class InputDialogFragment : BaseDialogFragment<InputDialogFragment>() {
    @StringRes private var hintId: Int = 0
    private var inputType: Int = 0
    /**
     * Receives the dialog and its text field, so it decides itself whether to dismiss.
     */
    private var positiveClickListener: ((DialogFragment, View) -> Unit)? = null
    private var inputText: EditText? = null

    fun setHint(@StringRes id: Int): InputDialogFragment = also { hintId = id }

    fun setLabel(@StringRes id: Int): InputDialogFragment = setTitle(id)

    fun setInputType(type: Int): InputDialogFragment = also { inputType = type }

    fun setPositiveClickListener(listener: (DialogFragment, View) -> Unit) {
        positiveClickListener = listener
    }

    fun getInputText(): String? = inputText?.text?.toString()

    /**
     * Before the dialog is built there is no field, so the text is dropped.
     */
    fun setInputText(text: String?) {
        inputText?.setText(text)
    }

    override fun buildDialog(builder: AlertDialog.Builder): AlertDialog.Builder {
        val field = EditText(builder.context).apply {
            if (hintId != 0) setHint(hintId)
            if (this@InputDialogFragment.inputType != 0) inputType = this@InputDialogFragment.inputType
        }
        inputText = field
        // The base class's buildDialog isn't called here. The builder gets only the field, and the
        // title comes from setLabel.
        return builder.setView(field)
    }

    /**
     * AlertDialog makes its buttons only once shown, so the positive button is rewired here. Its
     * own click handling, which would close the dialog, is replaced, so a wrong entry can be
     * corrected in place.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            // Nothing happens if the field was never built.
            inputText?.let { field -> positiveClickListener?.invoke(this, field) }
        }
    }
}
