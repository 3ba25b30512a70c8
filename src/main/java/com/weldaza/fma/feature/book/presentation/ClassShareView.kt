/*
 * Holds the share fields as ready-formatted strings, and appStoreLink may be null.
 */
package com.weldaza.fma.feature.book.presentation

data class ClassShareView(
    val className: String,
    val locationName: String,
    val startFormattedDate: String,
    val startFormattedTime: String,
    val booked: Boolean,
    val appStoreLink: String?
)
