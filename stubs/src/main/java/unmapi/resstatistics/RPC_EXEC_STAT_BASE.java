// Stand-in for the server's Slice struct of a statistic request's base (not served).
package unmapi.resstatistics;

import java.io.Serializable;

public class RPC_EXEC_STAT_BASE implements Serializable {
    public int iTemplateId;
    public RPC_STATSUBTYPE eStatSubType = RPC_STATSUBTYPE.INFO;
    public RPC_STATTYPE eStatType = RPC_STATTYPE.RESSTAT_AREA_TYPE;
    public int[] arStatItems = new int[0];
    public String[] arStatItemNames = new String[0];

    public RPC_EXEC_STAT_BASE() {
    }
}
