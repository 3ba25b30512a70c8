/*
 * Reads a GetClientsResult element into a GetClientsResponse that holds one client, the first of
 * the Clients list built by ClientParser.
 */
package app.xml.parsers;

import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ClientsResponseParser extends BaseLorreNorResponseParser<GetClientsResponse> {

    private static final ClientsResponseParser INSTANCE = new ClientsResponseParser();

    public static ClientsResponseParser instance() {
        return INSTANCE;
    }

    @Override
    public String getRootElementName() {
        return "GetClientsResult";
    }

    @Override
    protected GetClientsResponse createResponse() {
        return new GetClientsResponse();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetClientsResponse r, XmlPullParser xpp) throws Exception {
        if (tagName.equals("Clients")) {
            List<Client> clients = ClientParser.listParser().parse(xpp);
            // firstOrNull from the Kotlin standard library yields null for an empty list. A
            // response with no clients therefore stores null here, whereas
            // ClientAccountBalancesParser leaves the field untouched.
            r.setClient((Client) kotlin.collections.CollectionsKt.firstOrNull(clients));
            return true;
        }
        return false;
    }
}
