/*
 * Runs or stops the export tasks selected in the right-hand table, depending on the label the
 * action currently shows. actionPerformed clears the previous result view, collects the selected
 * ids and hands the server call to a SwingWorker, so the event thread is not blocked. The worker's
 * done() then passes the returned ErrorCode to endDelete. getSelectedNode reads the selection from
 * the task tree of the enclosing top component. getStyleByObject enables the action only when a
 * node is selected and at least one row is selected.
 */
package com.welmerex.statistics.actions.export;

import com.welmerex.component.abstractcomponent.TreeUtil;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.LogUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.statistics.components.StatisticExportRightTc;
import com.welmerex.task.base.TaskTreeTopComponent;
import com.welmerex.task.base.TaskUtil;
import com.welmerex.task.base.action.ExeTaskNowAction;
import com.welmerex.task.base.treetc.DefaultTcNode;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.SwingWorker;

/**
 * 执行
 */
public class ExeExportTastAction extends ExeTaskNowAction {

    /**
     * Text compared against Action.NAME to choose between executing and stopping; the action is in
     * execute mode only while its name equals this text.
     */
    private String enable = ResourceManager.getMessage(ExeTaskNowAction.class, "exeNow");

    @Override
    public void actionPerformed(ActionEvent e) {
        DefaultTcNode<?, Long> selectNode = getSelectedNode();
        if (selectNode == null) {
            return;
        }
        StatisticExportRightTc rightTc = (StatisticExportRightTc) MiscUtils.lookupChild(selectNode.getTopComponent(), StatisticExportRightTc.class);
        if(rightTc != null) {
            rightTc.clearResultTopComponent();
        }
        //获取选中的任务列表
        final List<Long> selectedIds = getSelectedIdList();
        
        // Captured as a final local before the worker starts, so a later label change cannot alter
        // which call the background thread makes.
        final boolean exeTask = getValue(Action.NAME).equals(enable);

        SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {
            protected ErrorCode doInBackground() {

                //调用任务的立即执行或停止执行接口
                if(exeTask){
                    // Both helper calls receive the same id list, and each is tagged with its own
                    // operation id built by TaskUtil.create.
                    return TaskUtil.getTaskHelper().exeTaskNow(TaskUtil.create(800077), selectedIds);
                } else {
                    return TaskUtil.getTaskHelper().stopExeTaskNow(TaskUtil.create(800074), selectedIds);
                }
            }
            protected void done() {
                // If get() is interrupted or the background call threw, the error is logged and
                // errorCode stays null, which is still passed on to endDelete.
                ErrorCode errorCode = null;
                try {
                    errorCode = get();
                } catch (InterruptedException e) {
                    LogUtil.error(e);
                } catch (ExecutionException e) {
                    LogUtil.error(e);
                }

                endDelete(errorCode, null);
            }
        };
        worker.execute();
    }
    /**
     * Returns null when there is no top component or it has no tree, so callers check the result
     * before using the node.
     */
    protected DefaultTcNode getSelectedNode()
    {
        TaskTreeTopComponent treeTopComponent = getTopParent();
        if(treeTopComponent == null)return null;

        JTree tree = treeTopComponent.getTree();
        if(tree == null)return null;

        return (DefaultTcNode)TreeUtil.getSelectedNode(tree);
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
        if (selectedRowCount <= 0) {
            return false;
        }

        return true;
    }
}
