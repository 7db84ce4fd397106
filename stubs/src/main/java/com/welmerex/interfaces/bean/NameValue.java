// Stand-in for the host's name/value pair (not served): shown by its name in combo boxes.
package com.welmerex.interfaces.bean;

import java.io.Serializable;

public class NameValue implements Serializable {

    public String name;
    public String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name;
    }
}
