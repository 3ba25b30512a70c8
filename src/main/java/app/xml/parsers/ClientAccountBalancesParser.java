/*
 * Reads a GetClientAccountBalancesResult element into a GetClientAccountBalancesResponse that
 * holds a single client, taken from the Clients list that ClientParser builds.
 */
package app.xml.parsers;

import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.GetClientAccountBalancesResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ClientAccountBalancesParser extends BaseLorreNorResponseParser<GetClientAccountBalancesResponse> {

    private static final ClientAccountBalancesParser INSTANCE = new ClientAccountBalancesParser();

    public static ClientAccountBalancesParser instance() {
        return INSTANCE;
    }

    @Override
    public String getRootElementName() {
        return "GetClientAccountBalancesResult";
    }

    @Override
    protected GetClientAccountBalancesResponse createResponse() {
        return new GetClientAccountBalancesResponse();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetClientAccountBalancesResponse r, XmlPullParser xpp) throws Exception {
        if (tagName.equals("Clients")) {
            List<Client> clients = ClientParser.listParser().parse(xpp);
            // Only the first client is kept. An empty list leaves the response's client unset
            // rather than set to null, unlike ClientsResponseParser, which stores null through
            // firstOrNull.
            if (!clients.isEmpty()) {
                r.setClient(clients.iterator().next());
            }
            // True is returned even when no client was found, because the Clients element has
            // still been consumed.
            return true;
        }
        return false;
    }
}
