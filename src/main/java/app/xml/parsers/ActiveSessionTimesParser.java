/*
 * Turns a GetActiveSessionTimesResult element into a GetActiveSessionTimesResponse. The nested
 * Times list is read with TimeParser's list parser, and one shared instance is served by
 * instance().
 */
package app.xml.parsers;

import com.weldaza.fma.model.GetActiveSessionTimesResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import org.xmlpull.v1.XmlPullParser;

public class ActiveSessionTimesParser extends BaseLorreNorResponseParser<GetActiveSessionTimesResponse> {

    private static final ActiveSessionTimesParser INSTANCE = new ActiveSessionTimesParser();

    public static ActiveSessionTimesParser instance() {
        return INSTANCE;
    }

    @Override
    public String getRootElementName() {
        return "GetActiveSessionTimesResult";
    }

    @Override
    protected GetActiveSessionTimesResponse createResponse() {
        return new GetActiveSessionTimesResponse();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetActiveSessionTimesResponse r, XmlPullParser xpp) throws Exception {
        if (tagName.equals("Times")) {
            r.setTimes(TimeParser.getListParser().parse(xpp));
            return true;
        }
        return false;
    }
}
