/*
 * Runs the app under Robolectric against a StudioAppLaunch whose JSON data each test edits before
 * launching. Class times are moved relative to the device clock, and fields such as webBooked, a
 * waitlist entry or a livestream link are set. The app is then launched, signed in unless told
 * otherwise, switched to the Book tab and sent to a class's detail through a ClassUris link. Each
 * test clicks views found by id and label, then checks the outcome both on screen and in the
 * studio's JSON data. Every check waits through studio.await instead of asserting at once, and
 * tearDown stops the studio and Koin and restores the device time zone that some tests change.
 */
package com.weldaza.fma.feature.book

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.CalendarContract
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import app.repository.DataSource
import app.repository.GlobalSettingsRepository
import app.shorturl.ClassUris
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldaza.bsma.R
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.buy.BuyServicesActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import config.AppConfigStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import query.LocationQuery
import testing.CalendarProviderStandIn
import testing.ComposeScreen
import testing.enableDebouncedClicks
import androidx.recyclerview.widget.RecyclerView
import testing.StudioAppLaunch
import testing.withFlag
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/**
 * A class's detail, opened from the Book tab after the app's start (by the list, or by the link the list opens it by):
 * booking it, its waitlist, cancelling early or late, the device calendar, sharing, checking in, a livestream, signed
 * out, and a class link at the start.
 */
@RunWith(RobolectricTestRunner::class)
class ClassDetailTest {
    /**
     * site and ana are getters, so each use reads the current first site and its first client from
     * studio.data; Gson returns the stored elements, so edits made through them change the data
     * the app later reads.
     */
    private val studio = StudioAppLaunch()
    private val site get() = studio.data.getAsJsonArray("sites")[0].asJsonObject
    private val ana get() = site.getAsJsonArray("clients")[0].asJsonObject
    /**
     * Set only by launch or a direct studio.launch call; a helper that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: BottomNavigationActivity
    /**
     * Captured when JUnit creates the test instance. TimeZone.setDefault is process-wide, so
     * without the restore in tearDown, the America/Chicago zone set by some tests would leak into
     * later ones.
     */
    private val deviceZone: TimeZone = TimeZone.getDefault()

    @After
    fun tearDown() {
        // The studio is stopped first and Koin after it; stopKoin clears the global Koin context
        // so the next test can start its own.
        studio.stop()
        stopKoin()
        // Reset last, after everything that might still read the clock in the changed zone has
        // stopped.
        TimeZone.setDefault(deviceZone)
    }

    /**
     * Looks a class up by numeric id in the first site's list; first throws NoSuchElementException
     * if no class has that id. The returned object is the stored one, so addProperty on it edits
     * the site data.
     */
    private fun klass(id: Int) = site.getAsJsonArray("classes").map { it.asJsonObject }.first { it["id"].asInt == id }

    /** Class [id] starts [fromNow] from now on the device's clock, for 45 minutes. */
    private fun startsIn(id: Int, fromNow: Duration) {
        // Local date-times without a zone are written, so the app reads them in whatever zone the
        // device is set to. For example, at 14:20:07 with fromNow of 3 hours, start is written as
        // T17:20:07 and end as T18:05:07.
        val start = LocalDateTime.now().plus(fromNow)
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        klass(id).addProperty("start", start.format(format))
        klass(id).addProperty("end", start.plusMinutes(45).format(format))
    }

    /** Ana signed in, her liability waiver signed. */
    private fun signIn() {
        // Marked in the data before signInMember runs, so the member is signed in with the waiver
        // already signed.
        ana.addProperty("liabilityRelease", true)
        studio.signInMember()
    }

    /**
     * The app started (the device has no custom-tabs browser to warm up) on the Book tab; Ana signed in, unless
     * [signedIn] is false.
     */
    private fun launch(signedIn: Boolean = true) {
        // Declared before studio.launch so that it already holds when the activity starts.
        shadowOf(studio.app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        activity = studio.launch()
        if (signedIn) signIn()
        // Waits until the bottom bar exists with its Book item. If selectedItemId were set
        // earlier, requireViewById would throw on the missing bar.
        studio.await { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.menu?.findItem(R.id.book_nav) }
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
    }

    /** Opens class [id]'s detail by the link the schedule opens it by. */
    private fun openClass(id: Long) {
        // Builds the link the schedule uses, with site id -99 and the source "schedule". The wait
        // at the end makes openClass return only once the detail shows this class's name.
        val link = GlobalContext.get().get<ClassUris>().viewClassDetails(-99, id, "schedule")
        activity.findNavController(R.id.nav_host_fragment).navigate(link)
        awaitClassName(klass(id.toInt())["name"].asString)
    }

    /**
     * Returns the title view only once its text equals name, so a detail that is still loading, or
     * still showing another class, keeps the wait going.
     */
    private fun awaitClassName(name: String) =
        studio.await { activity.findViewById<TextView>(R.id.class_name_text)?.takeIf { it.text.toString() == name } }

    /**
     * Matches only a visible view whose text equals the resource string, so a view with the right
     * id but a different label, or one that is hidden, keeps waiting. findViewById searches the
     * whole activity and takes the first view with that id.
     */
    private fun awaitText(viewId: Int, textId: Int): TextView = studio.await {
        activity.findViewById<TextView>(viewId)?.takeIf { it.visibility == View.VISIBLE && it.text.toString() == activity.getString(textId) }
    }

    /**
     * The cast throws ClassCastException if the matched view is a plain TextView rather than a
     * Button.
     */
    private fun awaitButton(viewId: Int, textId: Int): Button = awaitText(viewId, textId) as Button

    /**
     * Null while the nav controller has no destination. Tests compare it with fragment ids to tell
     * when the detail has been left.
     */
    private fun currentDestination() = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** The alert dialog shown last, once it shows [messageId]. */
    private fun awaitDialog(messageId: Int): AlertDialog = studio.await {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { dialog: Dialog ->
            dialog.isShowing && dialog.findViewById<TextView>(android.R.id.message)?.text.toString() == activity.getString(messageId)
        } as AlertDialog?
    }

    /** The instructor's name on the class's staff card. */
    private fun staffName() = activity.findViewById<View>(R.id.class_staff)?.findViewById<TextView>(R.id.staff_name)

    /**
     * Reads the client's visits array as it stands at the call, so assertions see what the app's
     * actions wrote. If the client has no visits key, map throws on the null array.
     */
    private fun visitsOf(client: JsonObject) = client.getAsJsonArray("visits").map { it.asJsonObject }

    @Test
    @Config(qualifiers = "h640dp")
    fun aClassTappedInTheListOpensItsDetail() {
        // ten minutes from now, or the day's last second near midnight: a class of today's list
        startsIn(1002, Duration.ofMinutes(10).coerceAtMost(Duration.between(LocalDateTime.now(), LocalDate.now().atTime(23, 59, 59))))
        // For the start set above: at 23:55:00, ten minutes would cross midnight, so coerceAtMost
        // takes the 4 minutes 59 seconds up to 23:59:59 instead.
        launch()
        // The list row has no view id to look up, so it is found and tapped by its visible text
        // through ComposeScreen.
        ComposeScreen(activity.window.decorView).awaitText("Spin Express").tap("Spin Express")

        awaitClassName("Spin Express")
        // The staff name is awaited rather than read at once, since it may fill in after the
        // title.
        studio.await { staffName()?.takeIf { it.text.toString() == "Sam Ortiz" } }
        assertEquals("Weldaza Downtown", activity.requireViewById<TextView>(R.id.location_name_text).text.toString())
    }

    @Test
    fun theHomesNextVisitCardOpensTheBookedClassesDetail() {
        // Unlike launch(), this test signs in before the app starts, so the home tab loads with
        // the member from its first screen, and the Book tab is never selected.
        startsIn(1001, Duration.ofHours(3))
        signIn()
        shadowOf(studio.app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        activity = studio.launch()
        val name = klass(1001)["name"].asString
        // Only attached children of the list are searched, so the card must be laid out on screen.
        // Rows without a visit_name view are skipped through the null-safe call.
        val card = studio.await {
            activity.findViewById<RecyclerView>(R.id.recycler_view)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                ?.firstOrNull { it.findViewById<TextView>(R.id.visit_name)?.text?.toString() == name }
        }
        enableDebouncedClicks()
        card.performClick()

        awaitClassName(name)
    }

    @Test
    fun aClassWithRoomIsBookedAndTheDetailShowsItBookedWithTheConfirmation() {
        startsIn(1002, Duration.ofHours(3))
        launch()
        openClass(1002)
        val screen = ComposeScreen(activity.window.decorView)

        // Book now is pressed only once the primary button is visible with that label.
        awaitButton(R.id.primary_action_button, R.string.action_book_now).performClick()

        // The confirmation is matched by prefix over every text on the Compose screen, so the rest
        // of the sentence is left unchecked.
        studio.await { screen.texts().firstOrNull { it.startsWith("You're booked for Spin Express") } }
        awaitText(R.id.message_text, R.string.class_booked_message)
        awaitButton(R.id.secondary_action_button, R.string.cancel_booking_button_text)
        // The screen could show a booked state without the data changing, so the new visit in the
        // studio data is checked as well.
        assertTrue("Ana has a visit of the class", visitsOf(ana).any { it["classId"].asInt == 1002 })
    }

    @Test
    fun withoutTheSuccessSheetABookingStillLeavesTheDetailForTheSchedule() {
        startsIn(1002, Duration.ofHours(3))
        launch()
        openClass(1002)

        // withFlag turns the flag off only for the block. The wait for leaving the detail
        // therefore sits inside it, where the navigation happens.
        withFlag(DevelopmentFlags.BOOKING_SUCCESS_BOTTOM_SHEET, false) {
            awaitButton(R.id.primary_action_button, R.string.action_book_now).performClick()
            studio.await<Int> { currentDestination()?.takeIf { it != R.id.classDetailFragment } }
        }
        assertTrue("Ana has a visit of the class", visitsOf(ana).any { it["classId"].asInt == 1002 })
    }

    @Test
    fun aFullClassOffersItsWaitlistWhichTheMemberJoins() {
        startsIn(1002, Duration.ofHours(3))
        // With webBooked set to 2, this class counts as full in this data, so the primary button
        // offers the waitlist instead of Book now.
        klass(1002).addProperty("webBooked", 2)
        launch()
        openClass(1002)

        awaitButton(R.id.primary_action_button, R.string.class_waitlist_button).performClick()

        // The join is checked in the data. The safe call covers the time before Ana has any
        // waitlist array.
        studio.await { ana.getAsJsonArray("waitlist")?.firstOrNull { it.asJsonObject["classId"].asInt == 1002 } }
        studio.await { currentDestination()?.takeIf { it != R.id.classDetailFragment } }
        // Joining the waitlist must not also book her.
        assertFalse("not booked", visitsOf(ana).any { it["classId"].asInt == 1002 })
    }

    @Test
    fun aMemberOnTheWaitlistLeavesIt() {
        startsIn(1002, Duration.ofHours(3))
        klass(1002).addProperty("webBooked", 2)
        // Ana is put on the class's waitlist before launch, so the detail opens with Leave
        // waitlist as its secondary button.
        ana.add("waitlist", JsonParser.parseString("""[{"id": 7001, "classId": 1002}]"""))
        launch()
        openClass(1002)

        awaitButton(R.id.secondary_action_button, R.string.leave_waitlist_button_text).performClick()
        // Leaving takes a confirmation: the dialog with leave_waitlist_message must be showing
        // before its positive button is pressed.
        awaitDialog(R.string.leave_waitlist_message).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // takeIf { it } turns false into null, so await keeps polling until the array is empty.
        studio.await { ana.getAsJsonArray("waitlist").isEmpty.takeIf { it } }
    }

    @Test
    fun aBookingCancelledBeforeTheLateCancelWindowIsAPlainCancel() {
        // A start two days ahead lies outside the late-cancel window, unlike the two hours of the
        // next test.
        startsIn(1001, Duration.ofDays(2))
        launch()
        openClass(1001)
        // The booked message shows that the data already holds Ana's booking of class 1001 before
        // she cancels it.
        awaitText(R.id.message_text, R.string.class_booked_message)

        awaitButton(R.id.secondary_action_button, R.string.cancel_booking_button_text).performClick()
        awaitDialog(R.string.cancel_class_confirmation_message).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Polls until the visit with id 5001 is gone from Ana's visits; none and takeIf turn the
        // check into a value await can wait on.
        studio.await { visitsOf(ana).none { it["id"].asLong == 5001L }.takeIf { it } }
        // A plain cancel must not add a lateCancels field at all.
        assertFalse("no late cancel counted", ana.has("lateCancels"))
        studio.await { currentDestination()?.takeIf { it != R.id.classDetailFragment } }
    }

    @Test
    fun aBookingCancelledWithinTheLateCancelWindowWarnsAndCountsALateCancel() {
        // the device in the studio's time zone, whose clock the late-cancel window is counted by
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"))
        // Two hours ahead falls inside the window. The zone set above makes the device clock and
        // the studio's clock agree on that distance.
        startsIn(1001, Duration.ofHours(2))
        launch()
        openClass(1001)

        awaitButton(R.id.secondary_action_button, R.string.cancel_booking_button_text).performClick()
        val warning = awaitDialog(R.string.class_late_cancel_message)
        // Inside the window, the positive button carries the late-cancel label; the test checks
        // that label before pressing it.
        assertEquals(activity.getString(R.string.late_cancel_booking_button_text), warning.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Waits for the counter to appear, then requires exactly 1 for this one late cancel.
        studio.await { ana["lateCancels"]?.asInt }.let { assertEquals(1, it) }
        assertTrue(visitsOf(ana).none { it["id"].asLong == 5001L })
    }

    @Test
    fun signedOutTheBookButtonOpensTheSignIn() {
        startsIn(1002, Duration.ofHours(3))
        // Signed out, the detail shows the sign-in message. Book now then starts the
        // authentication screen instead of booking.
        launch(signedIn = false)
        openClass(1002)
        awaitText(R.id.message_text, R.string.class_sign_in_to_book_message)

        awaitButton(R.id.primary_action_button, R.string.action_book_now).performClick()

        // nextStartedActivity pops the recorded intent and is null until the app starts one, so
        // await polls until then.
        val next = studio.await { shadowOf(studio.app).nextStartedActivity }
        assertEquals(AuthenticationActivity::class.java.name, next.component?.className)
    }

    @Test
    fun aClassLinkOpenedAtTheAppsStartLandsOnTheClassDetail() {
        startsIn(1002, Duration.ofHours(3))
        // createClassDetails takes its ids as strings, unlike viewClassDetails. The link is handed
        // to studio.launch so the app starts on it.
        val link = GlobalContext.get().get<ClassUris>().createClassDetails("-99", "1", "1002", "book")
        // Declared here by hand because launch() is bypassed in this test.
        shadowOf(studio.app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")

        activity = studio.launch(link)

        awaitClassName("Spin Express")
        // Checks that the detail is the nav controller's destination itself, not only that its
        // title is somewhere on screen.
        assertEquals(R.id.classDetailFragment, currentDestination())
    }

    @Test
    fun aBookedClassIsAddedToTheChosenDeviceCalendarFromTheConfirmation() {
        CalendarProviderStandIn.register()
        shadowOf(studio.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val resolver = studio.app.contentResolver
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Ana's calendar")
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        })
        startsIn(1002, Duration.ofHours(3))
        launch()
        openClass(1002)
        awaitButton(R.id.primary_action_button, R.string.action_book_now).performClick()
        val screen = ComposeScreen(activity.window.decorView)
        screen.awaitText(activity.getString(R.string.add_to_calendar)).tap(activity.getString(R.string.add_to_calendar))

        // The picker is told apart from the message dialogs by having a list view.
        val picker = studio.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.listView != null } }
        assertEquals("Ana's calendar", picker.listView.adapter.getItem(0))
        // performItemClick needs a row view, so the adapter builds one for position 0 outside any
        // layout.
        picker.listView.performItemClick(picker.listView.adapter.getView(0, null, picker.listView), 0, 0)

        // Polls the events table until a row exists. The cursor is read into a list of titles and
        // closed by use.
        val titles = studio.await {
            resolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events.TITLE), null, null, null)!!
                .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }.takeIf { it.isNotEmpty() }
        }
        // single() fails if more than one event was written.
        assertTrue("the class is on the calendar: $titles", titles.single().contains("Spin Express"))
    }

    @Test
    fun aClassIsSharedByItsShortenedLink() {
        startsIn(1002, Duration.ofHours(3))
        launch()
        openClass(1002)

        // The share action is fired through the toolbar menu directly, without clicking a view.
        activity.requireViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.share, 0)

        // Each call pops one recorded intent, so any started activity other than the chooser is
        // consumed and skipped.
        val chooser = studio.await { shadowOf(studio.app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        @Suppress("DEPRECATION")
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue("the share names the class and its short link: $text", "Spin Express" in text && "/links/s/" in text)
    }

    @Test
    fun aMemberAtTheStudioChecksInToHisBookedClassOnceItsCheckInOpens() {
        // the device at the studio, in its time zone (the class's times are the studio's)
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"))
        // Five minutes ahead, the class falls within the check-in time the test name calls open.
        startsIn(1001, Duration.ofMinutes(5))
        launch()
        // The location list is fetched from the remote source and saved as the gyms, so the app
        // has the studio's locations when check-in is decided.
        val locations = studio.run {
            GlobalContext.get().get<GlobalSettingsRepository>().getLocationListSuspend(LocationQuery(ownerId = 1), DataSource.DataSourceRemote)
        }
        AppConfigStore.getInstance(studio.app).saveGyms(locations)
        shadowOf(studio.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A GPS fix stamped with the current time is simulated as the device's position.
        // Fine-location permission is granted first so the app may read it.
        shadowOf(studio.app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 39.799
                longitude = -89.644
                time = System.currentTimeMillis()
            }
        )
        // The class is opened only after the locations and the fix are in place.
        openClass(1001)

        awaitButton(R.id.primary_action_button, R.string.class_check_in).performClick()

        // Check-in shows in the data as signedIn set to true on visit 5001.
        studio.await { visitsOf(ana).firstOrNull { it["id"].asLong == 5001L && it["signedIn"]?.asBoolean == true } }
        // After check-in, the primary button is hidden with GONE rather than relabelled.
        studio.await { activity.findViewById<Button>(R.id.primary_action_button)?.takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun aBookedLivestreamClassIsJoinedByItsMeetingLink() {
        startsIn(1001, Duration.ofMinutes(10))
        // The contentFormats entry and the meeting link mark class 1001 as a livestream. Its start
        // ten minutes ahead is when the detail offers Join.
        klass(1001).add("contentFormats", JsonArray().apply { add("Livestream:Lorrenor") })
        klass(1001).addProperty("livestreamMeetingLink", "https://live.example/room/1001")
        launch()
        openClass(1001)

        awaitButton(R.id.primary_action_button, R.string.action_join_live_stream).performClick()

        // Only an ACTION_VIEW intent ends the wait. The link is matched by prefix, so any
        // parameters appended to it still pass.
        val opened = studio.await { shadowOf(studio.app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertTrue("the meeting link opens: ${opened.data}", opened.data.toString().startsWith("https://live.example/room/1001"))
    }

    @Test
    fun theInstructorTappedOnTheClassOpensHisDetail() {
        startsIn(1002, Duration.ofHours(3))
        launch()
        openClass(1002)
        // Waits for the staff card to be filled before its layout is clicked.
        studio.await { staffName()?.takeIf { it.text.toString() == "Sam Ortiz" } }

        activity.requireViewById<View>(R.id.class_staff).requireViewById<View>(R.id.staff_layout).performClick()

        studio.await { activity.findViewById<TextView>(R.id.staff_detail_name)?.takeIf { it.text.toString() == "Sam Ortiz" } }
        // The staff detail must be the nav destination, and its bio must be the data's "Spin".
        assertEquals(R.id.staffDetailFragment, currentDestination())
        assertEquals("Spin", activity.requireViewById<TextView>(R.id.staff_detail_bio).text.toString())
    }

    @Test
    fun aClassTheMemberCantPayForOpensTheBuyPath() {
        // no card on file at the site: the class asks for a payment first
        val payments = studio.data.getAsJsonObject("payments").getAsJsonObject("sites")
        // The filter reads the old array while the argument is built, and add then replaces it
        // under the same key with a copy that lacks CreditCard entries.
        payments.add("-99", JsonArray().apply { payments.getAsJsonArray("-99").filter { it.asJsonObject["type"].asString != "CreditCard" }.forEach(::add) })
        startsIn(1002, Duration.ofHours(3))
        launch()
        openClass(1002)

        awaitButton(R.id.primary_action_button, R.string.action_book_now).performClick()

        // The first activity started after Book now must be the buy screen.
        val buy = studio.await { shadowOf(studio.app).nextStartedActivity }
        assertEquals(BuyServicesActivity::class.java.name, buy.component?.className)
        @Suppress("DEPRECATION")
        val klass = buy.getSerializableExtra("posServicesFragment_ARG_CLASS") as ClassTypeObject
        assertEquals(1002 to "Spin Express", klass.id to klass.name)
        // Nothing is booked before payment.
        assertFalse("not booked before paying", visitsOf(ana).any { it["classId"].asInt == 1002 })
    }
}
