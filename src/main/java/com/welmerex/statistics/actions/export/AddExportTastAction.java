/*
 * Creates a new export task from the statistics tree. getStyleByObject enables the action only
 * when the selected node is a leaf StatisticParentNode and the user holds create permission on
 * STATISTIC_EXPORT. actionPerformed asks the selected TaskRootNode to build the add dialog, opens
 * and resets the panel, and shows the dialog. When the window closes, the extend component's tree
 * manager is freed.
 */
package com.welmerex.statistics.actions.export;

import com.welmerex.common.data.task.TaskType;
import com.welmerex.component.abstractcomponent.AbstractDialog;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.OperType;
import com.welmerex.statistics.bean.StatisticParentNode;
import com.welmerex.task.base.TaskOperationId;
import com.welmerex.task.base.TaskRootNode;
import com.welmerex.task.base.action.AddTaskAction;
import com.welmerex.task.base.components.AddTaskDialog;
import com.welmerex.task.base.treetc.DefaultTcNode;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AddExportTastAction extends AddTaskAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        DefaultTcNode<?, Long> selectNode = getSelectedNode();
        if (selectNode == null) {
            return;
        }

        // Only a TaskRootNode can build the add dialog, so any other selected node leaves the
        // action doing nothing.
        if(selectNode instanceof TaskRootNode) {
            TaskRootNode taskRootNode = (TaskRootNode) selectNode;
            final AddTaskDialog taskPanel = taskRootNode.createAddDialogPanel();


            // The extend component's onOpen is called before the panel is reset, and both happen
            // before the dialog is shown.
            taskPanel.getTabbedPane().getExtendComponent().onOpen();
            taskPanel.reset();

            String prefix = ResourceManager.getBundle(AddTaskAction.class).getString("create");
            // Outside a Chinese locale a space separates the "create" text from the node name,
            // giving "create" + " " + node text; Chinese titles join the two directly.
            if (!MiscUtils.isLocalChina()) {
                prefix = prefix + " ";
            }
            String title = prefix
                    + selectNode.getUserObject().toString();

            AbstractDialog dialog = new AbstractDialog(taskPanel, title);
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent we) {
                    // The tree manager may be null, so it is freed only when present, once the
                    // dialog has closed.
                    if(taskPanel.getTabbedPane().getExtendComponent().getTreeManager() != null){
                        taskPanel.getTabbedPane().getExtendComponent().getTreeManager().onFree();
                    }
                }
            });

            dialog.setVisible(true);
        }
    }

    @Override
    public boolean getStyleByObject() {
        DefaultTcNode<?, Long> selectNode = getSelectedNode();
        if (selectNode == null || !(selectNode instanceof StatisticParentNode)) {
            return false;
        }

        StatisticParentNode parentNode = (StatisticParentNode) selectNode;
        // Only leaf parent nodes qualify; a parent that still has children disables the action.
        if (!parentNode.isLeaf()) {
            return false;
        }

        return TaskOperationId.hasPermission(TaskType.STATISTIC_EXPORT.ordinal(), OperType.create);
    }
}
