/*
 * Reads a deep link or web link argument from a Bundle at most once, because each function removes
 * its key after reading, so a second call on the same Bundle returns null. On API 33 and later the
 * typed getParcelable overload is used, and older versions fall back to the deprecated untyped
 * one.
 */
package com.weldaza.fma.util

import android.net.Uri
import android.os.Build
import android.os.Bundle

@Suppress("DEPRECATION")
fun Bundle.consumeDeepLink(): DeepLink? =
    if (containsKey("deep_link_arg")) {
        val deepLink =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("deep_link_arg", DeepLink::class.java)
            } else {
                getParcelable("deep_link_arg")
            }
        remove("deep_link_arg")
        deepLink
    } else {
        null
    }

@Suppress("DEPRECATION")
fun Bundle.consumeWebLink(): Uri? =
    if (containsKey("web_link_arg")) {
        val webLink =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("web_link_arg", Uri::class.java)
            } else {
                getParcelable("web_link_arg")
            }
        remove("web_link_arg")
        webLink
    } else {
        null
    }
