// Stand-in for the host client's enable/disable-task action (not served): switches the selected tasks on (if any is off) or off.
package com.welmerex.task.base.action;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.task.base.TaskUtil;

import java.awt.event.ActionEvent;
import java.util.List;

import org.openide.util.NbBundle;

public class TaskUsedAction extends AbstractTaskAction {

    @Override
    public String getActionName() {
        return NbBundle.getMessage(TaskUsedAction.class, "used");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<TaskBean> tasks = getSelectedObjects();
        boolean enable = false;
        for (TaskBean task : tasks) {
            enable |= !task.isUsed();
        }
        for (TaskBean task : tasks) {
            if (task.isUsed() != enable) {
                task.setUsed(enable);
                TaskUtil.updateTask((TaskBean<Long>) task);
            }
        }
        endDelete(null, null);
    }
}
