/*
 * Builds the bottom navigation tab order from remote settings and splits it into a bar list and an
 * overflow list. One shared list starts as Home and Profile. Each global-settings success may
 * insert Schedule and Classes. The gym-settings flow, collected inside every global emission, may
 * insert Account. Every gym emission republishes the list through two state flows, and a region
 * string can also be stored and read once.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.model.SiteSelection

class BottomNavigationViewModel(
    val getWapGlobalSettings: GetWapGlobalSettings,
    val getGymSettings: GetGymSettings
) : ViewModel() {
    private val mutablePrimaryItems = MutableStateFlow<List<NavigationTab>?>(null)
    val primaryItems = mutablePrimaryItems.asStateFlow()

    private val mutableSecondaryItems = MutableStateFlow<List<NavigationTab>?>(null)
    val secondaryItems = mutableSecondaryItems.asStateFlow()

    private var pendingRegion: String? = null
    /**
     * Tabs are only ever added, never removed, and every insert is guarded by contains, so
     * repeated emissions keep one copy of each.
     */
    private val navItems = mutableListOf<NavigationTab>()
    init {
        addDefaultTabs()
        viewModelScope.launch {
            getWapGlobalSettings.transform().composeWithResult().collect { globalSettingsResult ->
                if (globalSettingsResult is Result2.SuccessResult) {
                    if (!globalSettingsResult.value.hideHomeScreen) {
                        ensureHomeTab()
                    }
                    if (globalSettingsResult.value.videoTab != SiteSelection.NoSites) {
                        ensureThirdTab()
                    }
                }
                // Because this collect is nested, Account is placed after that emission's Schedule
                // and Classes inserts, so its index checks see them.
                getGymSettings().composeWithResult().collect { gymSettingsResult ->
                    if (gymSettingsResult is Result2.SuccessResult) {
                        if (gymSettingsResult.value.enableClasses) {
                            updateSecondTab()
                        }
                    }
                    // Runs even when either settings result failed, so the default tabs are still
                    // published.
                    publishTabLists()
                }
            }
        }
    }

    /**
     * Returns the stored region and clears it, so a second call yields null until setPendingRegion
     * runs again.
     */
    fun consumePendingRegion(): String? = pendingRegion.also { pendingRegion = null }

    fun setPendingRegion(region: String) {
        pendingRegion = region
    }

    /**
     * Index is 2 with Schedule present, else 1: [Schedule, Home, Profile] becomes [Schedule, Home,
     * Classes, Profile].
     */
    private fun ensureThirdTab() {
        if (!navItems.contains(NavigationTab.Schedule)) {
            if (!navItems.contains(NavigationTab.Classes)) {
                navItems.add(1, NavigationTab.Classes)
            }
        } else {
            if (!navItems.contains(NavigationTab.Classes)) {
                navItems.add(2, NavigationTab.Classes)
            }
        }
    }

    /**
     * With everything enabled the list ends as [Schedule, Home, Classes, Profile, Account];
     * without Schedule, [Home, Classes, Profile] becomes [Home, Classes, Account, Profile].
     */
    private fun updateSecondTab() {
        if (!navItems.contains(NavigationTab.Schedule)) {
            if (!navItems.contains(NavigationTab.Account)) {
                if (!navItems.contains(NavigationTab.Classes)) {
                    navItems.add(1, NavigationTab.Account)
                } else {
                    navItems.add(2, NavigationTab.Account)
                }
            }
        } else {
            if (!navItems.contains(NavigationTab.Account)) {
                if (!navItems.contains(NavigationTab.Classes)) {
                    navItems.add(2, NavigationTab.Account)
                } else {
                    // With both Schedule and Classes present, Account goes to the end
                    navItems.add(NavigationTab.Account)
                }
            }
        }

    }

    private fun ensureHomeTab() {
        if (!navItems.contains(NavigationTab.Schedule)) {
            navItems.add(0, NavigationTab.Schedule)
        }
    }

    private fun addDefaultTabs() {
        navItems.add(NavigationTab.Home)
        navItems.add(NavigationTab.Profile)
    }

    /**
     * The first four tabs fill primary and the rest go to secondary, then More is appended, so
     * primary holds at most five: five tabs give [Schedule, Home, Classes, Profile, More] and
     * [Account].
     */
    private fun publishTabLists() {
        val primary = mutableListOf<NavigationTab>()
        val secondary = mutableListOf<NavigationTab>()
        navItems.forEach { navigationTab ->
            if (primary.size < 4) {
                primary.add(navigationTab)
            } else {
                secondary.add(navigationTab)
            }
        }
        // Always show "More" tab
        primary.add(NavigationTab.More)
        mutablePrimaryItems.value = primary
        mutableSecondaryItems.value = secondary
    }
}
