// Stand-in for the host client's task-property action base (not served): named "property"; subclasses open the edit dialog.
package com.welmerex.task.base.action;

import org.openide.util.NbBundle;

public abstract class TaskPropertyAction extends AbstractTaskAction {

    @Override
    public String getActionName() {
        return NbBundle.getMessage(TaskPropertyAction.class, "property");
    }
}
