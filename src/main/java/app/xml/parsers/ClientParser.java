/*
 * Maps one Client element onto a Client model by dispatching on each child tag name, and hands the
 * nested credit card and home location elements to their own parsers. It is used standalone
 * through instance(), as VisitParser does for a visit's Client, and through listParser() for a
 * list of clients, as the response parsers do.
 */
package app.xml.parsers;

import com.weldaza.fma.core.domain.SubscriberClientCheckInId;
import com.weldaza.fma.core.domain.SubscriberClientId;
import com.weldaza.fma.model.Client;

import org.xmlpull.v1.XmlPullParser;

public class ClientParser extends BaseXmlParser<Client> {

    private static final ClientParser INSTANCE = new ClientParser();

    public static ListParser<Client> listParser() {
        return new ListParser<>(INSTANCE);
    }

    public static ClientParser instance() {
        return INSTANCE;
    }

    /**
     * Both require checks use this name, so a subclass that overrides it can parse the same fields
     * under a different element name.
     */
    protected String elementName() {
        return "Client";
    }

    @Override
    public Client parse(XmlPullParser xpp) throws Exception {
        xpp.require(XmlPullParser.START_TAG, null, elementName());
        Client c = new Client();
        // The loop runs once per child element and ends when nextTag returns the Client end tag. A
        // child that appears twice overwrites the earlier value, and a missing child leaves its
        // setter uncalled.
        while (xpp.nextTag() == XmlPullParser.START_TAG) {
            String name = xpp.getName();
            switch (name) {
                case "ID":
                    // ID and UniqueID are turned into two distinct id types through their
                    // fromString factories, so the two values cannot be mixed up by type.
                    c.setId(SubscriberClientCheckInId.Companion.fromString(readText(xpp)));
                    break;
                case "UniqueID":
                    c.setUniqueId(SubscriberClientId.Companion.fromString(readText(xpp)));
                    break;
                case "FirstName":
                    c.setFirstName(readText(xpp));
                    break;
                case "LastName":
                    c.setLastName(readText(xpp));
                    break;
                case "MiddleName":
                    c.setMiddleName(readText(xpp));
                    break;
                case "Email":
                    c.setEmail(readText(xpp));
                    break;
                case "PhotoURL":
                    c.setPhotoURL(readText(xpp));
                    break;
                case "MobilePhone":
                    c.setMobilePhone(readText(xpp));
                    break;
                case "HomePhone":
                    c.setHomePhone(readText(xpp));
                    break;
                case "WorkPhone":
                    c.setWorkPhone(readText(xpp));
                    break;
                case "AddressLine1":
                    c.setAddressLine1(readText(xpp));
                    break;
                case "AddressLine2":
                    c.setAddressLine2(readText(xpp));
                    break;
                case "City":
                    c.setCity(readText(xpp));
                    break;
                case "State":
                    c.setState(readText(xpp));
                    break;
                case "PostalCode":
                    c.setPostalCode(readText(xpp));
                    break;
                case "Country":
                    c.setCountry(readText(xpp));
                    break;
                case "Username":
                    c.setUsername(readText(xpp));
                    break;
                case "Password":
                    c.setPassword(readText(xpp));
                    break;
                case "BirthDate":
                    // Text children are converted by the inherited helpers: parseDate for the
                    // birth date, parseDouble for the balance and parseBoolean for the flags. All
                    // other fields, EmailOptIn included, are stored as read.
                    c.setBirthDate(parseDate(readText(xpp)));
                    break;
                case "ReferredBy":
                    c.setReferredBy(readText(xpp));
                    break;
                case "Gender":
                    c.setGender(readText(xpp));
                    break;
                case "ClientCreditCard":
                    // The nested parser receives the parser on the ClientCreditCard start tag and
                    // must read the whole element, so that this loop can continue with the next
                    // sibling.
                    c.setClientCreditCard(ClientCreditCardParser.getInstance().parse(xpp));
                    break;
                case "AccountBalance":
                    c.setAccountBalance(parseDouble(readText(xpp)));
                    break;
                case "EmergencyContactInfoName":
                    c.setEmergencyContactInfoName(readText(xpp));
                    break;
                case "EmergencyContactInfoRelationship":
                    c.setEmergencyContactInfoRelationship(readText(xpp));
                    break;
                case "EmergencyContactInfoEmail":
                    c.setEmergencyContactInfoEmail(readText(xpp));
                    break;
                case "EmergencyContactInfoPhone":
                    c.setEmergencyContactInfoPhone(readText(xpp));
                    break;
                case "Messages":
                    // Messages holds repeated string children, which are collected into a list of
                    // strings.
                    c.setMessages(parseStringList(xpp, "string"));
                    break;
                case "IsProspect":
                    c.setProspect(parseBoolean(readText(xpp)));
                    break;
                case "Inactive":
                    c.setInactive(parseBoolean(readText(xpp)));
                    break;
                case "Action":
                    c.setAction(readText(xpp));
                    break;
                case "HomeLocation":
                    // HomeLocationParser names its element HomeLocation, which matches this case
                    // label, so its tag checks apply to this child.
                    c.setHomeLocation(HomeLocationParser.instance().parse(xpp));
                    break;
                case "EmailOptIn":
                    c.setEmailOptIn(readText(xpp));
                    break;
                case "LiabilityRelease":
                    c.setLiabilityRelease(parseBoolean(readText(xpp)));
                    break;
                default:
                    // Unrecognised children are skipped, so new fields in the response do not
                    // break parsing.
                    skipElement(xpp);
            }
        }
        xpp.require(XmlPullParser.END_TAG, null, elementName());
        return c;
    }
}
