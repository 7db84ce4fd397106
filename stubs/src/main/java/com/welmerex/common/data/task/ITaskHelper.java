// Stand-in for the host client's task service interface (not served; a Lookup service): FTP servers, run/stop now, task directories.
package com.welmerex.common.data.task;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.FtpBean;
import com.welmerex.interfaces.bean.cm.FtpDirConfig;
import com.welmerex.interfaces.bean.user.ClientInfoBean;

import java.util.List;

public interface ITaskHelper {

    /** Fills {@code out} with the configured FTP servers. */
    ErrorCode getFtp(ClientInfoBean clientInfo, List<FtpBean> out);

    ErrorCode exeTaskNow(ClientInfoBean clientInfo, List<Long> taskIds);

    ErrorCode stopExeTaskNow(ClientInfoBean clientInfo, List<Long> taskIds);

    /** Fills {@code config} with the server's task-directory setting. */
    ErrorCode getDirForTaskCode(ClientInfoBean clientInfo, FtpDirConfig config);
}
