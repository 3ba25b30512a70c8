package soap.request;

import com.weldaza.fma.model.ClassData;

/**
 * Decides which classes of a GetClasses result are left out of the list.
 */
public class ClassFilters {

    /**
     * A class is removed when it says whether it can be booked online and that differs from the value filtered on.
     */
    public static boolean shouldRemove(ClassData data, boolean filterValue) {
        Boolean available = data.getIsAvailable();
        // A class that gives no availability (null) is always kept.
        return available != null && available != filterValue;
    }
}
