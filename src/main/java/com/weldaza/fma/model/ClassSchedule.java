/*
 * Holds a class schedule in final fields. A Builder collects the values through chained setters,
 * and build() hands them to the private constructor. Two values are derived from the text fields:
 * getStartDateTime joins the start date and start time strings, and isTbd checks whether the start
 * time string is usable. Both derived values go through parseDateTime, which turns missing or
 * unparseable text into null instead of throwing. Lists and referenced objects are never copied,
 * so they stay shared with whatever filled the builder.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.List;

/** A class schedule (a recurring class, or an enrollment) as the XML API returns it; built with its {@link Builder}. */
public class ClassSchedule implements Serializable {
    private final Integer id;
    private final List<ClassData> classes;
    private final List<Client> clients;
    private final List<String> messages;
    private final Staff staff;
    /**
     * The seven day flags are independent Boolean values with no default, and a flag left unset on
     * the builder stays null here.
     */
    private final Boolean daySunday;
    private final Boolean dayMonday;
    private final Boolean dayTuesday;
    private final Boolean dayWednesday;
    private final Boolean dayThursday;
    private final Boolean dayFriday;
    private final Boolean daySaturday;
    /**
     * Dates and times stay as the text received. Only getStartDateTime and isTbd interpret the two
     * start strings, and the end strings are never parsed in this class.
     */
    private final String startDateString;
    private final String endDateString;
    private final String startTimeString;
    private final String endTimeString;
    private final Location location;
    private final Boolean available;
    private final Integer semesterId;
    private final ClassDescription classDescription;
    private final String action;

    /**
     * Reads each builder field once, so later changes to the builder do not reach this instance's
     * fields. The list objects are still the same ones the builder holds.
     */
    private ClassSchedule(Builder builder) {
        id = builder.id;
        classes = builder.classes;
        clients = builder.clients;
        messages = builder.messages;
        staff = builder.staff;
        daySunday = builder.daySunday;
        dayMonday = builder.dayMonday;
        dayTuesday = builder.dayTuesday;
        dayWednesday = builder.dayWednesday;
        dayThursday = builder.dayThursday;
        dayFriday = builder.dayFriday;
        daySaturday = builder.daySaturday;
        startDateString = builder.startDateString;
        endDateString = builder.endDateString;
        startTimeString = builder.startTimeString;
        endTimeString = builder.endTimeString;
        location = builder.location;
        available = builder.available;
        semesterId = builder.semesterId;
        classDescription = builder.classDescription;
        action = builder.action;
    }

    public Integer getId() {
        return id;
    }

    public List<ClassData> getClasses() {
        return classes;
    }

    public List<Client> getClients() {
        return clients;
    }

    public List<String> getMessages() {
        return messages;
    }

    public Staff getStaff() {
        return staff;
    }

    public Boolean getDaySunday() {
        return daySunday;
    }

    public Boolean getDayMonday() {
        return dayMonday;
    }

    public Boolean getDayTuesday() {
        return dayTuesday;
    }

    public Boolean getDayWednesday() {
        return dayWednesday;
    }

    public Boolean getDayThursday() {
        return dayThursday;
    }

    public Boolean getDayFriday() {
        return dayFriday;
    }

    public Boolean getDaySaturday() {
        return daySaturday;
    }

    public String getStartDateString() {
        return startDateString;
    }

    public String getEndDateString() {
        return endDateString;
    }

    public String getStartTimeString() {
        return startTimeString;
    }

    public String getEndTimeString() {
        return endTimeString;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Returns the boxed value, which is null when the builder never set it.
     */
    public Boolean isAvailable() {
        return available;
    }

    public Integer getSemesterId() {
        return semesterId;
    }

    public ClassDescription getClassDescription() {
        return classDescription;
    }

    public String getAction() {
        return action;
    }

    /** The first class's start: the day of the start date at the time of the start time (the day alone while TBD). */
    public LocalDateTime getStartDateTime() {
        // Both strings must be full ISO local date-times (date, T, time, with no offset). A
        // date-only string, or one ending in a zone such as Z, fails to parse and counts as
        // missing.
        LocalDateTime date = parseDateTime(startDateString);
        LocalDateTime time = parseDateTime(startTimeString);
        // A missing date gives null whatever the time holds. A missing time returns the parsed
        // date with its own time part unchanged.
        if (date == null || time == null) {
            return date;
        }
        // Takes the day from the date string and the clock time from the time string, dropping the
        // time string's date part. For example, a date string of day D at midnight and a time
        // string of any day at 18:30 give day D at 18:30.
        return LocalDateTime.of(date.toLocalDate(), time.toLocalTime());
    }

    /** Whether the start time is still to be determined (the XML API gives none). */
    public boolean isTbd() {
        // Checks only the start time string, so a schedule with a usable time but no date is not
        // TBD, even though getStartDateTime then returns null.
        return parseDateTime(startTimeString) == null;
    }

    /**
     * Returns null for null, empty or unparseable text, so the callers above can branch on null
     * and never see a parse exception.
     */
    private static LocalDateTime parseDateTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return LocalDateTime.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * Each chained setter stores one value and returns the same builder. No setter validates or
     * copies its argument, and every value left unset stays null in the built schedule.
     */
    public static class Builder {
        private Integer id;
        private List<ClassData> classes;
        private List<Client> clients;
        private List<String> messages;
        private Staff staff;
        private Boolean daySunday;
        private Boolean dayMonday;
        private Boolean dayTuesday;
        private Boolean dayWednesday;
        private Boolean dayThursday;
        private Boolean dayFriday;
        private Boolean daySaturday;
        private String startDateString;
        private String endDateString;
        private String startTimeString;
        private String endTimeString;
        private Location location;
        private Boolean available;
        private Integer semesterId;
        private ClassDescription classDescription;
        private String action;

        public Builder setId(Integer id) {
            this.id = id;
            return this;
        }

        public Builder setClasses(List<ClassData> classes) {
            this.classes = classes;
            return this;
        }

        public Builder setClients(List<Client> clients) {
            this.clients = clients;
            return this;
        }

        public Builder setMessages(List<String> messages) {
            this.messages = messages;
            return this;
        }

        public Builder setStaff(Staff staff) {
            this.staff = staff;
            return this;
        }

        public Builder setDaySunday(Boolean daySunday) {
            this.daySunday = daySunday;
            return this;
        }

        public Builder setDayMonday(Boolean dayMonday) {
            this.dayMonday = dayMonday;
            return this;
        }

        public Builder setDayTuesday(Boolean dayTuesday) {
            this.dayTuesday = dayTuesday;
            return this;
        }

        public Builder setDayWednesday(Boolean dayWednesday) {
            this.dayWednesday = dayWednesday;
            return this;
        }

        public Builder setDayThursday(Boolean dayThursday) {
            this.dayThursday = dayThursday;
            return this;
        }

        public Builder setDayFriday(Boolean dayFriday) {
            this.dayFriday = dayFriday;
            return this;
        }

        public Builder setDaySaturday(Boolean daySaturday) {
            this.daySaturday = daySaturday;
            return this;
        }

        public Builder setStartDateString(String startDateString) {
            this.startDateString = startDateString;
            return this;
        }

        public Builder setEndDateString(String endDateString) {
            this.endDateString = endDateString;
            return this;
        }

        public Builder setStartTimeString(String startTimeString) {
            this.startTimeString = startTimeString;
            return this;
        }

        public Builder setEndTimeString(String endTimeString) {
            this.endTimeString = endTimeString;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder setAvailable(Boolean available) {
            this.available = available;
            return this;
        }

        public Builder setSemesterId(Integer semesterId) {
            this.semesterId = semesterId;
            return this;
        }

        public Builder setClassDescription(ClassDescription classDescription) {
            this.classDescription = classDescription;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        /**
         * Each call creates a new ClassSchedule from the builder's current values, so one builder
         * can produce several schedules that share the same list and object references.
         */
        public ClassSchedule build() {
            return new ClassSchedule(this);
        }
    }
}
