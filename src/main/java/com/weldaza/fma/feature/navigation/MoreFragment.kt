package com.weldaza.fma.feature.navigation

import androidx.fragment.app.Fragment

/** The More tab. */
class MoreFragment : Fragment() {

    /** The tab was selected again: back to the top of the screen. */
    fun scrollToTop() {
        view?.scrollTo(0, 0)
    }
}
