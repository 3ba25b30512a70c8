package app.xml.parsers;

import android.util.Xml;

import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses a reader using a specified element parser.
 */
public class XmlElementReader {

    /**
     * Parses a reader using a specified element parser.
     * @param reader the reader to parse using the pull parser
     * @param rootTagName the name of the tag to parse
     * @param parser the parser class to use for parsing the root tag
     * @param <T> the return type for the root tag
     * @return the parsed result
     */
    public static <T> T parseElement(Reader reader, String rootTagName, ElementParser<T> parser) throws Exception {
        T result = null;
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setInput(reader);
        int eventType = xpp.getEventType();
        boolean finished = false;
        // Scans events until the first opening tag named rootTagName, at any depth. If none is
        // found, the result stays null.
        while (!finished && eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = xpp.getName();
                if (name.equals(rootTagName)) {
                    result = parser.parse(xpp);
                    finished = true;
                    // Skips next(), since the element parser has already consumed the root
                    // element.
                    continue;
                }
            }
            eventType = xpp.next();
        }
        // Detaches the reader from the parser. The reader itself is left for the caller to close.
        xpp.setInput(null);
        return result;
    }
}
