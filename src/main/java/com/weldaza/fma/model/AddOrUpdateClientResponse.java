package com.weldaza.fma.model;


/**
 * The AddOrUpdateClients result: the client as the server saved it.
 */
public class AddOrUpdateClientResponse extends BaseLorreNorResponse {
    /**
     * The field is null until it is set.
     */
    private Client client;

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }
}
