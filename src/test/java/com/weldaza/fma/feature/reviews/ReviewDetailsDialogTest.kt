/*
 * Opens ReviewDetailsDialog in a bare FragmentActivity after StudioAppStart has launched the app
 * with the review added to its backend data, then clicks its vote buttons and reads its TextViews.
 * The review JSON is used twice: seeded into start.data so the backend can serve it and store
 * votes, and parsed with Gson into a Rating, then mapped by toReview into the dialog's argument.
 * Every UI check goes through start.await because loading and voting finish asynchronously.
 * storedVotes reads the counts back from start.data to confirm what the backend recorded.
 */
package com.weldaza.fma.feature.reviews

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.mapper3.toReview
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.mindbodyonline.domain.Rating
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StudioAppStart

/**
 * A review's details, opened after the app's start as the profile's reviews open them, against the stand-in
 * backend: the review's text, helpful votes and the studio's response; a signed-in member's votes, counted once
 * each, a new vote replacing his earlier one; a signed-out member asked to sign in.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewDetailsDialogTest {
    private val start = StudioAppStart()
    private val review = """{"id":81,"rating":5,"reviewTypeId":1,"reviewText":"Great flow, calm teacher",
        "reviewResponse":{"id":9,"reviewId":81,"responseText":"Thanks, see you soon!","dateRespondedDate":"Nov 5, 2026 10:00:00 AM"},
        "createdDateTime":"2026-11-03T10:00:00Z","upVotes":4,"downVotes":1,"siteId":-99,"locationId":1,
        "masterLocationId":101,"staffId":11,"staffName":"Mia Lopez","userId":14,"userFirstName":"Leo","userLastName":"Park",
        "visitId":5001,"visitName":"Morning Flow Yoga"}"""

    @After
    fun tearDown() {
        start.stop()
        stopKoin()
    }

    private fun openReview(signedIn: Boolean): View {
        // Adds the review to the data the backend serves and storedVotes later reads.
        start.data.add("reviews", JsonParser.parseString("[$review]"))
        start.launch(gymId = 101)
        // Only the signed-in case signs a member in, so a vote in the other test has no member to
        // count.
        if (signedIn) start.signInMember()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ReviewDetailsDialog.newInstance(Gson().fromJson(review, Rating::class.java).toReview())
        dialog.show(activity.supportFragmentManager, "review")
        // Polls until the dialog's view exists and returns it.
        return start.await { dialog.view }
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * The first stored review's (upVotes, downVotes) pair.
     */
    private fun storedVotes() = start.data.getAsJsonArray("reviews")[0].asJsonObject.let { it["upVotes"].asInt to it["downVotes"].asInt }

    /**
     * Clicks a vote button, then waits until the up-vote text shows the expected count, so the
     * next assertions see the finished vote.
     */
    private fun View.vote(button: Int, upVotesShown: String) {
        requireViewById<View>(button).performClick()
        start.await { text(R.id.up_votes).takeIf { it == upVotesShown } }
    }

    @Test
    fun aSignedInMemberReadsAReviewAndVotesItHelpfulOnceThenNotHelpful() {
        val view = openReview(signedIn = true)

        // The reviewer's name may still be empty at first. ifEmpty maps empty to null, so await
        // keeps polling until the name arrives.
        assertEquals("Leo Park", start.await { view.text(R.id.reviewer).ifEmpty { null } })
        assertEquals("Great flow, calm teacher", view.text(R.id.review_text))
        assertEquals("4 found this helpful", view.text(R.id.up_votes))
        assertEquals("Thanks, see you soon!", view.text(R.id.response_text))
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.response_layout).visibility)
        assertEquals("Was this helpful?", view.text(R.id.helpful_query))

        view.vote(R.id.up_vote_button, upVotesShown = "5 found this helpful")
        assertEquals("Thanks for your feedback!", start.await { view.text(R.id.helpful_query).takeIf { it == "Thanks for your feedback!" } })
        // One helpful vote: up votes go from 4 to 5, and down votes stay at 1.
        assertEquals(5 to 1, storedVotes())
        // A second helpful vote of the same member is not counted (his vote, fetched again after it, marks the button)
        val upVoteButton = view.requireViewById<View>(R.id.up_vote_button).apply { isSelected = false }
        upVoteButton.performClick()
        start.await { upVoteButton.takeIf { it.isSelected } }
        // The repeated helpful vote leaves the stored counts at 5 and 1.
        assertEquals(5 to 1, storedVotes())
        // Voting not helpful moves his vote
        view.vote(R.id.down_vote_button, upVotesShown = "4 found this helpful")
        // Moving the vote takes one up vote away and adds one down vote: (5, 1) becomes (4, 2).
        assertEquals(4 to 2, storedVotes())
        start.await { view.requireViewById<View>(R.id.down_vote_button).takeIf { it.isSelected } }
    }

    @Test
    fun aSignedOutVoteAsksToSignInAndCountsNothing() {
        val view = openReview(signedIn = false)
        start.await { view.text(R.id.review_text).takeIf { it.isNotEmpty() } }

        view.requireViewById<View>(R.id.up_vote_button).performClick()

        // nextStartedActivity stays null until an activity starts, so await waits for the sign-in
        // screen.
        assertEquals(AuthenticationActivity::class.java.name, start.await { shadowOf(start.app).nextStartedActivity }.component?.className)
        assertEquals(4 to 1, storedVotes())
        // No reviewVotes entry is ever created, so the signed-out click reached no stored vote.
        assertFalse(start.data.has("reviewVotes"))
    }
}
