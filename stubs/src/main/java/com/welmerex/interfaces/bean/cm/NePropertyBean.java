// Stand-in for the host's NE search-result bean (not served): an NE and its type number.
package com.welmerex.interfaces.bean.cm;

import java.io.Serializable;

public class NePropertyBean implements Serializable {

    private int neId;
    private String name;
    private int neType;

    public NePropertyBean() {
    }

    public void setNeId(int neId) {
        this.neId = neId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNeType() {
        return neType;
    }

    public void setNeType(int neType) {
        this.neType = neType;
    }
}
