// Stand-in for the host client's task data provider (not served): reads the tasks of its types from the task store (TaskUtil).
package com.welmerex.task.base;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.task.base.treetc.DefaultTcNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultDataProvider implements IDataProvider {

    private final Map<Long, TaskBean<Long>> taskMap = new ConcurrentHashMap<Long, TaskBean<Long>>();

    @Override
    public List<TaskType> getTaskTypeList() {
        return new ArrayList<TaskType>();
    }

    @Override
    public ErrorCode loadData(Map<Long, TaskBean<Long>> data) {
        taskMap.clear();
        for (TaskBean<Long> task : TaskUtil.getTasks(getTaskTypeList())) {
            decodeExtend(task);
            data.put(task.getId(), task);
            taskMap.put(task.getId(), task);
        }
        return new ErrorCode();
    }

    public Map<Long, TaskBean<Long>> getTaskMap() {
        return taskMap;
    }

    @Override
    public void onAdd(List<TaskBean<Long>> addedBeans) {
        put(addedBeans);
    }

    @Override
    public void onUpdate(List<TaskBean<Long>> updatedBeans) {
        put(updatedBeans);
    }

    @Override
    public void onDelete(List<Long> ids) {
        for (Long id : ids) {
            taskMap.remove(id);
        }
    }

    private void put(List<TaskBean<Long>> beans) {
        List<TaskType> types = getTaskTypeList();
        for (TaskBean<Long> task : beans) {
            if (types.contains(task.getTaskType())) {
                decodeExtend(task);
                taskMap.put(task.getId(), task);
            }
        }
    }

    private void decodeExtend(TaskBean<Long> task) {
        if (task.getExtendBean() instanceof byte[]) {
            task.setExtendBean(getExtendsBeanFromIce(task, (byte[]) task.getExtendBean()));
        }
    }

    /** The base provider keeps the raw data. */
    @Override
    public Object getExtendsBeanFromIce(Object taskBean, byte[] extend) {
        return extend;
    }

    /** The tasks whose parent id is the id of the node or of a node below it. */
    @Override
    public Map<Long, TaskBean<Long>> getChildTask(DefaultTcNode parentNode) {
        Set<Object> nodeIds = new HashSet<Object>();
        for (java.util.Enumeration<?> e = parentNode.breadthFirstEnumeration(); e.hasMoreElements();) {
            Object node = e.nextElement();
            if (node instanceof DefaultTcNode) {
                nodeIds.add(((DefaultTcNode) node).getId());
            }
        }
        Map<Long, TaskBean<Long>> result = new LinkedHashMap<Long, TaskBean<Long>>();
        for (TaskBean<Long> task : taskMap.values()) {
            if (task.getParentId() != null && nodeIds.contains(task.getParentId())) {
                result.put(task.getId(), task);
            }
        }
        return result;
    }
}
