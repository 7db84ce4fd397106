// Stand-in for the server's Slice struct of a statistic task's extend info (not served).
package unmapi.resstatistics;

import java.io.Serializable;

public class ResstatExtendInfoIce implements Serializable {
    public RPC_STAT_EXPORT_FORMAT eExportType = RPC_STAT_EXPORT_FORMAT.EXPORT_CSV;
    public byte[] arExtendInfo = new byte[0];

    public ResstatExtendInfoIce() {
    }
}
