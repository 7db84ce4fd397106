// Stand-in for the host client's delete-task action (not served): after a confirmation, deletes the selected tasks from the task store.
package com.welmerex.task.base.action;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.task.base.TaskUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;

import org.openide.util.NbBundle;

public class DeleteTaskAction extends AbstractTaskAction {

    @Override
    public String getActionName() {
        return NbBundle.getMessage(DeleteTaskAction.class, "delete");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<Long> ids = getSelectedIdList();
        if (ids.isEmpty()) {
            return;
        }
        Component parent = arg instanceof Component ? (Component) arg : getTopParent();
        int answer = JOptionPane.showConfirmDialog(parent, "Delete the " + ids.size() + " selected task(s)?",
                getActionName(), JOptionPane.YES_NO_OPTION);
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        ErrorCode errorCode = TaskUtil.deleteTasks(ids);
        endDelete(errorCode, ids);
    }
}
