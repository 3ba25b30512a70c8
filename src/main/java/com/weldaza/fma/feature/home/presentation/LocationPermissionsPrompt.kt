package com.weldaza.fma.feature.home.presentation

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/** The location permissions prompt's "Go to settings": opens the app's page of the system settings. */
internal fun onLocationPermissionsPrompted(fragment: Fragment) {
    // The "package" URI selects this app's details page. requireContext throws if the fragment is
    // not attached.
    fragment.startActivity(
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", fragment.requireContext().packageName, null)
        )
    )
}
