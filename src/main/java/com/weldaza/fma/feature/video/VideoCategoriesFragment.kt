package com.weldaza.fma.feature.video

import androidx.fragment.app.Fragment

/** The on-demand video tab: the studio's video categories. */
class VideoCategoriesFragment : Fragment() {

    /** The tab was selected again: back to the top of the screen. */
    fun scrollToTop() {
        view?.scrollTo(0, 0)
    }
}
