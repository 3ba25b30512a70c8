/*
 * Builds a ClientAlert from one Row element, keeping the ID (as an integer) and Name children and
 * skipping the rest. listParser wraps the shared instance so a run of rows can be read.
 */
package app.xml.parsers;

import com.weldaza.fma.model.ClientAlert;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses a client alert row.
 */
@SuppressWarnings("WeakerAccess")
public class ClientAlertParser extends BaseXmlParser<ClientAlert> {

    private static final ClientAlertParser INSTANCE = new ClientAlertParser();

    public static ListParser<ClientAlert> listParser() {
        return new ListParser<>(INSTANCE);
    }

    @Override
    public ClientAlert parse(XmlPullParser xpp) throws Exception {
        xpp.require(XmlPullParser.START_TAG, null, elementName());
        ClientAlert clientAlert = new ClientAlert();
        // Each branch reads its child through that child's end tag, so nextTag lands on the next
        // sibling or, after the last one, on the Row end tag checked below.
        while (xpp.nextTag() == XmlPullParser.START_TAG) {
            String name = xpp.getName();
            if (name.equals("ID")) {
                clientAlert.setId(parseInteger(readText(xpp)));
            } else if (name.equals("Name")) {
                clientAlert.setName(readText(xpp));
            } else {
                skipElement(xpp);
            }
        }
        xpp.require(XmlPullParser.END_TAG, null, elementName());
        return clientAlert;
    }

    protected String elementName() {
        return "Row";
    }
}
