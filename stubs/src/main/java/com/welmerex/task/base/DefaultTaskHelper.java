// Stand-in for the host client's task service (not served): works on the in-memory task store; knows no FTP server.
package com.welmerex.task.base;

import com.welmerex.common.data.task.ITaskHelper;
import com.welmerex.common.data.task.TaskBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.FtpBean;
import com.welmerex.interfaces.bean.cm.FtpDirConfig;
import com.welmerex.interfaces.bean.user.ClientInfoBean;

import java.util.List;

public class DefaultTaskHelper implements ITaskHelper {

    /** No FTP server is configured here, so the list stays as it is. */
    @Override
    public ErrorCode getFtp(ClientInfoBean clientInfo, List<FtpBean> out) {
        return new ErrorCode();
    }

    @Override
    public ErrorCode exeTaskNow(ClientInfoBean clientInfo, List<Long> taskIds) {
        return setRunning(taskIds, true);
    }

    @Override
    public ErrorCode stopExeTaskNow(ClientInfoBean clientInfo, List<Long> taskIds) {
        return setRunning(taskIds, false);
    }

    /** The directory setting stays as given (disabled by default). */
    @Override
    public ErrorCode getDirForTaskCode(ClientInfoBean clientInfo, FtpDirConfig config) {
        return new ErrorCode();
    }

    private ErrorCode setRunning(List<Long> taskIds, boolean running) {
        for (Long id : taskIds) {
            TaskBean<Long> task = TaskUtil.getTask(id);
            if (task != null && task.isRunning() != running) {
                task.setRunning(running);
                TaskUtil.updateTask(task);
            }
        }
        return new ErrorCode();
    }
}
