/*
 * Reads a session type element into a SessionType. The root name comes from the overridable
 * getRootName, so subclasses can read the same children under another element name, checked on
 * both entry and exit.
 */
package app.xml.parsers;

import com.weldaza.fma.model.SessionType;

import org.xmlpull.v1.XmlPullParser;

public class SessionTypeParser extends BaseXmlParser<SessionType> {
    private static final SessionTypeParser instance = new SessionTypeParser();

    /**
     * Returns a new ListParser around the shared instance on each call; RowSessionTypeParser
     * declares its own method of this name, which hides this static one.
     */
    public static ListParser<SessionType> getListParser() {
        return new ListParser<>(instance);
    }

    public static SessionTypeParser getInstance() {
        return instance;
    }

    @Override
    public SessionType parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, getRootName());
        SessionType sessionType = new SessionType();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    sessionType.setId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    sessionType.setName(readText(parser));
                    break;
                case "ProgramID":
                    sessionType.setProgramID(parseInteger(readText(parser)));
                    break;
                case "Description":
                // Both names fill the same field, so if both are present the later one in the
                // document wins.
                case "VTDescription":
                    sessionType.setDescription(readText(parser));
                    break;
                case "ProgramName":
                    sessionType.setProgramName(readText(parser));
                    break;
                case "DefaultTimeLength":
                    sessionType.setDefaultTimeLength(parseInteger(readText(parser)));
                    break;
                default:
                    skipElement(parser);
                    break;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, getRootName());
        return sessionType;
    }

    /**
     * Called twice per parse, for the START_TAG and END_TAG checks, so an override must return the
     * same name each time.
     */
    protected String getRootName() {
        return "SessionType";
    }
}
