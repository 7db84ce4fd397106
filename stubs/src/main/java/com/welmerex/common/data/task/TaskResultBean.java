// Stand-in for the host client's task result bean (not served): one result row of a task run (object and result data).
package com.welmerex.common.data.task;

import com.welmerex.interfaces.bean.cm.ObjectBean;

public class TaskResultBean {

    private Long taskId;
    private ObjectBean objectBean;
    private Object extendObject;

    public TaskResultBean(Long taskId, ObjectBean objectBean, Object extendObject) {
        this.taskId = taskId;
        this.objectBean = objectBean;
        this.extendObject = extendObject;
    }

    public Long getTaskId() {
        return taskId;
    }

    public ObjectBean getObjectBean() {
        return objectBean;
    }

    /** The decoded result data; raw bytes until a report callback decodes them. */
    public Object getExtendObject() {
        return extendObject;
    }
}
