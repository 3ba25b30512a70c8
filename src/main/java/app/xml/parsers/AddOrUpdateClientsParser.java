/*
 * Maps the XML result of an add-or-update-clients call onto an AddOrUpdateClientResponse through
 * one shared instance, giving BaseLorreNorResponseParser the root element name and the empty
 * response to fill, and handling a Clients child itself.
 */
package app.xml.parsers;

import com.weldaza.fma.model.AddOrUpdateClientResponse;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AddOrUpdateClientsParser extends BaseLorreNorResponseParser<AddOrUpdateClientResponse> {
    private static final AddOrUpdateClientsParser instance = new AddOrUpdateClientsParser();

    public static AddOrUpdateClientsParser getInstance() {
        return instance;
    }

    @Override
    public String getRootElementName() {
        return "AddOrUpdateClientsResult";
    }

    @Override
    protected AddOrUpdateClientResponse createResponse() {
        return new AddOrUpdateClientResponse();
    }

    @Override
    protected boolean parseUnknownElement(String name, AddOrUpdateClientResponse response,
                                          XmlPullParser parser) throws Exception {
        // Only Clients is handled here and returns true; any other name returns false and leaves
        // the parser where it was.
        switch (name) {
            // The clients element is parsed as a list; only the first client is kept.
            case "Clients":
                List<Client> clients = ClientParser.listParser().parse(parser);
                // With an empty Clients list setClient is never called, so the response keeps its
                // initial client value; with three clients, the second and third are dropped.
                if (clients.size() > 0) {
                    response.setClient(clients.get(0));
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
