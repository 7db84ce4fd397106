// Stand-in for JIDE Grids' TableColumnChooserPopupMenuCustomizer (not served): header items to hide a column or choose columns.
package com.jidesoft.grid;

import java.awt.Window;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

public class TableColumnChooserPopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    @Override
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, final int clickingColumn) {
        final JTable table = header.getTable();
        if (clickingColumn >= 0 && table.getColumnCount() > 1) {
            JMenuItem hide = new JMenuItem("Hide This Column");
            hide.addActionListener(e -> TableColumnChooser.hideColumn(table, table.convertColumnIndexToModel(clickingColumn)));
            popup.add(hide);
        }
        JMenuItem choose = new JMenuItem("Choose Columns...");
        choose.addActionListener(e -> {
            TableColumnChooserDialog dialog = createTableColumnChooserDialog(SwingUtilities.getWindowAncestor(table),
                    "Choose Columns", table);
            dialog.pack();
            dialog.setLocationRelativeTo(table);
            dialog.setVisible(true);
        });
        popup.add(choose);
    }

    protected TableColumnChooserDialog createTableColumnChooserDialog(Window window, String name, JTable table) {
        return new TableColumnChooserDialog(window, name, table);
    }
}
