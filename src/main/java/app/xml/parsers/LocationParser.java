/*
 * Reads one Location element from a pull parser into a Location, keeping only its ID, SiteID and
 * Name children. The shared instance can also be wrapped to read a list of such elements.
 */
package app.xml.parsers;

import com.weldaza.fma.model.Location;

import org.xmlpull.v1.XmlPullParser;

public class LocationParser extends BaseXmlParser<Location> {
    private static final LocationParser instance = new LocationParser();

    /**
     * Each call wraps the same shared parser in a new ListParser.
     */
    public static ListParser<Location> getListParser() {
        return new ListParser<>(instance);
    }

    public static LocationParser getInstance() {
        return instance;
    }

    public static LocationParser instance() {
        return instance;
    }

    protected String elementName() {
        return "Location";
    }

    @Override
    public Location parse(XmlPullParser parser) throws Exception {
        // Both checks use elementName(), so the parser must start on the opening tag and finish on
        // its matching end tag.
        parser.require(XmlPullParser.START_TAG, null, elementName());
        Location location = new Location();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    location.setId(parseInteger(readText(parser)));
                    break;
                case "SiteID":
                    location.setSiteId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    location.setName(readText(parser));
                    break;
                default:
                    // Unknown children are skipped whole, so extra elements in the XML don't stop
                    // parsing.
                    skipElement(parser);
                    break;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, elementName());
        return location;
    }
}
