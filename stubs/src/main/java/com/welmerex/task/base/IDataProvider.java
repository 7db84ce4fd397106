// Stand-in for the host client's task data provider interface (not served): loads a tree window's tasks and keeps them current.
package com.welmerex.task.base;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.task.base.treetc.DefaultTcNode;

import java.util.List;
import java.util.Map;

public interface IDataProvider {

    List<TaskType> getTaskTypeList();

    /** Fills {@code data} (id to task) with the tasks of getTaskTypeList(). */
    ErrorCode loadData(Map<Long, TaskBean<Long>> data);

    void onAdd(List<TaskBean<Long>> addedBeans);

    void onUpdate(List<TaskBean<Long>> updatedBeans);

    void onDelete(List<Long> ids);

    /** Decodes a task's raw extend data. */
    Object getExtendsBeanFromIce(Object taskBean, byte[] extend);

    /** The tasks shown under the node (and its descendants). */
    Map<Long, TaskBean<Long>> getChildTask(DefaultTcNode parentNode);
}
