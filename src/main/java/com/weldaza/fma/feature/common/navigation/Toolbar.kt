package com.weldaza.fma.feature.common.navigation

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.view.DebouncedClickListener

/**
 * Shows the navigation destination's label on the toolbar and an up arrow on destinations that have one.
 */
fun Toolbar.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}

/**
 * Sets a click listener on the toolbar's navigation icon.
 */
fun Toolbar.setNavigationClickListener(listener: (View) -> Unit) {
    // Adapts the Kotlin lambda to the click listener the toolbar takes.
    setNavigationOnClickListener { view -> listener(view) }
}

/**
 * Runs [action] on clicks of the toolbar's navigation icon, ignoring repeated clicks (as setOnClickAction does).
 */
fun Toolbar.setNavigationClickAction(action: () -> Unit) {
    setNavigationOnClickListener(
        object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                action()
            }
        }
    )
}

/**
 * A back arrow that runs [action].
 */
fun setBackNavigation(toolbar: Toolbar, action: () -> Unit) {
    // Setting the icon replaces any icon the toolbar showed before.
    toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
    toolbar.setNavigationClickListener { action() }
}

/**
 * A back arrow that goes up one destination.
 */
fun setupBackToolbar(toolbar: Toolbar, navController: NavController) {
    toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
    // Unlike setupNavigation, nothing happens when there is no destination to go up to.
    toolbar.setNavigationClickListener { navController.navigateUp() }
}

/**
 * A back arrow that goes up one destination, or closes the activity when there is none to go up to.
 */
fun setupNavigationToolbar(toolbar: Toolbar, navController: NavController, fragmentActivity: FragmentActivity?) {
    // With a null activity, back does nothing once the graph has no destination left.
    toolbar.setupNavigation(navController, fragmentActivity)
}

fun Toolbar.setupNavigation(navController: NavController, activity: Activity?) {
    // Shows the back arrow and goes back through CommonNavigation.navigateBack.
    setNavigationIcon(R.drawable.abc_ic_ab_back_material)
    setNavigationClickListener { CommonNavigation.navigateBack(navController, activity) }
}

/**
 * A close icon for a screen shown modally: it goes back the same way as [setupNavigation].
 */
fun Toolbar.setupModalNavigation(navController: NavController, activity: Activity?) {
    // Only the icon differs from setupNavigation.
    setNavigationIcon(R.drawable.ic_close)
    setNavigationClickListener { CommonNavigation.navigateBack(navController, activity) }
}

object CommonNavigation {

    /**
     * Goes up one destination; when the graph has none left, finishes [activity].
     */
    fun navigateBack(navController: NavController, activity: Activity?) {
        // navigateUp returns false when the graph has nowhere to go up to. Only then is the
        // activity finished, and with a null activity nothing happens.
        if (!navController.navigateUp()) {
            activity?.finish()
        }
    }
}
