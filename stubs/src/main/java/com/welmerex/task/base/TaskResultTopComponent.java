// Stand-in for the host client's task result view (not served): the results of the task set last, shown as the detail of a task list.
package com.welmerex.task.base;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskResultBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.component.topcomponent.DefaultTableTopComponent;
import com.welmerex.component.topcomponent.IDefaultDetailComponent;
import com.welmerex.component.topcomponent.IDefaultTableModel;
import com.welmerex.component.topcomponent.TableReportCallBack;
import com.welmerex.interfaces.DefaultBean;

import java.util.List;

public class TaskResultTopComponent extends DefaultTableTopComponent<TaskResultBean, Long>
        implements IDefaultDetailComponent<Long> {

    protected TaskBean taskBean;

    /** The task type whose results are shown; null in the base class. */
    public TaskType getTaskType() {
        return null;
    }

    @Override
    public TableReportCallBack createReportCallBack() {
        return new TaskResultReportCallBack(this);
    }

    @Override
    protected IDefaultTableModel createTableModel(List<TaskResultBean> results) {
        return new TaskResultTableModel(results, this);
    }

    @Override
    public void setObjectToShow(DefaultBean obj) {
        taskBean = obj instanceof TaskBean ? (TaskBean) obj : null;
    }

    /** Shows the stored results of the task's last run (none without a task). */
    public void onOpen() {
        if (tableModel == null) {
            return;
        }
        if (taskBean == null) {
            tableModel.clearTable();
            return;
        }
        reportCallBack.onReport(TaskUtil.getTaskResults((Long) taskBean.getId()));
    }
}
