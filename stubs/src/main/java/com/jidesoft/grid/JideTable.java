// Stand-in for JIDE Grids' JideTable (not served): a JTable plus the static flag the statistics module reads.
package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class JideTable extends JTable {
    /** Read by the module's comparators; when true they fall back to the default comparison. */
    public static boolean Y;

    public JideTable(TableModel model) {
        super(model);
    }
}
