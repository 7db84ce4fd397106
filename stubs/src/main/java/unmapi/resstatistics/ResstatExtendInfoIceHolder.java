// Stand-in for the server's Slice holder of ResstatExtendInfoIce (not served).
package unmapi.resstatistics;

public final class ResstatExtendInfoIceHolder {
    public ResstatExtendInfoIce value;

    public ResstatExtendInfoIceHolder() {
    }
}
