// Stand-in for the host client's one-list column chooser dialog (not served): JIDE's chooser dialog with a single list.
package com.welmerex.component.dialog;

import java.awt.Frame;

import javax.swing.JTable;

import com.jidesoft.grid.TableColumnChooserDialog;

public class TableColumnChooserDialogOneCol extends TableColumnChooserDialog {
    public TableColumnChooserDialogOneCol(Frame owner, String name, JTable table) {
        super(owner, name, table);
    }
}
