/*
 * Reads a GetSessionTypesResult element into a GetSessionTypesResponse, parsing the session type
 * list with an item parser that can be overridden. FunctionDataSessionTypesParser reuses it for
 * another response shape.
 */
package app.xml.parsers;

import com.weldaza.fma.model.GetSessionTypesResponse;
import com.weldaza.fma.model.SessionType;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import org.xmlpull.v1.XmlPullParser;

public class SessionTypesParser  extends BaseLorreNorResponseParser<GetSessionTypesResponse> {

    private static final SessionTypesParser INSTANCE = new SessionTypesParser();

    public static SessionTypesParser instance() {
        return INSTANCE;
    }

    @Override
    public String getRootElementName() {
        return "GetSessionTypesResult";
    }

    @Override
    protected GetSessionTypesResponse createResponse() {
        return new GetSessionTypesResponse();
    }

    /**
     * listElementName and listParser are hooks read on each call to parseUnknownElement. A
     * subclass that overrides both changes which child is matched and how its items are read,
     * without touching that method.
     */
    protected String listElementName() {
        return "SessionTypes";
    }

    protected ListParser<SessionType> listParser() {
        return SessionTypeParser.getListParser();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetSessionTypesResponse r, XmlPullParser xpp) throws Exception {
        if (tagName.equals(listElementName())) {
            r.setSessionTypes(listParser().parse(xpp));
            return true;
        }
        return false;
    }
}
