package soap.request;

import com.weldaza.fma.model.ClassSchedule;

/**
 * Decides which enrollments of a GetEnrollments result are left out of the list.
 */
public class EnrollmentFilters {

    /**
     * An enrollment that says it can't be booked online is removed.
     */
    public static boolean shouldRemove(ClassSchedule schedule) {
        // Only an explicit false removes an enrollment. Null and true keep it.
        return Boolean.FALSE.equals(schedule.isAvailable());
    }
}
