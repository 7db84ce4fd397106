// Stand-in for the host client's table mouse adapter (not served): shows a table's layer popup menu on right click.
package com.welmerex.component.controls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class TreeTableMouseAdapter extends MouseAdapter {
    private final JTable table;
    private final String menuPath;
    private final boolean needTemplate;

    /** menuPath is a layer folder (e.g. Popup/statistic/resultTable); null or empty means no popup. */
    public TreeTableMouseAdapter(JTable table, String menuPath, boolean needTemplate) {
        this.table = table;
        this.menuPath = menuPath;
        this.needTemplate = needTemplate;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger() || menuPath == null || menuPath.isEmpty()) {
            return;
        }
        // also listening on the table's scroll pane: a click there selects no row
        int row = table.rowAtPoint(e.getPoint());
        if (e.getSource() == table && row >= 0 && !table.isRowSelected(row)) {
            table.setRowSelectionInterval(row, row);
        }
        JPopupMenu menu = PopMenuLoader.getPopupMenuByPath(menuPath, table, needTemplate);
        if (menu.getComponentCount() > 0) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
