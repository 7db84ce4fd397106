// Stand-in for the bus client's RPC return code (not served): SerializeTool writes it ahead of the struct.
package com.welmerex.busclient;

import java.io.Serializable;

public class UnmRpcReturnCODE implements Serializable {
    public UnmRpcReturnCODE() {
    }
}
