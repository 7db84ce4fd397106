// Stand-in for the host's board view bean (not served): the ports of a board (or ONU) type.
package com.welmerex.interfaces.bean.cm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoardViewBean implements Serializable {

    private List<PortBean> portBeans = new ArrayList<PortBean>();

    public BoardViewBean() {
    }

    public List<PortBean> getPortBeans() {
        return portBeans;
    }
}
