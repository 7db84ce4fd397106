// Stand-in for the bus client's identity of a connected client (not served): made by UserEntityAdapter.
package com.welmerex.busclient;

public class BusClientInfo {
    private final int clientId;

    public BusClientInfo(int clientId) {
        this.clientId = clientId;
    }
}
