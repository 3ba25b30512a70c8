/*
 * Builds SOAP XML request strings by filling {Name} placeholders in fixed templates held as string
 * constants. Each public build method fills a map from placeholder token to text, using the values
 * of one small query or request object. It then calls addSiteParams or addSiteAndLocationParams to
 * add the site ID and an optional location element, and passes the template and the map to
 * fillPlaceholders. fillPlaceholders makes a single regex pass over the template, so nested
 * fragments must be fully built before they go into the map. The nested classes only carry
 * per-call values from their constructors to the builders.
 */
package soap.request;

import app.checkout.CheckoutScreenState;
import com.weldaza.fma.core.domain.SubscriberClientId;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.ClientCreditCard;
import com.weldaza.fma.model.Location;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.weldaza.fma.util.ParseUtils.isEmpty;

/**
 * A SOAP request builder class, which generates raw SOAP requests, filling the placeholders in them.
 */

public class SoapRequestBuilder {

	/**
	 * Parameters for buildGetClasses. The class description ID picks both the description filter
	 * and the detail level (Full when null, Basic otherwise). The class ID and program IDs each
	 * add an optional filter element only when non-null, and includeLocation decides whether the
	 * site's location filter is sent at all.
	 */
	public static class ClassesQuery {

		private final boolean includeLocation;
		private final Date startDate;
		private final Date endDate;
		private final boolean hideCanceled;
		private final Integer classId;
		private final Integer classDescriptionId;
		/**
		 * Comma-separated program IDs; buildGetClasses splits on commas and trims each part, so
		 * "1, 2" becomes two int elements. Null leaves the ProgramIDs element out entirely.
		 */
		private final String programIds;

		/**
		 * Shorthand that always includes the location filter and leaves the class ID and program
		 * IDs null, so only the description, date range and cancel flag vary between calls.
		 */
		public ClassesQuery(Integer classDescriptionId, Date startDate, Date endDate, boolean hideCanceled) {
			this(classDescriptionId, null, true, startDate, endDate, null, hideCanceled);
		}

		/**
		 * Full form; any nullable Integer or String left null here drops its matching optional
		 * element from the GetClasses request.
		 */
		public ClassesQuery(Integer classDescriptionId, Integer classId, boolean isIncludeLocation,
				Date startDate, Date endDate, String programIds, boolean hideCanceled) {
			this.classDescriptionId = classDescriptionId;
			this.classId = classId;
			this.includeLocation = isIncludeLocation;
			this.startDate = startDate;
			this.endDate = endDate;
			this.programIds = programIds;
			this.hideCanceled = hideCanceled;
		}

		public Integer getClassDescriptionId() {
			return classDescriptionId;
		}

		public Integer getClassId() {
			return classId;
		}

		public Date getEndDate() {
			return endDate;
		}

		public String getProgramIds() {
			return programIds;
		}

		public Date getStartDate() {
			return startDate;
		}

		public boolean isHideCanceled() {
			return hideCanceled;
		}

		public boolean isIncludeLocation() {
			return includeLocation;
		}
	}

	/**
	 * Start and end dates for buildGetClientSchedule, which formats both as yyyy-MM-dd, so any
	 * time of day on these dates is not sent.
	 */
	public static class ClientScheduleQuery {
		private final Date startDate;
		private final Date endDate;

		public ClientScheduleQuery(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		public Date getEndDate() {
			return endDate;
		}

		public Date getStartDate() {
			return startDate;
		}
	}

	/**
	 * Parameters for buildGetClients: whether to ask for the client credit card field, and a site
	 * ID that, when non-null, takes the place of the screen state's site ID in the request.
	 */
	public static class ClientsQuery {
		private final boolean includeCreditCard;
		private final String siteIdOverride;

		public ClientsQuery(boolean includeCreditCard, String siteIdOverride) {
			this.includeCreditCard = includeCreditCard;
			this.siteIdOverride = siteIdOverride;
		}

		public String getSiteIdOverride() {
			return siteIdOverride;
		}

		public boolean isIncludeCreditCard() {
			return includeCreditCard;
		}
	}

	/**
	 * Parameters for buildGetEnrollment. Only a start date is held; the builder derives the end
	 * date as one year after it. Program IDs are comma-separated and may be null or empty to omit
	 * the filter.
	 */
	public static class EnrollmentQuery {
		private final Date startDate;
		private final String programIds;

		public EnrollmentQuery(Date startDate, String programIds) {
			this.startDate = startDate;
			this.programIds = programIds;
		}

		public String getProgramIds() {
			return programIds;
		}

		public Date getStartDate() {
			return startDate;
		}
	}

	/**
	 * Pairs a client with a map of field values to send. buildClientXml uses each map key as an
	 * element name and each value as its text, after dropping entries that equal the client's
	 * current values.
	 */
	public static class ClientRequest {
		private final Client client;
		private final Map<String, String> extraFields;

		public ClientRequest(Client client, Map<String, String> extraFields){
			this.client = client;
			this.extraFields = extraFields;
		}

		/**
		 * Static accessor for the wrapped client, which may be null; buildAddOrUpdateClients and
		 * buildClientXml both read the client only through it.
		 */
		static Client clientOf(ClientRequest request) {
			return request.client;
		}

		/**
		 * Must be non-null for buildClientXml, which copies it into a new HashMap and edits only
		 * the copy, so this map keeps its entries.
		 */
		public Map<String, String> getExtraFields() {
			return extraFields;
		}
	}

	/**
	 * Parameters for buildAddClientsToClasses. The waitlist flag is a boxed Boolean, but the
	 * builder calls toString on it, so it must be non-null; sendEmail is primitive and always has
	 * a value.
	 */
	public static class AddToClassesRequest {
		private final Integer[] classIds;
		private final Boolean waitlist;
		private final boolean sendEmail;

		public AddToClassesRequest(Integer[] classIds, Boolean waitlist, boolean sendEmail) {
			this.classIds = classIds;
			this.waitlist = waitlist;
			this.sendEmail = sendEmail;
		}

		/**
		 * Returns the stored array itself; the builder writes one int element per entry, in array
		 * order.
		 */
		public Integer[] getClassIds() {
			return classIds;
		}

		public boolean isSendEmail() {
			return sendEmail;
		}

		public Boolean getWaitlist() {
			return waitlist;
		}
	}

	/**
	 * Parameters for buildGetActiveSessionTimes. Unlike the date-only queries, both bounds are
	 * sent with hours, minutes and seconds. The session type ID must be non-null because the
	 * builder calls toString on it.
	 */
	public static class SessionTimesQuery {
		private final Integer sessionTypeId;
		private final Date startDateTime;
		private final Date endDateTime;

		public SessionTimesQuery(Integer sessionTypeId, Date startDateTime, Date endDateTime) {
			this.sessionTypeId = sessionTypeId;
			this.startDateTime = startDateTime;
			this.endDateTime = endDateTime;
		}

		public Date getStartDateTime() {
			return startDateTime;
		}

		public Integer getSessionTypeId() {
			return sessionTypeId;
		}

		public Date getEndDateTime() {
			return endDateTime;
		}

	}

	/**
	 * Parameters for buildGetClassSchedules: one schedule ID, which must be non-null because the
	 * builder calls toString on it, and a date range sent as dates only.
	 */
	public static class ClassScheduleQuery {
		private final Integer classScheduleId;
		private final Date startDate;
		private final Date endDate;

		public ClassScheduleQuery(Integer classScheduleId, Date startDate, Date endDate) {
			this.classScheduleId = classScheduleId;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		public Integer getClassScheduleId() {
			return classScheduleId;
		}

		public Date getStartDate() {
			return startDate;
		}

		public Date getEndDate() {
			return endDate;
		}
	}

	/**
	 * A Wrapper for session types data function
	 */
	public static class SessionTypeQuery {
		/**
		 * Comma-separated IDs with two readers. buildFunctionDataSessionTypes turns each untrimmed
		 * part into a numbered function parameter, while buildGetSessionTypes sends the same
		 * parts, trimmed, as program IDs.
		 */
		private String sessionTypeIds;

		public SessionTypeQuery(String sessionTypeIds) {
			this.sessionTypeIds = sessionTypeIds;
		}

		public String getSessionTypeIds() {
			return sessionTypeIds;
		}
	}

	public static class NoOpRequest {
	}


	/**
	 * The private constructor keeps other code from creating instances, so getInstance is the only
	 * way to obtain one; the instance itself holds no fields.
	 */
	public static class SharedInstanceHolder {
		private static SharedInstanceHolder instance;

		private SharedInstanceHolder() {}

		public static SharedInstanceHolder getInstance() {
			// The first call creates the instance; each later call returns that same object.
			if (instance == null) {
				instance = new SharedInstanceHolder();
			}
			return instance;
		}
	}

	/**
	 * Template for putting the client into classes. {ClassIDs} takes a run of pre-built int
	 * elements rather than a single number, and RequirePayment is fixed to false in the text, not
	 * set per call.
	 */
	private static final String ADD_CLIENTS_TO_CLASSES_SOAP_REQUEST_TEMPLATE = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
	                                                                            "\t<soap:Header/>\n" +
	                                                                            "\t<soap:Body>\n" +
	                                                                            "\t\t<AddClientsToClasses xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
	                                                                            "\t\t\t<Request>\n" +
	                                                                            "\t\t\t\t<SourceCredentials>\n" +
	                                                                            "\t\t\t\t\t<SiteIDs>\n" +
	                                                                            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
	                                                                            "\t\t\t\t\t</SiteIDs>\n" +
	                                                                            "\t\t\t\t</SourceCredentials>\n" +
	                                                                            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
	                                                                            "\t\t\t\t<ClassIDs>{ClassIDs}</ClassIDs>\n" +
	                                                                            "\t\t\t\t<RequirePayment>false</RequirePayment>\n" +
	                                                                            "\t\t\t\t<Waitlist>{Waitlist}</Waitlist>\n" +
	                                                                            "\t\t\t\t<SendEmail>{sendEmail}</SendEmail>\n" +
	                                                                            "\t\t\t</Request>\n" +
	                                                                            "\t\t</AddClientsToClasses>\n" +
	                                                                            "\t</soap:Body>\n" +
	                                                                            "</soap:Envelope>";

	/**
	 * Template for adding or updating one client. {AddOrUpdateAction} takes AddNew or Update, and
	 * {Client} takes the child elements built by buildClientXml, so the Client element wraps a
	 * whole XML fragment.
	 */
	private static final String ADD_OR_UPDATE_CLIENTS_SOAP_REQUEST_TEMPLATE = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
	                                                                          "\t<soap:Body>\n" +
	                                                                          "\t\t<AddOrUpdateClients xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
	                                                                          "\t\t\t<Request>\n" +
	                                                                          "\t\t\t\t<SourceCredentials>\n" +
	                                                                          "\t\t\t\t\t<SiteIDs>\n" +
	                                                                          "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
	                                                                          "\t\t\t\t\t</SiteIDs>\n" +
	                                                                          "\t\t\t\t</SourceCredentials>\n" +
	                                                                          "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
	                                                                          "\t\t\t\t<UpdateAction>{AddOrUpdateAction}</UpdateAction>\n" +
	                                                                          "\t\t\t\t<Clients>\n" +
	                                                                          "\t\t\t\t\t<Client>{Client}</Client>\n" +
	                                                                          "\t\t\t\t</Clients>\n" +
	                                                                          "\t\t\t</Request>\n" +
	                                                                          "\t\t</AddOrUpdateClients>\n" +
	                                                                          "\t</soap:Body>\n" +
	                                                                          "</soap:Envelope>";

	/**
	 * Template for active session times. {OptionalLocationIDs} stands without tags around it
	 * because addSiteParams supplies either a complete LocationIDs element or an empty string.
	 */
	private static final String GET_ACTIVE_SESSION_TIMES_SOAP_REQUEST_TEMPLATE = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
	                                                                             "\t<soap:Body>\n" +
	                                                                             "\t\t<GetActiveSessionTimes xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
	                                                                             "\t\t\t<Request>\n" +
	                                                                             "\t\t\t\t<SourceCredentials>\n" +
	                                                                             "\t\t\t\t\t<SiteIDs>\n" +
	                                                                             "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
	                                                                             "\t\t\t\t\t</SiteIDs>\n" +
	                                                                             "\t\t\t\t</SourceCredentials>\n" +
	                                                                             "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
	                                                                             "{OptionalLocationIDs}" +
	                                                                             "\t\t\t\t<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n" +
	                                                                             "\t\t\t\t<StartTime>{StartDateTime}</StartTime>\n" +
	                                                                             "\t\t\t\t<EndTime>{EndDateTime}</EndTime>\n" +
	                                                                             "\t\t\t</Request>\n" +
	                                                                             "\t\t</GetActiveSessionTimes>\n" +
	                                                                             "\t</soap:Body>\n" +
	                                                                             "</soap:Envelope>\n";
	
	/**
	 * Template for classes. The four Optional placeholders each expand to a complete element or to
	 * nothing, {XmlDetail} is set per call instead of being fixed, and the Fields element always
	 * asks for the classes' resource.
	 */
	private static final String GET_CLASSES_SOAP_REQUEST_TEMPLATE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
	                                                                "<soapenv:Header/>\n"+
	                                                                "<soapenv:Body>\n" +
	                                                                "\t<GetClasses>\n" +
	                                                                "\t\t<Request>\n" +
	                                                                "\t\t\t\t<SourceCredentials>\n" +
	                                                                "\t\t\t\t\t<SiteIDs>\n\t\t\t\t\t\t<int>{SiteID}</int>\n\t\t\t\t\t</SiteIDs>\n" +
	                                                                "\t\t\t\t</SourceCredentials>\n" +
	                                                                "{OptionalClassDescriptionsIDs}" +
	                                                                "{OptionalLocationIDs}" +
	                                                                "{OptionalClassID}" +
	                                                                "{OptionalProgramIDS}" +
	                                                                "\t\t\t<XMLDetail>{XmlDetail}</XMLDetail>\n" +
	                                                                "\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
	                                                                "\t\t\t<EndDateTime>{EndDateTime}</EndDateTime>\n" +
	                                                                "\t\t\t<HideCanceledClasses>{HideCancel}</HideCanceledClasses>\n" +
	                                                                "\t\t\t<Fields>" +
	                                                                "\t\t\t\t<string>Classes.Resource</string>" +
	                                                                "\t\t\t</Fields>" +
	                                                                "\t\t</Request>\n" +
	                                                                "\t</GetClasses>\n" +
	                                                                "</soapenv:Body>\n"+
	                                                                "</soapenv:Envelope>";

	/**
	 * Template for one class schedule. The start and end placeholders receive date-only strings
	 * despite their DateTime names.
	 */
	private static final String GET_CLASS_SCHEDULES_SOAP_REQUEST_TEMPLATE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																			"\t<soapenv:Header/>\n" +
																			"\t<soapenv:Body>\n" +
																			"\t\t<GetClassSchedules xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																			"\t\t\t<Request>\n" +
																			"\t\t\t\t<SourceCredentials>\n" +
																			"\t\t\t\t\t<SiteIDs>\n" +
																			"\t\t\t\t\t\t<int>{SiteID}</int>\n" +
																			"\t\t\t\t\t</SiteIDs>\n" +
																			"\t\t\t\t</SourceCredentials>\n" +
																			"\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
																			"\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
																			"\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
																			"\t\t\t\t<ClassScheduleIDs><int>{ClassScheduleID}</int></ClassScheduleIDs>\n" +
																			"\t\t\t</Request>\n" +
																			"\t\t</GetClassSchedules>\n" +
																			"\t</soapenv:Body>\n" +
																			"</soapenv:Envelope>";

	/**
	 * Template that needs only the site ID. Its builder also puts a location entry, which has no
	 * placeholder here and goes unused.
	 */
	private static final String GET_CLIENT_ACCOUNT_BALANCES_SOAP_REQUEST_TEMPLATE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																					"\t<soapenv:Header/>\n" +
																					"\t<soapenv:Body>\n" +
																					"\t\t<GetClientAccountBalances xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																					"\t\t\t<Request>\n" +
																					"\t\t\t\t<SourceCredentials>\n" +
																					"\t\t\t\t\t<SiteIDs>\n" +
																					"\t\t\t\t\t\t<int>{SiteID}</int>\n" +
																					"\t\t\t\t\t</SiteIDs>\n" +
																					"\t\t\t\t</SourceCredentials>\n" +
																					"\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
																					"\t\t\t</Request>\n" +
																					"\t\t</GetClientAccountBalances>\n" +
																					"\t</soapenv:Body>\n" +
																					"</soapenv:Envelope>";

	/**
	 * Same request shape as the balances template, but it starts with an XML declaration and uses
	 * the soap prefix; only {SiteID} is filled.
	 */
	private static final String GET_CLIENT_REFERRAL_TYPES_SOAP_REQUEST_TEMPLATE ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
																				  "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
																				  "\t<soap:Body>\n" +
																				  "\t\t<GetClientReferralTypes xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																				  "\t\t\t<Request>\n" +
																				  "\t\t\t\t<SourceCredentials>\n" +
																				  "\t\t\t\t\t<SiteIDs>\n" +
																				  "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
																				  "\t\t\t\t\t</SiteIDs>\n" +
																				  "\t\t\t\t</SourceCredentials>\n" +
																				  "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
																				  "\t\t\t</Request>\n" +
																				  "\t\t</GetClientReferralTypes>\n" +
																				  "\t</soap:Body>\n" +
																				  "</soap:Envelope>";

	/**
	 * Template for a client's schedule over a date range; both dates are filled as yyyy-MM-dd.
	 */
	private static final String GET_CLIENT_SCHEDULE_SOAP_REQUEST_TEMPLATE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																			 "\t<soapenv:Header/>\n" +
																			 "\t<soapenv:Body>\n" +
																			 "\t\t<GetClientSchedule xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																			 "\t\t\t<Request>\n" +
																			 "\t\t\t\t<SourceCredentials>\n" +
																			 "\t\t\t\t\t<SiteIDs>\n" +
																			 "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
																			 "\t\t\t\t\t</SiteIDs>\n" +
																			 "\t\t\t\t</SourceCredentials>\n" +
																			 "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
																			 "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
																			 "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
																			 "\t\t\t</Request>\n" +
																			 "\t\t</GetClientSchedule>\n" +
																			 "\t</soapenv:Body>\n" +
																			 "</soapenv:Envelope>";

	/**
	 * Template for clients. {Clients.ClientCreditCard} expands to an extra Fields element or to
	 * nothing; the dot in the token is accepted because the placeholder pattern matches any
	 * characters between braces.
	 */
	private static final String GET_CLIENTS_SOAP_REQUEST_TEMPLATE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																	"\t<soapenv:Header/>\n" +
																	"\t<soapenv:Body>\n" +
																	"\t\t<GetClients xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																	"\t\t\t<Request>\n" +
																	"\t\t\t\t<SourceCredentials>\n" +
																	"\t\t\t\t\t<SiteIDs>\n" +
																	"\t\t\t\t\t\t<int>{SiteID}</int>\n" +
																	"\t\t\t\t\t</SiteIDs>\n" +
																	"\t\t\t\t</SourceCredentials>\n" +
																	"\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
																	"\t\t\t\t<Fields><string>Client.Inactive</string></Fields>\n" +
																	"{Clients.ClientCreditCard}" +
																	"\t\t\t</Request>\n" +
																	"\t\t</GetClients>\n" +
																	"\t</soapenv:Body>\n" +
																	"</soapenv:Envelope>";

	/**
	 * Template for enrollments with optional location and program filters. Its default namespace
	 * is declared on GetEnrollments rather than on the envelope.
	 */
	private static final String GET_ENROLLMENTS_SOAP_REQUEST_TEMPLATE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
																	    "\t<soapenv:Header/>\n" +
																	    "\t<soapenv:Body>\n" +
																	    "\t\t<GetEnrollments xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																	    "\t\t\t<Request>\n" +
																	    "\t\t\t\t<SourceCredentials>\n" +
																	    "\t\t\t\t\t<SiteIDs>\n" +
																	    "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
																	    "\t\t\t\t\t</SiteIDs>\n" +
																	    "\t\t\t\t</SourceCredentials>\n" +
																	    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
																	    "{OptionalLocationIDs}" +
																	    "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
																	    "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
																	    "{OptionalProgramIDS}" +
																	    "\t\t\t</Request>\n" +
																	    "\t\t</GetEnrollments>\n" +
																	    "\t</soapenv:Body>\n" +
																	    "</soapenv:Envelope>";

	/**
	 * Template for locations; only {SiteID} is filled, and the location entry its builder puts is
	 * not used.
	 */
	private static final String GET_LOCATIONS_SOAP_REQUEST_TEMPLATE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																	  "\t<soapenv:Header/>\n" +
																	  "\t<soapenv:Body>\n" +
																	  "\t\t<GetLocations xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																	  "\t\t\t<Request>\n" +
																	  "\t\t\t\t<SourceCredentials>\n" +
																	  "\t\t\t\t\t<SiteIDs>\n" +
																	  "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
																	  "\t\t\t\t\t</SiteIDs>\n" +
																	  "\t\t\t\t</SourceCredentials>\n" +
																	  "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
																	  "\t\t\t</Request>\n" +
																	  "\t\t</GetLocations>\n" +
																	  "\t</soapenv:Body>\n" +
																	  "</soapenv:Envelope>";

	/**
	 * Template for the required client fields; like the referral types template it opens with an
	 * XML declaration and fills only {SiteID}.
	 */
	private static final String GET_REQUIRED_CLIENT_FIELDS_SOAP_REQUEST_TEMPLATE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
																					"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
																					"\t<soap:Body>\n" +
																					"\t\t<GetRequiredClientFields xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
																					"\t\t\t<Request>\n" +
																					"\t\t\t\t<SourceCredentials>\n" +
																					"\t\t\t\t\t<SiteIDs>\n" +
																					"\t\t\t\t\t\t<int>{SiteID}</int>\n" +
																					"\t\t\t\t\t</SiteIDs>\n" +
																					"\t\t\t\t</SourceCredentials>\n" +
																					"\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
																					"\t\t\t</Request>\n" +
																					"\t\t</GetRequiredClientFields>\n" +
																					"\t</soap:Body>\n" +
																					"</soap:Envelope>";


	/**
	 * Template for session types. {ProgramIDs} receives int elements written back to back with no
	 * separators.
	 */
	private static final String GET_SESSION_TYPES_SOAP_REQUEST_TEMPLATE = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
	                                                                      "\t<soap:Body>\n" +
	                                                                      "\t\t<GetSessionTypes xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
	                                                                      "\t\t\t<Request>\n" +
	                                                                      "\t\t\t\t<SourceCredentials>\n" +
	                                                                      "\t\t\t\t\t<SiteIDs>\n" +
	                                                                      "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
	                                                                      "\t\t\t\t\t</SiteIDs>\n" +
	                                                                      "\t\t\t\t</SourceCredentials>\n" +
	                                                                      "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
	                                                                      "\t\t\t\t<ProgramIDs>{ProgramIDs}</ProgramIDs>\n" +
	                                                                      "\t\t\t</Request>\n" +
	                                                                      "\t\t</GetSessionTypes>\n" +
	                                                                      "\t</soap:Body>\n" +
	                                                                      "</soap:Envelope>\n";

	/**
	 * Template that calls a named data function on the server. {FunctionParams} is either empty or
	 * a whole FunctionParams element, so the tabs before it remain even when it is empty.
	 */
	private static final String FUNCTION_DATA_XML_TEMPLATE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
															 "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
															 "<soap:Body>\n" +
															 "\t<FunctionDataXml xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
															 "\t\t<Request>\n" +
															 "\t\t\t\t<SourceCredentials>\n" +
															 "\t\t\t\t\t<SiteIDs>\n" +
															 "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
															 "\t\t\t\t\t</SiteIDs>\n" +
															 "\t\t\t\t</SourceCredentials>\n" +
															 "\t\t\t<XMLDetail>Full</XMLDetail>\n" +
															 "\t\t\t<FunctionName>{FunctionName}</FunctionName>\n" +
															 "\t\t\t{FunctionParams}" +
															 "\t\t</Request>\n" +
															 "\t</FunctionDataXml>\n" +
															 "</soap:Body>\n" +
															 "</soap:Envelope>";

	/**
	 * Template that marks one visit as signed in. SignedIn is fixed to true, and the detail level
	 * is Basic rather than the Full used elsewhere.
	 */
	private static final String UPDATE_CLIENT_VISITS = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                                                       "\t<soapenv:Header/>\n" +
                                                       "\t<soapenv:Body>\n" +
                                                       "\t\t<UpdateClientVisits>\n" +
                                                       "\t\t\t<Request>\n" +
                                                       "\t\t\t\t<SourceCredentials>\n" +
                                                       "\t\t\t\t\t<SiteIDs>\n" +
                                                       "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                                                       "\t\t\t\t\t</SiteIDs>\n" +
                                                       "\t\t\t\t</SourceCredentials>\n" +
                                                       "\t\t\t\t<XMLDetail>Basic</XMLDetail>\n" +
                                                       "\t\t\t\t<Visits>\n" +
                                                       "\t\t\t\t\t<Visit>\n" +
                                                       "\t\t\t\t\t\t<ID>{VisitID}</ID>\n" +
                                                       "\t\t\t\t\t\t<SignedIn>true</SignedIn>\n" +
                                                       "\t\t\t\t\t</Visit>\n" +
                                                       "\t\t\t\t</Visits>\n" +
                                                       "\t\t\t</Request>\n" +
                                                       "\t\t</UpdateClientVisits>\n" +
                                                       "\t</soapenv:Body>\n" +
                                                       "</soapenv:Envelope>";

	/**
	 * Fragment for one function parameter. buildFunctionParam fills it with String.replace, not
	 * fillPlaceholders, so it is complete before it is placed into the outer template.
	 */
	private static final String FUNCTION_PARAM_TEMPLATE = "<FunctionParam>\n" +
	                                                      "\t<ParamName>{DataFunctionParamName}</ParamName>\n" +
	                                                      "\t<ParamValue>{DataFunctionParamValue}</ParamValue>\n" +
	                                                      "\t<ParamDataType>{DataFunctionParamDataType}</ParamDataType>\n" +
	                                                      "</FunctionParam>\n";

	/**
	 * Builds the request that adds the client to classes. Class IDs become consecutive int
	 * elements: the array {10, 20} gives <int>10</int><int>20</int>, and an empty array gives an
	 * empty ClassIDs element.
	 */
	public static String buildAddClientsToClasses(CheckoutScreenState siteInfo,
												   AddToClassesRequest request) {
		HashMap<String, String> placeholderValues = new HashMap<>();

		StringBuilder classIdsBuilder = new StringBuilder();
		Integer[] classIds = request.getClassIds();
		for (Integer classId : classIds) {
			classIdsBuilder.append("<int>");
			classIdsBuilder.append(classId);
			classIdsBuilder.append("</int>");
		}

		placeholderValues.put("{ClassIDs}", classIdsBuilder.toString());
		// The waitlist Boolean must be non-null here; true or false is written as lowercase text.
		placeholderValues.put("{Waitlist}", request.getWaitlist().toString());
		placeholderValues.put("{sendEmail}", Boolean.toString(request.isSendEmail()));

		// Supplies {SiteID}; the location entry it also adds has no placeholder in this template.
		addSiteParams(placeholderValues, siteInfo);

		return fillPlaceholders(ADD_CLIENTS_TO_CLASSES_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Chooses AddNew when there is no client, no unique ID, or an empty one, and Update otherwise,
	 * then embeds the client fragment.
	 */
	public static String buildAddOrUpdateClients(CheckoutScreenState siteInfo,
												  ClientRequest request) {
		HashMap<String, String> placeholderValues = new HashMap<>();
		// A null client leaves subscriberClientId null, which selects AddNew on the next line.
		SubscriberClientId subscriberClientId = ClientRequest.clientOf(request) == null ? null : ClientRequest.clientOf(request).getUniqueId();
		// Example: a unique ID whose value is "" gives AddNew, while any non-empty value gives
		// Update. getValue must not return null when the ID exists.
		placeholderValues.put("{AddOrUpdateAction}", (subscriberClientId == null || subscriberClientId.getValue().isEmpty()) ? "AddNew" : "Update");
		placeholderValues.put("{Client}", buildClientXml(request));
		addSiteParams(placeholderValues, siteInfo);

		return fillPlaceholders(ADD_OR_UPDATE_CLIENTS_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Builds the inner elements of Client. It starts from a copy of the extra fields and writes
	 * the client's ID first when that ID has a non-empty value. It then drops every extra field
	 * that equals the client's current value, so only changed fields are sent. Credit card and
	 * home location values become nested XML, and all other values are escaped.
	 */
	private static String buildClientXml(ClientRequest request){
		Client client = ClientRequest.clientOf(request);
		StringBuilder xmlBuilder = new StringBuilder();
		// The copy lets the removals and the credit card replacement leave the caller's map as it
		// was; a null extra-fields map throws here.
		Map<String, String> clientXmlValuesMap = new HashMap<>(request.getExtraFields());
		boolean creditCardXmlAdded = false;
		if (client != null) {
			// The written ID is String.valueOf of the ID object, while the check uses its
			// getValue. The ID key is removed from the extras so the element is not written a
			// second time.
			if (client.getId() != null && client.getId().getValue().length() > 0) {
				xmlBuilder.append(String.format(Locale.US, "<ID>%s</ID>\n", escapeXml(String.valueOf(client.getId()))));
				clientXmlValuesMap.remove("ID");
			}
			// Gender compares ignoring case in the US locale: client "Female" and extra "female"
			// match, and the extra is dropped. A missing extra passes null to equals, which is
			// false, so nothing is removed.
			if (client.getGender() != null && client.getGender().toLowerCase(Locale.US).equals(clientXmlValuesMap.get("Gender") != null ? clientXmlValuesMap.get("Gender").toLowerCase(Locale.US) : null)) {
				clientXmlValuesMap.remove("Gender");
			}
			// Each string field below follows the same rule. When the client value is non-empty
			// and exactly equal to the extra, including case, the extra is removed; a differing or
			// empty client value keeps it.
			if (!isEmpty(client.getFirstName()) && client.getFirstName().equals(clientXmlValuesMap.get("FirstName"))){
				clientXmlValuesMap.remove("FirstName");
			}
			if (!isEmpty(client.getMiddleName())&& client.getMiddleName().equals(clientXmlValuesMap.get("MiddleName"))){
				clientXmlValuesMap.remove("MiddleName");
			}
			if (!isEmpty(client.getLastName())&& client.getLastName().equals(clientXmlValuesMap.get("LastName"))) {
				clientXmlValuesMap.remove("LastName");
			}
			if (!isEmpty(client.getEmail()) && client.getEmail().equals(clientXmlValuesMap.get("Email"))) {
				clientXmlValuesMap.remove("Email");
			}
			if (!isEmpty(client.getAddressLine1()) && client.getAddressLine1().equals(clientXmlValuesMap.get("AddressLine1"))){
				clientXmlValuesMap.remove("AddressLine1");
			}
			// The client date is formatted as yyyy-MM-dd before comparing, so an extra BirthDate
			// is recognized as unchanged only if it uses that same format.
			if (client.getBirthDate() != null && new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(client.getBirthDate()).equals(clientXmlValuesMap.get("BirthDate"))) {
				clientXmlValuesMap.remove("BirthDate");
			}
			if (!isEmpty(client.getCity()) && client.getCity().equals(clientXmlValuesMap.get("City"))){
				clientXmlValuesMap.remove("City");
			}
			if (!isEmpty(client.getState()) && client.getState().equals(clientXmlValuesMap.get("State"))) {
				clientXmlValuesMap.remove("State");
			}
			if (!isEmpty(client.getPostalCode()) && client.getPostalCode().equals(clientXmlValuesMap.get("PostalCode"))) {
				clientXmlValuesMap.remove("PostalCode");
			}
			if (!isEmpty(client.getCountry()) && client.getCountry().equals(clientXmlValuesMap.get("Country"))) {
				clientXmlValuesMap.remove("Country");
			}
			if (!isEmpty(client.getMobilePhone()) && client.getMobilePhone().equals(clientXmlValuesMap.get("MobilePhone"))) {
				clientXmlValuesMap.remove("MobilePhone");
			}
			// EmailOptIn also compares ignoring case, and the extra is checked for emptiness first
			// because it is lowercased in the same condition.
			if (!isEmpty(client.getEmailOptIn()) && !isEmpty(clientXmlValuesMap.get("EmailOptIn")) && client.getEmailOptIn().toLowerCase(Locale.US).equals(clientXmlValuesMap.get("EmailOptIn").toLowerCase(Locale.US))){
				clientXmlValuesMap.remove("EmailOptIn");
			}
			if (!isEmpty(client.getHomePhone()) && client.getHomePhone().equals(clientXmlValuesMap.get("HomePhone"))) {
				clientXmlValuesMap.remove("HomePhone");
			}
			if (!isEmpty(client.getWorkPhone()) && client.getWorkPhone().equals(clientXmlValuesMap.get("WorkPhone"))) {
				clientXmlValuesMap.remove("WorkPhone");
			}
			if (!isEmpty(client.getReferredBy()) && client.getReferredBy().equals(clientXmlValuesMap.get("ReferredBy"))) {
				clientXmlValuesMap.remove("ReferredBy");
			}
			if (!isEmpty(client.getEmergencyContactInfoName()) && client.getEmergencyContactInfoName().equals(clientXmlValuesMap.get("EmergencyContactInfoName"))) {
				clientXmlValuesMap.remove("EmergencyContactInfoName");
			}
			if (!isEmpty(client.getEmergencyContactInfoPhone()) && client.getEmergencyContactInfoPhone().equals(clientXmlValuesMap.get("EmergencyContactInfoPhone"))) {
				clientXmlValuesMap.remove("EmergencyContactInfoPhone");
			}
			if (!isEmpty(client.getEmergencyContactInfoRelationship()) && client.getEmergencyContactInfoRelationship().equals(clientXmlValuesMap.get("EmergencyContactInfoRelationship"))) {
				clientXmlValuesMap.remove("EmergencyContactInfoRelationship");
			}
			if (!isEmpty(client.getEmergencyContactInfoEmail()) && client.getEmergencyContactInfoEmail().equals(clientXmlValuesMap.get("EmergencyContactInfoEmail"))) {
				clientXmlValuesMap.remove("EmergencyContactInfoEmail");
			}
			Location homeLocation = client.getHomeLocation();
			// The location ID's string form is compared with the extra, so a matching home
			// location is not sent again.
			if (homeLocation != null && homeLocation.getId() != null && String.valueOf(homeLocation.getId()).equals(clientXmlValuesMap.get("HomeLocation"))) {
				clientXmlValuesMap.remove("HomeLocation");
			}
			ClientCreditCard creditCard = client.getClientCreditCard();
			// The card is sent only when the extras contain a ClientCreditCard key. That key's
			// original value is discarded and replaced by elements built from the client's card.
			// With no client card, the original value stays and is later escaped as plain text.
			if (clientXmlValuesMap.containsKey("ClientCreditCard") && creditCard != null) {
				StringBuilder creditCardXml = new StringBuilder();
				// Each card field is written only when non-empty and is escaped on its own, so the
				// fragment is valid XML as a whole. The CardNumber element receives the last-four
				// field.
				if (!isEmpty(creditCard.getLastFour())) {
					creditCardXml.append(String.format(Locale.US, "<CardNumber>%1$s</CardNumber>\n", escapeXml(creditCard.getLastFour())));
				}
				if (!isEmpty(creditCard.getCardHolder())) {
					creditCardXml.append(String.format(Locale.US, "<CardHolder>%1$s</CardHolder>\n", escapeXml(creditCard.getCardHolder())));
				}
				if (!isEmpty(creditCard.getCity())) {
					creditCardXml.append(String.format(Locale.US, "<City>%1$s</City>\n", escapeXml(creditCard.getCity())));
				}
				if (!isEmpty(creditCard.getAddress())) {
					creditCardXml.append(String.format(Locale.US, "<Address>%1$s</Address>\n", escapeXml(creditCard.getAddress())));
				}
				if (!isEmpty(creditCard.getState())) {
					creditCardXml.append(String.format(Locale.US, "<State>%1$s</State>\n", escapeXml(creditCard.getState())));
				}
				if (!isEmpty(creditCard.getPostalCode())) {
					creditCardXml.append(String.format(Locale.US, "<PostalCode>%1$s</PostalCode>\n", escapeXml(creditCard.getPostalCode())));
				}
				if (!isEmpty(creditCard.getExpMonth())) {
					creditCardXml.append(String.format(Locale.US, "<ExpMonth>%1$s</ExpMonth>\n", escapeXml(creditCard.getExpMonth())));
				}
				if (!isEmpty(creditCard.getExpYear())) {
					creditCardXml.append(String.format(Locale.US, "<ExpYear>%1$s</ExpYear>\n", escapeXml(creditCard.getExpYear())));
				}
				clientXmlValuesMap.put("ClientCreditCard", creditCardXml.toString());
				// Marks the ClientCreditCard value as already XML so the final loop does not
				// escape its tags.
				creditCardXmlAdded = true;
			}
		}
		// finally add any homeLocationId (if exists) or others not added above
		if (clientXmlValuesMap.containsKey("HomeLocation")){
			// Wraps the remaining home location in an ID element and escapes the inner value now,
			// because the loop below skips escaping for this key; "7" becomes <ID>7</ID>.
			clientXmlValuesMap.put("HomeLocation", String.format(Locale.US,"<ID>%1$s</ID>\n", escapeXml(clientXmlValuesMap.get("HomeLocation"))));
		}
		// HashMap iteration order is unspecified, so the order of the child elements after ID can
		// vary between runs. Keys are written as element names unchanged.
		for (String key : clientXmlValuesMap.keySet()) {
			String value = clientXmlValuesMap.get(key);
			// Only these two keys hold fragments, and the card key counts only when its value was
			// rebuilt above.
			boolean isXmlFragment = "HomeLocation".equals(key) || (creditCardXmlAdded && "ClientCreditCard".equals(key));
			if (!isXmlFragment) {
				value = escapeXml(value);
			}
			// When a value is null, escapeXml returns null and String.format writes the text null.
			xmlBuilder.append(String.format(Locale.US, "<%s>%s</%s>\n", key, value, key));
		}
		return xmlBuilder.toString();
	}

	/**
	 * Replaces the five XML special characters with entities and passes every other character
	 * through: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null input returns null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&apos;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}


	/**
	 * Adds the site ID and, when the screen state has a usable location, the location filter.
	 */
	private static void addSiteParams(Map<String, String> placeholderValues, CheckoutScreenState siteInfo) {
		addSiteAndLocationParams(placeholderValues, siteInfo, true);
	}

	/**
	 * Puts {SiteID} and {OptionalLocationIDs}. The location element is built only when the ID is
	 * non-null, not "" or "0", and addLocationIds is true. Otherwise the entry is an empty string,
	 * so the placeholder vanishes without a log entry.
	 */
	private static void addSiteAndLocationParams(Map<String, String> placeholderValuesHash, CheckoutScreenState siteInfo,
										boolean addLocationIds) {
		// A null site ID is stored as null, and fillPlaceholders treats that like a missing entry:
		// the placeholder is removed and reported to Logger.d.
		placeholderValuesHash.put("{SiteID}", siteInfo.getSiteId());

		final String locationId = siteInfo.getLocationId();
		String optionalLocation;
		if (locationId != null && !"".equals(locationId) && !"0".equals(locationId) && addLocationIds) {
			// The inner {LocationID} is replaced here because fillPlaceholders makes one pass and
			// does not rescan inserted text. A location "12" gives
			// <LocationIDs>\n<int>12</int>\n</LocationIDs>\n.
			optionalLocation = "<LocationIDs>\n<int>{LocationID}</int>\n</LocationIDs>\n";
			optionalLocation = optionalLocation.replace("{LocationID}", locationId);
		} else {
			optionalLocation = "";
		}

		placeholderValuesHash.put("{OptionalLocationIDs}", optionalLocation);
	}

	/**
	 * Builds the active session times request for one session type between two instants, each
	 * formatted down to the second.
	 */
	public static String buildGetActiveSessionTimes(CheckoutScreenState siteInfo,
												   SessionTimesQuery request) {
	    HashMap<String, String> placeholderValues = new HashMap<>();

		// The formatter uses the JVM default time zone, and the output carries no offset, so the
		// server reads local wall-clock times.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		String startDate = dateFormat.format(request.getStartDateTime());
		String endDate = dateFormat.format(request.getEndDateTime());

		placeholderValues.put("{StartDateTime}", startDate);
		placeholderValues.put("{EndDateTime}", endDate);
		placeholderValues.put("{SessionTypeIDs}", request.getSessionTypeId().toString());

		addSiteParams(placeholderValues,siteInfo);
		return fillPlaceholders(GET_ACTIVE_SESSION_TIMES_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Builds the classes request from the query's date range and optional filters; each optional
	 * element is turned into its final text before it goes into the map.
	 */
	public static String buildGetClasses(CheckoutScreenState siteInfo,
										 ClassesQuery request) {
		HashMap<String, String> placeholderValues = new HashMap<>();

		String hideCanceledStr = Boolean.toString(request.isHideCanceled());
		// Dates are sent without a time part here, unlike the session times request.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String startDate = dateFormat.format(request.getStartDate());
		String endDate = dateFormat.format(request.getEndDate());
		Integer classDescriptionId = request.getClassDescriptionId();
		String xmlDetail;
		String optionalClassDescriptionIds = "";
		// Without a description ID, the request uses Full detail and no ClassDescriptionIDs
		// element; with one, it gets that element and Basic detail.
		if (classDescriptionId == null) {
			xmlDetail = "Full";
		} else {
			optionalClassDescriptionIds = "<ClassDescriptionIDs>\n<int>{DescriptionID}</int>\n</ClassDescriptionIDs>\n";
			optionalClassDescriptionIds = optionalClassDescriptionIds.replace("{DescriptionID}", classDescriptionId.toString());
			xmlDetail = "Basic";
		}
		String optionalProgramIdsSelection = "";
		// Only null skips the program filter here; an empty string splits into one empty part and
		// yields one empty int element.
		if (request.getProgramIds() != null) {
			StringBuilder optionalProgramIds = new StringBuilder();
			// Example: "4, 9" gives <int>4</int>\n<int>9</int>\n inside ProgramIDs, with each part
			// trimmed.
			String[] programsIdsSplit = request.getProgramIds().split(",");
			for (String programsIds : programsIdsSplit) {
				optionalProgramIds.append("<int>");
				optionalProgramIds.append(programsIds.trim());
				optionalProgramIds.append("</int>\n");
			}
			optionalProgramIdsSelection = "<ProgramIDs>{ProgramIDs}</ProgramIDs>\n";
			optionalProgramIdsSelection = optionalProgramIdsSelection.replace("{ProgramIDs}", optionalProgramIds.toString());
		}
		String optionalClassId = "";
		Integer classId = request.getClassId();
		// A non-null class ID adds a ClassIDs element with that single ID; otherwise the
		// placeholder expands to nothing.
		if (classId != null) {
			optionalClassId = "<ClassIDs>\n<int>{ClassID}</int>\n</ClassIDs>\n";
			optionalClassId = optionalClassId.replace("{ClassID}", classId.toString());
		}
		placeholderValues.put("{XmlDetail}", xmlDetail);
		placeholderValues.put("{OptionalClassDescriptionsIDs}", optionalClassDescriptionIds);
		placeholderValues.put("{OptionalProgramIDS}", optionalProgramIdsSelection);
		placeholderValues.put("{OptionalClassID}", optionalClassId);

		placeholderValues.put("{HideCancel}", hideCanceledStr);
		// The location filter follows the query's includeLocation flag here, while every other
		// builder goes through addSiteParams, which always passes true.
		addSiteAndLocationParams(placeholderValues, siteInfo, request.isIncludeLocation());

		placeholderValues.put("{StartDateTime}", startDate);
		placeholderValues.put("{EndDateTime}", endDate);

		return fillPlaceholders(GET_CLASSES_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Builds a client schedule request for the query's date range, sent as dates only, along with
	 * the site parameters.
	 */
	public static String buildGetClientSchedule(CheckoutScreenState siteInfo, ClientScheduleQuery request) {
		HashMap<String, String> placeholderValues = new HashMap<>();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String startDate = dateFormat.format(request.getStartDate());
		String endDate = dateFormat.format(request.getEndDate());

		placeholderValues.put("{StartDateTime}", startDate);
		placeholderValues.put("{EndDateTime}", endDate);

		addSiteParams(placeholderValues, siteInfo);

		return fillPlaceholders(GET_CLIENT_SCHEDULE_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Builds the clients request, optionally asking for credit cards and optionally sending a
	 * different site ID than the screen state holds.
	 */
	public static String buildGetClients(CheckoutScreenState siteInfo,
										  ClientsQuery request) {
		HashMap<String, String> placeholderValues = new HashMap<>();

		final String siteIdOverrride = request.getSiteIdOverride();
		final String locationId = siteInfo.getLocationId();
		final String siteId = siteInfo.getSiteId();
		// Wraps the values so addSiteParams reads the override site ID while keeping the original
		// location ID. The values are read once above, so later changes to siteInfo do not reach
		// this wrapper.
		CheckoutScreenState siteInfoOverride = new CheckoutScreenState() {
			@Override
			public String getSiteId() {
				if (siteIdOverrride != null) {
					return siteIdOverrride;
				}
				return siteId;
			}

			@Override
			public String getLocationId() {
				return locationId;
			}
		};
		// When credit cards are requested, this adds a second Fields element after the fixed one
		// in the template; otherwise the placeholder expands to nothing.
		placeholderValues.put("{Clients.ClientCreditCard}", request.isIncludeCreditCard() ?
				"\t\t\t\t<Fields>\n" +
						"\t\t\t\t\t<string>Clients.ClientCreditCard</string>\n" +
						"\t\t\t\t</Fields>\n" : "");

		addSiteParams(placeholderValues, siteInfoOverride);

		return fillPlaceholders(GET_CLIENTS_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Builds the enrollments request for a one-year window starting at the query's start date,
	 * with optional program and location filters.
	 */
	public static String buildGetEnrollment(CheckoutScreenState siteInfo, EnrollmentQuery request) {
		HashMap<String, String> placeholderValues = new HashMap<>();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// Calendar uses the default time zone and locale. Adding one year keeps the month and day,
		// except that a leap-day start moves to the last day of February.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(request.getStartDate());
		calendar.add(Calendar.YEAR, 1);

		String startDate = dateFormat.format(request.getStartDate());
		String endDate = dateFormat.format(calendar.getTime());

		String optionalProgramIdsSelection = "";
		// Unlike buildGetClasses, a null or empty program string both leave the ProgramIDs element
		// out.
		if (request.getProgramIds() != null && !request.getProgramIds().isEmpty()) {
			StringBuilder optionalProgramIds = new StringBuilder();
			String[] programsIdsSplit = request.getProgramIds().split(",");
			for (String programsIds : programsIdsSplit) {
				optionalProgramIds.append("<int>");
				optionalProgramIds.append(programsIds.trim());
				optionalProgramIds.append("</int>\n");
			}
			optionalProgramIdsSelection = "<ProgramIDs>{ProgramIDs}</ProgramIDs>\n";
			optionalProgramIdsSelection = optionalProgramIdsSelection.replace("{ProgramIDs}", optionalProgramIds.toString());
		}
		placeholderValues.put("{StartDateTime}", startDate);
		placeholderValues.put("{EndDateTime}", endDate);
		placeholderValues.put("{OptionalProgramIDS}", optionalProgramIdsSelection);

		addSiteParams(placeholderValues, siteInfo);

		return fillPlaceholders(GET_ENROLLMENTS_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Needs only {SiteID}; the location entry addSiteParams adds has no placeholder in this
	 * template.
	 */
	public static String buildGetLocations(CheckoutScreenState siteInfo) {
		HashMap<String, String> placeholderValues = new HashMap<>();
		addSiteParams(placeholderValues, siteInfo);
		return fillPlaceholders(GET_LOCATIONS_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Same site-only pattern as the other parameterless builders.
	 */
	public static String buildGetRequiredClientFields(CheckoutScreenState siteInfo) {
		HashMap<String, String> placeholderValues = new HashMap<>();
		addSiteParams(placeholderValues, siteInfo);
		return fillPlaceholders(GET_REQUIRED_CLIENT_FIELDS_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Builds the class schedules request for one schedule and a date-only range.
	 */
	public static String buildGetClassSchedules(CheckoutScreenState siteInfo, ClassScheduleQuery request) {
		HashMap<String, String> placeholderValues = new HashMap<>();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String startDate = dateFormat.format(request.getStartDate());
		String endDate = dateFormat.format(request.getEndDate());

		placeholderValues.put("{StartDateTime}", startDate);
		placeholderValues.put("{EndDateTime}", endDate);
		placeholderValues.put("{ClassScheduleID}", request.getClassScheduleId().toString());
		addSiteParams(placeholderValues, siteInfo);

		return fillPlaceholders(GET_CLASS_SCHEDULES_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Site-only request; nothing from the caller besides the screen state goes into it.
	 */
	public static String buildGetClientAccountBalances(CheckoutScreenState siteInfo) {
		HashMap<String, String> placeholderValues = new HashMap<>();

		addSiteParams(placeholderValues, siteInfo);

		return fillPlaceholders(GET_CLIENT_ACCOUNT_BALANCES_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Site-only request, filled the same way as the balances request.
	 */
	public static String buildGetClientReferralTypes(final CheckoutScreenState siteInfo) {
		HashMap<String, String> placeholderValues = new HashMap<>();

		addSiteParams(placeholderValues, siteInfo);

		return fillPlaceholders(GET_CLIENT_REFERRAL_TYPES_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Fills one parameter fragment with literal replacements. Name, value and type are inserted as
	 * given, without escaping, and a null argument makes String.replace throw.
	 */
	private static String buildFunctionParam(String paramName, String paramValue, String paramType) {
		return FUNCTION_PARAM_TEMPLATE.replace("{DataFunctionParamName}", paramName)
		                              .replace("{DataFunctionParamValue}", paramValue)
		                              .replace("{DataFunctionParamDataType}", paramType);
	}

	/**
	 * Builds a data-function call with one numbered int parameter per session type ID, or no
	 * parameters when the IDs are null or empty.
	 */
	public static String buildFunctionDataSessionTypes(CheckoutScreenState siteInfo,
														SessionTypeQuery request) {
		HashMap<String, String> placeholderValues = new HashMap<>();
		// Preset to empty so that, with no IDs, the placeholder is removed without a missing-value
		// log entry.
		placeholderValues.put("{FunctionParams}", "");
		placeholderValues.put("{FunctionName}", "FitnessMobile_GetSessionTypesFilteredID");
		if (request.getSessionTypeIds() != null && request.getSessionTypeIds().isEmpty() == false) {
			StringBuilder functionParamsStringBuilder = new StringBuilder();
			String[] typeGroupIDsSplit = request.getSessionTypeIds().split(",");
			// Example: "3,7" gives @typegroup0 = 3 and @typegroup1 = 7, both typed int. The parts
			// are not trimmed here, so "3, 7" would send " 7".
			for (int i = 0; i < typeGroupIDsSplit.length; i++) {
				String typeGroupId = typeGroupIDsSplit[i];
				functionParamsStringBuilder.append(buildFunctionParam("@typegroup" + i, typeGroupId, "int"));
			}
			String functionParams = "<FunctionParams>\n{FunctionParam}</FunctionParams>\n";
			functionParams = functionParams.replace("{FunctionParam}", functionParamsStringBuilder.toString());
			placeholderValues.put("{FunctionParams}", functionParams);
		}

		addSiteParams(placeholderValues, siteInfo);
		return fillPlaceholders(FUNCTION_DATA_XML_TEMPLATE, placeholderValues);
	}

	/**
	 * Sends the query's comma-separated IDs as ProgramIDs, each part trimmed and wrapped in int;
	 * the ID string must be non-null because it is split directly.
	 */
	public static String buildGetSessionTypes(CheckoutScreenState siteInfo, SessionTypeQuery request) {
		HashMap<String, String> placeholderValues = new HashMap<>();
		StringBuilder programIds = new StringBuilder();
		for (String programId : request.getSessionTypeIds().split(",")) {
			programIds.append("<int>").append(programId.trim()).append("</int>");
		}
		placeholderValues.put("{ProgramIDs}", programIds.toString());

		addSiteParams(placeholderValues, siteInfo);
		return fillPlaceholders(GET_SESSION_TYPES_SOAP_REQUEST_TEMPLATE, placeholderValues);
	}

	/**
	 * Builds the data-function call for billing info, which takes no parameters.
	 */
	public static String buildFunctionDataBillingRequired(CheckoutScreenState siteInfo) {
	    HashMap<String, String> placeholderValues = new HashMap<>();
	    String functionParams = "<FunctionParams>\n" +
	    						"{FunctionParam}" +
	    						"</FunctionParams>\n";
	    // Replacing with an empty string leaves <FunctionParams>\n</FunctionParams>\n, so an empty
	    // parameters element is still sent, unlike the session types call with no IDs.
	    functionParams = functionParams.replace("{FunctionParam}", "");
	    placeholderValues.put("{FunctionParams}", functionParams);
	    placeholderValues.put("{FunctionName}", "FitnessMobile_getStudioBillingInfoRequired");

	    addSiteParams(placeholderValues, siteInfo);
	    return fillPlaceholders(FUNCTION_DATA_XML_TEMPLATE, placeholderValues);
	}

	/**
	 * Builds a request that signs in one visit; visitId must be non-null because toString is
	 * called on it.
	 */
	public static String buildUpdateClientVisits(final CheckoutScreenState siteInfo, final Long visitId) {
		HashMap<String, String> placeholderValues = new HashMap<>();
		placeholderValues.put("{VisitID}", visitId.toString());
		addSiteParams(placeholderValues, siteInfo);

		return fillPlaceholders(UPDATE_CLIENT_VISITS, placeholderValues);
	}

	/**
	 * Goes through the provided text, looks for patterns of type "{.+?}" and substitutes the parts that match the pattern with the values provided in the @{link placeholderValues} map.
	 *
	 * @param text              the SOAP request text we want to fill with the values provided in the @{link placeholderValues} map
	 * @param placeholderValues the hash map with the placeholder values we want to substitute in @{link text}
	 * @return the text in which the placeholders were substituted with the values provided in the @{link placeholderValues} map
	 */
	private static String fillPlaceholders(String text, Map<String, String> placeholderValues) {
		// The reluctant .+? stops at the first closing brace, so {A}{B} yields two tokens. At
		// least one character must sit between the braces, so {} is never treated as a
		// placeholder.
		Pattern pattern = Pattern.compile("(\\{.+?\\})");
		Matcher matcher = pattern.matcher(text);

		StringBuffer resultStringBuffer = new StringBuffer();
		while (matcher.find()) {
			// Tokens keep their braces, which is why every map key is stored with its braces.
			String token = matcher.group(1);
			String replacement = placeholderValues.get(token);
			if (replacement != null) {
				// The replacement is appended directly instead of being passed to
				// appendReplacement, which would treat $ and backslash in values as group
				// references and escapes.
				matcher.appendReplacement(resultStringBuffer, "");
				resultStringBuffer.append(replacement);
			} else {
				Logger.d("No replacement was found for placeholder = %1$s", token);
				// An unknown or null-valued placeholder is removed from the output rather than
				// left in place, and its token is passed to Logger.d.
				matcher.appendReplacement(resultStringBuffer, "");
			}
		}

		// Copies the text after the last placeholder; without it, the closing tags of the envelope
		// would be lost.
		matcher.appendTail(resultStringBuffer);

		return resultStringBuffer.toString();
	}
}
