/*
 * Closed set of livestream actions, so a when over them is exhaustive; only Join carries data.
 */
package com.weldaza.fma.feature.profile.presentation

import android.net.Uri

sealed class LivestreamAction {
    object Cancel : LivestreamAction()
    data class Join(val livestreamUrl: Uri) : LivestreamAction()
    object Dismiss : LivestreamAction()
}
