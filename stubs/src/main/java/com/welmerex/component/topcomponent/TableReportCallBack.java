// Stand-in for the host client's table report callback (not served): turns reported records into rows of a table top component.
package com.welmerex.component.topcomponent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class TableReportCallBack<T> {

    protected final DefaultTableTopComponent<T, ?> topComponent;

    public TableReportCallBack(DefaultTableTopComponent<T, ?> topComponent) {
        this.topComponent = topComponent;
    }

    /** Converts one reported record into a row; the base class takes it as it is. */
    @SuppressWarnings("unchecked")
    protected T toRow(Object record) {
        return (T) record;
    }

    /** Replaces the table's rows with the reported records (on the event thread). */
    public void onReport(List<?> records) {
        final List<T> rows = new ArrayList<T>();
        if (records != null) {
            for (Object record : records) {
                rows.add(toRow(record));
            }
        }
        if (SwingUtilities.isEventDispatchThread()) {
            topComponent.setData(rows);
        } else {
            SwingUtilities.invokeLater(() -> topComponent.setData(rows));
        }
    }
}
