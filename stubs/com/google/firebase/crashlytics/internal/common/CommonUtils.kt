// Stand-in for Firebase Crashlytics' CommonUtils (com.google.firebase:firebase-crashlytics), not served by Maven
// Central: z() is its rooted-device check, which this stand-in answers with "not rooted".
package com.google.firebase.crashlytics.internal.common

object CommonUtils {
    @JvmStatic
    fun z(): Boolean = false
}
