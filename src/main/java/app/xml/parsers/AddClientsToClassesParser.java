/*
 * Maps the XML result of an add-clients-to-classes call onto an AddClientsToClassesResponse
 * through one shared instance, giving BaseLorreNorResponseParser the root element name, the empty
 * response to fill, and handling for a Classes child.
 */
package app.xml.parsers;

import com.weldaza.fma.model.AddClientsToClassesResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import org.xmlpull.v1.XmlPullParser;

public class AddClientsToClassesParser extends BaseLorreNorResponseParser<AddClientsToClassesResponse> {
    private static final AddClientsToClassesParser instance = new AddClientsToClassesParser();

    public static AddClientsToClassesParser getInstance() {
        return instance;
    }

    @Override
    public String getRootElementName() {
        return "AddClientsToClassesResult";
    }

    @Override
    protected AddClientsToClassesResponse createResponse() {
        return new AddClientsToClassesResponse();
    }

    @Override
    protected boolean parseUnknownElement(String name, AddClientsToClassesResponse response,
                                          XmlPullParser parser) throws Exception {
        // Returns true only after the Classes list has been stored through ClassParser's list
        // parser; any other name returns false and leaves the parser untouched.
        switch (name) {
            case "Classes":
                response.setClasses(ClassParser.getListParser().parse(parser));
                break;
            default:
                return false;
        }
        return true;
    }
}
