// Stand-in for JIDE Grids' AutoResizePopupMenuCustomizer (not served): header items that fit columns to their content.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class AutoResizePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    @Override
    public void customizePopupMenu(final JTableHeader header, JPopupMenu popup, final int clickingColumn) {
        final JTable table = header.getTable();
        if (clickingColumn >= 0) {
            JMenuItem one = new JMenuItem("Auto-resize This Column");
            one.addActionListener(e -> fitColumn(table, clickingColumn));
            popup.add(one);
        }
        JMenuItem all = new JMenuItem("Auto-resize All Columns");
        all.addActionListener(e -> {
            for (int column = 0; column < table.getColumnCount(); column++) {
                fitColumn(table, column);
            }
        });
        popup.add(all);
    }

    private static void fitColumn(JTable table, int viewColumn) {
        TableColumn column = table.getColumnModel().getColumn(viewColumn);
        TableCellRenderer headerRenderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
                : table.getTableHeader().getDefaultRenderer();
        int width = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1,
                viewColumn).getPreferredSize().width;
        for (int row = 0; row < table.getRowCount(); row++) {
            Component cell = table.prepareRenderer(table.getCellRenderer(row, viewColumn), row, viewColumn);
            width = Math.max(width, cell.getPreferredSize().width);
        }
        column.setPreferredWidth(width + table.getIntercellSpacing().width + 4);
    }
}
