/*
 * Builds the navigation actions used by the video tab and by a category screen, each pairing a
 * destination id with a Bundle that is built only when read. Both screens open a video through the
 * one OpenVideo class, so its bundle always comes from VideoDetailsActivityArgs, while sign-in is
 * handed to CtaContent.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.buy.CtaContent
import com.weldaza.fma.feature.home.presentation.VideoDetailsActivityArgs

/** The video tab's actions: a category's videos, a video (its player screen), sign-in. */
class VideoCategoriesFragmentDirections private constructor() {
    private data class OpenCategory(val argument: String) : NavDirections {
        override val actionId: Int
            get() = R.id.open_category

        /**
         * The key "argument" must match what VideoCategoryFragmentArgs.fromBundle reads, or the
         * category screen fails its requireNotNull.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("argument", argument) }
    }

    /**
     * Internal rather than private so VideoCategoryFragmentDirections can build the same action.
     */
    internal data class OpenVideo(val videoId: String) : NavDirections {
        override val actionId: Int
            get() = R.id.open_video

        override val arguments: Bundle
            get() = VideoDetailsActivityArgs(videoId).toBundle()
    }

    companion object {
        fun openCategory(categoryId: String): NavDirections = OpenCategory(categoryId)

        fun openVideo(videoId: String): NavDirections = OpenVideo(videoId)

        fun actionToAuthentication(startMode: AuthenticationActivity.StartMode): NavDirections =
            CtaContent.toAuthentication(startMode)
    }
}

/** A category's actions: a video's player. */
class VideoCategoryFragmentDirections private constructor() {
    companion object {
        fun openVideo(videoId: String): NavDirections = VideoCategoriesFragmentDirections.OpenVideo(videoId)
    }
}
