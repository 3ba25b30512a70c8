/*
 * Reads a GetLocationsResult element into a GetLocationsResponse. The Locations child is parsed
 * with LocationParser, and some entries are dropped by ID before the list is stored.
 */
package app.xml.parsers;

import com.weldaza.fma.model.GetLocationsResponse;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the response for a List of Locations.
 */
public class LocationsParser extends BaseLorreNorResponseParser<GetLocationsResponse> {

    private static final LocationsParser INSTANCE = new LocationsParser();

    public static LocationsParser instance() {
        return INSTANCE;
    }

    @Override
    public String getRootElementName() {
        return "GetLocationsResult";
    }

    @Override
    protected GetLocationsResponse createResponse() {
        return new GetLocationsResponse();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetLocationsResponse r, XmlPullParser xpp) throws Exception {
        if (tagName.equals("Locations")) {
            List<Location> locations = LocationParser.getListParser().parse(xpp);

            // Drop locations without an ID or with ID 98.
            Iterator<Location> it = locations.iterator();
            while (it.hasNext()) {
                Location loc = it.next();
                // The null test must stay first: with the order reversed, a location without an ID
                // would throw instead of being dropped. Removal goes through the iterator and
                // edits the parsed list in place.
                if (loc.getId() == null || loc.getId().equals(98)) {
                    it.remove();
                }
            }

            // The list is stored even when filtering leaves it empty.
            r.setLocations(locations);
            return true;
        }
        return false;
    }
}
