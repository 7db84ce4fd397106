/*
 * Stops the export tasks selected in the right-hand table, reporting operation id 800074, the same
 * id ExeExportTastAction passes when stopping.
 */
package com.welmerex.statistics.actions.export;

import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.statistics.components.StatisticExportRightTc;
import com.welmerex.task.base.action.StopTaskAction;
import com.welmerex.task.base.treetc.DefaultTcNode;

/**
 * 停止任务
 */
public class StopExportTaskAction extends StopTaskAction
{
    @Override
    public int getOperationId() {
        return 800074;
    }

    @Override
    public String getActionName() {
        return ResourceManager.getMessage(StopTaskAction.class, "stop");
    }
    
    @Override
    public boolean getStyleByObject() {
        // Beyond the base check, a tree node must be selected and the StatisticExportRightTc table
        // must have at least one selected row; no extra permission test is made here.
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
        
        return true;
    }
}
