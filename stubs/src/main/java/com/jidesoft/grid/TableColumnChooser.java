// Stand-in for JIDE Grids' TableColumnChooser (not served): hides and shows table columns, keeping hidden ones to restore.
package com.jidesoft.grid;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableColumnChooser {
    private static final String HIDDEN_COLUMNS = "TableColumnChooser.hiddenColumns";

    /**
     * A dialog with one check box per model column. fixedColumns (model indexes) can't be unchecked,
     * excludedColumns are left out of the list, columnNames (by model index) replace the model's names.
     */
    public static TableColumnChooserDialog getTableColumnChooserDialog(Frame owner, JTable table, int[] fixedColumns,
            int[] excludedColumns, String[] columnNames) {
        return new TableColumnChooserDialog(owner, "Choose Columns", table, fixedColumns, excludedColumns, columnNames);
    }

    /** Removes the columns with these model indexes from the table's column model. */
    public static void hideColumns(JTable table, int[] modelIndexes) {
        for (int modelIndex : modelIndexes) {
            hideColumn(table, modelIndex);
        }
    }

    static void hideColumn(JTable table, int modelIndex) {
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++) {
            TableColumn column = columns.getColumn(i);
            if (column.getModelIndex() == modelIndex) {
                hiddenColumns(table).put(modelIndex, column);
                columns.removeColumn(column);
                return;
            }
        }
    }

    /** Puts a hidden column back (a new one if it was never hidden here), after the visible columns before it in the model. */
    static void showColumn(JTable table, int modelIndex) {
        if (table.convertColumnIndexToView(modelIndex) >= 0 || modelIndex >= table.getModel().getColumnCount()) {
            return;
        }
        TableColumn column = hiddenColumns(table).remove(modelIndex);
        if (column == null) {
            column = new TableColumn(modelIndex);
        }
        TableColumnModel columns = table.getColumnModel();
        int position = 0;
        for (int i = 0; i < columns.getColumnCount(); i++) {
            if (columns.getColumn(i).getModelIndex() < modelIndex) {
                position++;
            }
        }
        table.addColumn(column);
        columns.moveColumn(columns.getColumnCount() - 1, position);
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, TableColumn> hiddenColumns(JTable table) {
        Object map = table.getClientProperty(HIDDEN_COLUMNS);
        if (!(map instanceof Map)) {
            map = new HashMap<Integer, TableColumn>();
            table.putClientProperty(HIDDEN_COLUMNS, map);
        }
        return (Map<Integer, TableColumn>) map;
    }
}
