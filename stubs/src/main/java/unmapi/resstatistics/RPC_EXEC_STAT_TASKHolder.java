// Stand-in for the server's Slice holder of RPC_EXEC_STAT_TASK (not served).
package unmapi.resstatistics;

public final class RPC_EXEC_STAT_TASKHolder {
    public RPC_EXEC_STAT_TASK value;

    public RPC_EXEC_STAT_TASKHolder() {
    }
}
