/*
 * Builds a ClassData from a Class element, one child at a time. Scalar children are converted with
 * the BaseXmlParser helpers, where empty text becomes null. Clients, Staff, Location,
 * ClassDescription, Visits and Resource subtrees go to their own parsers, and Messages goes to the
 * string list reader. Unknown children are skipped, and the parser ends on the Class END_TAG.
 */
package app.xml.parsers;

import com.weldaza.fma.model.ClassData;

import org.xmlpull.v1.XmlPullParser;

public class ClassParser extends BaseXmlParser<ClassData> {
    /**
     * The class has no fields, so one instance serves every list parser returned below.
     */
    private static final ClassParser instance = new ClassParser();

    /**
     * Each call wraps the shared instance in a new ListParser; ClassScheduleParser and
     * AddClientsToClassesParser use it for Classes elements.
     */
    public static ListParser<ClassData> getListParser() {
        return new ListParser<>(instance);
    }

    @Override
    public ClassData parse(XmlPullParser parser) throws Exception {
        // Throws unless the parser sits on a Class START_TAG.
        parser.require(XmlPullParser.START_TAG, null, "Class");
        ClassData data = new ClassData();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                // A numeric or boolean child with empty text is stored as null; non-numeric text
                // for an integer field throws NumberFormatException and ends the whole parse.
                case "ID": data.setId(parseInteger(readText(parser))); break;
                case "ClassScheduleID": data.setClassScheduleId(parseInteger(readText(parser))); break;
                case "Clients": data.setClients(ClientParser.listParser().parse(parser)); break;
                case "TotalBooked": data.setTotalBooked(parseInteger(readText(parser))); break;
                case "TotalBookedWaitlist": data.setTotalBookedWaitlist(parseInteger(readText(parser))); break;
                case "StartDateTime": data.setStartDateTime(parseDate(readText(parser))); break;
                case "EndDateTime": data.setEndDateTime(parseDate(readText(parser))); break;
                case "Staff": data.setStaff(StaffParser.getInstance().parse(parser)); break;
                case "MaxCapacity": data.setMaxCapacity(parseInteger(readText(parser))); break;
                case "WebCapacity": data.setWebCapacity(parseInteger(readText(parser))); break;
                case "WebBooked": data.setWebBooked(parseInteger(readText(parser))); break;
                case "IsWaitlistAvailable": data.setIsWaitlistAvailable(parseBoolean(readText(parser))); break;
                case "Location": data.setLocation(LocationParser.getInstance().parse(parser)); break;
                case "IsEnrolled": data.setIsEnrolled(parseBoolean(readText(parser))); break;
                case "IsAvailable": data.setIsAvailable(parseBoolean(readText(parser))); break;
                case "ClassDescription": data.setClassDescription(ClassDescriptionParser.getInstance().parse(parser)); break;
                case "SemesterID": data.setSemesterId(parseInteger(readText(parser))); break;
                case "Visits": data.setVisits(VisitParser.listParser().parse(parser)); break;
                case "Resource": data.setResource(ResourceParser.getInstance().parse(parser)); break;
                // Messages may hold only string children; any other child name makes require
                // throw.
                case "Messages": data.setMessages(parseStringList(parser, "string")); break;
                case "IsCanceled": data.setIsCanceled(parseBoolean(readText(parser))); break;
                case "Substitute": data.setSubstitute(parseBoolean(readText(parser))); break;
                case "HideCancel": data.setHideCancel(parseBoolean(readText(parser))); break;
                case "Active": data.setActive(parseBoolean(readText(parser))); break;
                case "Action": data.setAction(readText(parser)); break;
                // Skipping keeps the loop aligned: an unknown child, with all its nesting, is
                // consumed up to its END_TAG.
                default: skipElement(parser); break;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Class");
        return data;
    }
}
