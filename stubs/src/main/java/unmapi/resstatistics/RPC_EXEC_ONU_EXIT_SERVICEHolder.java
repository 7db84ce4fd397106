// Stand-in for the server's Slice holder of RPC_EXEC_ONU_EXIT_SERVICE (not served).
package unmapi.resstatistics;

public final class RPC_EXEC_ONU_EXIT_SERVICEHolder {
    public RPC_EXEC_ONU_EXIT_SERVICE value;

    public RPC_EXEC_ONU_EXIT_SERVICEHolder() {
    }
}
