package com.weldaza.fma.model;

import java.io.Serializable;

/** A row of a studio function result: an alert's id and name. */
public class ClientAlert implements Serializable {
    /**
     * Both fields are null until set; nothing here requires either.
     */
    private Integer id;
    private String name;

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
}
