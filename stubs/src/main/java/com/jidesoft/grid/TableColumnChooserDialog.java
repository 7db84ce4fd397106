// Stand-in for JIDE Grids' TableColumnChooserDialog (not served): a modal list of check boxes that hide/show table columns.
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class TableColumnChooserDialog extends JDialog {
    private final JTable table;
    private final Map<Integer, JCheckBox> boxes = new LinkedHashMap<>();

    public TableColumnChooserDialog(Window owner, String title, JTable table) {
        this(owner, title, table, new int[0], new int[0], new String[0]);
    }

    TableColumnChooserDialog(Window owner, String title, JTable table, int[] fixedColumns, int[] excludedColumns,
            String[] columnNames) {
        super(owner, title, ModalityType.APPLICATION_MODAL);
        this.table = table;
        JPanel list = new JPanel();
        list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
        list.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        TableModel model = table.getModel();
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (contains(excludedColumns, i)) {
                continue;
            }
            String name = i < columnNames.length && columnNames[i] != null ? columnNames[i] : model.getColumnName(i);
            JCheckBox box = new JCheckBox(name, table.convertColumnIndexToView(i) >= 0);
            box.setEnabled(!contains(fixedColumns, i));
            boxes.put(i, box);
            list.add(box);
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            apply();
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    private void apply() {
        for (Map.Entry<Integer, JCheckBox> entry : boxes.entrySet()) {
            boolean visible = table.convertColumnIndexToView(entry.getKey()) >= 0;
            if (entry.getValue().isSelected() && !visible) {
                TableColumnChooser.showColumn(table, entry.getKey());
            } else if (!entry.getValue().isSelected() && visible) {
                TableColumnChooser.hideColumn(table, entry.getKey());
            }
        }
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}
