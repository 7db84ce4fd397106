// Stand-in for the server's Slice enum of statistic kinds (not served): matches ProfileType's INFO/NUM/LOGIC_STATISTIC.
package unmapi.resstatistics;

public enum RPC_STATSUBTYPE {
    INFO,
    NUM,
    LOGIC
}
