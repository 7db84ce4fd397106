// Stand-in for the host client's task definition bean (not served): a task with its type, parent node, objects and extend data.
package com.welmerex.common.data.task;

import com.welmerex.interfaces.DefaultBean;

public class TaskBean<K> extends DefaultBean {

    private K id;
    private Long parentId;
    private String name;
    private TaskType taskType;
    private boolean used = true;
    private boolean running;
    private TaskObjectBean objectBean;
    private Object extendBean;

    public K getId() {
        return id;
    }

    public void setId(K id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public TaskObjectBean getObjectBean() {
        return objectBean;
    }

    public void setObjectBean(TaskObjectBean objectBean) {
        this.objectBean = objectBean;
    }

    public Object getExtendBean() {
        return extendBean;
    }

    public void setExtendBean(Object extendBean) {
        this.extendBean = extendBean;
    }
}
