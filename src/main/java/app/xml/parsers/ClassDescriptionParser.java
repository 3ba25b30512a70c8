/*
 * Builds a ClassDescription from a ClassDescription element by reading its children one at a time.
 * Text fields are stored directly, ID and LastUpdated are converted, and Program and SessionType
 * subtrees go to their shared parsers; children it does not know are skipped.
 */
package app.xml.parsers;

import com.weldaza.fma.model.ClassDescription;

import org.xmlpull.v1.XmlPullParser;

public class ClassDescriptionParser extends BaseXmlParser<ClassDescription> {
    private static final ClassDescriptionParser instance = new ClassDescriptionParser();

    public static ClassDescriptionParser getInstance() {
        return instance;
    }

    @Override
    public ClassDescription parse(XmlPullParser parser) throws Exception {
        // The caller must have the parser on this element's START_TAG; otherwise require throws.
        parser.require(XmlPullParser.START_TAG, null, "ClassDescription");
        ClassDescription description = new ClassDescription();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "Description":
                    description.setDescription(readText(parser));
                    break;
                case "Name":
                    description.setName(readText(parser));
                    break;
                case "ID":
                    description.setId(parseInteger(readText(parser)));
                    break;
                case "LastUpdated":
                    description.setLastUpdated(parseDate(readText(parser)));
                    break;
                case "Program":
                    // The nested parser consumes the whole Program element and returns on its
                    // END_TAG, so the loop's next nextTag reaches the following sibling.
                    description.setProgram(ProgramParser.getInstance().parse(parser));
                    break;
                case "SessionType":
                    description.setSessionType(SessionTypeParser.getInstance().parse(parser));
                    break;
                case "Prereq":
                    description.setPrereq(readText(parser));
                    break;
                case "Notes":
                    description.setNotes(readText(parser));
                    break;
                default:
                    skipElement(parser);
                    break;
            }
        }
        // The loop ends on an END_TAG; this check confirms it is this element's own.
        parser.require(XmlPullParser.END_TAG, null, "ClassDescription");
        return description;
    }
}
