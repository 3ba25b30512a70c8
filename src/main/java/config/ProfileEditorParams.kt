package config

import androidx.annotation.ColorInt
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The profile editor's texts, colours, birth date format and range, as the form shows them. */
data class ProfileEditorParams(
    val birthDateFormatter: DateTimeFormatter,
    val minBirthDate: LocalDate,
    val maxBirthDate: LocalDate,
    val requiredFieldError: String,
    val dateError: String,
    val countryError: String,
    val stateError: String,
    val selectionPlaceholder: String,
    val emptyFullName: String,
    @ColorInt val emptyFullNameColor: Int,
    @ColorInt val fullNameColor: Int,
)
