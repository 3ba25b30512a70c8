package com.weldaza.fma.core.flags

/** Firebase Remote Config keys whose values are data (JSON) rather than on/off switches. */
enum class DataFlags(val key: String) {
    /** The countries and areas where inviting a friend is not offered. */
    IAF_LOCATIIONS_BLOCKED("android_iaf_locations_blocked"),
}
