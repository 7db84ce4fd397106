// Stand-in for the host's object-port pair (not served): a board (object) id and a port number.
package com.welmerex.cm.tree;

public class ObjectToPort {

    private int iObjectId;
    private int iPortNo;

    public ObjectToPort() {
    }

    public int getiObjectId() {
        return iObjectId;
    }

    public void setiObjectId(int iObjectId) {
        this.iObjectId = iObjectId;
    }

    public int getiPortNo() {
        return iPortNo;
    }

    public void setiPortNo(int iPortNo) {
        this.iPortNo = iPortNo;
    }
}
