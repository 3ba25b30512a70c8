/*
 * Reads a Resource element into a Resource with an Integer ID and a text Name, skipping any other
 * child; ClassParser calls it through the shared instance.
 */
package app.xml.parsers;

import com.weldaza.fma.model.Resource;

import org.xmlpull.v1.XmlPullParser;

public class ResourceParser extends BaseXmlParser<Resource> {
    private static final ResourceParser instance = new ResourceParser();

    public static ResourceParser getInstance() {
        return instance;
    }

    @Override
    public Resource parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Resource");
        Resource resource = new Resource();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    // Empty ID text gives null.
                    resource.setId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    resource.setName(readText(parser));
                    break;
                default:
                    skipElement(parser);
                    break;
            }
        }
        // Confirms the loop stopped on this element's own END_TAG and leaves the parser there for
        // the caller.
        parser.require(XmlPullParser.END_TAG, null, "Resource");
        return resource;
    }
}
