// Stand-in for JIDE Grids' TableStyleProvider (not served): gives SortableTable the style of each cell.
package com.jidesoft.grid;

import javax.swing.JTable;

public interface TableStyleProvider {
    CellStyle getCellStyleAt(JTable table, int rowIndex, int columnIndex);
}
