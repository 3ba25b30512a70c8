/*
 * Collects the view model's navigation actions in the given coroutine and hands each action to a
 * NavigationActionCollector bound to the activity.
 */
package com.weldaza.fma.views

import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class CheckoutActivityOnCreateClosure1x1(private val activity: CheckoutActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val navigationActions: Flow<(BmaAppCompatActivity) -> Unit> = activity.viewModel.getNavigationActions()
        // collect suspends until the flow completes or the calling scope is cancelled.
        navigationActions.collect(NavigationActionCollector(activity))
    }
}
