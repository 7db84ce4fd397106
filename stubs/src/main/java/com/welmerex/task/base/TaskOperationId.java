// Stand-in for the host client's task rights check (not served): reads the signed-in user's rights (CurrentUser.getRights()).
package com.welmerex.task.base;

import com.welmerex.api.CurrentUser;
import com.welmerex.interfaces.bean.OperType;

public final class TaskOperationId {

    private TaskOperationId() {
    }

    /** True when the user's rights hold "<taskType>.<operation>", e.g. "0.create". */
    public static boolean hasPermission(long taskType, OperType operType) {
        return operType != null && CurrentUser.getRights().contains(taskType + "." + operType.name());
    }
}
