package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.model.Rating2
import app.model.VisitEntity
import app.model.VisitReviewEntity
import com.weldaza.fma.feature.home.presentation.LastVisitModel
import com.mindbodyonline.contracts.interfaces.TaskCallback
import com.weldaza.bsma.R

/**
 * Shows a visit's rating: the review it already has, if any. The first commit holds no API to submit a rating, so the
 * dialog only shows it; closing it with OK hands the callers the review it was opened with.
 */
class RateReviewDialog : DialogFragment() {

    private var taskCallback: TaskCallback<Rating2?>? = null
    private var onReviewListener: (() -> Unit)? = null

    fun setTaskCallback(callback: TaskCallback<Rating2?>) {
        taskCallback = callback
    }

    fun setOnReviewListener(listener: () -> Unit) {
        onReviewListener = listener
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val visit = arguments?.getParcelable<VisitEntity>(ARG_VISIT)
        val review = arguments?.getParcelable<Rating2>(ARG_REVIEW)
        val ratingBar = RatingBar(requireContext()).apply {
            numStars = 5
            stepSize = 1f
            rating = review?.rating?.toFloat() ?: arguments?.getInt(ARG_RATING)?.toFloat() ?: 0f
            setIsIndicator(true)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(visit?.name ?: review?.className ?: arguments?.getString(ARG_TITLE))
            .setMessage(arguments?.getString(ARG_TEXT))
            .setView(ratingBar)
            .setPositiveButton(R.string.ok) { _, _ ->
                taskCallback?.a(review)
                onReviewListener?.invoke()
            }
            .create()
    }

    companion object {
        private const val ARG_VISIT = "visit"
        private const val ARG_REVIEW = "review"
        private const val ARG_TITLE = "title"
        private const val ARG_RATING = "rating"
        private const val ARG_TEXT = "text"

        fun newInstance(visit: VisitEntity?, review: Rating2?): RateReviewDialog =
            RateReviewDialog().apply { arguments = bundleOf(ARG_VISIT to visit, ARG_REVIEW to review) }

        /** For the home's last-visit card: its visit to rate, or the member's review of it to edit. */
        fun newInstance(visit: LastVisitModel?, review: VisitReviewEntity?): RateReviewDialog =
            RateReviewDialog().apply {
                arguments = bundleOf(ARG_TITLE to visit?.name, ARG_RATING to (review?.rating ?: 0), ARG_TEXT to review?.body)
            }
    }
}
