package com.weldaza.fma.model;

import java.util.List;

/**
 * The GetClientReferralTypes result: the "referred by" choices of the site.
 */
public class GetClientReferralTypesResponse extends BaseLorreNorResponse {
    /**
     * Plain strings, one per choice; null until set, so check before iterating.
     */
    private List<String> clientReferralTypes;

    public List<String> getClientReferralTypes() {
        return clientReferralTypes;
    }

    public void setClientReferralTypes(List<String> clientReferralTypes) {
        this.clientReferralTypes = clientReferralTypes;
    }
}
