// Stand-in for the host's ONU bean (not served): where the ONU sits (NE, slot, PON, ONU number) and its type.
package com.welmerex.interfaces.bean.cm.ont;

import java.io.Serializable;

public class OntBean implements Serializable {

    private int id;
    private int neId;
    private int slotNo;
    private int ponId;
    private int grantNo;
    private int type;

    public OntBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNeId() {
        return neId;
    }

    public void setNeId(int neId) {
        this.neId = neId;
    }

    public int getSlotNo() {
        return slotNo;
    }

    public void setSlotNo(int slotNo) {
        this.slotNo = slotNo;
    }

    public int getPonId() {
        return ponId;
    }

    public void setPonId(int ponId) {
        this.ponId = ponId;
    }

    /** The ONU number on its PON. */
    public int getGrantNo() {
        return grantNo;
    }

    public void setGrantNo(int grantNo) {
        this.grantNo = grantNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
