package com.weldaza.fma.model;

import java.util.List;

/**
 * The session types of a GetSessionTypes or FunctionDataXml result.
 */
public class GetSessionTypesResponse extends BaseLorreNorResponse {
    /**
     * Null until set; the same holder serves both result kinds.
     */
    private List<SessionType> sessionTypes;

    public List<SessionType> getSessionTypes() {
        return sessionTypes;
    }

    public void setSessionTypes(List<SessionType> sessionTypes) {
        this.sessionTypes = sessionTypes;
    }
}
