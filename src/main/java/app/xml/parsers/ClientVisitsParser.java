/*
 * Reads a GetClientVisitsResult element into a GetVisitsResponse. The Visits child is parsed with
 * VisitParser and duplicate visits are removed before storing, and ClientScheduleParser reuses
 * this under another root.
 */
package app.xml.parsers;

import com.weldaza.fma.model.GetVisitsResponse;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public class ClientVisitsParser extends BaseLorreNorResponseParser<GetVisitsResponse> {

    private static final ClientVisitsParser INSTANCE = new ClientVisitsParser();

    @Override
    public String getRootElementName() {
        return "GetClientVisitsResult";
    }

    @Override
    protected GetVisitsResponse createResponse() {
        return new GetVisitsResponse();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetVisitsResponse r, XmlPullParser xpp) throws Exception {
        if (tagName.equals("Visits")) {
            List<Visit> visits = VisitParser.listParser().parse(xpp);

            // Remove all duplicates
            Set<Visit> set = new HashSet<>(visits);
            // Visit's equals and hashCode decide what counts as a duplicate. After this refill the
            // list follows the hash set's iteration order rather than the order in the XML, and
            // the list must be modifiable.
            visits.clear();
            visits.addAll(set);

            r.setVisits(visits);
            return true;
        }
        return false;
    }
}
