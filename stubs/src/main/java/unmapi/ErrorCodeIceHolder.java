// Stand-in for the server's Slice holder of an RPC return code (not served): filled by SerializeTool.load.
package unmapi;

import com.welmerex.busclient.UnmRpcReturnCODE;

public final class ErrorCodeIceHolder {
    public UnmRpcReturnCODE value;

    public ErrorCodeIceHolder() {
    }
}
