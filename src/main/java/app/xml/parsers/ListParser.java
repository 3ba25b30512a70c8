package app.xml.parsers;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses a list element by handing each of its child elements to an element parser.
 *
 * @param <T> the type of the list's items
 */
public class ListParser<T> implements ElementParser<List<T>> {
    private final ElementParser<T> itemParser;

    public ListParser(ElementParser<T> itemParser) {
        this.itemParser = itemParser;
    }

    @Override
    public List<T> parse(XmlPullParser xpp) throws Exception {
        // An empty list element gives an empty list, never null.
        List<T> items = new ArrayList<>();
        // Stops at the first tag that isn't a start tag, which is the list's end tag. Each item
        // parser must leave the parser on its item's end tag.
        while (xpp.nextTag() == XmlPullParser.START_TAG) {
            items.add(itemParser.parse(xpp));
        }
        return items;
    }
}
