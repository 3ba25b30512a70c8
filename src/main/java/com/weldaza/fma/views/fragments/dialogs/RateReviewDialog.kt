package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.mapper3.toReview
import app.model.BookingDetails
import app.model.Rating2
import app.model.VisitEntity
import app.model.VisitReviewEntity
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.ReviewRemoteSource
import com.weldaza.fma.feature.home.presentation.LastVisitModel
import com.mindbodyonline.contracts.interfaces.TaskCallback
import com.weldaza.bsma.R
import errors.ErrorDialogs
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Rates a visit: the member sets its stars (one at least: OK stays off without) and a review text, sent for the visit;
 * opened on his review of it, he edits that review. Once it is stored, the callers hear of the review and reload.
 */
class RateReviewDialog : DialogFragment() {

    private val reviews: ReviewRemoteSource by inject()
    /**
     * These callbacks are plain fields, so a re-created dialog reports to neither until they are
     * set again.
     */
    private var taskCallback: TaskCallback<Rating2?>? = null
    private var onReviewListener: (() -> Unit)? = null

    fun setTaskCallback(callback: TaskCallback<Rating2?>) {
        taskCallback = callback
    }

    fun setOnReviewListener(listener: () -> Unit) {
        onReviewListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_rate_review, null)
        // This runs only on first creation. After re-creation the views restore the member's
        // edits, which the arguments would overwrite.
        if (savedInstanceState == null) {
            // ARG_RATING is 0 for a new review, which leaves no stars and keeps OK off.
            view.findViewById<RatingBar>(R.id.rating_bar)!!.rating = requireArguments().getInt(ARG_RATING).toFloat()
            view.findViewById<EditText>(R.id.review_text)!!.setText(requireArguments().getString(ARG_TEXT))
        }
        // The positive button gets no listener here. onStart sets one, so a tap doesn't close the
        // dialog before the review is stored.
        return AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_TITLE) ?: getString(R.string.review_notification_title))
            .setView(view)
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    /**
     * The buttons exist only once the dialog is shown, hence onStart.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog as AlertDialog
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val stars = dialog.findViewById<RatingBar>(R.id.rating_bar)!!
        // OK follows the stars both at start and on every change: zero stars keep it off.
        ok.isEnabled = stars.rating > 0
        stars.setOnRatingBarChangeListener { _, rating, _ -> ok.isEnabled = rating > 0 }
        ok.setOnClickListener {
            // toInt truncates, so a half star is dropped: 3.5 stars send 3.
            send(stars.rating.toInt(), dialog.findViewById<EditText>(R.id.review_text)!!.text.toString())
        }
    }

    private fun send(rating: Int, text: String) {
        val args = requireArguments()
        // This runs in the fragment's lifecycle scope, so closing the dialog mid-request cancels
        // it and no callback fires.
        lifecycleScope.launch {
            try {
                // Bundle.getLong gives 0 for a missing or null entry, so a review id of 0 means a
                // new review and any other id edits that review.
                val review = reviews.rateVisit(
                    args.getLong(ARG_SITE), args.getLong(ARG_VISIT), args.getLong(ARG_REVIEW).takeIf { it != 0L }, rating, text
                ).toReview()
                // Callers hear of the review and the dialog closes only after it is stored. A
                // Volley error shows its dialog and leaves this one open to try again.
                taskCallback?.a(review)
                onReviewListener?.invoke()
                dismiss()
            } catch (e: VolleyError) {
                ErrorDialogs.show(activity, e)
            }
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_RATING = "rating"
        private const val ARG_TEXT = "text"
        private const val ARG_SITE = "siteId"
        private const val ARG_VISIT = "visitId"
        private const val ARG_REVIEW = "reviewId"

        /** For the profile schedule: its visit to rate, or the member's review of it to edit. */
        fun newInstance(visit: VisitEntity?, review: Rating2?): RateReviewDialog =
            RateReviewDialog().apply {
                // A null site or review id is stored as null and reads back as 0.
                arguments = bundleOf(
                    ARG_TITLE to (visit?.name ?: review?.className), ARG_RATING to (review?.rating ?: 0),
                    ARG_TEXT to review?.reviewText, ARG_SITE to visit?.location?.siteId?.toLong(), ARG_REVIEW to review?.id,
                    // reviews name an appointment by its visit data, a class by its site visit
                    ARG_VISIT to ((visit?.details as? BookingDetails.Appointment)?.appointmentDetails?.visitDataId ?: visit?.siteVisitId),
                )
            }

        /** For the home's last-visit card: its visit to rate, or the member's review of it to edit. */
        fun newInstance(visit: LastVisitModel?, review: VisitReviewEntity?): RateReviewDialog =
            RateReviewDialog().apply {
                // A missing visit or review leaves null entries, which read back as 0 and as a new
                // review.
                arguments = bundleOf(
                    ARG_TITLE to visit?.name, ARG_RATING to (review?.rating ?: 0), ARG_TEXT to review?.body,
                    ARG_SITE to visit?.siteId, ARG_VISIT to visit?.id, ARG_REVIEW to review?.reviewId,
                )
            }
    }
}
