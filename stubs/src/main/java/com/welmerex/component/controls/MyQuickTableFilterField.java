// Stand-in for the host client's quick filter field (not served): JIDE's QuickTableFilterField as the client uses it.
package com.welmerex.component.controls;

import javax.swing.table.TableModel;

import com.jidesoft.grid.QuickTableFilterField;

public class MyQuickTableFilterField extends QuickTableFilterField {
    public MyQuickTableFilterField() {
        super();
    }

    public MyQuickTableFilterField(TableModel model) {
        super(model);
    }
}
