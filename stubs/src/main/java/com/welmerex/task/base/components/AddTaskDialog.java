// Stand-in for the host client's add-task dialog panel (not served): the task settings with OK/Cancel; OK stores the new task.
package com.welmerex.task.base.components;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.task.base.TaskUtil;

public class AddTaskDialog extends TaskDialogPanel {

    private final TaskType taskType;
    private final Long parentId;

    public AddTaskDialog(TaskTabPane tabbedPane, TaskType taskType, Long parentId) {
        super(tabbedPane);
        this.taskType = tabbedPane.getTaskType() != null ? tabbedPane.getTaskType() : taskType;
        this.parentId = parentId;
    }

    /** Checks the input, stores the new task under the parent node and closes the dialog. */
    @Override
    protected void onOk() {
        TaskBean<Long> task = new TaskBean<Long>();
        if (!fillTask(task, "Create", true)) {
            return;
        }
        task.setTaskType(taskType);
        task.setParentId(parentId);
        TaskUtil.addTask(task);
        close();
    }
}
