// Stand-in for the host client's task result callback (not served): decodes each reported result's raw data into a result row.
package com.welmerex.task.base;

import com.welmerex.common.data.task.TaskResultBean;
import com.welmerex.component.topcomponent.DefaultTableTopComponent;
import com.welmerex.component.topcomponent.TableReportCallBack;

public class TaskResultReportCallBack extends TableReportCallBack<TaskResultBean> {

    @SuppressWarnings("unchecked")
    public TaskResultReportCallBack(DefaultTableTopComponent topComponent) {
        super(topComponent);
    }

    /** Decodes a result's raw data; the base class keeps the bytes. */
    public Object getExtendsBeanFromIce(Object object, byte[] extend) {
        return extend;
    }

    @Override
    protected TaskResultBean toRow(Object record) {
        TaskResultBean raw = (TaskResultBean) record;
        if (!(raw.getExtendObject() instanceof byte[])) {
            return raw;
        }
        Object decoded = getExtendsBeanFromIce(raw, (byte[]) raw.getExtendObject());
        return new TaskResultBean(raw.getTaskId(), raw.getObjectBean(), decoded);
    }
}
