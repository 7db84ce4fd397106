// Stand-in for the host client's task service (not served): the in-memory task store, the stand-in server's FTP server and statistic exports.
package com.welmerex.task.base;

import com.welmerex.common.data.task.ITaskHelper;
import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskResultBean;
import com.welmerex.interfaces.anm.statistic.StatisticPullCallable;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.FtpBean;
import com.welmerex.interfaces.bean.cm.FtpDirConfig;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.server.FtpServer;
import com.welmerex.server.StatisticServer;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unmapi.resstatistics.RPC_EXEC_STAT_TASK;

public class DefaultTaskHelper implements ITaskHelper {

    /** The runs in progress, by task id. */
    private static final Map<Long, StatisticPullCallable> RUNS = new ConcurrentHashMap<Long, StatisticPullCallable>();

    @Override
    public ErrorCode getFtp(ClientInfoBean clientInfo, List<FtpBean> out) {
        out.add(FtpServer.getFtpBean());
        return new ErrorCode();
    }

    /**
     * Runs each task that is not running on the stand-in server (only statistic exports are served); the task is
     * running until the server reports its result, which then replaces the results of its last run.
     */
    @Override
    public ErrorCode exeTaskNow(ClientInfoBean clientInfo, List<Long> taskIds) {
        ErrorCode errorCode = new ErrorCode();
        for (Long id : taskIds) {
            TaskBean<Long> task = TaskUtil.getTask(id);
            if (task == null || !(task.getExtendBean() instanceof RPC_EXEC_STAT_TASK)) {
                errorCode = new ErrorCode(1, 1);
            } else if (!task.isRunning()) {
                task.setRunning(true);
                TaskUtil.updateTask(task);
                RUNS.put(id, StatisticServer.getDefault().export((RPC_EXEC_STAT_TASK) task.getExtendBean(), result -> {
                    RUNS.remove(id);
                    task.setRunning(false);
                    TaskUtil.setTaskResults(id, Collections.singletonList(new TaskResultBean(id, null, result)));
                }));
            }
        }
        return errorCode;
    }

    /** Stops the runs of the tasks; each still reports its (stopped) result. */
    @Override
    public ErrorCode stopExeTaskNow(ClientInfoBean clientInfo, List<Long> taskIds) {
        for (Long id : taskIds) {
            StatisticPullCallable run = RUNS.get(id);
            if (run != null) {
                run.cancel();
            }
        }
        return new ErrorCode();
    }

    /** The stand-in server puts each task's files in a directory of their own. */
    @Override
    public ErrorCode getDirForTaskCode(ClientInfoBean clientInfo, FtpDirConfig config) {
        config.setbEnable(true);
        return new ErrorCode();
    }
}
