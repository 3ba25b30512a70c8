/*
 * Keeps a reviews adapter and fills it. On creation it fetches gym settings in the view model
 * scope and passes the show-instructor-name flag to the adapter. setRatings drops blocked reviews,
 * then either replaces or appends the adapter's items.
 */
package com.weldaza.fma.views.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.interactor.GetBlockedReviewIds
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.views.fragments.adapters.ReviewsAdapter
import app.model.Rating2
import kotlinx.coroutines.launch

class ReviewsViewModel(private val getGymSettings: GetGymSettings, private val getBlockedReviewIds: GetBlockedReviewIds) : ViewModel() {
    val adapter = ReviewsAdapter()

    init {
        viewModelScope.launch {
            val settings = getGymSettings.fetchSettings()
            adapter.setItems(settings.showInstructorName)
        }
    }

    /**
     * Returns at once; the filtering and the adapter update happen later on the launched
     * coroutine, and onComplete is called only after the adapter has the new items.
     */
    fun setRatings(ratings: List<Rating2>, resetList: Boolean, onComplete: () -> Unit) {
        viewModelScope.launch {
            // Leave out reviews whose ids are blocked
            val blockedIds = getBlockedReviewIds.loadBlockedReviewIds()
            // Each rating id is checked against the loaded set, so an empty blocked set keeps
            // every rating.
            val userReviews = ratings.filter { rating -> !blockedIds.contains(rating.id) }
            if (resetList) {
                adapter.replaceItems(userReviews)
            } else {
                adapter.addItems(userReviews)
            }
            onComplete()
        }
    }
}
