/*
 * Shows the property dialog for the one export task selected in the right-hand table.
 * actionPerformed takes the selected TaskBean and finds the TaskRootNode of its parent in the
 * tree. That node builds an EditTaskDialog, which is filled with the parent's task type and the
 * task bean. When the task cannot be edited, every control except tabs and labels is disabled, yet
 * Cancel stays usable. The extend component's tree manager is freed when the window closes.
 * getStyleByObject allows all this only for exactly one selected row and read permission on
 * STATISTIC_EXPORT.
 */
package com.welmerex.statistics.actions.export;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.component.abstractcomponent.AbstractDialog;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.OperType;
import com.welmerex.statistics.components.StatisticExportRightTc;
import com.welmerex.task.base.IExtendComponent;
import com.welmerex.task.base.TaskOperationId;
import com.welmerex.task.base.TaskRootNode;
import com.welmerex.task.base.TaskUtil;
import com.welmerex.task.base.action.TaskPropertyAction;
import com.welmerex.task.base.components.EditTaskDialog;
import com.welmerex.task.base.treetc.DefaultTcNode;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JTree;

public class ExportTastPropertyAction extends TaskPropertyAction {

    public void actionPerformed(ActionEvent e) {
        // Only the first selected object is read; the enable check below requires exactly one
        // selected row.
        TaskBean task = (TaskBean) getSelectedObjects().get(0);
        Long parentTaskId = task.getParentId();
        JTree tree = getTopParent().getTree();
        // The dialog is built by the tree node whose id is the task's parent id, and that node's
        // task type order gives the TaskType set on the basic panel.
        TaskRootNode parentNode = TaskUtil.getNode(tree, parentTaskId, TaskRootNode.class);

        final EditTaskDialog taskDialog = parentNode.createEditDialogPanel();
        TaskType parentType = TaskUtil.getTaskTypeByTypeOrder(parentNode.getTaskType());
        final IExtendComponent extendComponent = taskDialog.getTabbedPane().getExtendComponent();
        // The extend component is optional; when present it receives the task bean before its
        // onOpen is called.
        if(extendComponent != null){
            taskDialog.getTabbedPane().getExtendComponent().setTaskBean(task);
            taskDialog.getTabbedPane().getExtendComponent().onOpen();
        }
        taskDialog.getTabbedPane().getBasicPanel().setTaskType(parentType);
        // reset precedes setBean, so the bean's values are loaded after the dialog has been reset.
        taskDialog.reset();
        taskDialog.setBean(task);
        final AbstractDialog dialog = new AbstractDialog(taskDialog, ResourceManager.getBundle(TaskPropertyAction.class).getString("property"));

        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                if(extendComponent != null) {
                    extendComponent.getTreeManager().onFree();
                }
            }
        });

        if (!(TaskUtil.canEdit(task))) {
            MiscUtils.setContainerEnableExceptTabAndLabel(taskDialog, false);
        }

        // Cancel is re-enabled after the possible bulk disable above, so a read-only dialog can
        // still be closed.
        taskDialog.getCancelButton().setEnabled(true);
        // Fixing the minimum size at the preferred size keeps the window from being shrunk below
        // its laid-out content.
        dialog.setMinimumSize(dialog.getPreferredSize());
        dialog.setVisible(true);
    }

    @Override
    public boolean getStyleByObject() {
        if (!super.getStyleByObject()) {
            return false;
        }

        DefaultTcNode<?, Long> selectNode = getSelectedNode();
        if (selectNode == null) {
            return false;
        }

        StatisticExportRightTc rightTc = (StatisticExportRightTc) MiscUtils.lookupChild(selectNode.getTopComponent(), StatisticExportRightTc.class);

        int selectedRowCount = rightTc.getTable().getSelectedRowCount();
        if (selectedRowCount != 1) {   //非单选不能查看属性
            return false;
        }

        //任务本身的读权限判定
        return TaskOperationId.hasPermission(TaskType.STATISTIC_EXPORT.ordinal(), OperType.read);
    }



}
