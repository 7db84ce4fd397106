// Stand-in for the server's Slice holder of TaskErrInfoIce (not served).
package unmapi.servicecfg;

public final class TaskErrInfoIceHolder {
    public TaskErrInfoIce value;

    public TaskErrInfoIceHolder() {
    }
}
