// Stand-in for JIDE Grids' SortableTableModel (not served): shows the rows of another model sorted by one column.
package com.jidesoft.grid;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class SortableTableModel extends AbstractTableModel implements TableModelListener {
    private final TableModel model;
    private int[] indexes = new int[0];
    /**
     * This stub keeps a single sort column; JIDE Grids can also sort by several columns.
     */
    private int sortColumn = -1;
    private boolean ascending = true;

    public SortableTableModel(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        rebuild();
    }

    /** The row order: entry i is the row of the wrapped model shown at row i. */
    public int[] getIndexes() {
        return indexes;
    }

    /** Pairs of (first, end) rows, the end excluded, sorted separately; rows outside every pair keep their place. */
    protected int[] getSortRanges() {
        return new int[] { 0, indexes.length };
    }

    /** Orders two cell values of the given column: nulls first, then numbers by value, comparables, text. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected int compare(Object o1, Object o2, int column) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        if (o1 instanceof Number && o2 instanceof Number) {
            return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
        }
        if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
            return ((Comparable) o1).compareTo(o2);
        }
        return o1.toString().compareTo(o2.toString());
    }

    /** Header click: unsorted or another column -> ascending, ascending -> descending, descending -> unsorted. */
    public void toggleSort(int column) {
        if (column != sortColumn) {
            sortColumn = column;
            ascending = true;
        } else if (ascending) {
            ascending = false;
        } else {
            sortColumn = -1;
        }
        rebuild();
        fireTableDataChanged();
    }

    private void rebuild() {
        int count = model.getRowCount();
        indexes = new int[count];
        for (int i = 0; i < count; i++) {
            indexes[i] = i;
        }
        if (sortColumn < 0 || sortColumn >= model.getColumnCount()) {
            return;
        }
        int[] ranges = getSortRanges();
        int[] buffer = new int[count];
        for (int i = 0; ranges != null && i + 1 < ranges.length; i += 2) {
            int first = Math.max(0, ranges[i]);
            mergeSort(buffer, first, Math.min(count, ranges[i + 1]));
        }
    }

    // Stable merge sort of indexes[lo, hi); it tolerates comparators that are not consistent.
    private void mergeSort(int[] buffer, int lo, int hi) {
        if (hi - lo < 2) {
            return;
        }
        int mid = (lo + hi) >>> 1;
        mergeSort(buffer, lo, mid);
        mergeSort(buffer, mid, hi);
        int sign = ascending ? 1 : -1;
        int i = lo;
        int j = mid;
        int k = lo;
        while (i < mid && j < hi) {
            int c = sign * compare(model.getValueAt(indexes[j], sortColumn), model.getValueAt(indexes[i], sortColumn), sortColumn);
            buffer[k++] = c < 0 ? indexes[j++] : indexes[i++];
        }
        while (i < mid) {
            buffer[k++] = indexes[i++];
        }
        while (j < hi) {
            buffer[k++] = indexes[j++];
        }
        System.arraycopy(buffer, lo, indexes, lo, hi - lo);
    }

    @Override
    public int getRowCount() {
        return indexes.length;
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
        return model.getValueAt(indexes[row], column);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            sortColumn = -1;
            rebuild();
            fireTableStructureChanged();
        } else {
            rebuild();
            fireTableDataChanged();
        }
    }
}
