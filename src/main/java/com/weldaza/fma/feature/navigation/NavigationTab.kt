package com.weldaza.fma.feature.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.weldaza.bsma.R

/**
 * A bottom navigation tab: its menu item id is the id of its destination in `R.navigation.bottom_nav`.
 * `Home` (booking) and `Profile` are always shown; `Schedule` (the home screen) when the home screen isn't hidden,
 * `Classes` (on-demand videos) when the video tab is on, `Account` (buy) when the location enables classes.
 */
enum class NavigationTab(
    @IdRes val itemId: Int,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
) {
    /**
     * Enum names don't match destinations: Schedule opens home_nav and Home opens book_nav. Tell
     * the tabs apart by itemId, not by name or order.
     */
    Schedule(R.id.home_nav, R.string.navigation_tab_schedule, R.drawable.ic_navigation_schedule),
    Home(R.id.book_nav, R.string.navigation_tab_home, R.drawable.ic_navigation_home),
    Classes(R.id.video_nav, R.string.navigation_tab_classes, R.drawable.ic_navigation_classes),
    Account(R.id.buy_nav, R.string.navigation_tab_account, R.drawable.ic_navigation_account),
    Profile(R.id.profile_nav, R.string.navigation_tab_profile, R.drawable.ic_navigation_profile),
    More(R.id.more_nav, R.string.navigation_tab_more, R.drawable.ic_navigation_more)
}
