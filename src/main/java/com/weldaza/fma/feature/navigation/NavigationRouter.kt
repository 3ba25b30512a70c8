package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared between the tab shell and its screens: a screen (e.g. the full-screen video player) hides or shows the
 * bottom navigation through it.
 */
class NavigationRouter : ViewModel() {
    /**
     * Starts visible. A screen that hides it must show it again, because the value stays until
     * someone sets it.
     */
    private val mutableBottomNavVisibility = MutableLiveData(true)
    val bottomNavVisibility: LiveData<Boolean> = mutableBottomNavVisibility

    fun setNavigationVisible(visible: Boolean) {
        mutableBottomNavVisibility.value = visible
    }
}
