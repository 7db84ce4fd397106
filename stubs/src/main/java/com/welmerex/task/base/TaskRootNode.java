// Stand-in for the host client's task category node (not served): a tree node whose tasks are of one task type; it makes the add/edit dialog panels.
package com.welmerex.task.base;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.task.base.components.AddTaskDialog;
import com.welmerex.task.base.components.EditTaskDialog;
import com.welmerex.task.base.components.TaskTabPane;
import com.welmerex.task.base.treetc.DefaultTcNode;

public abstract class TaskRootNode extends DefaultTcNode<TaskBean<Long>, Long> {

    public TaskRootNode(Object userObject, Long id) {
        super(userObject, id);
    }

    @Override
    public Long getId() {
        return id;
    }

    /** Ordinal of the TaskType of the tasks under this node. */
    public abstract long getTaskType();

    /** A new tab pane (initialised) for the add or edit dialog. */
    protected abstract TaskTabPane createTabPane();

    /** The panel of the add-task dialog; new tasks get this node as parent. */
    public AddTaskDialog createAddDialogPanel() {
        return new AddTaskDialog(createTabPane(), TaskUtil.getTaskTypeByTypeOrder(getTaskType()), getId());
    }

    public EditTaskDialog createEditDialogPanel() {
        return new EditTaskDialog(createTabPane());
    }
}
