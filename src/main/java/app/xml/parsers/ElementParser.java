package app.xml.parsers;

import org.xmlpull.v1.XmlPullParser;

/**
 * Defines an interface for parsing elements using an XML pull parser
 *
 * @param <T> the type returned by the parsing method
 */
public interface ElementParser<T> {

    /**
     * Parses an XML tag using an XML pull parser and returns the T representation of that tag.
     */
    T parse(XmlPullParser xpp) throws Exception;
}
