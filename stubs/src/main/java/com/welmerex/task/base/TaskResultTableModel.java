// Stand-in for the host client's task result table model (not served): one row per result (object, result).
package com.welmerex.task.base;

import com.welmerex.common.data.task.TaskResultBean;
import com.welmerex.component.topcomponent.DefaultTableTCModel;
import com.welmerex.component.topcomponent.DefaultTableTopComponent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

public class TaskResultTableModel extends DefaultTableTCModel<TaskResultBean> {

    protected ResourceBundle bundle = NbBundle.getBundle(TaskResultTableModel.class);

    public TaskResultTableModel(List<TaskResultBean> data, DefaultTableTopComponent<TaskResultBean, Long> topComponent) {
        super(data);
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (!validateRow(row)) {
            return null;
        }
        TaskResultBean result = data.get(row);
        if (column == 0) {
            return result.getObjectBean() == null ? ""
                    : result.getObjectBean().getObjectName() + ":" + result.getObjectBean().getObjectNo();
        }
        return column == 1 && result.getExtendObject() != null ? String.valueOf(result.getExtendObject()) : "";
    }

    @Override
    public LinkedHashMap<String, Integer> getColNameAndWidth() {
        LinkedHashMap<String, Integer> cols = new LinkedHashMap<String, Integer>();
        cols.put(bundle.getString("object"), 300);
        cols.put(bundle.getString("result"), 300);
        return cols;
    }
}
