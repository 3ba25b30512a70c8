/*
 * Maps the XML result of an update-client-visits call onto an UpdateClientVisitsResponse through
 * one shared instance, giving BaseLorreNorResponseParser the root element name, the empty response
 * to fill, and handling for a Visits child, which goes to the visit list parser.
 */
package app.xml.parsers;

import com.weldaza.fma.model.UpdateClientVisitsResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import org.xmlpull.v1.XmlPullParser;

public class UpdateClientVisitsParser extends BaseLorreNorResponseParser<UpdateClientVisitsResponse> {
    private static final UpdateClientVisitsParser instance = new UpdateClientVisitsParser();

    public static UpdateClientVisitsParser getInstance() {
        return instance;
    }

    @Override
    public String getRootElementName() {
        return "UpdateClientVisitsResult";
    }

    @Override
    protected UpdateClientVisitsResponse createResponse() {
        return new UpdateClientVisitsResponse();
    }

    @Override
    protected boolean parseUnknownElement(String name, UpdateClientVisitsResponse response,
                                          XmlPullParser parser) throws Exception {
        // Returns true only after a Visits list has been stored; any other name returns false and
        // leaves the parser untouched.
        switch (name) {
            case "Visits":
                response.setVisits(VisitParser.listParser().parse(parser));
                break;
            default:
                return false;
        }
        return true;
    }
}
