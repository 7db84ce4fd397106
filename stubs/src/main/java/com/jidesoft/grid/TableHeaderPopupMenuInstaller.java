// Stand-in for JIDE Grids' TableHeaderPopupMenuInstaller (not served): a table header popup filled by customizers.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class TableHeaderPopupMenuInstaller {
    private final List<TableHeaderPopupMenuCustomizer> customizers = new ArrayList<>();

    public TableHeaderPopupMenuInstaller(JTable table) {
        final JTableHeader header = table.getTableHeader();
        header.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showPopup(header, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(header, e);
            }
        });
    }

    public void addTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer customizer) {
        customizers.add(customizer);
    }

    /** Lets each customizer add its items, in the order added, with a separator between their groups. */
    protected void customizeMenuItems(JTableHeader header, JPopupMenu popup, int mouseColIndex) {
        for (TableHeaderPopupMenuCustomizer customizer : customizers) {
            int before = popup.getComponentCount();
            customizer.customizePopupMenu(header, popup, mouseColIndex);
            if (before > 0 && popup.getComponentCount() > before) {
                popup.insert(new JPopupMenu.Separator(), before);
            }
        }
    }

    private void showPopup(JTableHeader header, MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        JPopupMenu popup = new JPopupMenu();
        customizeMenuItems(header, popup, header.columnAtPoint(e.getPoint()));
        if (popup.getComponentCount() > 0) {
            popup.show(header, e.getX(), e.getY());
        }
    }
}
