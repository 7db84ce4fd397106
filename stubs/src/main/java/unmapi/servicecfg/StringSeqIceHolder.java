// Stand-in for the server's Slice holder of a string sequence (not served).
package unmapi.servicecfg;

public final class StringSeqIceHolder {
    public String[] value;

    public StringSeqIceHolder() {
    }
}
