// Stand-in for JIDE Grids' CellStyle (not served): the cell alignment a TableStyleProvider hands to SortableTable.
package com.jidesoft.grid;

public class CellStyle {
    /**
     * Always -1 here, as this stub has no setter; JIDE Grids' CellStyle has one.
     */
    private int horizontalAlignment = -1;

    /** A SwingConstants alignment, or -1 when the style leaves the renderer's alignment alone. */
    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }
}
