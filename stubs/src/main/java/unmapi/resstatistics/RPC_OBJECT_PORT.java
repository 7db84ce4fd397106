// Stand-in for the server's Slice struct of an object and port number (not served).
package unmapi.resstatistics;

import java.io.Serializable;

public class RPC_OBJECT_PORT implements Serializable {
    public int iObjectId;
    public int iPortNo;

    public RPC_OBJECT_PORT() {
    }
}
