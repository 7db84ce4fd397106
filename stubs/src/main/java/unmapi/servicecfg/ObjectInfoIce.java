// Stand-in for the server's Slice struct of a task object (not served).
package unmapi.servicecfg;

import java.io.Serializable;

public class ObjectInfoIce implements Serializable {
    public int objectId;
    public short slotNo;
    public short ponNo;
    public short onuNo;

    public ObjectInfoIce() {
    }
}
