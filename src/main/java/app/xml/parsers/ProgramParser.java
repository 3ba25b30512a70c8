/*
 * Reads a Program element into a Program, converting ID to an Integer and keeping Name and
 * ScheduleType as text; other children are skipped.
 */
package app.xml.parsers;

import com.weldaza.fma.model.Program;

import org.xmlpull.v1.XmlPullParser;

public class ProgramParser extends BaseXmlParser<Program> {
    private static final ProgramParser instance = new ProgramParser();

    public static ProgramParser getInstance() {
        return instance;
    }

    @Override
    public Program parse(XmlPullParser parser) throws Exception {
        // Requires a Program START_TAG on entry and the matching END_TAG on exit, which lets
        // ClassDescriptionParser continue with its next sibling.
        parser.require(XmlPullParser.START_TAG, null, "Program");
        Program program = new Program();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    // Empty ID text gives null; non-numeric text throws NumberFormatException.
                    program.setId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    program.setName(readText(parser));
                    break;
                case "ScheduleType":
                    program.setScheduleType(readText(parser));
                    break;
                default:
                    skipElement(parser);
                    break;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Program");
        return program;
    }
}
