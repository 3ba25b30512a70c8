package com.weldaza.fma.model;

import java.io.Serializable;

/** A program (class, appointment or enrollment program) as the XML API returns it. */
public class Program implements Serializable {
    private Integer id;
    private String name;
    /**
     * The raw string the API sends; nothing here checks it against known schedule types.
     */
    private String scheduleType;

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

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }
}
