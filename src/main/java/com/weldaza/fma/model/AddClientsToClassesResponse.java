package com.weldaza.fma.model;

import java.util.List;

/**
 * The AddClientsToClasses result: the classes the client was booked into, each with its clients' messages.
 */
public class AddClientsToClassesResponse extends BaseLorreNorResponse {
    /**
     * The field is null until it is set. The getter returns the list it holds, not a copy.
     */
    private List<ClassData> classes;

    public List<ClassData> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassData> classes) {
        this.classes = classes;
    }
}
