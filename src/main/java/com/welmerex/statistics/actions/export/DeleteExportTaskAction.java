/*
 * Deletes the export tasks picked in the right-hand table, keeping DeleteTaskAction's behaviour
 * and its "delete" label but narrowing when the action is enabled.
 */
package com.welmerex.statistics.actions.export;

import com.welmerex.common.data.task.TaskType;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.OperType;
import com.welmerex.statistics.components.StatisticExportRightTc;
import com.welmerex.task.base.TaskOperationId;
import com.welmerex.task.base.action.DeleteTaskAction;
import com.welmerex.task.base.treetc.DefaultTcNode;

/**
 * 删除任务
 */
public class DeleteExportTaskAction extends DeleteTaskAction
{
    @Override
    public String getActionName() {
        return ResourceManager.getMessage(DeleteTaskAction.class, "delete");
    }

    @Override
    public boolean getStyleByObject() {
        // The base class's own check must pass first. After that, a tree node must be selected, at
        // least one row must be chosen in the StatisticExportRightTc table, and delete permission
        // on STATISTIC_EXPORT must be held.
        if (!super.getStyleByObject()) {
            return false;
        }

        DefaultTcNode<?, Long> selectNode = getSelectedNode();
        if (selectNode == null) {
            return false;
        }

        StatisticExportRightTc rightTc = (StatisticExportRightTc) MiscUtils.lookupChild(selectNode.getTopComponent(), StatisticExportRightTc.class);
        
        int selectedRowCount = rightTc.getTable().getSelectedRowCount();
        if (selectedRowCount <= 0) {
            return false;
        }
        
        return TaskOperationId.hasPermission(TaskType.STATISTIC_EXPORT.ordinal(), OperType.delete);
    }
}
