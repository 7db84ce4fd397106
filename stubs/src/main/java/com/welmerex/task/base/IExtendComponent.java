// Stand-in for the host client's task extend-component interface (not served): the task-specific part of the add/edit task dialogs.
package com.welmerex.task.base;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskObjectBean;
import com.welmerex.component.tree.ChoosedAllTree;

public interface IExtendComponent<K> {

    /** Builds the parts that need data (the object tree); called before the dialog shows. */
    void onOpen();

    void setTaskBean(TaskBean taskBean);

    ChoosedAllTree getTreeManager();

    void reset();

    boolean validateForAddMode();

    boolean validateForEditMode();

    /** The objects chosen in the component. */
    TaskObjectBean getObjectBean();

    /** Shows the objects of the task. */
    void setObjectBean(TaskBean taskBean);

    /** The task-specific settings chosen in the component. */
    Object getExtendObject();

    /** Shows the task-specific settings of the task. */
    void setExetendObject(TaskBean taskBean);
}
