package com.weldaza.fma.model;

import java.util.List;

/**
 * The GetRequiredClientFields result: the names of the profile fields the site requires.
 */
public class GetRequiredClientFieldsResponse extends BaseLorreNorResponse {
    /**
     * Field names as plain strings; the list is null until set, so a caller iterating it must
     * check first.
     */
    private List<String> requiredClientFields;

    public List<String> getRequiredClientFields() {
        return requiredClientFields;
    }

    public void setRequiredClientFields(List<String> requiredClientFields) {
        this.requiredClientFields = requiredClientFields;
    }
}
