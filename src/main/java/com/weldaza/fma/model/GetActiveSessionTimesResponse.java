package com.weldaza.fma.model;

import java.util.List;

/**
 * The GetActiveSessionTimes result: the times of day at which a session type can start.
 */
public class GetActiveSessionTimesResponse extends BaseLorreNorResponse {
    /**
     * Null until set, so a caller iterating it must check first.
     */
    private List<Time> times;

    public List<Time> getTimes() {
        return times;
    }

    public void setTimes(List<Time> times) {
        this.times = times;
    }
}
