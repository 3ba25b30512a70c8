/*
 * Reads a GetClassesResult element into a GetClassesResponse, parsing the Classes child into a
 * list and optionally pruning it with ClassFilters before storing it. Callers get the parser only
 * through withFilter, which sets the filter options on a single shared instance before it is used.
 */
package app.xml.parsers;

import com.weldaza.fma.model.ClassData;
import com.weldaza.fma.model.GetClassesResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import soap.request.ClassFilters;

/**
 * Parses a GetClasses response into a response object
 */
public class ClassesResponseParser extends BaseLorreNorResponseParser<GetClassesResponse> {

    private static final ClassesResponseParser INSTANCE = new ClassesResponseParser();
    /**
     * Both flags live on the shared instance. They keep their values between calls until
     * withFilter is called again, and they apply to every parse made through that instance.
     */
    private boolean filterEnabled;
    private boolean filterValue;

    public static ClassesResponseParser withFilter(boolean filterEnabled, boolean filterValue) {
        INSTANCE.filterEnabled = filterEnabled;
        INSTANCE.filterValue = filterValue;
        return INSTANCE;
    }

    @Override
    public String getRootElementName() {
        return "GetClassesResult";
    }

    @Override
    protected GetClassesResponse createResponse() {
        return new GetClassesResponse();
    }

    @Override
    protected boolean parseUnknownElement(String tagName, GetClassesResponse r, XmlPullParser xpp) throws Exception {
        if (tagName.equals("Classes")) {
            List<ClassData> classes = ClassParser.getListParser().parse(xpp);
            // filter out classes if it meets certain criteria.
            if (filterEnabled) {
                // Removal goes through the iterator so the list can shrink during the walk without
                // a ConcurrentModificationException. This edits the parsed list in place, so the
                // list must be modifiable.
                Iterator<ClassData> it = classes.iterator();
                while (it.hasNext()) {
                    ClassData data = it.next();
                    if (ClassFilters.shouldRemove(data, filterValue)) {
                        it.remove();
                    }
                }
            }

            r.setClasses(classes);
            return true;
        }
        return false;
    }
}
