/*
 * Holds the birth date field state: a FieldView over a LocalDate entity and a String display
 * value, plus its formatter and the minDate to maxDate range.
 */
package com.weldaza.fma.feature.profile.presentation

import java.time.LocalDate
import java.time.format.DateTimeFormatter

data class ProfileBirthDateView(
    override val isVisible: Boolean,
    override val isEnabled: Boolean,
    override val error: String?,
    override val entity: LocalDate?,
    override val displayValue: String?,
    val formatter: DateTimeFormatter,
    val minDate: LocalDate,
    val maxDate: LocalDate
) : FieldView<LocalDate, String>
