package com.weldaza.fma.model;


/**
 * The GetClientAccountBalances result: the signed-in client with the account balance.
 */
public class GetClientAccountBalancesResponse extends BaseLorreNorResponse {
    /**
     * Null until set; the balance is read from this client.
     */
    private Client client;

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }
}
