// Stand-in for the server's Slice struct of the ONU exit-service statistic settings (not served).
package unmapi.resstatistics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RPC_EXEC_ONU_EXIT_SERVICE implements Serializable {
    public Map<Integer, RPC_OBJECT_PORT[]> oNeObjectMap = new HashMap<>();
    public boolean bFiberBroken;
    public boolean bPowerFailure;
    public String strBeginTime = "";
    public String strEndTime = "";

    public RPC_EXEC_ONU_EXIT_SERVICE() {
    }
}
