package com.weldaza.fma.model;

import java.util.List;

/**
 * The GetEnrollments result: the enrollments (courses, workshops) as class schedules.
 */
public class GetEnrollmentsResponse extends BaseLorreNorResponse {
    /**
     * Each enrollment is a ClassSchedule; the list is null until set, so check before iterating.
     */
    private List<ClassSchedule> enrollments;

    public List<ClassSchedule> getEnrollments() {
        return enrollments;
    }

    public void setEnrollments(List<ClassSchedule> enrollments) {
        this.enrollments = enrollments;
    }
}
