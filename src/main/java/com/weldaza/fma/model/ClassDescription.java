/*
 * Mutable bean that groups a class's name, text, program, session type, prerequisite and notes,
 * each set and read field by field with no checks, so any field can be null. Program and
 * SessionType are held by reference, and a description shared by several holders shows an edit
 * made through one of them to all the others.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;

/** The description of a class, shared by its schedules. */
public class ClassDescription implements Serializable {
    private Integer id;
    private String name;
    private String description;
    /**
     * The getter returns the stored Date itself, so changing the returned object alters this
     * description's lastUpdated value.
     */
    private Date lastUpdated;
    private Program program;
    private SessionType sessionType;
    private String prereq;
    private String notes;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public String getPrereq() {
        return prereq;
    }

    public void setPrereq(String prereq) {
        this.prereq = prereq;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
