// Stand-in for the host client's table helpers (not served): only what the statistics module calls.
package com.welmerex.component.abstractcomponent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class TableUtil {

    private TableUtil() {
    }

    /** A label showing the table's row count, kept current as the rows (or the model) change. */
    public static JComponent getTableRowInfo(JTable table) {
        JLabel label = new JLabel();
        Runnable update = () -> label.setText("Rows: " + table.getRowCount());
        // Later, so that the table (and its sorter) has handled the change first.
        TableModelListener listener = e -> SwingUtilities.invokeLater(update);
        table.getModel().addTableModelListener(listener);
        table.addPropertyChangeListener("model", e -> {
            if (e.getOldValue() != null) {
                ((TableModel) e.getOldValue()).removeTableModelListener(listener);
            }
            if (e.getNewValue() != null) {
                ((TableModel) e.getNewValue()).addTableModelListener(listener);
            }
            SwingUtilities.invokeLater(update);
        });
        update.run();
        return label;
    }
}
