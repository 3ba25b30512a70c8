/*
 * Reads a FunctionDataXmlResult element into a GetStudioBillingInfoRequiredResponse, parsing the
 * rows of its Results child as client alerts.
 */
package app.xml.parsers;

import com.weldaza.fma.model.ClientAlert;
import com.weldaza.fma.model.GetStudioBillingInfoRequiredResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class StudioBillingInfoParser extends BaseLorreNorResponseParser<GetStudioBillingInfoRequiredResponse> {

    private static final StudioBillingInfoParser INSTANCE = new StudioBillingInfoParser();

    public static StudioBillingInfoParser instance() {
        return INSTANCE;
    }

    @Override
    public String getRootElementName() {
        return "FunctionDataXmlResult";
    }

    @Override
    protected GetStudioBillingInfoRequiredResponse createResponse() {
        return new GetStudioBillingInfoRequiredResponse();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetStudioBillingInfoRequiredResponse r, XmlPullParser xpp) throws Exception {
        // The root and list names are the same as in FunctionDataSessionTypesParser, so the parser
        // that is applied decides whether the rows become client alerts or session types. Each row
        // is read by ClientAlertParser as a Row element.
        if (tagName.equals("Results")) {
            List<ClientAlert> clientAlerts = ClientAlertParser.listParser().parse(xpp);
            r.setClientAlerts(clientAlerts);
            return true;
        }
        return false;
    }
}
