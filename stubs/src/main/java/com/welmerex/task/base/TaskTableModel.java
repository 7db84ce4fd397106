// Stand-in for the host client's task table model (not served): one row per task (name, enabled, type, state).
package com.welmerex.task.base;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.component.topcomponent.DefaultTableTCModel;

import java.util.LinkedHashMap;
import java.util.List;

public class TaskTableModel extends DefaultTableTCModel<TaskBean<Long>> {

    public static final int NAME = 0;
    public static final int USED = 1;
    public static final int TYPE = 2;
    public static final int STATE = 3;

    public TaskTableModel(List<TaskBean<Long>> tasks, RootRightTc rightTc) {
        super(tasks);
    }

    @Override
    public LinkedHashMap<String, Integer> getColNameAndWidth() {
        LinkedHashMap<String, Integer> cols = new LinkedHashMap<String, Integer>();
        cols.put("Name", 200);
        cols.put("Enabled", 80);
        cols.put("Type", 220);
        cols.put("State", 100);
        return cols;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == USED ? Boolean.class : String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        TaskBean<Long> task = getRowObject(row);
        if (task == null) {
            return null;
        }
        switch (column) {
            case NAME:
                return task.getName();
            case USED:
                return task.isUsed();
            case TYPE:
                return getTaskTypeName(task);
            case STATE:
                return task.isRunning() ? "Running" : "Idle";
            default:
                return "";
        }
    }

    /** Only the enabled flag can be changed, and only on a task the user may edit. */
    @Override
    public boolean isCellEditable(int row, int column) {
        return column == USED && TaskUtil.canEdit(getRowObject(row));
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        TaskBean<Long> task = getRowObject(row);
        if (column == USED && task != null && value instanceof Boolean) {
            task.setUsed((Boolean) value);
            TaskUtil.updateTask(task);
        }
    }

    protected String getTaskTypeName(TaskBean taskBean) {
        return taskBean.getTaskType() == null ? "" : taskBean.getTaskType().name();
    }
}
