// Stand-in for the host client's edit-task dialog panel (not served): shows a task's settings with OK/Cancel; OK stores the changes.
package com.welmerex.task.base.components;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.task.base.IExtendComponent;
import com.welmerex.task.base.TaskUtil;

import javax.swing.JButton;

public class EditTaskDialog extends TaskDialogPanel {

    private TaskBean task;

    public EditTaskDialog(TaskTabPane tabbedPane) {
        super(tabbedPane);
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    /** Shows the task's settings. */
    public void setBean(TaskBean task) {
        this.task = task;
        tabbedPane.getBasicPanel().setBean(task);
        IExtendComponent ext = tabbedPane.getExtendComponent();
        if (ext != null) {
            ext.setObjectBean(task);
            ext.setExetendObject(task);
        }
    }

    /** Checks the input, writes it into the task, reports the change and closes the dialog. */
    @Override
    protected void onOk() {
        if (task == null) {
            close();
            return;
        }
        if (!fillTask(task, "Properties", false)) {
            return;
        }
        TaskUtil.updateTask((TaskBean<Long>) task);
        close();
    }
}
