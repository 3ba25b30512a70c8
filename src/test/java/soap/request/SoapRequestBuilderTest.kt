/*
 * Checks the SOAP envelopes SoapRequestBuilder produces for each call. Every test builds a request
 * from site() and a query object, then passes it through flat(). flat() parses it as XML, rejects
 * any leftover "{", and strips whitespace around tags so contains can match exact tag sequences.
 * Dates come from day(), parsed in the default time zone; the expected strings show the builder
 * formats them back as the same wall-clock values.
 */
package soap.request

import app.checkout.CheckoutScreenState
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.Location
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory

class SoapRequestBuilderTest {

    private fun site(siteId: String = "-99", locationId: String = "1") = object : CheckoutScreenState {
        override fun getSiteId() = siteId
        override fun getLocationId() = locationId
    }

    private fun day(s: String) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(s)!!

    /** Squeezes out the templates' indentation and checks that the envelope is well-formed XML. */
    private fun flat(xml: String): String {
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.byteInputStream())
        // Any "{" left in the envelope fails the test, with the whole XML as the message.
        assertFalse(xml, xml.contains("{"))
        // The first regex removes whitespace between tags; the second removes it after a tag
        // before text, so "<a>\n  7" becomes "<a>7".
        return xml.replace(Regex(">\\s+<"), "><").replace(Regex(">\\s+"), ">")
    }

    @Test
    fun getClassesAsksForOneDescriptionInBasicDetailOrForAllInFullDetail() {
        // Description id 7 with program ids "2, 5" and a one-week range.
        val one = flat(SoapRequestBuilder.buildGetClasses(site(),
            SoapRequestBuilder.ClassesQuery(7, null, true, day("2024-03-01 00:00"), day("2024-03-08 00:00"), "2, 5", true)))
        assertTrue(one, one.contains("<SiteIDs><int>-99</int></SiteIDs>"))
        // The list "2, 5" becomes two int elements with the space trimmed, and the dates keep only
        // the day.
        assertTrue(one, one.contains("<ClassDescriptionIDs><int>7</int></ClassDescriptionIDs><LocationIDs><int>1</int></LocationIDs>" +
            "<ProgramIDs><int>2</int><int>5</int></ProgramIDs><XMLDetail>Basic</XMLDetail>" +
            "<StartDateTime>2024-03-01</StartDateTime><EndDateTime>2024-03-08</EndDateTime><HideCanceledClasses>true</HideCanceledClasses>"))

        val all = flat(SoapRequestBuilder.buildGetClasses(site(),
            SoapRequestBuilder.ClassesQuery(null, 42, false, day("2024-03-01 00:00"), day("2024-03-01 00:00"), null, false)))
        // With a class id and no description id, ClassIDs follows SourceCredentials directly,
        // detail is Full, and LocationIDs is left out.
        assertTrue(all, all.contains("</SourceCredentials><ClassIDs><int>42</int></ClassIDs><XMLDetail>Full</XMLDetail>"))
        assertFalse(all, all.contains("LocationIDs"))
    }

    @Test
    fun datedQueriesFormatTheirDatesAndIds() {
        val times = flat(SoapRequestBuilder.buildGetActiveSessionTimes(site(),
            SoapRequestBuilder.SessionTimesQuery(12, day("2024-03-01 09:00"), day("2024-03-01 17:30"))))
        // Session times keep the time of day (09:00 and 17:30), while the schedule and enrollment
        // queries below send only the date.
        assertTrue(times, times.contains("<LocationIDs><int>1</int></LocationIDs><SessionTypeIDs><int>12</int></SessionTypeIDs>" +
            "<StartTime>2024-03-01T09:00:00</StartTime><EndTime>2024-03-01T17:30:00</EndTime>"))

        val schedule = flat(SoapRequestBuilder.buildGetClientSchedule(site(),
            SoapRequestBuilder.ClientScheduleQuery(day("2024-03-01 09:00"), day("2024-04-01 09:00"))))
        assertTrue(schedule, schedule.contains("<GetClientSchedule xmlns=\"http://clients.mindbodyonline.com/api/0_5\">"))
        assertTrue(schedule, schedule.contains("<StartDate>2024-03-01</StartDate><EndDate>2024-04-01</EndDate>"))

        val schedules = flat(SoapRequestBuilder.buildGetClassSchedules(site(),
            SoapRequestBuilder.ClassScheduleQuery(33, day("2024-03-01 00:00"), day("2024-03-02 00:00"))))
        assertTrue(schedules, schedules.contains("<ClassScheduleIDs><int>33</int></ClassScheduleIDs>"))

        val enrollments = flat(SoapRequestBuilder.buildGetEnrollment(site(),
            SoapRequestBuilder.EnrollmentQuery(day("2024-03-01 00:00"), "")))
        // The enrollment end is one year after the start, 2024-03-01 to 2025-03-01. An empty
        // program string adds nothing after EndDate.
        assertTrue(enrollments, enrollments.contains("<StartDate>2024-03-01</StartDate><EndDate>2025-03-01</EndDate></Request>"))
        // Location id "0" drops LocationIDs, so XMLDetail is followed directly by StartDate;
        // program "6" goes after EndDate.
        val noLocation = flat(SoapRequestBuilder.buildGetEnrollment(site(locationId = "0"),
            SoapRequestBuilder.EnrollmentQuery(day("2024-03-01 00:00"), "6")))
        assertTrue(noLocation, noLocation.contains("<XMLDetail>Full</XMLDetail><StartDate>2024-03-01</StartDate>"))
        assertTrue(noLocation, noLocation.contains("</EndDate><ProgramIDs><int>6</int></ProgramIDs>"))
    }

    @Test
    fun siteOnlyRequestsCarryTheSiteAndVisitUpdatesTheVisit() {
        for (xml in listOf(
            SoapRequestBuilder.buildGetLocations(site()),
            SoapRequestBuilder.buildGetRequiredClientFields(site()),
        )) {
            val body = flat(xml)
            // Both site-only requests end with Full detail right after the credentials.
            assertTrue(body, body.contains("<SiteIDs><int>-99</int></SiteIDs></SourceCredentials><XMLDetail>Full</XMLDetail></Request>"))
        }
        val visits = flat(SoapRequestBuilder.buildUpdateClientVisits(site(), 9001L))
        // Visit 9001 is sent marked as signed in.
        assertTrue(visits, visits.contains("<Visits><Visit><ID>9001</ID><SignedIn>true</SignedIn></Visit></Visits>"))
    }

    @Test
    fun getClientsSendsTheOverriddenSiteAndAsksForTheCard() {
        val xml = flat(SoapRequestBuilder.buildGetClients(site(), SoapRequestBuilder.ClientsQuery(true, "555")))
        assertTrue(xml, xml.contains("<int>555</int>"))
        assertTrue(xml, xml.contains("<Fields><string>Client.Inactive</string></Fields><Fields><string>Clients.ClientCreditCard</string></Fields>"))
        assertFalse(flat(SoapRequestBuilder.buildGetClients(site(), SoapRequestBuilder.ClientsQuery(false, null))).contains("ClientCreditCard"))
    }

    @Test
    fun addClientsToClassesListsEachClass() {
        val xml = flat(SoapRequestBuilder.buildAddClientsToClasses(site(),
            SoapRequestBuilder.AddToClassesRequest(arrayOf(3, 4), false, true)))
        // Classes 3 and 4 each get their own int element. The two flags become Waitlist false and
        // SendEmail true, and RequirePayment is false.
        assertTrue(xml, xml.contains("<ClassIDs><int>3</int><int>4</int></ClassIDs><RequirePayment>false</RequirePayment>" +
            "<Waitlist>false</Waitlist><SendEmail>true</SendEmail>"))
    }

    @Test
    fun addOrUpdateClientsSendsOnlyChangedFieldsEscaped() {
        val client = Client(id = SubscriberClientCheckInId("100"), uniqueId = SubscriberClientId("77"),
            firstName = "Ann", city = "Oslo", homeLocation = Location(id = 2))
        // Client 100 is updated. FirstName equals the client's own value, so it is left out. City
        // differs and is XML-escaped, and HomeLocation "3" is sent as a nested ID.
        val xml = flat(SoapRequestBuilder.buildAddOrUpdateClients(site(), SoapRequestBuilder.ClientRequest(client,
            mapOf("FirstName" to "Ann", "City" to "Bergen & Co", "HomeLocation" to "3"))))
        assertTrue(xml, xml.contains("<UpdateAction>Update</UpdateAction>"))
        assertTrue(xml, xml.contains("<ID>100</ID>"))
        assertTrue(xml, xml.contains("<City>Bergen &amp; Co</City>"))
        assertTrue(xml, xml.contains("<HomeLocation><ID>3</ID></HomeLocation>"))
        assertFalse(xml, xml.contains("FirstName"))

        // With no client the action is AddNew and only the given fields are sent.
        val added = flat(SoapRequestBuilder.buildAddOrUpdateClients(site(), SoapRequestBuilder.ClientRequest(null, mapOf("Email" to "a@b.c"))))
        assertTrue(added, added.contains("<UpdateAction>AddNew</UpdateAction><Clients><Client><Email>a@b.c</Email></Client></Clients>"))
    }

    @Test
    fun functionDataNumbersEachTypeGroupAndNamesTheFunction() {
        // "4,9" is split into parameters numbered from 0, @typegroup0 = 4 and @typegroup1 = 9,
        // each typed int.
        val types = flat(SoapRequestBuilder.buildFunctionDataSessionTypes(site(), SoapRequestBuilder.SessionTypeQuery("4,9")))
        assertTrue(types, types.contains("<FunctionName>FitnessMobile_GetSessionTypesFilteredID</FunctionName><FunctionParams>" +
            "<FunctionParam><ParamName>@typegroup0</ParamName><ParamValue>4</ParamValue><ParamDataType>int</ParamDataType></FunctionParam>" +
            "<FunctionParam><ParamName>@typegroup1</ParamName><ParamValue>9</ParamValue>"))
        val billing = flat(SoapRequestBuilder.buildFunctionDataBillingRequired(site()))
        // The billing function takes no parameters, so FunctionParams is empty.
        assertTrue(billing, billing.contains("<FunctionName>FitnessMobile_getStudioBillingInfoRequired</FunctionName><FunctionParams></FunctionParams>"))
    }
}
