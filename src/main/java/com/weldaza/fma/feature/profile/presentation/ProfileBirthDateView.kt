package com.weldaza.fma.feature.profile.presentation

import java.time.LocalDate
import java.time.format.DateTimeFormatter

data class ProfileBirthDateView(
    override val visible: Boolean,
    override val enabled: Boolean,
    override val error: String?,
    val entity: LocalDate?,
    override val displayValue: String?,
    val formatter: DateTimeFormatter,
    val minDate: LocalDate,
    val maxDate: LocalDate
) : FieldView<LocalDate, String>
