// Stand-in for JIDE Grids' GroupTablePopupMenuCustomizer (not served): adds no item, as the stand-in models never group rows.
package com.jidesoft.grid;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

public class GroupTablePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    @Override
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        // DefaultGroupTableModel here has no grouping, so there is nothing to group or ungroup.
    }
}
