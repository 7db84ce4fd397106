// Stand-in for the host client's stop-task action (not served): stops the selected tasks through the task service.
package com.welmerex.task.base.action;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.task.base.TaskUtil;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.util.NbBundle;

public class StopTaskAction extends AbstractTaskAction {

    @Override
    public String getActionName() {
        return NbBundle.getMessage(StopTaskAction.class, "stop");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final List<Long> ids = getSelectedIdList();
        if (ids.isEmpty()) {
            return;
        }
        new SwingWorker<ErrorCode, Void>() {
            @Override
            protected ErrorCode doInBackground() {
                return TaskUtil.getTaskHelper().stopExeTaskNow(TaskUtil.create(getOperationId()), ids);
            }

            @Override
            protected void done() {
                ErrorCode errorCode = null;
                try {
                    errorCode = get();
                } catch (InterruptedException | ExecutionException ex) {
                    Logger.getLogger(StopTaskAction.class.getName()).log(Level.WARNING, "Stop failed", ex);
                }
                endDelete(errorCode, null);
            }
        }.execute();
    }
}
