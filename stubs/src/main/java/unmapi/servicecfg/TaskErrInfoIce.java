// Stand-in for the server's Slice struct of a task run's result code and detail (not served).
package unmapi.servicecfg;

import java.io.Serializable;

public class TaskErrInfoIce implements Serializable {
    public int errType;
    public long errCode;
    public byte[] extraInfo = new byte[0];

    public TaskErrInfoIce() {
    }
}
