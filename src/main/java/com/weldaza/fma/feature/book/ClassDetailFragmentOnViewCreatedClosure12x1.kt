/*
 * Opens the system settings page for this app, using a `package:` URI built from the app's package
 * name.
 */
package com.weldaza.fma.feature.book

import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The location-permission sheet's "Go to settings": the app's system settings. */
internal class ClassDetailFragmentOnViewCreatedClosure12x1(
    private val fragment: ClassDetailFragment
) : () -> Unit {
    override fun invoke() {
        // Throws `IllegalStateException` if the fragment is no longer attached when the button is
        // tapped.
        val context = fragment.requireContext()
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }
}
