/*
 * Shared helpers for the element parsers: reading element text, skipping unwanted subtrees,
 * reading lists of string elements, and turning text into numbers, booleans and dates, with empty
 * text mapping to null. Each helper entered on an element's START_TAG returns on that element's
 * END_TAG, and the subclass nextTag loops rely on this.
 */
package app.xml.parsers;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseXmlParser<T> implements ElementParser<T> {
    /**
     * Call on the container's START_TAG; a child with another name makes require throw, and an
     * empty container gives an empty list.
     */
    public static ArrayList<String> parseStringList(XmlPullParser parser,
                                               String elementName) throws Exception {
        ArrayList<String> items = new ArrayList<>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            parser.require(XmlPullParser.START_TAG, null, elementName);
            items.add(readText(parser));
        }
        return items;
    }

    /**
     * Leaves the parser on the element's END_TAG; the extra nextTag runs only if nextText stopped
     * elsewhere.
     */
    protected static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = parser.nextText();
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        return result;
    }

    /**
     * Advance parser until we've reached the end tag associated with the current start tag.
     */
    protected static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Currently at START_TAG
        parser.require(XmlPullParser.START_TAG, null, null);
        // Depth starts at 1 for the current element: for <A><B/></A> it goes 2, 1, 0, ending on
        // A's END_TAG.
        for (int depth = 1; depth > 0;) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }

    /**
     * Makes a new instance on each call, so none is shared; the pattern has no zone, so the JVM
     * default time zone applies.
     */
    protected DateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    protected boolean isEmpty(String s) {
        return (s == null || s.length() == 0);
    }

    protected Boolean parseBoolean(String valueString) {
        return isEmpty(valueString) ? null : Boolean.valueOf(valueString);
    }

    /**
     * Missing and unparseable text both give null.
     */
    protected Date parseDate(String dateString) {
        Date date = null;
        if (!isEmpty(dateString)) {
            try {
                date = createDateFormat().parse(dateString);
            } catch (ParseException e) {
                // unparseable dates yield null
            }
        }
        return date;
    }
    protected Double parseDouble(String valueString) {
        return isEmpty(valueString) ? null : Double.valueOf(valueString);
    }

    protected int parseIntOr(String valueString, int defaultValue) {
        return isEmpty(valueString) ? defaultValue : Integer.parseInt(valueString);
    }
    protected Integer parseInteger(String valueString) {
        return isEmpty(valueString) ? null : Integer.valueOf(valueString);
    }
    protected Long parseLong(String valueString) {
        return isEmpty(valueString) ? null : Long.valueOf(valueString);
    }
}
