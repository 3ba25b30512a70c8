package app.xml.parsers;

/**
 * Parses a HomeLocation element with LocationParser's field handling; only the element name
 * differs.
 */
public class HomeLocationParser extends LocationParser {

    private static final HomeLocationParser INSTANCE = new HomeLocationParser();

    public static LocationParser instance() {
        return INSTANCE;
    }

    @Override
    protected String elementName() {
        return "HomeLocation";
    }
}
