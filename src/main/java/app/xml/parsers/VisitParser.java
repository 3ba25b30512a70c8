/*
 * Maps one Visit element onto a Visit model. Scalar children are converted with the inherited
 * parse helpers, and nested Client, Location and Staff elements go to their own parsers.
 * ClientVisitsParser reads lists of visits through listParser, which wraps the shared instance.
 */
package app.xml.parsers;

import com.weldaza.fma.model.Visit;

import org.xmlpull.v1.XmlPullParser;

public class VisitParser extends BaseXmlParser<Visit> {

    private static final VisitParser INSTANCE = new VisitParser();
    public static ListParser<Visit> listParser() { return new ListParser<>(INSTANCE); }

    @Override
    public Visit parse(XmlPullParser xpp) throws Exception {
        // The element name is written out both here and in the closing require, so the two must
        // change together.
        xpp.require(XmlPullParser.START_TAG, null, "Visit");
        Visit v = new Visit();
        while (xpp.nextTag() == XmlPullParser.START_TAG) {
            String name = xpp.getName();
            switch(name) {
                case "ID":
                    // The visit ID is read as a long, while ClassID and AppointmentID are read as
                    // integers.
                    v.setId(parseLong(readText(xpp)));
                    break;
                case "ClassID":
                    v.setClassID(parseInteger(readText(xpp)));
                    break;
                case "StartDateTime":
                    v.setStartDateTime(parseDate(readText(xpp)));
                    break;
                case "EndDateTime":
                    v.setEndDateTime(parseDate(readText(xpp)));
                    break;
                case "Name":
                    v.setName(readText(xpp));
                    break;
                case "LateCancelled":
                    v.setLateCancelled(parseBoolean(readText(xpp)));
                    break;
                case "WebSignup":
                    v.setWebSignup(parseBoolean(readText(xpp)));
                    break;
                case "SignedIn":
                    v.setSignedIn(parseBoolean(readText(xpp)));
                    break;
                case "MakeUp":
                    v.setMakeUp(parseBoolean(readText(xpp)));
                    break;
                case "Client":
                    // ClientParser names its element Client, which matches this label. Each nested
                    // parser receives the start tag, and the loop relies on it consuming that
                    // element so that nextTag reaches the next sibling.
                    v.setClient(ClientParser.instance().parse(xpp));
                    break;
                case "Location":
                    v.setLocation(LocationParser.instance().parse(xpp));
                    break;
                case "Staff":
                    v.setStaff(StaffParser.getInstance().parse(xpp));
                    break;
                case "AppointmentID":
                    v.setAppointmentID(parseInteger(readText(xpp)));
                    break;
                default:
                    // Unknown children are skipped, and a repeated child overwrites the earlier
                    // value.
                    skipElement(xpp);
            }
        }
        xpp.require(XmlPullParser.END_TAG, null, "Visit");
        return v;
    }
}
