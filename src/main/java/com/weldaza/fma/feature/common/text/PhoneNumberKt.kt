/*
 * Parses and formats phone number strings with libphonenumber and returns null where a step fails
 * instead of throwing. formatPhoneNumber calls parsePhoneNumber, which calls tryParsePhoneNumber,
 * and then passes the result to formatParsedNumber. A null input or a parse failure becomes null,
 * and that null carries through to the formatted result.
 */
package com.weldaza.fma.feature.common.text

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

/**
 * The output uses NATIONAL format unless another PhoneNumberFormat is passed. defaultCountryCode
 * is passed to parse as the default region.
 */
fun String?.formatPhoneNumber(
    defaultCountryCode: String,
    phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance(),
    format: PhoneNumberFormat = PhoneNumberFormat.NATIONAL

): String? {
    return if (this != null) {
        val number = this.parsePhoneNumber(defaultCountryCode, phoneNumberUtil)
        number.formatParsedNumber(phoneNumberUtil, format)
    } else {
        null
    }
}

fun String?.parsePhoneNumber(
    defaultCountryCode: String,
    phoneNumberUtil: PhoneNumberUtil
): PhoneNumber? {
    return if (this != null) {
        phoneNumberUtil.tryParsePhoneNumber(this, defaultCountryCode)
    }
    else {
        null
    }
}

fun PhoneNumberUtil.tryParsePhoneNumber(numberToParse: String, defaultRegion: String?) =
    try {
        this.parse(numberToParse, defaultRegion)
    } catch (error: NumberParseException) {
        null
    }

fun PhoneNumber?.formatParsedNumber(
    phoneNumberUtil: PhoneNumberUtil,
    format: PhoneNumberFormat
): String? {
    return if (this != null) {
        phoneNumberUtil.format(this, format)
    } else {
        null
    }
}
