/*
 * Drives the XML response parsers through XmlElementReader.parseElement with hand-written bodies
 * and checks the model objects they build. The read helper wraps a body in a SOAP envelope plus
 * the success header fields, all keyed on the parser's rootElementName, so most tests supply only
 * the list element. The error and missing-root tests call parseElement directly on bare XML. Dates
 * are compared against values parsed with the same wire pattern. The tests cover nested entities,
 * filtering, de-duplication and null results for empty or unreadable values.
 */
package app.xml.parsers

import com.weldaza.fma.model.BaseLorreNorResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResponseParsersTest {

    /**
     * The root element named by the parser carries Status Success, ErrorCode 200 and ResultCount
     * 1. That is why isSuccess and resultCount come from this header rather than from body.
     * parseElement is told to start at that same root name, past the envelope elements around it.
     */
    private fun <T : BaseLorreNorResponse> read(parser: com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser<T>, body: String): T {
        val xml = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" +
            "<Response xmlns=\"http://clients.mindbodyonline.com/api/0_5\"><${parser.rootElementName}>" +
            "<Status>Success</Status><ErrorCode>200</ErrorCode><XMLDetail>Full</XMLDetail><ResultCount>1</ResultCount>" +
            "$body</${parser.rootElementName}></Response></soap:Body></soap:Envelope>"
        return XmlElementReader.parseElement(StringReader(xml), parser.rootElementName, parser)
    }

    /**
     * The pattern has no zone, so it parses with the JVM's default time zone and Locale.US. The
     * expected and parsed Dates agree only when the parser reads the same pattern in the same
     * zone, e.g. 2024-03-01T09:00:00 on both sides.
     */
    private fun at(s: String) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(s)

    @Test
    fun getClassesReadsEachClassWithItsNestedEntities() {
        // The Unknown element, with a child of its own, sits among the known fields. It shows that
        // an unrecognised subtree is skipped without breaking the Staff, Location and other
        // elements after it.
        val r = read(ClassesResponseParser.withFilter(false, false), """
            <Classes><Class><ID>11</ID><ClassScheduleID>3</ClassScheduleID><MaxCapacity>20</MaxCapacity>
              <StartDateTime>2024-03-01T09:00:00</StartDateTime><IsAvailable>true</IsAvailable><Unknown><A>x</A></Unknown>
              <Staff><ID>5</ID><Name>Kim Lee</Name><isMale>false</isMale></Staff>
              <Location><ID>1</ID><SiteID>-99</SiteID><Name>Main</Name></Location>
              <Resource><ID>2</ID><Name>Studio A</Name></Resource>
              <ClassDescription><ID>7</ID><Name>Yoga</Name><Program><ID>4</ID><ScheduleType>DropIn</ScheduleType></Program>
                <SessionType><ID>8</ID><DefaultTimeLength>60</DefaultTimeLength></SessionType></ClassDescription>
              <Clients><Client><ID>100</ID><Messages><string>Booked</string></Messages></Client></Clients>
            </Class></Classes>""")
        assertTrue(r.isSuccess)
        assertEquals(1, r.resultCount)
        // single() also proves that exactly one class object came from the one Class element.
        val c = r.classes.single()
        assertEquals(11, c.id)
        assertEquals(at("2024-03-01T09:00:00"), c.startDateTime)
        assertEquals("Kim Lee", c.staff.name)
        assertEquals(false, c.staff.isMale())
        assertEquals("Main", c.location.name)
        assertEquals("Studio A", c.resource.name)
        assertEquals("DropIn", c.classDescription.program.scheduleType)
        // sessionType is nullable on the description, hence the safe call. Here it must be present
        // and carry 60.
        assertEquals(60, c.classDescription.sessionType?.defaultTimeLength)
        assertEquals(listOf("Booked"), c.clients.single().messages)
    }

    @Test
    fun anErrorResultKeepsStatusCodeAndMessage() {
        // Here the result element itself is the document root, with no envelope. ErrorCode 102 is
        // kept as the string "102", and the empty Clients element leaves client null.
        val xml = "<GetClientsResult><Status>InvalidCredentials</Status><ErrorCode>102</ErrorCode>" +
            "<Message>Invalid credentials</Message><ResultCount>0</ResultCount><Clients /></GetClientsResult>"
        val r = XmlElementReader.parseElement(StringReader(xml), "GetClientsResult", ClientsResponseParser.instance())
        assertFalse(r.isSuccess)
        assertEquals("102", r.errorCode)
        assertEquals("Invalid credentials", r.message)
        assertNull(r.client)
    }

    @Test
    fun aMissingRootGivesNull() {
        // When the named root element never appears, the reader returns null instead of throwing.
        assertNull(XmlElementReader.parseElement(StringReader("<Other/>"), "GetClientsResult", ClientsResponseParser.instance()))
    }

    @Test
    fun getClientsReadsTheFirstClient() {
        // Two Client elements are given, but the response exposes a single client, which the
        // assertions show is the first one (ID 100).
        val r = read(ClientsResponseParser.instance(), """
            <Clients><Client><ID>100</ID><UniqueID>77</UniqueID><FirstName>Ann</FirstName><BirthDate>1990-05-02T00:00:00</BirthDate>
              <AccountBalance>12.5</AccountBalance><Inactive>false</Inactive>
              <HomeLocation><ID>2</ID><Name>North</Name></HomeLocation>
              <ClientCreditCard><CardType>Visa</CardType><LastFour>4242</LastFour></ClientCreditCard></Client>
            <Client><ID>101</ID></Client></Clients>""")
        val c = r.client
        // Client IDs are wrapped values whose text is read through .value.
        assertEquals("100", c.id?.value)
        assertEquals("77", c.uniqueId?.value)
        assertEquals(at("1990-05-02T00:00:00"), c.birthDate)
        // A delta of 0.0 demands exactly 12.5, which a double represents exactly.
        assertEquals(12.5, c.accountBalance!!, 0.0)
        assertEquals(false, c.inactive)
        assertEquals(2, c.homeLocation?.id)
        assertEquals("4242", c.clientCreditCard?.lastFour)
    }

    @Test
    fun listResultsReadTheirItems() {
        // Each dateTime element becomes one entry, kept in document order.
        val times = read(ActiveSessionTimesParser.instance(),
            "<Times><dateTime>0001-01-01T09:00:00</dateTime><dateTime>0001-01-01T09:30:00</dateTime></Times>").times
        assertEquals(listOf(at("0001-01-01T09:00:00"), at("0001-01-01T09:30:00")), times.map { it.dateTime })

        // Plain string children become a list of strings, in order.
        val fields = read(RequiredClientFieldsParser.instance(),
            "<RequiredClientFields><string>BirthDate</string><string>City</string></RequiredClientFields>")
        assertEquals(listOf("BirthDate", "City"), fields.requiredClientFields)

        // The Action text Added is what isActionAdded reports as true.
        val added = read(AddClientsToClassesParser.getInstance(),
            "<Classes><Class><ID>3</ID><Clients><Client><Action>Added</Action></Client></Clients></Class></Classes>")
        assertTrue(added.classes.single().clients.single().isActionAdded())

        val updated = read(UpdateClientVisitsParser.getInstance(),
            "<Visits><Visit><ID>9001</ID><SignedIn>true</SignedIn><Location><ID>1</ID></Location></Visit></Visits>")
        assertEquals(true, updated.visits.single().signedIn)
    }

    @Test
    fun getLocationsDropsLocationsWithoutAnIdOrWithId98() {
        // Three locations go in: one with ID 1, one with ID 98 and one with no ID. Only the first
        // survives, so the result is the single name Main.
        val r = read(LocationsParser.instance(), "<Locations><Location><ID>1</ID><Name>Main</Name></Location>" +
            "<Location><ID>98</ID></Location><Location><Name>Online</Name></Location></Locations>")
        assertEquals(listOf("Main"), r.locations.map { it.name })
    }

    @Test
    fun getClientScheduleReadsEachVisitOnce() {
        // The same Visit element is inserted twice, next to a third visit with ID 6. The result
        // keeps one visit per ID: two visits, with IDs 5 and 6.
        val visit = "<Visit><ID>5</ID><ClassID>11</ClassID><StartDateTime>2024-03-01T09:00:00</StartDateTime>" +
            "<Staff><ID>5</ID></Staff><Client><ID>100</ID></Client></Visit>"
        val r = read(ClientScheduleParser.instance(), "<Visits>$visit$visit<Visit><ID>6</ID></Visit></Visits>")
        assertEquals(setOf(5L, 6L), r.visits.map { it.id }.toSet())
        assertEquals(2, r.visits.size)
    }

    @Test
    fun schedulesAndEnrollmentsAreBuiltFromTheirFields() {
        // Two schedules are given, and classSchedule is expected to be the first (ID 33).
        // startTimeString keeps the raw text rather than a parsed Date.
        val schedule = read(ClassScheduleResponseParser.instance(), "<ClassSchedules><ClassSchedule><ID>33</ID><DayMonday>true</DayMonday>" +
            "<StartTime>0001-01-01T09:00:00</StartTime><IsAvailable>true</IsAvailable><Classes><Class><ID>1</ID></Class></Classes>" +
            "</ClassSchedule><ClassSchedule><ID>34</ID></ClassSchedule></ClassSchedules>").classSchedule
        assertEquals(33, schedule.id)
        assertEquals(true, schedule.dayMonday)
        assertEquals("0001-01-01T09:00:00", schedule.startTimeString)
        assertEquals(1, schedule.classes.single().id)

        // Enrollment 1 (IsAvailable false) is dropped, while 2 (true) and 3 (no IsAvailable at
        // all) are kept. So a missing flag does not exclude an entry.
        val enrollments = read(EnrollmentsParser.instance(), "<Enrollments><ClassSchedule><ID>1</ID><IsAvailable>false</IsAvailable></ClassSchedule>" +
            "<ClassSchedule><ID>2</ID><IsAvailable>true</IsAvailable></ClassSchedule><ClassSchedule><ID>3</ID></ClassSchedule></Enrollments>")
        assertEquals(listOf(2, 3), enrollments.enrollments.map { it.id })
    }

    @Test
    fun getClassesFilterRemovesClassesWhoseAvailabilityDiffers() {
        val body = "<Classes><Class><ID>1</ID><IsAvailable>false</IsAvailable></Class><Class><ID>2</ID><IsAvailable>true</IsAvailable></Class>" +
            "<Class><ID>3</ID></Class></Classes>"
        // withFilter(true, true) drops class 1, whose false availability differs, and keeps class
        // 3, which has no flag. With false as the first argument nothing is removed, giving 1, 2,
        // 3.
        assertEquals(listOf(2, 3), read(ClassesResponseParser.withFilter(true, true), body).classes.map { it.id })
        assertEquals(listOf(1, 2, 3), read(ClassesResponseParser.withFilter(false, true), body).classes.map { it.id })
    }

    @Test
    fun functionDataRowsBecomeSessionTypesOrAlerts() {
        // Results/Row is a generic table shape. This parser maps a row's ID, Name, VTDescription
        // and ProgramID onto a session type, with VTDescription becoming description.
        val types = read(FunctionDataSessionTypesParser.instance(),
            "<Results><Row><ID>8</ID><Name>Massage</Name><VTDescription>Deep</VTDescription><ProgramID>4</ProgramID></Row></Results>")
        val t = types.sessionTypes.single()
        assertEquals(listOf(8, 4), listOf(t.id, t.programID))
        assertEquals("Deep", t.description)

        // The same Row shape, read by a different parser, yields client alerts, with Name carrying
        // the alert text.
        val alerts = read(StudioBillingInfoParser.instance(), "<Results><Row><ID>1</ID><Name>Billing info required</Name></Row></Results>")
        assertEquals("Billing info required", alerts.clientAlerts.single().name)
    }

    @Test
    fun emptyOrUnreadableValuesGiveNull() {
        // Each of these leaves its field null rather than failing the whole class: date text that
        // does not match the pattern, an empty element, and a self-closing element.
        val r = read(ClassesResponseParser.withFilter(false, false),
            "<Classes><Class><StartDateTime>March 1st</StartDateTime><EndDateTime></EndDateTime><IsCanceled /></Class></Classes>")
        val c = r.classes.single()
        assertNull(c.startDateTime)
        assertNull(c.endDateTime)
        assertNull(c.isCanceled)
    }
}
