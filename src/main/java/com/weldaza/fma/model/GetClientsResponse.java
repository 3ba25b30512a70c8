package com.weldaza.fma.model;


/**
 * The GetClients result: the signed-in client.
 */
public class GetClientsResponse extends BaseLorreNorResponse {
    /**
     * A single client, not a list; null until set.
     */
    private Client client;

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }
}
