package binders

import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFieldView
import com.weldaza.fma.feature.profile.presentation.BooleanFieldView
import com.weldaza.fma.feature.profile.presentation.FieldView
import com.weldaza.fma.feature.profile.presentation.StringFieldView
import com.weldaza.fma.feature.profile.presentation.ValidatedField

/** Puts a selection field on its layout and drop-down, the drop-down offering the field's items through [adapter]. */
@Suppress("UNCHECKED_CAST")
fun <T> AutoCompleteFieldView<T?>.bindWith(
    layout: TextInputLayout,
    input: AutoCompleteTextView,
    adapter: AutoCompleteAdapter<T>,
) {
    layout.isVisible = isVisible
    layout.isEnabled = isEnabled
    layout.error = error
    layout.helperText = helperText
    // Items with a null value are dropped, which is what makes the cast to non-null items hold.
    adapter.setItems(items.filter { it.value != null } as List<AutoCompleteAdapter.AutoCompleteItem<T>>)
    // The adapter is set only when it differs, so rebinding doesn't reset the drop-down.
    if (input.adapter !== adapter) input.setAdapter(adapter)
    // Text is replaced only when it differs, and with filtering off so the drop-down doesn't open.
    // A null value shows as empty.
    if (input.text.toString() != displayValue.orEmpty()) input.setText(displayValue.orEmpty(), false)
}

/** Puts a check-box field on its layout and box, without calling [listener] for the value put. */
fun BooleanFieldView.bindWith(layout: View, checkbox: CheckBox, listener: CompoundButton.OnCheckedChangeListener) {
    layout.isVisible = isVisible
    checkbox.isEnabled = isEnabled
    checkbox.error = error
    // The listener is detached while the value is put, so putting it isn't reported as a user
    // change.
    checkbox.setOnCheckedChangeListener(null)
    checkbox.isChecked = displayValue
    checkbox.setOnCheckedChangeListener(listener)
}

/**
 * Puts the liability waiver's agreement on its layout and box: shown while the studio requires it, checked as the
 * agreement stands, with its error; [listener] isn't called for the value put.
 */
fun FieldView<LiabilityWaiverAgreementState, Boolean>.bindWith(
    layout: View,
    checkbox: CheckBox,
    listener: CompoundButton.OnCheckedChangeListener,
) {
    layout.isVisible = isVisible
    checkbox.isEnabled = isEnabled
    checkbox.error = error
    checkbox.setOnCheckedChangeListener(null)
    // A ValidatedField's checked state wins. Otherwise displayValue is used, and null counts as
    // unchecked.
    checkbox.isChecked = (this as? ValidatedField<*, *>)?.checked ?: (displayValue == true)
    checkbox.setOnCheckedChangeListener(listener)
}

/** Puts a text field on its layout and input, without calling [watcher] for the text put. */
fun StringFieldView.bindWith(layout: TextInputLayout, input: EditText, watcher: TextWatcher) {
    layout.isVisible = isVisible
    layout.isEnabled = isEnabled
    layout.error = error
    // The watcher is detached so putting text doesn't feed back. Replacing only changed text keeps
    // the cursor in place.
    input.removeTextChangedListener(watcher)
    if (input.text.toString() != displayValue.orEmpty()) input.setText(displayValue.orEmpty())
    input.addTextChangedListener(watcher)
}
