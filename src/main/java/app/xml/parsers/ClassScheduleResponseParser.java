/*
 * Reads a GetClassSchedulesResult element into a GetClassScheduleResponse that holds a single
 * class schedule. The ClassSchedules child is parsed as a full list, but only its first entry is
 * kept.
 */
package app.xml.parsers;

import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClassScheduleResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses a GetClassSchedule response into a response object
 */
public class ClassScheduleResponseParser extends BaseLorreNorResponseParser<GetClassScheduleResponse> {

    private static final ClassScheduleResponseParser INSTANCE = new ClassScheduleResponseParser();

    public static ClassScheduleResponseParser instance() {
        return INSTANCE;
    }

    @Override
    public String getRootElementName() {
        return "GetClassSchedulesResult";
    }

    @Override
    protected GetClassScheduleResponse createResponse() {
        return new GetClassScheduleResponse();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetClassScheduleResponse r, XmlPullParser xpp) throws Exception {
        if (tagName.equals("ClassSchedules")) {
            List<ClassSchedule> classSchedules =  ClassScheduleParser.getListParser().parse(xpp);
            // A null or empty list gives a null schedule. With three schedules in the list, for
            // example, the first is stored and the other two are dropped.
            r.setClassSchedule(classSchedules != null && classSchedules.size() > 0 ? classSchedules.get(0) : null);
            return true;
        }
        return false;
    }
}
