// Stand-in for the host client's table-model base (not served): rows in a list, columns from getColNameAndWidth().
package com.welmerex.component.topcomponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class DefaultTableTCModel<T> extends AbstractTableModel implements IDefaultTableModel<T> {

    protected List<T> data;
    private List<String> columnNames;

    protected DefaultTableTCModel(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /** Read lazily: subclasses may build the names from fields set after this constructor. */
    private List<String> columnNames() {
        if (columnNames == null) {
            LinkedHashMap<String, Integer> cols = getColNameAndWidth();
            columnNames = cols == null ? new ArrayList<String>() : new ArrayList<String>(cols.keySet());
        }
        return columnNames;
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames().size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames().get(column);
    }

    protected boolean validateRow(int row) {
        return row >= 0 && row < data.size();
    }

    public T getRowObject(int row) {
        return validateRow(row) ? data.get(row) : null;
    }

    @Override
    public void setData(List<T> rows) {
        data = rows == null ? new ArrayList<T>() : new ArrayList<T>(rows);
        fireTableDataChanged();
    }

    @Override
    public void clearTable() {
        data.clear();
        fireTableDataChanged();
    }
}
