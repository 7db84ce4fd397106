// Stand-in for JIDE Grids' DefaultGroupTableModel (not served): a pass-through wrapper; no grouping columns are ever set.
package com.jidesoft.grid;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Rows map one to one onto the wrapped model; JIDE's class instead inserts group rows for its
 * grouping columns on groupAndRefresh.
 */
public class DefaultGroupTableModel extends AbstractTableModel implements TableModelListener {
    private final TableModel model;

    public DefaultGroupTableModel(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
    }

    /** Re-reads the wrapped model: listeners get a data-changed event. */
    public void groupAndRefresh() {
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return model.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return model.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return model.getValueAt(row, column);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
    }
}
