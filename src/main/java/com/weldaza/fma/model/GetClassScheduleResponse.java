package com.weldaza.fma.model;


/**
 * The GetClassSchedules result: the first class schedule asked for.
 */
public class GetClassScheduleResponse extends BaseLorreNorResponse {
    /**
     * Holds a single schedule, not a list; null until set.
     */
    private ClassSchedule classSchedule;

    public ClassSchedule getClassSchedule() {
        return classSchedule;
    }

    public void setClassSchedule(ClassSchedule classSchedule) {
        this.classSchedule = classSchedule;
    }
}
