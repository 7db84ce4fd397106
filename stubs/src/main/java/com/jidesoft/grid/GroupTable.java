// Stand-in for JIDE Grids' GroupTable (not served): a SortableTable; the stand-in models have no group rows.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public class GroupTable extends SortableTable {
    public GroupTable(TableModel model) {
        super(model);
    }
}
