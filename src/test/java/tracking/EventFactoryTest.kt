/*
 * Builds a booking feature event with EventFactory.create and hands it to ForcedLogoutEventLogger,
 * with a LogWriter registered on that logger beforehand. The writer gathers what it accepts into a
 * list. The test then checks that exactly one ConnectV3Service arrived and that its message and
 * properties carry the values passed to create.
 */
package tracking

import app.analytics.Analytics
import app.logging.ForcedLogoutEvent
import app.logging.ForcedLogoutEventLogger
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import logging.LogWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class EventFactoryTest {

    /**
     * Holds the events the registered writer accepted, in arrival order.
     */
    private val received = mutableListOf<ConnectV3Service>()

    /**
     * JUnit runs this after each test, so the writer this test registers is cleared from the
     * logger once the test ends.
     */
    @After
    fun tearDown() = ForcedLogoutEventLogger.clear()

    @Test
    fun featureEventReachesTheRegisteredWriterWithItsAttributes() {
        ForcedLogoutEventLogger.register(object : LogWriter {
            // Accepting only ConnectV3Service events is what lets the cast in write succeed.
            override fun accepts(log: ForcedLogoutEvent) = log is ConnectV3Service
            override fun write(log: ForcedLogoutEvent) {
                received += log as ConnectV3Service
            }
        })

        ForcedLogoutEventLogger(
            EventFactory.create(
                label = Analytics.EventLabels.bookClassLabel,
                type = BreadcrumbType.FEATURE,
                region = Analytics.ScreenNames.scheduleScreenName,
                feature = Analytics.FlowNames.classBookingFlow,
                action = Analytics.UserActions.bookAction,
                status = StatusValue.of("completed"),
                additionalAttributes = mapOf(Analytics.BookingProperties.isBookingForOtherKey to true),
            )
        )

        // single() fails the test if the writer got no event or more than one.
        val event = received.single()
        assertEquals("Book Class: completed", event.message)
        // Each value given to create, including the additional isBookingForOther attribute, must
        // appear as one entry of properties. The maps are compared whole, so any missing or extra
        // key fails the test.
        assertEquals(
            mapOf(
                "breadcrumbType" to "feature",
                "eventName" to "class-booking",
                "action" to "book",
                "featureStatus" to "completed",
                "appRegion" to "schedule",
                "isBookingForOther" to true,
            ),
            event.properties
        )
    }
}
