// Stand-in for the maker's video player library's VideoDisabledException (com.mindbodyonline.videoplayer), not served
// by Maven Central: the error that the video tab is turned off.
package com.mindbodyonline.videoplayer.domain.exception

class VideoDisabledException(message: String? = null) : Exception(message)
