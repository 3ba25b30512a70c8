package com.weldaza.fma.feature.familyaccounts.presentation

import tracking.AnalyticsContext
import analytics.toAnalyticsValue
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import params.SelectUserEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Select a connect user and track the users view.
 */
internal class UserViewModelSelectUserClosure(
    private val userId: IdentityUserId?,
    private val viewModel: UserViewModel,
    private val region: String?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Picking the already selected user skips both updates, but the view is tracked on every call,
     * with region "not-defined" when absent. An unmatched userId sends an event holding null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Only set the selected related user if the user is different
        if (userId != viewModel.getSelectedUser().value?.userId) {
            // Get the connect user
            viewModel.setSelectedRelatedUserIdentityInfo.setRelatedUserId(SelectUserEvent(
                viewModel.connectUsers.value?.firstOrNull { it.id == userId }))

            // Update the selected user
            viewModel.selectConnectUserProfile(userId)
        }

        // Track the users view
        viewModel.trackUsersView((region ?: "not-defined").toAnalyticsValue(), AnalyticsContext.current())
    }
}
