// Stand-in for the host client's add-task action base (not served): named "create"; subclasses open the add dialog.
package com.welmerex.task.base.action;

import org.openide.util.NbBundle;

public abstract class AddTaskAction extends AbstractTaskAction {

    @Override
    public String getActionName() {
        return NbBundle.getMessage(AddTaskAction.class, "create");
    }
}
