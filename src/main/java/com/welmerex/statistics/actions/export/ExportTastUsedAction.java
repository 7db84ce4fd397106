/*
 * Toggles whether the selected export tasks are in use, reusing TaskUsedAction's actionPerformed
 * unchanged. When arg is a JTable, getStyleByObject sorts the selected tasks into used and unused
 * id sets and relabels the action from the result. It disables the action for mixed selections and
 * whenever a task lacks update permission or privilege. It then also requires at least one
 * selected table row and update permission on STATISTIC_EXPORT.
 */
package com.welmerex.statistics.actions.export;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.OperType;
import com.welmerex.statistics.components.StatisticExportRightTc;
import com.welmerex.task.base.TaskOperationId;
import com.welmerex.task.base.TaskUtil;
import com.welmerex.task.base.action.TaskUsedAction;
import com.welmerex.task.base.treetc.DefaultTcNode;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTable;

public class ExportTastUsedAction extends TaskUsedAction
{
    private String used = ResourceManager.getMessage(this.getClass(), "used");
    private String disabled = ResourceManager.getMessage(this.getClass(), "disabled");
    /**
     * Emptied and refilled on every JTable check; holds the ids of selected tasks marked as used,
     * while disabledIds holds the rest.
     */
    private HashSet<Long> usedIds = new HashSet<Long>();
    private HashSet<Long> disabledIds = new HashSet<Long>();

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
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
        // A null arg disables the action. An arg that is not a JTable skips the classification and
        // goes straight to the row and permission checks.
        if (arg == null) {
            return  false;
        } else if (arg instanceof JTable) {
            usedIds.clear();
            disabledIds.clear();
            List<TaskBean> selectedBeans = getSelectedObjects();
            if(ArrayUtils.isEmpty(selectedBeans))return false;

            for (TaskBean<Long> taskBean : selectedBeans) {
                long taskType = taskBean.getTaskType().ordinal();
                if (!TaskOperationId.hasPermission(taskType, OperType.update)) {
                    // A single task without update permission for its own type, or without
                    // privilege, disables the action for the whole selection.
                    return false;
                }
                if (!TaskUtil.isHavePrivilege(taskBean)) {
                    return false;
                }

                if (taskBean.isUsed()) {
                    usedIds.add(taskBean.getId());
                } else {
                    disabledIds.add(taskBean.getId());
                }
            }
            // Examples: three unused tasks leave usedIds empty and set the label "used". Two used
            // tasks keep the action enabled with the label "disabled". One used and one unused
            // task set the "disabled" label and return false.
            if (usedIds.isEmpty()) {
                putValue(Action.NAME, used);
            } else {
                if (!disabledIds.isEmpty()) {
                    putValue(Action.NAME, disabled);
                    return  false;
                } else {
                    putValue(Action.NAME, disabled);
                }
            }
        }

        StatisticExportRightTc rightTc = (StatisticExportRightTc) MiscUtils.lookupChild(selectNode.getTopComponent(), StatisticExportRightTc.class);

        int selectedRowCount = rightTc.getTable().getSelectedRowCount();
        if (selectedRowCount <= 0) {
            return false;
        }

        return TaskOperationId.hasPermission(TaskType.STATISTIC_EXPORT.ordinal(), OperType.update);
    }
}
