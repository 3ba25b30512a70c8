package app.formatter

import app.model.AddressEntity

/** The address on one line: street, city, state or province and postal code, then country, leaving out blank parts. */
fun AddressEntity.format(): String =
    listOf(address, city, listOf(stateProvince, postalCode).filter { it.isNotBlank() }.joinToString(" "), country)
        .filter { it.isNotBlank() }
        .joinToString(", ")
