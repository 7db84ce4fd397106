// Stand-in for JIDE Grids' SortableTable (not served): a table over a SortableTableModel, sorted by clicking a header.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class SortableTable extends JideTable {
    private TableStyleProvider tableStyleProvider;

    /** A model that is not a SortableTableModel is wrapped in one. */
    public SortableTable(TableModel model) {
        super(model instanceof SortableTableModel ? model : new SortableTableModel(model));
        getTableHeader().addMouseListener(new SortableTableHeaderMouseListener(this));
    }

    public void setTableStyleProvider(TableStyleProvider tableStyleProvider) {
        this.tableStyleProvider = tableStyleProvider;
        repaint();
    }

    /** This table has no separate optimized painting. */
    public void setOptimized(boolean optimized) {
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component component = super.prepareRenderer(renderer, row, column);
        if (tableStyleProvider != null && component instanceof JLabel) {
            CellStyle style = tableStyleProvider.getCellStyleAt(this, row, column);
            if (style != null && style.getHorizontalAlignment() >= 0) {
                ((JLabel) component).setHorizontalAlignment(style.getHorizontalAlignment());
            }
        }
        return component;
    }
}
