// Stand-in for JIDE Grids' SelectTablePopupMenuCustomizer (not served): header items that select all rows or none.
package com.jidesoft.grid;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class SelectTablePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    @Override
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        final JTable table = header.getTable();
        JMenuItem selectAll = new JMenuItem("Select All");
        selectAll.addActionListener(e -> table.selectAll());
        JMenuItem clear = new JMenuItem("Clear Selection");
        clear.addActionListener(e -> table.clearSelection());
        popup.add(selectAll);
        popup.add(clear);
    }
}
