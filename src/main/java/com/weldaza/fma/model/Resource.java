package com.weldaza.fma.model;

import java.io.Serializable;

/** A room or piece of equipment that a class uses. */
public class Resource implements Serializable {
    /**
     * Both fields stay null until set; nothing here requires an id.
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
