// Stand-in for the host client's task action base (not served): finds the tree window, the selected node and the selected tasks for its subclasses.
package com.welmerex.task.base.action;

import com.welmerex.api.CurrentUser;
import com.welmerex.common.data.task.TaskBean;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.task.base.RootRightTc;
import com.welmerex.task.base.TaskTableModel;
import com.welmerex.task.base.TaskTreeTopComponent;
import com.welmerex.task.base.treetc.DefaultTcNode;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

public abstract class AbstractTaskAction extends AbstractAction implements ContextAwareAction {

    /** The context component (the task table of a popup), or null. */
    protected Object arg;

    protected AbstractTaskAction() {
        putValue(Action.NAME, getActionName());
    }

    public String getActionName() {
        return getClass().getSimpleName();
    }

    /** Operation right needed (CurrentUser.isHasPermission); 0 for none. */
    public int getOperationId() {
        return 0;
    }

    /** A new instance of the same class for the context's table, enabled by getStyleByObject(). */
    @Override
    public Action createContextAwareInstance(Lookup context) {
        AbstractTaskAction action;
        try {
            action = getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + getClass().getName(), e);
        }
        action.arg = context.lookup(JTable.class);
        action.setEnabled(action.getStyleByObject());
        return action;
    }

    /** Whether the action can run now: a tree window with a selected node, and the operation right. */
    public boolean getStyleByObject() {
        if (getTopParent() == null || getSelectedNode() == null) {
            return false;
        }
        return getOperationId() == 0 || CurrentUser.isHasPermission(getOperationId());
    }

    /** The task tree window around the context component, else the active or an opened one. */
    protected TaskTreeTopComponent getTopParent() {
        if (arg instanceof Component) {
            Object tc = SwingUtilities.getAncestorOfClass(TaskTreeTopComponent.class, (Component) arg);
            if (tc != null) {
                return (TaskTreeTopComponent) tc;
            }
        }
        TopComponent active = TopComponent.getRegistry().getActivated();
        if (active instanceof TaskTreeTopComponent) {
            return (TaskTreeTopComponent) active;
        }
        for (TopComponent tc : TopComponent.getRegistry().getOpened()) {
            if (tc instanceof TaskTreeTopComponent) {
                return (TaskTreeTopComponent) tc;
            }
        }
        return null;
    }

    protected DefaultTcNode<?, Long> getSelectedNode() {
        TaskTreeTopComponent tc = getTopParent();
        if (tc == null || tc.getTree() == null) {
            return null;
        }
        TreePath path = tc.getTree().getSelectionPath();
        if (path == null || !(path.getLastPathComponent() instanceof DefaultTcNode)) {
            return null;
        }
        return (DefaultTcNode<?, Long>) path.getLastPathComponent();
    }

    /** The tasks selected in the context table, else in the tree window's task list. */
    protected List<TaskBean> getSelectedObjects() {
        JTable table = null;
        if (arg instanceof JTable && ((JTable) arg).getModel() instanceof TaskTableModel) {
            table = (JTable) arg;
        } else {
            TaskTreeTopComponent tc = getTopParent();
            if (tc != null && tc.getRightComponent() instanceof RootRightTc) {
                table = ((RootRightTc) tc.getRightComponent()).getTable();
            }
        }
        List<TaskBean> list = new ArrayList<TaskBean>();
        if (table == null || !(table.getModel() instanceof TaskTableModel)) {
            return list;
        }
        TaskTableModel model = (TaskTableModel) table.getModel();
        for (int row : table.getSelectedRows()) {
            TaskBean task = model.getRowObject(table.convertRowIndexToModel(row));
            if (task != null) {
                list.add(task);
            }
        }
        return list;
    }

    protected List<Long> getSelectedIdList() {
        List<Long> ids = new ArrayList<Long>();
        for (TaskBean task : getSelectedObjects()) {
            ids.add((Long) task.getId());
        }
        return ids;
    }

    /**
     * Ends a delete, run or stop: shows a failure, drops the deleted ids (may be null) from the tree
     * window's tasks and reloads its task list.
     */
    protected void endDelete(ErrorCode errorCode, List<Long> deletedIds) {
        if (errorCode != null && errorCode.getType() != 0) {
            ErrorCodeUtil.showAlertMsg(errorCode);
        }
        TaskTreeTopComponent tc = getTopParent();
        if (tc == null) {
            return;
        }
        if (deletedIds != null && tc.getDataProvider() != null) {
            tc.getDataProvider().onDelete(deletedIds);
        }
        tc.refreshRightComponent();
    }
}
