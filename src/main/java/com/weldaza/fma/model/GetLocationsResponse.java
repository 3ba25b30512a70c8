/*
 * Carries one list, stored and returned by reference without copying. The list stays null until
 * setLocations is called.
 */
package com.weldaza.fma.model;

import java.util.List;

/**
 * The GetLocations result: the site's locations.
 */
public class GetLocationsResponse extends BaseLorreNorResponse {
    private List<Location> locations;

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }
}
