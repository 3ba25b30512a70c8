/*
 * Shows one review in a dialog backed by ReviewDetailsViewModel. On first creation the rating from
 * the arguments goes to the view model, and the views then follow its LiveData for the date, vote
 * count, studio response and helpful question. The two vote buttons only pass taps on to the view
 * model, which either votes or asks the member to sign in. The public show methods and closeDialog
 * update or close the dialog from outside; the show methods skip silently when no view exists.
 */
package com.weldaza.fma.feature.reviews

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.model.Rating2
import com.weldaza.bsma.R
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel

/** A review's details (from the profile's reviews or a class), with the member's helpful / not helpful votes. */
class ReviewDetailsDialog : DialogFragment() {

    /**
     * Lazy with no locking: the view model is resolved on first use, which is the observe calls in
     * onCreateView on the main thread.
     */
    private val viewModel: ReviewDetailsViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ReviewDetailsDialogSpecialInlinedViewModelDefaultClosure2(
            this, null, ReviewDetailsDialogSpecialInlinedViewModelDefaultClosure(this), null
        )
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_review_detail, container, false)
        // Observers tied to viewLifecycleOwner stop when the view is destroyed and are added again
        // each time a view is created.
        viewModel.actions.observe(viewLifecycleOwner, FunctionObserver(ReviewDetailsDialogOnCreateViewClosure2x1(this)))
        viewModel.errors.observe(viewLifecycleOwner, FunctionObserver(ReviewDetailsDialogOnCreateViewClosure2x2))
        // Each observer looks up its view with requireViewById, which throws if the layout lacks
        // that id.
        viewModel.ratingDate.observe(viewLifecycleOwner) { ViewCompat.requireViewById<TextView>(view, R.id.review_date).text = it }
        viewModel.upVotes.observe(viewLifecycleOwner) {
            // A null count is shown as 0 votes.
            ViewCompat.requireViewById<TextView>(view, R.id.up_votes).text = getString(R.string.review_up_votes, it ?: 0)
        }
        viewModel.showResponse.observe(viewLifecycleOwner) { ViewCompat.requireViewById<View>(view, R.id.response_layout).isVisible = it }
        viewModel.responseText.observe(viewLifecycleOwner) { ViewCompat.requireViewById<TextView>(view, R.id.response_text).text = it }
        viewModel.responseDate.observe(viewLifecycleOwner) { ViewCompat.requireViewById<TextView>(view, R.id.response_date).text = it }
        viewModel.ratingHelpfulQueryText.observe(viewLifecycleOwner) {
            // The question arrives as a string resource id, so the Int overload of setText is used
            // rather than a String.
            ViewCompat.requireViewById<TextView>(view, R.id.helpful_query).setText(it)
        }
        ViewCompat.requireViewById<Button>(view, R.id.up_vote_button).setOnClickListener { viewModel.upVote() }
        ViewCompat.requireViewById<Button>(view, R.id.down_vote_button).setOnClickListener { viewModel.downVote() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation: after recreation the view model still holds the rating, and
        // setting it again would reload it and repeat its actions. A missing rating argument is
        // ignored, and the dialog stays empty.
        if (savedInstanceState == null) {
            BundleCompat.getParcelable(requireArguments(), ARG_RATING, Rating2::class.java)?.let { viewModel.setRating(it) }
        }
    }

    fun showReviewer(reviewer: String) {
        view?.findViewById<TextView>(R.id.reviewer)?.text = reviewer
    }

    fun showReviewText(text: String) {
        view?.findViewById<TextView>(R.id.review_text)?.text = text
    }

    /** A member who voted sees his vote marked; the other buttons stay usable, so he can change it. */
    fun showUserRelation(userRelation: UserRelationToReviewEntity) {
        // At most one button is selected; a relation other than UpVote or DownVote clears both.
        view?.findViewById<Button>(R.id.up_vote_button)?.isSelected = userRelation == UserRelationToReviewEntity.UpVote
        view?.findViewById<Button>(R.id.down_vote_button)?.isSelected = userRelation == UserRelationToReviewEntity.DownVote
    }

    fun closeDialog() {
        // Allowing state loss lets the dialog close even after its state was saved, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss()
    }

    fun requestLogin() {
        // Opens sign-in in login mode; nothing here dismisses the dialog, so it stays underneath.
        startActivity(
            Intent(requireContext(), AuthenticationActivity::class.java)
                .putExtras(AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
        )
    }

    companion object {
        private const val ARG_RATING = "rating"

        /**
         * The rating travels as a Parcelable argument, so it survives the fragment being
         * recreated.
         */
        fun newInstance(rating: Rating2) = ReviewDetailsDialog().apply { arguments = bundleOf(ARG_RATING to rating) }
    }
}
