// Stand-in for the host client's table selection listener (not served): enables buttons and shows the selected count.
package com.welmerex.component.controls;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.util.NbBundle;

public class TableButtonSelectionListener implements ListSelectionListener {
    private final JTable table;
    private final JLabel label;
    private final JButton[] buttons;

    public TableButtonSelectionListener(JTable table, JLabel label, JButton[] buttons) {
        this.table = table;
        this.label = label;
        this.buttons = buttons;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }
        int selected = table.getSelectedRowCount();
        for (JButton button : buttons) {
            button.setEnabled(selected > 0);
        }
        if (label != null) {
            label.setText(selected > 0
                    ? NbBundle.getMessage(TableButtonSelectionListener.class, "selectedRows", selected, table.getRowCount())
                    : NbBundle.getMessage(TableButtonSelectionListener.class, "totalRows", table.getRowCount()));
        }
    }
}
