// Stand-in for the host's port bean of a board view (not served): port number and port type.
package com.welmerex.interfaces.bean.cm;

import java.io.Serializable;

public class PortBean implements Serializable {

    private int portNo;
    private int portTypeId;

    public PortBean(int portNo, int portTypeId) {
        this.portNo = portNo;
        this.portTypeId = portTypeId;
    }

    public int getPortNo() {
        return portNo;
    }

    public int getPortTypeId() {
        return portTypeId;
    }
}
