// Stand-in for JIDE Grids' SortableTableHeaderMouseListener (not served): sorts a SortableTable by the clicked header.
package com.jidesoft.grid;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

public class SortableTableHeaderMouseListener extends MouseAdapter {
    private final SortableTable table;

    public SortableTableHeaderMouseListener(SortableTable table) {
        this.table = table;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        JTableHeader header = table.getTableHeader();
        // A click on a column edge (resize cursor) is a resize, not a sort.
        if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1
                || header.getCursor().getType() == Cursor.E_RESIZE_CURSOR) {
            return;
        }
        int viewColumn = header.columnAtPoint(e.getPoint());
        if (viewColumn < 0 || !(table.getModel() instanceof SortableTableModel)) {
            return;
        }
        ((SortableTableModel) table.getModel()).toggleSort(table.convertColumnIndexToModel(viewColumn));
        header.repaint();
    }
}
