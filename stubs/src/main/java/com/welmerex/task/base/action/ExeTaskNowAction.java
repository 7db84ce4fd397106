// Stand-in for the host client's run-now action base (not served): named "exeNow"; subclasses run the selected tasks.
package com.welmerex.task.base.action;

import org.openide.util.NbBundle;

public abstract class ExeTaskNowAction extends AbstractTaskAction {

    @Override
    public String getActionName() {
        return NbBundle.getMessage(ExeTaskNowAction.class, "exeNow");
    }
}
