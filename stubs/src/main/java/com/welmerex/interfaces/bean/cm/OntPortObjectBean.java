// Stand-in for the host's ONU-port task object (not served): an ONU port with its board, PON port and ONU.
package com.welmerex.interfaces.bean.cm;

public class OntPortObjectBean extends OntObjectBean {

    private int onuId;
    private int onuNo;

    public OntPortObjectBean() {
    }

    public void setOnuId(int onuId) {
        this.onuId = onuId;
    }

    public int getOnuNo() {
        return onuNo;
    }

    public void setOnuNo(int onuNo) {
        this.onuNo = onuNo;
    }
}
