package com.weldaza.fma.feature.book.domain.interactor

import android.net.Uri
import app.model.AppLink

/**
 * Builds the QR page URL with both store links as encoded query parameters, e.g.
 * ...appqr?androidmarket=<androidStore>&appstore=<appleStore>.
 */
fun AppLink.toQrUrl(): String {
    return Uri.parse("https://apps.example/AppQR/appqr")
        .buildUpon()
        .appendQueryParameter("androidmarket", this.androidStore)
        .appendQueryParameter("appstore", this.appleStore)
        .toString()
}

/** The link a class is shared by when no deep link is built: the owner's app-store QR page. */
fun buildAppStoreLink(appLink: AppLink): String = appLink.toQrUrl()
