/*
 * Each test signs in through signedInReviews, which points the app at a backend built on the JSON
 * tree kept in data. The test can then read what the app sent and change what the backend answers.
 * The tests call the ReportReviewAbuse and GetBlockedReviewIds use cases from Koin. They check the
 * result state, the report recorded in data, and the blocked ids for the location set in the
 * preferences. The backend and Koin are stopped after each test.
 */
package com.weldaza.fma.core.domain.interactor

import android.os.Looper
import androidx.preference.PreferenceManager
import app.model.Rating2
import app.model.ResultState
import backend.StudioBackend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.profile.domain.interactor.GetReviews
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * A signed-in member reports a review as abusive, through the app's Koin graph against the stand-in backend: the report
 * reaches the backend and the review joins the blocked reviews of the location it was reported at, which the reviews
 * list leaves out.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewAbuseTest {
    private lateinit var data: JsonObject
    private var backend: StudioBackend? = null
    private val koin get() = GlobalContext.get()

    /** The member's reviews as the app reads them, after signing in at location 101 with the data's [reviewIds]. */
    private fun signedInReviews(vararg reviewIds: Long): List<Rating2> {
        // Each call reloads the studio data and replaces its reviews with one per id, each with 2
        // stars.
        data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
        data.add("reviews", JsonParser.parseString(reviewIds.joinToString(",", "[", "]") { id ->
            """{"id":$id,"rating":2,"reviewTypeId":1,"reviewText":"Rude","createdDateTime":"2026-11-03T10:00:00Z",
                "upVotes":0,"downVotes":3,"siteId":-99,"locationId":1,"masterLocationId":101,"staffId":11,
                "staffName":"Mia Lopez","userId":12,"userFirstName":"Ana","userLastName":"Silva","visitId":5001,
                "visitName":"Morning Flow Yoga"}"""
        }))
        backend = StudioBackend(data).start()
        // commit writes at once, so the Koin objects made afterwards read this backend's address,
        // owner 1 and location 101.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // The token is an unsigned JWT: a base64url header with alg none, then the claims, then an
        // empty signature after the last dot. Its sub claim, 12, becomes the reported user id.
        val part = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
        val claims = """{"sub":"12","email":"ana.silva@example.com","firstName":"Ana","lastName":"Silva"}"""
        koin.get<AuthCacheService>(userStorageQualifier)
            .setToken(AccessToken("${part("""{"alg":"none"}""")}.${part(claims)}.", 3600, null, null, "Bearer"))
        // Volley answers the reviews on the main looper: they are awaited off it while it runs
        val reviews = CompletableFuture.supplyAsync { runBlocking { koin.get<GetReviews>()().first() } }
        // Runs up to 500 rounds with 10 ms pauses, about five seconds, and stops once the reviews
        // arrive.
        repeat(500) { if (!reviews.isDone) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(10) } }
        return reviews.get(1, TimeUnit.SECONDS)
    }

    private fun report(review: Rating2) = runBlocking { koin.get<ReportReviewAbuse>()(review) }

    private fun blockedIds() = runBlocking { koin.get<GetBlockedReviewIds>()() }

    @After
    fun tearDown() {
        backend?.stop()
        stopKoin()
    }

    @Test
    fun aReportedReviewReachesTheBackendAndIsBlockedAtItsLocation() {
        // The reviews come back in id order, so the reported one is 71.
        val (reported, other) = signedInReviews(71, 72)

        // IdleState is what a report the backend accepted returns.
        assertEquals(ResultState.IdleState, report(reported))

        // single() also asserts that exactly one report was recorded.
        val sent = data.getAsJsonArray("reviewReports").single().asJsonObject
        // The owner id 1 comes from the preferences.
        assertEquals(listOf("12", "ana.silva@example.com", "MBBMA", "1"),
            listOf("userId", "email", "applicationId", "ownerId").map { sent[it].asString })
        // The reported review with its stars
        assertEquals(listOf(71L, 2L), listOf("id", "rating").map { sent.getAsJsonObject("review")[it].asLong })
        assertEquals(listOf(71L), blockedIds())
        assertTrue(other.id !in blockedIds())
        // Blocked at the location it was reported from only
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("gym_id_key", 102).commit()
        assertEquals(emptyList<Long>(), blockedIds())
    }

    @Test
    fun aReportTheBackendRefusesIsAnErrorAndBlocksNothing() {
        val review = signedInReviews(71).single()
        // Emptying the backend's reviews after sign-in makes it refuse the report of review 71.
        data.add("reviews", JsonParser.parseString("[]"))

        assertTrue(report(review) is ResultState.ErrorState)
        assertEquals(emptyList<Long>(), blockedIds())
    }

    @Test
    fun reportingNeedsAReviewAndASignedInMember() {
        val review = signedInReviews(71).single()
        koin.get<AuthCacheService>(userStorageQualifier).setToken(null)

        // A null review throws IllegalArgumentException, and a signed-out member's report throws
        // IllegalStateException.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { koin.get<ReportReviewAbuse>()(null) } }
        assertThrows(IllegalStateException::class.java) { report(review) }
        // Neither report reached the backend, so no reviewReports array exists.
        assertEquals(null, data.getAsJsonArray("reviewReports"))
    }
}
