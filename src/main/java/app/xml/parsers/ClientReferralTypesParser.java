/*
 * Reads a GetClientReferralTypesResult element into a GetClientReferralTypesResponse whose
 * referral types are a plain list of strings.
 */
package app.xml.parsers;

import com.weldaza.fma.model.GetClientReferralTypesResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import org.xmlpull.v1.XmlPullParser;

public class ClientReferralTypesParser extends BaseLorreNorResponseParser<GetClientReferralTypesResponse> {

    private static final ClientReferralTypesParser INSTANCE = new ClientReferralTypesParser();

    public static ClientReferralTypesParser instance() {
        return INSTANCE;
    }

    @Override
    public String getRootElementName() {
        return "GetClientReferralTypesResult";
    }

    @Override
    protected GetClientReferralTypesResponse createResponse() {
        return new GetClientReferralTypesResponse();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetClientReferralTypesResponse r, XmlPullParser xpp) throws Exception {
        // Any other child returns false and is left unread for the caller.
        if (tagName.equals("ReferralTypes")) {
            // The ReferralTypes element holds repeated string children, and parseStringList
            // gathers their text into a list.
            r.setClientReferralTypes(BaseXmlParser.parseStringList(xpp, "string"));
            return true;
        }
        return false;
    }
}
