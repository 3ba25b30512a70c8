/*
 * Runs GetPreviousVisits, GetUpcomingVisits and GetProfileScheduleVisits from the Koin graph
 * against a StudioBackend built from the studio fixture. Before that, signIn stores an unsigned
 * token for user 12 in the user-storage AuthCacheService. signIn also sets the owner's
 * show_signedin_visits_only flag and replaces the review list, so each test controls which visits
 * are listed and which one carries a review. The last test gives the schedule's states to
 * ProfileScheduleVisitAdapter and reads the action button label bound to each row.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.os.Looper
import androidx.preference.PreferenceManager
import app.data.params.GetVisitsParam
import app.model.ClassStartTime
import app.model.VisitEntity
import app.ui.binding.PreviousVisitRowBinding
import android.widget.FrameLayout
import com.weldaza.fma.feature.profile.ProfileScheduleVisitAdapter
import backend.StudioBackend
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.fma.feature.profile.presentation.VisitEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.ZonedDateTime
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The profile schedule's visits of the signed-in member, through the app's Koin graph against the stand-in backend:
 * the previous ones (newest first) and the upcoming ones, split at the present moment; and the schedule that lists
 * them, the previous ones with the member's reviews.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileVisitsTest {
    /**
     * Started by signIn, so every test must call signIn before it calls any interactor.
     */
    private var backend: StudioBackend? = null
    private val koin get() = GlobalContext.get()

    private fun signIn(signedInVisitsOnly: Boolean, reviews: String = "[]") {
        val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
        // Always overwrites the fixture's reviews. With the default "[]", no visit has a review.
        data.add("reviews", JsonParser.parseString(reviews))
        // Only the first owner's settings carry the flag the tests switch.
        data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonObject("settings")
            .addProperty("show_signedin_visits_only", signedInVisitsOnly)
        backend = StudioBackend(data).start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // Base64url without padding is the encoding of a JWT segment.
        val part = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
        val claims = """{"sub":"12","email":"ana.silva@example.com","firstName":"Ana","lastName":"Silva"}"""
        // Header and claims segments with an empty signature after the trailing dot, which matches
        // the alg none header.
        val token = "${part("""{"alg":"none"}""")}.${part(claims)}."
        koin.get<AuthCacheService>(userStorageQualifier).setToken(AccessToken(token, 3600, null, null, "Bearer"))
    }

    @After
    fun tearDown() {
        backend?.stop()
        stopKoin()
    }

    /**
     * Any visit whose dateTime is not a StartDateTime throws here, which fails the test.
     */
    private val VisitEntity.start get() = (dateTime as ClassStartTime.StartDateTime).startDateTime

    private fun previousVisits() = runBlocking {
        // Takes only the first emission of the flow and returns its results. pageSize 7 caps the
        // page.
        koin.get<GetPreviousVisits>()(GetVisitsParam(pageSize = 7, direction = VisitEntityDirection.PREVIOUS)).first().results
    }

    @Test
    fun theMembersPreviousAndUpcomingVisits() = runBlocking {
        signIn(signedInVisitsOnly = false)

        val previous = previousVisits()
        // Unlike the previous visits, the first emission here is used directly as the list.
        val upcoming = koin.get<GetUpcomingVisits>()(GetVisitsParam(pageSize = 7, direction = VisitEntityDirection.UPCOMING)).first()

        // The split is strict. A visit starting exactly at now would pass neither isBefore nor
        // isAfter.
        val now = ZonedDateTime.now()
        // Four visits in total across both directions, however they split around the present
        // moment.
        assertEquals(4, previous.size + upcoming.size)
        assertTrue(previous.all { it.start.isBefore(now) } && upcoming.all { it.start.isAfter(now) })
        // Compares the list with a copy sorted by descending start, which proves the newest-first
        // order.
        assertEquals(previous.sortedByDescending { it.start }, previous)
        assertEquals(upcoming.sortedBy { it.start }, upcoming)
        // The first element is the newest previous visit, or the earliest upcoming one if there
        // are no previous visits.
        assertEquals("Weldaza Downtown", (previous + upcoming).first().location.locationName)
    }

    @Test
    fun theStudioCanListOnlyTheVisitsSignedIn() {
        signIn(signedInVisitsOnly = true)

        // With the flag set, only these two previous visits remain, in this order.
        assertEquals(listOf("Evening Pilates", "Morning Flow Yoga"), previousVisits().map { it.name })
    }

    /** The schedule of the member who reviewed visit 5001. */
    private fun reviewedSchedule(): List<VisitDirectionState> {
        signIn(
            signedInVisitsOnly = false,
            reviews = """[{"id":71,"rating":4,"reviewTypeId":1,"reviewText":"Calm and clear","createdDateTime":"2026-11-03T10:00:00Z",
                "upVotes":2,"downVotes":0,"siteId":-99,"locationId":1,"masterLocationId":101,"staffId":11,"staffName":"Mia Lopez",
                "userId":12,"userFirstName":"Ana","userLastName":"Silva","visitId":5001,"visitName":"Morning Flow Yoga"}]""",
        )

        // Volley answers the reviews on the main looper: the schedule is awaited off it while it runs
        val schedule = CompletableFuture.supplyAsync { runBlocking { koin.get<GetProfileScheduleVisits>()().first() } }
        // Idles the main looper and sleeps 10 ms, at most 500 times (about 5 seconds), until the
        // future completes. If it is still not done, get throws a TimeoutException after one more
        // second.
        repeat(500) { if (!schedule.isDone) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(10) } }
        return schedule.get(1, TimeUnit.SECONDS)
    }

    @Test
    fun theScheduleListsTheVisitsWithTheMembersReview() {
        val states = reviewedSchedule()
        val visits = states.filterIsInstance<VisitDirectionState.Available>()
        // The key is false for UPCOMING and true otherwise, and sortedBy is stable, so equality
        // proves that every upcoming visit comes before the previous ones.
        assertEquals(visits.sortedBy { it.direction != VisitEntityDirection.UPCOMING }, visits)
        // Maps each previous visit's siteVisitId to its rating state. If two visits share an id,
        // the later one wins.
        val ratings = visits.filter { it.direction == VisitEntityDirection.PREVIOUS }.associate { it.entity.siteVisitId to it.entity.ratingState }
        assertEquals(71L, (ratings[5001L] as VisitEvent.VisitReviewed).rating.id)
        // Every previous visit other than 5001 must be dismissed rather than reviewed.
        assertTrue(ratings.filterKeys { it != 5001L }.values.all { it == VisitEvent.VisitDismissed })
    }

    @Test
    fun theScheduleTabOffersToEditTheReviewOfAReviewedVisitAndToRateTheOthers() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = ProfileScheduleVisitAdapter(context, reviewedSchedule())
        // Positions whose view type is -591; the test then reads these rows as previous visits.
        val previousRows = (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == -591 }

        val labels = previousRows.associate { position ->
            val holder = adapter.onCreateViewHolder(FrameLayout(context), -591).also { adapter.onBindViewHolder(it, position) }
            (adapter.getItem(position) as VisitDirectionState.Available).entity.siteVisitId to
                PreviousVisitRowBinding.bind(holder.itemView).actionButton.text.toString()
        }
        assertEquals("Edit review", labels[5001L])
        // size > 1 makes sure at least one row besides the reviewed one was checked for "Rate".
        assertTrue(labels.size > 1 && labels.filterKeys { it != 5001L }.values.all { it == "Rate" })
    }
}
