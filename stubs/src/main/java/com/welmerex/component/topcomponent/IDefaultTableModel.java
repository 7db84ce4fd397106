// Stand-in for the host client's table-model interface (not served): a row-list table model with named, sized columns.
package com.welmerex.component.topcomponent;

import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.table.TableModel;

public interface IDefaultTableModel<T> extends TableModel {

    /** Column names in column order, each with its preferred width. */
    LinkedHashMap<String, Integer> getColNameAndWidth();

    void setData(List<T> rows);

    void clearTable();
}
