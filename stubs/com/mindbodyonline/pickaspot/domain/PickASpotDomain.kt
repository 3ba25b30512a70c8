// Stand-in for the maker's Pick-a-Spot library domain (com.mindbodyonline.pickaspot), not served by Maven Central.
package com.mindbodyonline.pickaspot.domain

/**
 * The client id as the Pick-a-Spot API takes it. The stand-in passes the subscriber's client id through,
 * trimmed: the callers give no sign of another format.
 */
fun formatClientId(clientId: String): String = clientId.trim()
