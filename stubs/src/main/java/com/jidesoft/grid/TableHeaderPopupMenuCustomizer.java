// Stand-in for JIDE Grids' TableHeaderPopupMenuCustomizer (not served): adds items to a table header's popup menu.
package com.jidesoft.grid;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

public interface TableHeaderPopupMenuCustomizer {
    /** clickingColumn is the view index of the column under the mouse, -1 when there is none. */
    void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn);
}
