/*
 * Runs the whole app under Robolectric and reads the home tab's card views. Each test first edits
 * the parsed studio JSON, then calls launchHome. launchHome starts a StudioBackend on that data,
 * writes its URL and the chosen owner and gym into default preferences, and launches
 * SplashActivity and then the activity it starts. The tests then wait on views through await,
 * which advances the main looper's clock between reads. The init block shifts class dates relative
 * to today, and dayOf reads them back, so expected dates follow whatever a test moved. tearDown
 * ends activities, stops the backend and clears the global Koin context.
 */
package com.weldaza.fma.feature.home.presentation

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import backend.StudioBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.ComposeScreenNodes
import testing.endOpenedActivities
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Base64

/**
 * The home tab's cards, read from its views after a launch through SplashActivity with studio 101 chosen, against
 * the stand-in backend: what a visitor sees, and what the data's member (client 12 of site -99) sees signed in, a new
 * milestone's animated badge among it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    /**
     * The Robolectric application, used for preferences, string resources, system services and
     * started intents.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test method, so each test parses its own copy and its
     * edits never reach another test.
     */
    private val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
    private val backend = StudioBackend(data)
    /**
     * Set only by launchHome; any use before a launch throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity

    /**
     * Re-reads the first site's class array on each access. It returns the live JsonObjects, so
     * changes made through moveTo land in data itself.
     */
    private val classes get() = data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("classes").map { it.asJsonObject }

    /** Moves a class of the data to [day], keeping its times of day. */
    private fun JsonObject.moveTo(day: LocalDate) {
        // substring(10) keeps everything after the ten-character yyyy-MM-dd date, so only the day
        // changes and the clock time stays.
        addProperty("start", day.toString() + this["start"].asString.substring(10))
        addProperty("end", day.toString() + this["end"].asString.substring(10))
    }

    /**
     * Parses the first ten characters as a LocalDate, so it reports the day after init and any
     * test's own moveTo. It throws NoSuchElementException for an id not in the data.
     */
    private fun dayOf(classId: Int): LocalDate = LocalDate.parse(classes.first { it["id"].asInt == classId }["start"].asString.substring(0, 10))

    /**
     * Tries up to 300 rounds. Each round advances the looper clock by 100 ms and runs due tasks,
     * then calls read, then sleeps 40 ms of real time so background threads can progress. The
     * first non-null value is returned; after about 30 s of looper time it throws
     * IllegalStateException.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            Thread.sleep(40)
        }
        error("nothing came")
    }

    /**
     * The offset is id minus 999: class 1001 moves to today plus 2 days, 1002 to plus 3, and 1004
     * to plus 5. Construction runs before any test body, so a test's own moveTo overrides this.
     */
    init {
        // The data's classes move to the coming days, so that they stay upcoming.
        classes.forEach { it.moveTo(LocalDate.now().plusDays(it["id"].asLong - 999)) }
    }

    /** Opens the app as a returning member would (signed in as the data's member or not) and shows the home tab. */
    private fun launchHome(signedIn: Boolean): RecyclerView {
        // The backend is started first, and its baseUrl is then stored as ENVIRONMENT_BASE_URL for
        // the app to call.
        backend.start()
        // commit writes synchronously, so the owner, gym 101 and both flags are in place before
        // SplashActivity reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl)
            .putInt("owner_id_key", 1).putInt("gym_id_key", 101)
            .putBoolean(app.getString(R.string.preference_key_notification), true)
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true)
            .commit()
        if (signedIn) {
            // The member's session as the app keeps it: an identity token naming him, in the user's token storage.
            val part = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
            // sub "12" is the member's id, the same userId the milestone test puts on its added
            // visit.
            val claims = """{"sub":"12","email":"ana.silva@example.com","firstName":"Ana","lastName":"Silva"}"""
            // GlobalContext.get() throws unless Koin is already running, so this needs the app's
            // graph started before launchHome. The token is header, payload and an empty third
            // segment, with 3600 as its expiry and "Bearer" as its type.
            GlobalContext.get().get<AuthCacheService>(userStorageQualifier)
                .setToken(AccessToken("${part("""{"alg":"none"}""")}.${part(claims)}.", 3600, null, null, "Bearer"))
        }
        // Gives the active network an internet capability over Wi-Fi, so the app sees a
        // connection.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        // setup() runs the splash through create, start and resume. Robolectric records the
        // activity it starts rather than launching it, so await polls for that intent.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val tabs = await { shadowOf(app).nextStartedActivity }
        // Class.forName returns Class<*>, hence the unchecked cast. Passing the recorded intent
        // lets the tab activity receive the splash's extras.
        @Suppress("UNCHECKED_CAST")
        activity = Robolectric.buildActivity(Class.forName(tabs.component!!.className) as Class<FragmentActivity>, tabs)
            .setup().get()
        // Returns as soon as the list view exists; its cards may still be loading, so callers
        // await again.
        return await { activity.findViewById<RecyclerView>(R.id.recycler_view) }
    }

    /** The texts of the visible text views under [view], in layout order. */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only attached children, that is rows currently laid out, not every adapter item.
     */
    private val RecyclerView.cards get() = (0 until childCount).map { getChildAt(it) }

    /** The card whose header reads [header], once it shows its [content]. */
    private fun RecyclerView.card(header: String, content: Int): View = await {
        // singleOrNull gives null both when no card matches and when two share the header, so
        // await keeps polling. The takeIf then holds off until the content view has text, and the
        // !! throws if the card lacks that id.
        cards.singleOrNull { it.findViewById<TextView>(R.id.header)?.text?.toString() == header }
            ?.takeIf { it.findViewById<TextView>(content)!!.text.isNotEmpty() }
    }

    /**
     * Throws NullPointerException when the view has no TextView with that id.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Localized medium date in the default locale; the assertions expect each time text to start
     * with it.
     */
    private fun date(day: LocalDate) = day.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

    @After
    fun tearDown() {
        // Activities end before the backend stops and Koin is cleared.
        endOpenedActivities()
        backend.stop()
        stopKoin()
    }

    @Test
    fun aVisitorSeesTheWelcomeTheWhatsHotThumbnailsAndTheNextOpenClasses() {
        val home = launchHome(signedIn = false)

        // The welcome card is the first card with a non-empty headline.
        val welcome = await { home.cards.firstOrNull { it.findViewById<TextView>(R.id.message_headline)?.text?.isNotEmpty() == true } }
        assertEquals("Welcome to Weldaza", welcome.text(R.id.message_headline))
        assertEquals("New here? Try a class on us.", welcome.text(R.id.message_body))
        val whatsHot = home.card("Updates", content = R.id.header)
        // Waits until exactly two thumbnails are attached. The next line compares them as a set,
        // so their order is not checked.
        val thumbnails = await { whatsHot.findViewById<RecyclerView>(R.id.list)!!.takeIf { it.childCount == 2 } }
        assertEquals(setOf("New classes", "Summer deals"), thumbnails.cards.map { it.text(R.id.title_text) }.toSet())

        val upcoming = home.card(app.getString(R.string.coming_up), content = R.id.header)
        // Waits for exactly three rows; the expected ids are 1001, 1002 and 1004, in that order.
        val rows = await { upcoming.findViewById<RecyclerView>(R.id.classes_list)!!.cards.takeIf { it.size == 3 } }
        assertEquals(
            listOf("Morning Flow Yoga", "Spin Express", "Strength Basics"),
            rows.map { it.text(R.id.class_name) },
        )
        val times = rows.map { it.text(R.id.class_time) }
        // Each row's time must begin with its class's moved date and contain its start and end
        // times. The row text is the failure message.
        assertTrue(times[0], times[0].startsWith(date(dayOf(1001))) && times[0].contains("7:00") && times[0].contains("8:00"))
        assertTrue(times[1], times[1].startsWith(date(dayOf(1002))) && times[1].contains("12:00") && times[1].contains("12:45"))
        assertTrue(times[2], times[2].startsWith(date(dayOf(1004))) && times[2].contains("9:00") && times[2].contains("10:00"))
    }

    @Test
    fun theSignedInMemberSeesHisNextVisitAndHisLastAttendedClass() {
        // Besides his booked Morning Flow Yoga, he attended Evening Pilates two days ago (past in the studio's zone too).
        classes.first { it["id"].asInt == 1003 }.moveTo(LocalDate.now().minusDays(2))
        // Adds visit 5002 for class 1003 to the first client's visits. This must happen before
        // launchHome, because the app loads during the launch.
        data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("clients")[0].asJsonObject.getAsJsonArray("visits")
            .add(JsonParser.parseString("""{"id": 5002, "classId": 1003}"""))
        val home = launchHome(signedIn = true)

        // The next-visit card has an invite button, and the last-visit card further down has a
        // rating bar. Both are awaited until visit_name has text.
        val next = await { home.cards.firstOrNull { it.findViewById<View>(R.id.invite_friend_button) != null && it.text(R.id.visit_name).isNotEmpty() } }
        assertEquals("Morning Flow Yoga", next.text(R.id.visit_name))
        assertTrue(next.text(R.id.visit_time), next.text(R.id.visit_time).startsWith(date(dayOf(1001))))
        val last = await { home.cards.firstOrNull { it.findViewById<View>(R.id.rating_bar) != null && it.text(R.id.visit_name).isNotEmpty() } }
        assertEquals("Evening Pilates", last.text(R.id.visit_name))
    }

    @Test
    fun aThirdAttendedClassShowsTheNewMilestonesAnimatedBadge() {
        // Adds a site-level visit marked signed in for userId "12", for class 1002, three days
        // back.
        data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("visits")
            .add(JsonParser.parseString("""{"userId":"12","classId":1002,"start":"${LocalDate.now().minusDays(3)}T12:00:00","signedIn":true}"""))
        launchHome(signedIn = true)

        // The expected message is formatted with the app name string.
        val message = app.getString(R.string.three_class_complete_achievement_message, app.getString(R.string.bma_app_name))
        await { ComposeScreenNodes.texts(activity).takeIf { message in it } }
        // Once the message shows, the animation view must be a LottieAnimationView.
        assertTrue(activity.findViewById<View>(R.id.animation_view) is com.airbnb.lottie.LottieAnimationView)
    }

    @Test
    fun aMemberWithNoBookedVisitGetsTheNoVisitCardWhoseButtonOpensTheBookTab() {
        // Replaces the first client's visits with an empty array, so the member has no booked
        // visit.
        data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("clients")[0].asJsonObject.add("visits", com.google.gson.JsonArray())
        val home = launchHome(signedIn = true)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        // Checking that the book tab is not selected first makes the final await prove that the
        // click switched it.
        assertTrue(tabs.selectedItemId != R.id.book_nav)

        // The no-visit card is recognised by its action button.
        val noVisit = await { home.cards.firstOrNull { it.findViewById<View>(R.id.action_button) != null } }
        noVisit.findViewById<View>(R.id.action_button)!!.performClick()

        await { tabs.takeIf { it.selectedItemId == R.id.book_nav } }
    }

    @Test
    fun theQuickPickerMarksAFavouriteAndSwitchesTheStudioWhichTheHomeReloads() {
        launchHome(signedIn = false)
        // Gym 101 from the preferences shows as "Weldaza Downtown" in the subtitle.
        val subtitle = await { activity.findViewById<TextView>(R.id.subtitle_text)!!.takeIf { it.text.toString() == "Weldaza Downtown" } }
        // two locations: the home shows the picker's button
        await { activity.findViewById<View>(R.id.menu_button)!!.takeIf { it.visibility == View.VISIBLE } }.performClick()
        // Keeps only the location names from the picker's texts, in screen order.
        val names = { ComposeScreenNodes.texts(activity).filter { it.startsWith("Weldaza ") } }
        await { names().takeIf { it == listOf("Weldaza Downtown", "Weldaza Riverside") } }

        // marking Riverside a favourite lists it first; unmarking it puts it back (the favourite buttons are unlabelled)
        ComposeScreenNodes.tap(activity, "", 1)
        await { names().takeIf { it == listOf("Weldaza Riverside", "Weldaza Downtown") } }
        ComposeScreenNodes.tap(activity, "", 0)
        await { names().takeIf { it == listOf("Weldaza Downtown", "Weldaza Riverside") } }

        ComposeScreenNodes.tap(activity, "Weldaza Riverside")
        // The same subtitle view updates after the choice, and the preference switches from 101 to
        // 102.
        await { subtitle.takeIf { it.text.toString() == "Weldaza Riverside" } }
        assertEquals(102, PreferenceManager.getDefaultSharedPreferences(app).getInt("gym_id_key", 0))
    }
}
