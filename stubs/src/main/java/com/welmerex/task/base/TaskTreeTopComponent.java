// Stand-in for the host client's task tree window (not served): loads the tasks off the event thread, builds the tree, shows the node's right component; gives a context help topic.
package com.welmerex.task.base;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.task.base.treetc.DefaultTcNode;
import com.welmerex.task.base.treetc.DefaultTreeTcModel;
import com.welmerex.task.base.treetc.DefaultTreeTcTopComponent;
import com.welmerex.task.base.treetc.TreeReportCallBack;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public abstract class TaskTreeTopComponent extends DefaultTreeTcTopComponent implements IHelperAction {

    private static final Logger LOG = Logger.getLogger(TaskTreeTopComponent.class.getName());

    private IDataProvider dataProvider;
    private TreeReportCallBack<TaskBean<Long>, Long> reportCallBack;
    private TaskRightTc rightComponent;
    private final Map<DefaultTcNode, TaskRightTc> rightComponents = new IdentityHashMap<DefaultTcNode, TaskRightTc>();

    public TaskTreeTopComponent() {
    }

    protected abstract DefaultTreeTcModel<TaskBean<Long>, Long> createTreeModel(List<TaskBean<Long>> tasks);

    protected IDataProvider createDataProvider() {
        return new DefaultDataProvider() {
            @Override
            public List<TaskType> getTaskTypeList() {
                return TaskTreeTopComponent.this.getTaskTypeList();
            }
        };
    }

    public List<TaskType> getTaskTypeList() {
        return new ArrayList<TaskType>();
    }

    public TreeReportCallBack<TaskBean<Long>, Long> createReportCallBack() {
        return new TaskTreeReportCallBack(this);
    }

    public IDataProvider getDataProvider() {
        return dataProvider;
    }

    /** The right component shown now, or null. */
    public TaskRightTc getRightComponent() {
        return rightComponent;
    }

    /** Registers for task changes and loads the tasks off the event thread; endDataLoad follows on it. */
    @Override
    protected void componentOpened() {
        super.componentOpened();
        if (reportCallBack == null) {
            reportCallBack = createReportCallBack();
            TaskUtil.addTaskListener(reportCallBack);
        }
        final IDataProvider provider = createDataProvider();
        final Map<Long, TaskBean<Long>> data = new LinkedHashMap<Long, TaskBean<Long>>();
        new SwingWorker<ErrorCode, Void>() {
            @Override
            protected ErrorCode doInBackground() {
                return provider.loadData(data);
            }

            @Override
            protected void done() {
                ErrorCode errorCode;
                try {
                    errorCode = get();
                } catch (InterruptedException | ExecutionException e) {
                    LOG.log(Level.WARNING, "Loading the tasks failed", e);
                    errorCode = new ErrorCode(1, -1);
                }
                dataProvider = provider;
                endDataLoad(errorCode, new ArrayList<TaskBean<Long>>(data.values()));
            }
        }.execute();
    }

    @Override
    protected void componentClosed() {
        super.componentClosed();
        if (reportCallBack != null) {
            TaskUtil.removeTaskListener(reportCallBack);
            reportCallBack = null;
        }
    }

    /** Shows a load error, builds the tree from the loaded tasks, expands it and selects the first node. */
    public void endDataLoad(ErrorCode errorCode, List<TaskBean<Long>> tasks) {
        if (errorCode != null && errorCode.getType() != 0) {
            ErrorCodeUtil.showAlertMsg(errorCode);
        }
        rightComponents.clear();
        DefaultTreeTcModel<TaskBean<Long>, Long> model = createTreeModel(tasks);
        tree.setModel(model);
        Object root = model == null ? null : model.getRoot();
        if (root instanceof TreeNode) {
            expandAllNode(tree, new TreePath(root));
            if (tree.getSelectionPath() == null && ((TreeNode) root).getChildCount() > 0) {
                tree.setSelectionPath(new TreePath(root).pathByAddingChild(((TreeNode) root).getChildAt(0)));
            }
        }
        if (tree.getSelectionPath() == null) {
            nodeSelected(null);
        }
    }

    /** Shows the node's right component (made once per node) and tells it that it is shown. */
    @Override
    protected void nodeSelected(DefaultTcNode node) {
        TaskRightTc rc = null;
        if (node != null) {
            rc = rightComponents.get(node);
            if (rc == null) {
                rc = node.createRightComponent();
                if (rc != null) {
                    rc.setTreeNode(node);
                    rc.init();
                    rightComponents.put(node, rc);
                }
            }
        }
        rightComponent = rc;
        setRightComponent(rc);
        if (rc != null) {
            rc.componentOpened();
        }
    }

    /** Lets the shown right component reload its data. */
    public void refreshRightComponent() {
        if (rightComponent != null) {
            rightComponent.onOpen();
        }
    }
}
