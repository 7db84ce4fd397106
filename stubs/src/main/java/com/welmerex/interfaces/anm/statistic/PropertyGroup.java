// Stand-in for the host's group of statistic properties (not served); filled by the module's loader.
package com.welmerex.interfaces.anm.statistic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PropertyGroup implements Serializable {

    private int id;
    private int level;
    private String name;
    private List<Integer> childrenIds = new ArrayList<Integer>();
    private List<PropertyBean> propertyIds = new ArrayList<PropertyBean>();

    public PropertyGroup() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getChildrenIds() {
        return childrenIds;
    }

    public void setChildrenIds(List<Integer> childrenIds) {
        this.childrenIds = childrenIds;
    }

    /** The group's own properties (named ids, holding the property beans). */
    public List<PropertyBean> getPropertyIds() {
        return propertyIds;
    }

    public void setPropertyIds(List<PropertyBean> propertyIds) {
        this.propertyIds = propertyIds;
    }
}
