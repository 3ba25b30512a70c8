/*
 * Reads a GetRequiredClientFieldsResult element into a GetRequiredClientFieldsResponse whose
 * required client fields are a list of strings.
 */
package app.xml.parsers;

import com.weldaza.fma.model.GetRequiredClientFieldsResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import org.xmlpull.v1.XmlPullParser;

public class RequiredClientFieldsParser  extends BaseLorreNorResponseParser<GetRequiredClientFieldsResponse> {

    private static final RequiredClientFieldsParser INSTANCE = new RequiredClientFieldsParser();

    public static RequiredClientFieldsParser instance() {
        return INSTANCE;
    }

    @Override
    public String getRootElementName() {
        return "GetRequiredClientFieldsResult";
    }

    @Override
    protected GetRequiredClientFieldsResponse createResponse() {
        return new GetRequiredClientFieldsResponse();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetRequiredClientFieldsResponse r, XmlPullParser xpp) throws Exception {
        // Only RequiredClientFields is consumed, and parseStringList gathers its repeated string
        // children into the list. Any other tag returns false and is left unread.
        if (tagName.equals("RequiredClientFields")) {
            r.setRequiredClientFields(BaseXmlParser.parseStringList(xpp, "string"));
            return true;
        }
        return false;
    }
}
