package com.weldaza.fma.feature.profile.presentation

/** What the profile form shows of one field: whether it is shown and editable, its error, its text and its value. */
interface FieldView<T, D> {
    val isVisible: Boolean
    val isEnabled: Boolean
    val error: String?
    val displayValue: D?
    val entity: T?
}

/** A field shown while the studio requires it, in error while its requirement isn't met, checked as its state says. */
interface ValidatedField<T, D> : FieldView<T, D> {
    val isRequired: Boolean
    val isError: Boolean
    val errorMessage: String?
    val checked: Boolean

    /**
     * Visibility follows the requirement alone, so a field that isn't required is hidden.
     */
    override val isVisible: Boolean get() = isRequired
    override val isEnabled: Boolean get() = true
    override val error: String? get() = errorMessage
    /**
     * By default no text or value is shown; implementers override these to show one.
     */
    override val displayValue: D? get() = null
    override val entity: T? get() = null
}
