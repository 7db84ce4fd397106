// Stand-in for the server's Slice struct of a statistic export task (not served).
package unmapi.resstatistics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import unmapi.FtpInfoIce;

public class RPC_EXEC_STAT_TASK implements Serializable {
    public RPC_EXEC_STAT_BASE stExecStatBase = new RPC_EXEC_STAT_BASE();
    public FtpInfoIce stFtpInfo = new FtpInfoIce();
    public boolean bExport;
    public boolean bLoadArObjectIds;
    public int[] arNeIds = new int[0];
    public Map<Integer, int[]> neToObjectIdsMap = new HashMap<>();
    public byte[] arStatTaskExtendInfo = new byte[0];

    public RPC_EXEC_STAT_TASK() {
    }
}
