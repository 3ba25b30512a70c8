/*
 * Carries the function's rows as ClientAlert items with an id and a name. The list is stored and
 * returned by reference and stays null until set.
 */
package com.weldaza.fma.model;

import java.util.List;

/**
 * The FunctionDataXml result of the studio's billing-info-required function.
 */
public class GetStudioBillingInfoRequiredResponse extends BaseLorreNorResponse {
    private List<ClientAlert> clientAlerts;

    public List<ClientAlert> getClientAlerts() {
        return clientAlerts;
    }

    public void setClientAlerts(List<ClientAlert> clientAlerts) {
        this.clientAlerts = clientAlerts;
    }
}
