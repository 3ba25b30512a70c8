package com.weldaza.fma.feature.home.presentation.viewmodel

import android.net.Uri

/** Joining the next visit's live stream: its address, or why it can't be joined. */
sealed class LiveStream {
    data class Url(val url: Uri) : LiveStream()
    /**
     * Only Url carries an address; Ended and TooEarly give the reason it can't be joined.
     */
    object Ended : LiveStream()
    object TooEarly : LiveStream()
}
