// Stand-in for the host client's table top component (not served): a TopComponent holding one JTable over an IDefaultTableModel.
package com.welmerex.component.topcomponent;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.openide.windows.TopComponent;

public abstract class DefaultTableTopComponent<T, K> extends TopComponent {

    protected JTable table;
    protected IDefaultTableModel<T> tableModel;
    protected TableReportCallBack<T> reportCallBack;

    /** Builds the table (empty) and the layout. */
    public void init() {
        setLayout(new BorderLayout());
        setName(getTabTitle());
        tableModel = createTableModel(new ArrayList<T>());
        table = new JTable(tableModel);
        setTableStyle();
        add(new JScrollPane(table), BorderLayout.CENTER);
        reportCallBack = createReportCallBack();
    }

    protected abstract IDefaultTableModel<T> createTableModel(List<T> rows);

    public TableReportCallBack createReportCallBack() {
        return new TableReportCallBack<T>(this);
    }

    /** Sets the preferred column widths from the model. */
    public void setTableStyle() {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableColumnModel columns = table.getColumnModel();
        int i = 0;
        for (Map.Entry<String, Integer> col : tableModel.getColNameAndWidth().entrySet()) {
            if (i < columns.getColumnCount() && col.getValue() != null) {
                columns.getColumn(i).setPreferredWidth(col.getValue());
            }
            i++;
        }
    }

    public void setData(List<T> rows) {
        if (tableModel != null) {
            tableModel.setData(rows);
        }
    }

    public IDefaultTableModel<T> getTableModel() {
        return tableModel;
    }

    /** Layer folder of the table's popup actions. */
    public String getTablePopupMenuPath() {
        return "Popup/task/resultTable";
    }

    protected String getTabTitle() {
        return "";
    }

    public String getTcId() {
        return getClass().getSimpleName();
    }
}
