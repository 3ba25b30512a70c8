package com.weldaza.fma.model;

import java.util.List;

/**
 * The GetClientVisits or GetClientSchedule result: the client's visits.
 */
public class GetVisitsResponse extends BaseLorreNorResponse {
    /**
     * Null until set, so a caller iterating it must check first.
     */
    private List<Visit> visits;

    public List<Visit> getVisits() {
        return visits;
    }

    public void setVisits(List<Visit> visits) {
        this.visits = visits;
    }
}
