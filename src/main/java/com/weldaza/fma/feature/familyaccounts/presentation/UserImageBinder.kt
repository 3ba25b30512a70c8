package com.weldaza.fma.feature.familyaccounts.presentation

import android.widget.ImageView
import com.weldaza.fma.imaging.ImageLoader2

/**
 * Loads the user's profile image into [imageView], with a placeholder built from the initials.
 */
fun UserIdentityState.loadProfileImage(imageView: ImageView) {
    // profileImageUrl is nullable and is passed as is; the placeholder is built from initials.
    ImageLoader2.with(imageView.context)
        .load(profileImageUrl)
        .initialsPlaceholder(imageView.context, initials)
        .into(imageView)
}
