package com.weldaza.fma.views

import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import kotlinx.coroutines.flow.FlowCollector

/** Runs each navigation action a view model sends on its [activity]. */
internal class NavigationActionCollector(private val activity: BmaAppCompatActivity) :
    FlowCollector<(BmaAppCompatActivity) -> Unit> {
    /**
     * Each action runs at once on the collecting coroutine, so actions run in the order the view
     * model sends them.
     */
    override suspend fun emit(value: (BmaAppCompatActivity) -> Unit) {
        value(activity)
    }
}
