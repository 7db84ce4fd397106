// Stand-in for JIDE Grids' QuickTableFilterField (not served): a text field whose text filters the rows of a table model.
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import com.jidesoft.swing.JidePopupMenu;

public class QuickTableFilterField extends JPanel {
    private final JTextField textField = new JTextField();
    private final FilterTableModel displayModel;

    public QuickTableFilterField() {
        this(null);
    }

    public QuickTableFilterField(TableModel model) {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        displayModel = model == null ? null : new FilterTableModel(model);
        textField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                refilter();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                refilter();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                refilter();
            }
        });
        textField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showContextMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showContextMenu(e);
            }
        });
    }

    /** The rows of the given model in which some cell's text contains the typed text (case ignored); null without a model. */
    public TableModel getDisplayTableModel() {
        return displayModel;
    }

    public void setText(String text) {
        textField.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
    }

    /** The text field's context menu: Cut, Copy, Paste, a separator, Select All, Clear. */
    protected JidePopupMenu createContextMenu() {
        JidePopupMenu menu = new JidePopupMenu();
        JMenuItem cut = new JMenuItem("Cut");
        cut.addActionListener(e -> textField.cut());
        JMenuItem copy = new JMenuItem("Copy");
        copy.addActionListener(e -> textField.copy());
        JMenuItem paste = new JMenuItem("Paste");
        paste.addActionListener(e -> textField.paste());
        JMenuItem selectAll = new JMenuItem("Select All");
        selectAll.addActionListener(e -> textField.selectAll());
        JMenuItem clear = new JMenuItem("Clear");
        clear.addActionListener(e -> textField.setText(""));
        menu.add(cut);
        menu.add(copy);
        menu.add(paste);
        menu.addSeparator();
        menu.add(selectAll);
        menu.add(clear);
        return menu;
    }

    private void showContextMenu(MouseEvent e) {
        if (e.isPopupTrigger() && textField.isEnabled()) {
            createContextMenu().show(textField, e.getX(), e.getY());
        }
    }

    private void refilter() {
        if (displayModel != null) {
            displayModel.setFilterText(textField.getText());
        }
    }

    private static final class FilterTableModel extends AbstractTableModel implements TableModelListener {
        private final TableModel model;
        private String filterText = "";
        private int[] rows = new int[0];

        FilterTableModel(TableModel model) {
            this.model = model;
            model.addTableModelListener(this);
            filter();
        }

        void setFilterText(String text) {
            filterText = text == null ? "" : text.toLowerCase(Locale.ROOT);
            filter();
            fireTableDataChanged();
        }

        private void filter() {
            int count = model.getRowCount();
            int[] kept = new int[count];
            int size = 0;
            for (int row = 0; row < count; row++) {
                if (matches(row)) {
                    kept[size++] = row;
                }
            }
            rows = Arrays.copyOf(kept, size);
        }

        /**
         * Plain case-insensitive substring test over every column's toString; JIDE's
         * QuickTableFilterField also supports wildcards and limiting the search to chosen columns,
         * which this stub lacks.
         */
        private boolean matches(int row) {
            if (filterText.isEmpty()) {
                return true;
            }
            for (int column = 0; column < model.getColumnCount(); column++) {
                Object value = model.getValueAt(row, column);
                if (value != null && value.toString().toLowerCase(Locale.ROOT).contains(filterText)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getRowCount() {
            return rows.length;
        }

        @Override
        public int getColumnCount() {
            return model.getColumnCount();
        }

        @Override
        public String getColumnName(int column) {
            return model.getColumnName(column);
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return model.getColumnClass(column);
        }

        @Override
        public Object getValueAt(int row, int column) {
            return model.getValueAt(rows[row], column);
        }

        @Override
        public void tableChanged(TableModelEvent e) {
            filter();
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                fireTableStructureChanged();
            } else {
                fireTableDataChanged();
            }
        }
    }
}
