/*
 * Builds display strings from a Staff, using the separate firstName and lastName fields when both
 * are present and otherwise falling back to the single name field.
 */
package com.weldaza.fma.model

import com.weldaza.fma.feature.common.text.capitalize

fun Staff.fullName(): String {
    this.firstName?.let {
        // Both parts must be non-empty; for example, " Ann " and "Lee" give "Ann Lee".
        if (it.isNotEmpty() && !this.lastName.isNullOrEmpty()) {
            return "${it.trim()} ${this.lastName.trim()}"
        }
    }
    return this.name ?: ""
}

private fun Staff.hasAtLeastTwoNames(): Boolean {
    return !this.name.isNullOrEmpty() && this.name.split(" ").size > 1
}

fun Staff.toFirstInitial(): String {
    return if (!firstName.isNullOrEmpty()) firstName.trim().capitalize()
            else if (!name.isNullOrEmpty()) name.capitalize() else ""
}

/**
 * Without a lastName, this uses the second space-separated word of name, so "Ann Lee" passes "Lee"
 * to capitalize.
 */
fun Staff.toLastInitial(): String {
    return if (!lastName.isNullOrEmpty()) lastName.trim().capitalize()
            else if (hasAtLeastTwoNames()) { name!!.split(" ")[1].capitalize() } else ""
}

fun Staff.toInitials(): String {
    return toFirstInitial() + toLastInitial()
}
