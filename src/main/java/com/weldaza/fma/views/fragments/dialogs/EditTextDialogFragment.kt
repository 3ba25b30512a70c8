package com.weldaza.fma.views.fragments.dialogs

import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import dialogs.AlertDialogFragment

/**
 * An alert asking for one line of text (a promo code, a gift card number) under the checkout's names: its hint and
 * input type, and the text typed, which the positive button's listener reads.
 */
class EditTextDialogFragment : AlertDialogFragment<EditTextDialogFragment>() {
    /**
     * Zero means unset: the field then has no hint and keeps the EditText's default input type.
     */
    @StringRes private var hintId: Int = 0
    private var inputType: Int = 0
    private var inputText: EditText? = null

    fun setHint(@StringRes id: Int): EditTextDialogFragment = also { hintId = id }

    fun setInputType(type: Int): EditTextDialogFragment = also { inputType = type }

    /**
     * This is null before buildDialog has made the field.
     */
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
            if (this@EditTextDialogFragment.inputType != 0) inputType = this@EditTextDialogFragment.inputType
        }
        inputText = field
        // The parent's title, message and buttons are kept, and the field is added as the dialog's
        // view.
        return super.buildDialog(builder).setView(field)
    }
}
