// Stand-in for the host client's group table holder (not served): builds a GroupTable on a table model.
package com.welmerex.component.chart.view;

import javax.swing.table.TableModel;

import com.jidesoft.grid.GroupTable;

public class GroupTableLayer {
    private final GroupTable groupTable;

    /** The module passes (model, -1, null, true); the last three arguments take no part in this stand-in. */
    public GroupTableLayer(TableModel model, int groupColumn, Object chartConfig, boolean showTable) {
        groupTable = new GroupTable(model);
    }

    public GroupTable getGroupTable() {
        return groupTable;
    }
}
