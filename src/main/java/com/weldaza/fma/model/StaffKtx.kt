package com.weldaza.fma.model

import com.weldaza.fma.feature.common.text.StringUtils

fun Staff.fullName(): String {
    this.firstName?.let {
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
    return if (!firstName.isNullOrEmpty()) StringUtils.capitalize(firstName.trim())
            else if (!name.isNullOrEmpty()) StringUtils.capitalize(name) else ""
}

fun Staff.toLastInitial(): String {
    return if (!lastName.isNullOrEmpty()) StringUtils.capitalize(lastName.trim())
            else if (hasAtLeastTwoNames()) { StringUtils.capitalize(name!!.split(" ")[1]) } else ""
}

fun Staff.toInitials(): String {
    return toFirstInitial() + toLastInitial()
}
