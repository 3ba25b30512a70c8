// Stand-in for the studio's backend services (the maker's SOAP API 0.5), which can't be had: one small HTTP server on
// this machine (loopback only) that does the operations' work on the data of stubs/backend/studio.json.
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.w3c.dom.Element
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.LocalDateTime
import javax.xml.parsers.DocumentBuilderFactory

class StudioBackend(private val data: JsonObject) {
    /**
     * Bound to the loopback address on port 0, so the system picks a free port; baseUrl reads that
     * port back, and nothing is answered until start() is called.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    /** The point of sale, whose card payments a test may let through. */
    val pointOfSale = PointOfSaleApi(data)

    init {
        server.createContext("/soap") { exchange -> exchange.use { answer(it) } }
        server.createContext("/gateway/wap/v1/", WapApi(data))
        GatewayApi(data).register(server)
        LinksApi().register(server)
        TokenApi(data).register(server)
        HomeApi(data).register(server)
        BookApi(data).register(server)
        FamilyApi(data, ProfileApi(data)::answer).register(server)
        CatalogApi(data).register(server)
        SiteSettingsApi(data).register(server)
        PromosApi(data).register(server)
        PlacesApi(data).register(server)
        StaffApi(data).register(server)
        ReviewsApi(data).register(server)
        ReviewReportApi(data).register(server)
        FitMetrixApi(data).register(server)
        ConnectProfileApi(data).register(server)
        PaymentsApi(data).register(server)
        AppointmentStaffApi(data).register(server)
        RegionsApi(data).register(server)
        UserSitesApi(data).register(server)
        UserGatewayApi(data).register(server)
        IdentityUsersApi(data).register(server)
        SiteClientProfileApi(data).register(server)
        SubscriberTabsApi(data).register(server)
        pointOfSale.register(server)
        ReviewDetailsApi(data).register(server)
        VideosApi(data).register(server)
        AppointmentsApi(data).register(server)
        LiabilityWaiverApi(data).register(server)
        EndSessionApi(data).register(server)
        AuthorizeApi(data).register(server)
        CheckInApi(data).register(server)
        StaffProfilesApi(data).register(server)
        PassesApi(data).register(server)
    }

    fun start(): StudioBackend = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        val body = factory.newDocumentBuilder().parse(exchange.requestBody).documentElement
            .getElementsByTagNameNS(SOAP_ENVELOPE, "Body").item(0) as Element
        val operation = children(body).first()
        val request = child(operation, "Request")!!
        // SourceCredentials are read only for the first SiteIDs int; no source name or password is
        // checked, unlike the real API, which authenticates each call by those credentials.
        val siteId = text(child(child(request, "SourceCredentials"), "SiteIDs"), "int")
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == siteId }
        val name = operation.localName
        val result = when {
            site == null -> error("InvalidParameters", "Site $siteId not found")
            name == "GetLocations" -> success(site.getAsJsonArray("locations").map { location(it.asJsonObject) }, "Locations")
            name == "GetClasses" -> success(classes(site, request).map { classData(it) }, "Classes")
            name == "GetEnrollments" -> success(EnrollmentsSoap(data).getEnrollments(site, child(request, "ProgramIDs")?.let { ints(it) },
                text(request, "StartDate").orEmpty(), text(request, "EndDate").orEmpty()), "Enrollments")
            name == "GetClassSchedules" -> success(EnrollmentsSoap(data).getClassSchedules(site, ints(child(request, "ClassScheduleIDs")!!).first()), "ClassSchedules")
            name == "AddClientsToClasses" && EnrollmentsSoap(data).ownsAll(site, ints(child(request, "ClassIDs")!!)) ->
                success(EnrollmentsSoap(data).addToSessions(site, ints(child(request, "ClassIDs")!!), exchange.requestHeaders.getFirst("X-User-Id")), "Classes")
            name == "AddClientsToClasses" -> addToClasses(site, request, exchange.requestHeaders.getFirst("X-User-Id"))
            name == "GetRequiredClientFields" -> success(strings(site, "requiredClientFields"), "RequiredClientFields")
            name == "GetClientReferralTypes" -> success(strings(site, "referralTypes"), "ReferralTypes")
            name == "GetActiveSessionTimes" -> success(AppointmentsApi(data).activeSessionTimes(site, ints(child(request, "SessionTypeIDs")!!).first(),
                LocalDateTime.parse(text(request, "StartTime")), LocalDateTime.parse(text(request, "EndTime"))).map { "<DateTime>$it</DateTime>" }, "Times")
            name == "GetSessionTypes" -> success(AppointmentsApi(data).sessionTypes(site, ints(child(request, "ProgramIDs")!!)), "SessionTypes")
            name == "GetClients" -> success(clients(site, exchange.requestHeaders.getFirst("X-User-Id")), "Clients")
            else -> error("InvalidParameters", "$name is not served")
        }
        val xml = """<soap:Envelope xmlns:soap="$SOAP_ENVELOPE"><soap:Body><${name}Response xmlns="$API">""" +
            "<${name}Result>$result</${name}Result></${name}Response></soap:Body></soap:Envelope>"
        val bytes = xml.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/xml; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The site's classes between the request's dates, or those it names, less the cancelled ones when asked. */
    private fun classes(site: JsonObject, request: Element): List<JsonObject> {
        val ids = child(request, "ClassIDs")?.let { ints(it) }
        val start = text(request, "StartDateTime").orEmpty()
        val end = text(request, "EndDateTime").orEmpty() + "T23:59:59"
        val hideCanceled = text(request, "HideCanceledClasses") == "true"
        return site.getAsJsonArray("classes").map { it.asJsonObject }.filter {
            val time = it["start"].asString
            (ids?.contains(it["id"].asInt) ?: (time >= start && time <= end)) &&
                !(hideCanceled && it["canceled"].asBoolean)
        }
    }

    /**
     * Books one web spot in each class named, while the class has room; for a user, as his site client, whose visit is
     * recorded (or, when the request asks for the waitlist of a full class, his place on it); not twice.
     */
    private fun addToClasses(site: JsonObject, request: Element, userId: String?): String {
        val classes = site.getAsJsonArray("classes").map { it.asJsonObject }
        val ids = ints(child(request, "ClassIDs")!!)
        if (ids.any { id -> classes.none { it["id"].asInt == id } }) return error("InvalidParameters", "Unknown class")
        val client = site.getAsJsonArray("clients").map { it.asJsonObject }.firstOrNull { userId != null && it["userId"].asString == userId }
        val waitlist = text(request, "Waitlist") == "true"
        return success(ids.map { id ->
            val bookedClass = classes.first { it["id"].asInt == id }
            val booked = bookedClass["webBooked"].asInt
            val hasRoom = !bookedClass["canceled"].asBoolean && booked < bookedClass["webCapacity"].asInt
            val message = when {
                client != null && ClassDetailsApi(data).isBookedOrWaitlisted(client, id) -> "The client is already booked"
                waitlist && (hasRoom || client == null) -> "The class has room"
                waitlist -> null.also { ClassDetailsApi(data).joinWaitlist(site, client!!, id) }
                !hasRoom -> "The class is full"
                else -> null.also {
                    // Seat counts change only in the in-memory JsonObject and are lost when the
                    // process ends, since fromFile parses studio.json afresh each time.
                    bookedClass.addProperty("webBooked", booked + 1)
                    bookedClass.addProperty("totalBooked", bookedClass["totalBooked"].asInt + 1)
                    client?.let { ClassDetailsApi(data).recordVisit(site, it, bookedClass) }
                }
            }
            val messages = message?.let { "<Messages><string>$it</string></Messages>" }.orEmpty()
            "<Class><ID>$id</ID><Action>${if (message == null) "Added" else "Failed"}</Action>$messages</Class>"
        }, "Classes")
    }

    private fun strings(site: JsonObject, list: String) =
        site.getAsJsonArray(list).map { "<string>${it.asString}</string>" }

    /** The site's client record of the signed-in user (none when the user has none there). */
    // the client of the user the request is for (the card on file is read by the site's client id instead)
    private fun clients(site: JsonObject, userId: String?) =
        site.getAsJsonArray("clients").map { it.asJsonObject }.filter { it["userId"].asString == userId || it["id"].asString == userId }.map {
            "<Client><ID>${it["id"].asString}</ID><UniqueID>${it["uniqueId"].asLong}</UniqueID>" +
                "<FirstName>${it["firstName"].asString}</FirstName><LastName>${it["lastName"].asString}</LastName>" +
                "<Email>${it["email"].asString}</Email><Inactive>${it["inactive"].asBoolean}</Inactive>" +
                creditCard(it.getAsJsonObject("clientCreditCard")) + "</Client>"
        }

    // the card a client keeps on file at the site (his record's clientCreditCard in the data), when he has one
    private fun creditCard(card: JsonObject?) = card?.let {
        "<ClientCreditCard>" + listOf("CardType", "LastFour", "ExpMonth", "ExpYear", "CardHolder")
            .joinToString("") { key -> "<$key>${card[key.replaceFirstChar(Char::lowercase)]?.asString.orEmpty()}</$key>" } +
            "</ClientCreditCard>"
    }.orEmpty()

    private fun location(location: JsonObject) =
        "<Location><ID>${location["id"].asInt}</ID><Name>${location["name"].asString}</Name></Location>"

    private fun classData(item: JsonObject): String {
        val open = !item["canceled"].asBoolean && item["webBooked"].asInt < item["webCapacity"].asInt
        return "<Class><ID>${item["id"].asInt}</ID><StartDateTime>${item["start"].asString}</StartDateTime>" +
            "<EndDateTime>${item["end"].asString}</EndDateTime><IsCanceled>${item["canceled"].asBoolean}</IsCanceled>" +
            "<MaxCapacity>${item["maxCapacity"].asInt}</MaxCapacity><WebCapacity>${item["webCapacity"].asInt}</WebCapacity>" +
            "<TotalBooked>${item["totalBooked"].asInt}</TotalBooked><WebBooked>${item["webBooked"].asInt}</WebBooked>" +
            "<IsAvailable>$open</IsAvailable><ClassDescription><Name>${item["name"].asString}</Name></ClassDescription></Class>"
    }

    /**
     * Every result is reported as page 0 of 1 holding all items; the request's paging fields are
     * never read, unlike the real API, which pages by PageSize and CurrentPageIndex.
     */
    private fun success(items: List<String>, listElement: String) =
        "<Status>Success</Status><ErrorCode>200</ErrorCode><XMLDetail>Full</XMLDetail><ResultCount>${items.size}</ResultCount>" +
            "<CurrentPageIndex>0</CurrentPageIndex><TotalPageCount>1</TotalPageCount>" +
            "<$listElement>${items.joinToString("")}</$listElement>"

    private fun error(status: String, message: String) =
        "<Status>$status</Status><ErrorCode>101</ErrorCode><Message>$message</Message><XMLDetail>Full</XMLDetail>" +
            "<ResultCount>0</ResultCount><CurrentPageIndex>0</CurrentPageIndex><TotalPageCount>0</TotalPageCount>"

    private fun children(element: Element?): List<Element> =
        element?.childNodes?.let { nodes -> (0 until nodes.length).mapNotNull { nodes.item(it) as? Element } }.orEmpty()

    private fun child(element: Element?, name: String): Element? = children(element).firstOrNull { it.localName == name }

    private fun text(element: Element?, name: String): String? = child(element, name)?.textContent?.trim()

    private fun ints(element: Element): List<Int> = children(element).map { it.textContent.trim().toInt() }

    companion object {
        private const val SOAP_ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/"
        private const val API = "http://clients.mindbodyonline.com/api/0_5"

        /** The backend over a copy of the data in [file] (what it books stays in memory). */
        @JvmStatic
        fun fromFile(file: File = File("stubs/backend/studio.json")) =
            StudioBackend(JsonParser.parseString(file.readText()).asJsonObject)

        /** Serves stubs/backend/studio.json until stopped: `java … backend.StudioBackend` prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(fromFile().start().baseUrl)
        }
    }
}
