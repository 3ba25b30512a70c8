/*
 * Turns the text of the current element, whatever its name, into a Time; empty or unparseable text
 * leaves the date null.
 */
package app.xml.parsers;

import com.weldaza.fma.model.Time;

import org.xmlpull.v1.XmlPullParser;

public class TimeParser extends BaseXmlParser<Time> {
    private static final TimeParser instance = new TimeParser();

    public static ListParser<Time> getListParser() {
        return new ListParser<>(instance);
    }

    @Override
    public Time parse(XmlPullParser parser) throws Exception {
        parser.getName();
        Time time = new Time();
        time.setDateTime(parseDate(readText(parser)));
        return time;
    }
}
