/*
 * Reads a GetEnrollmentsResult element into a GetEnrollmentsResponse. The Enrollments child is
 * parsed as class schedules and pruned with EnrollmentFilters before the list is stored.
 */
package app.xml.parsers;

import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetEnrollmentsResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import soap.request.EnrollmentFilters;

/**
 * Parses the response for an enrollments.
 */
public class EnrollmentsParser extends BaseLorreNorResponseParser<GetEnrollmentsResponse> {

    private static final EnrollmentsParser INSTANCE = new EnrollmentsParser();

    public static EnrollmentsParser instance() {
        return INSTANCE;
    }

    @Override
    public String getRootElementName() {
        return "GetEnrollmentsResult";
    }

    @Override
    protected GetEnrollmentsResponse createResponse() {
        return new GetEnrollmentsResponse();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetEnrollmentsResponse r, XmlPullParser xpp) throws Exception {
        if (tagName.equals("Enrollments")) {
            // Enrollments use the class schedule element format, so the list parser from
            // ClassScheduleParser reads them.
            List<ClassSchedule> enrollments = ClassScheduleParser.getListParser().parse(xpp);

            // Unlike in ClassesResponseParser, filtering here always runs. Each schedule for which
            // EnrollmentFilters.shouldRemove is true is dropped in place through the iterator, so
            // the parsed list must be modifiable.
            Iterator<ClassSchedule> it = enrollments.iterator();
            while (it.hasNext()) {
                ClassSchedule schedule = it.next();
                if (EnrollmentFilters.shouldRemove(schedule)) {
                    it.remove();
                }
            }

            r.setEnrollments(enrollments);
            return true;
        }
        return false;
    }
}
