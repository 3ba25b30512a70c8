/*
 * Reads a Staff element into a Staff. ID becomes a Long and isMale a nullable Boolean, the name,
 * bio and image URL fields stay text, and other children are skipped.
 */
package app.xml.parsers;

import com.weldaza.fma.model.Staff;

import org.xmlpull.v1.XmlPullParser;

public class StaffParser extends BaseXmlParser<Staff> {
    private static final StaffParser instance = new StaffParser();

    public static StaffParser getInstance() {
        return instance;
    }

    @Override
    public Staff parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Staff");
        Staff staff = new Staff();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    // ID is a Long here, unlike ClassParser, ProgramParser and ResourceParser,
                    // which read IDs as Integer.
                    staff.setId(parseLong(readText(parser)));
                    break;
                case "LastName":
                    staff.setLastName(readText(parser));
                    break;
                case "Bio":
                    staff.setBio(readText(parser));
                    break;
                case "Name":
                    staff.setName(readText(parser));
                    break;
                case "ImageURL":
                    staff.setImageUrl(readText(parser));
                    break;
                // Element names match case-sensitively, so only the lower-case isMale tag is read;
                // an IsMale element would be skipped.
                case "isMale":
                    staff.setMale(parseBoolean(readText(parser)));
                    break;
                case "FirstName":
                    staff.setFirstName(readText(parser));
                    break;
                default:
                    skipElement(parser);
                    break;
            }
        }
        // Leaves the parser on the Staff END_TAG for ClassParser or ClassScheduleParser to
        // continue.
        parser.require(XmlPullParser.END_TAG, null, "Staff");
        return staff;
    }
}
