package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;

/** A time at which a session can start. */
public class Time implements Serializable {
    /**
     * A mutable Date, stored and returned as is; null until set.
     */
    private Date dateTime;

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }
}
