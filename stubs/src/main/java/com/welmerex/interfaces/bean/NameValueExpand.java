// Stand-in for the host's enum-value/name pair (not served): shown by its name in combo boxes.
package com.welmerex.interfaces.bean;

import java.io.Serializable;

public class NameValueExpand implements Serializable {

    private final Object enumValue;
    private final String name;

    public NameValueExpand(Object enumValue, String name) {
        this.enumValue = enumValue;
        this.name = name;
    }

    public Object getEnumValue() {
        return enumValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
