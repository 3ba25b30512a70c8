/*
 * Maps each validation error to a localized string resource. Password requirement errors are
 * delegated to the password result mapper, and Message errors carry their own text.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import android.content.Context
import com.weldaza.bsma.R
import validation.ValidationError

fun ValidationError.toMessage(context: Context): String = when (this) {
    ValidationError.EmailInvalid -> context.getString(R.string.create_account_email_validation_error)
    ValidationError.EmailMissing -> context.getString(R.string.validation_email_missing)
    ValidationError.FirstNameMissing -> context.getString(R.string.requirement_first_name_missing)
    ValidationError.LastNameMissing -> context.getString(R.string.requirement_last_name_missing)
    // Both country variants share the same message.
    ValidationError.CountryMissing, ValidationError.CountryCodeMissing -> context.getString(
        R.string.requirement_country_missing
    )
    is ValidationError.PasswordRequirement -> {
        // The wrapped result is turned into text by its own toMessage mapper, so most requirement
        // failures show the same generic text.
        val errorMessage = result.toMessage(context)
        errorMessage
    }

    is ValidationError.Message -> text
}
