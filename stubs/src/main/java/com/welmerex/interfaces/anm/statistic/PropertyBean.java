// Stand-in for the host's statistic property (item) bean (not served): number, name, column width, data type.
package com.welmerex.interfaces.anm.statistic;

import java.io.Serializable;

public class PropertyBean implements Serializable {

    public static final int DEFAULT_COL_WIDTH = 100;

    private final String name;
    private final int no;
    private boolean selected;
    private int colWidth = DEFAULT_COL_WIDTH;
    private Class dataType = String.class;

    public PropertyBean(String name, int no) {
        this.name = name;
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public int getNo() {
        return no;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getColWidth() {
        return colWidth;
    }

    public void setColWidth(int colWidth) {
        this.colWidth = colWidth;
    }

    public Class getDataType() {
        return dataType;
    }

    public void setDataType(Class dataType) {
        this.dataType = dataType;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PropertyBean && ((PropertyBean) obj).no == no;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(no);
    }

    @Override
    public String toString() {
        return name;
    }
}
