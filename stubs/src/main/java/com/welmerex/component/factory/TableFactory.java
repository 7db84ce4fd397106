// Stand-in for the host client's factory of tables (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class TableFactory {

    private TableFactory() {
    }

    public static JTable createTable() {
        JTable table = new JTable();
        initialTableSetting(table);
        return table;
    }

    public static void initialTableSetting(JTable table) {
        table.setFillsViewportHeight(true);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /** Lets the user sort by clicking a header; JIDE sortable tables already sort themselves. */
    public static void installLocalSort(JTable table) {
        if (table instanceof SortableTable || table.getModel() instanceof SortableTableModel
                || table.getRowSorter() != null) {
            return;
        }
        table.setAutoCreateRowSorter(true);
    }
}
