/*
 * Reads a ClassSchedule element into a ClassSchedule.Builder child by child and returns the built
 * object once the closing tag is confirmed. Nested classes, clients, staff, location and class
 * description go to their own parsers. The seven day flags become nullable Booleans, and unknown
 * children are skipped.
 */
package app.xml.parsers;

import com.weldaza.fma.model.ClassSchedule;

import org.xmlpull.v1.XmlPullParser;

public class ClassScheduleParser extends BaseXmlParser<com.weldaza.fma.model.ClassSchedule> {
    private static final ClassScheduleParser instance = new ClassScheduleParser();

    /**
     * Returns a new ListParser around the shared instance on each call.
     */
    public static ListParser<ClassSchedule> getListParser() {
        return new ListParser<>(instance);
    }

    @Override
    public ClassSchedule parse(XmlPullParser parser) throws Exception {
        // The parser must be on a ClassSchedule START_TAG or require throws.
        parser.require(XmlPullParser.START_TAG, null, "ClassSchedule");
        // Fields are collected in the builder and turned into a ClassSchedule by build() only
        // after the whole element has been read.
        ClassSchedule.Builder builder = new ClassSchedule.Builder();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    builder.setId(parseInteger(readText(parser)));
                    break;
                case "Classes":
                    // The nested class list can itself contain clients and visits, which
                    // ClassParser hands on to their list parsers.
                    builder.setClasses(ClassParser.getListParser().parse(parser));
                    break;
                case "Clients":
                    builder.setClients(ClientParser.listParser().parse(parser));
                    break;
                case "Messages":
                    builder.setMessages(parseStringList(parser, "string"));
                    break;
                case "Staff":
                    builder.setStaff(StaffParser.getInstance().parse(parser));
                    break;
                // Each day flag is null when its element is empty, true only for the text true in
                // any letter case, and false otherwise.
                case "DaySunday":
                    builder.setDaySunday(parseBoolean(readText(parser)));
                    break;
                case "DayMonday":
                    builder.setDayMonday(parseBoolean(readText(parser)));
                    break;
                case "DayTuesday":
                    builder.setDayTuesday(parseBoolean(readText(parser)));
                    break;
                case "DayWednesday":
                    builder.setDayWednesday(parseBoolean(readText(parser)));
                    break;
                case "DayThursday":
                    builder.setDayThursday(parseBoolean(readText(parser)));
                    break;
                case "DayFriday":
                    builder.setDayFriday(parseBoolean(readText(parser)));
                    break;
                case "DaySaturday":
                    builder.setDaySaturday(parseBoolean(readText(parser)));
                    break;
                // Dates and times are kept as raw text, unlike ClassParser's StartDateTime, so no
                // date format or time zone is applied here.
                case "StartDate":
                    builder.setStartDateString(readText(parser));
                    break;
                case "EndDate":
                    builder.setEndDateString(readText(parser));
                    break;
                case "StartTime":
                    builder.setStartTimeString(readText(parser));
                    break;
                case "EndTime":
                    builder.setEndTimeString(readText(parser));
                    break;
                case "Location":
                    builder.setLocation(LocationParser.getInstance().parse(parser));
                    break;
                case "IsAvailable":
                    builder.setAvailable(parseBoolean(readText(parser)));
                    break;
                case "SemesterID":
                    builder.setSemesterId(parseInteger(readText(parser)));
                    break;
                case "ClassDescription":
                    builder.setClassDescription(ClassDescriptionParser.getInstance().parse(parser));
                    break;
                case "Action":
                    builder.setAction(readText(parser));
                    break;
                default:
                    // Skipping consumes the unknown child up to its END_TAG, so the next nextTag
                    // lands on a sibling or on the ClassSchedule END_TAG.
                    skipElement(parser);
                    break;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "ClassSchedule");
        // Reached only after require has confirmed the loop stopped on this element's own END_TAG.
        return builder.build();
    }
}
