package com.weldaza.fma.feature.profile

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.weldaza.bsma.R
import com.weldaza.fma.feature.profile.presentation.ProfileTabs
import com.weldaza.fma.feature.profile.presentation.metrics.ProfileMetricsFragment

/**
 * The profile's tab pages, in [ProfileTabs] order: the schedule, the passes, the wallet, and the metrics when
 * [showMetricsTab].
 * [uri] is the deep link that opened the profile, if any.
 */
class ProfileTabsAdapter(
    private val context: Context,
    private val uri: Uri?,
    fragment: Fragment,
    private val showMetricsTab: Boolean,
) : FragmentStateAdapter(fragment) {

    /**
     * Every tab except METRICS, in enum order; METRICS is kept only when showMetricsTab. Positions
     * index this filtered list, and it is fixed when the adapter is built, so showing or hiding
     * metrics needs a new adapter.
     */
    private val tabs = ProfileTabs.values().filter { it != ProfileTabs.METRICS || showMetricsTab }

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        // Only the schedule page receives the deep link.
        ProfileTabs.SCHEDULE -> ProfileScheduleFragment.newInstanceFromDeepLink(uri)
        ProfileTabs.PASSES -> PassesListFragment()
        ProfileTabs.WALLET -> ProfileWalletFragment()
        ProfileTabs.METRICS -> ProfileMetricsFragment()
    }

    /**
     * A new ProfileTabs value needs a branch here and in createFragment, since both whens are
     * exhaustive.
     */
    fun titleFor(position: Int): String = context.getString(
        when (tabs[position]) {
            ProfileTabs.SCHEDULE -> R.string.navigation_tab_schedule
            ProfileTabs.PASSES -> R.string.profile_tab_passes
            ProfileTabs.WALLET -> R.string.profile_tab_wallet
            ProfileTabs.METRICS -> R.string.profile_tab_metrics
        }
    )
}
